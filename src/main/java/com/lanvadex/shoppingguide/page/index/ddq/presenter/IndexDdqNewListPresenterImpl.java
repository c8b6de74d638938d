package com.lanvadex.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the round's goods and drives the parent page's float button (row number while scrolling,
 * back to top when still) from the list position.
 */
public class IndexDdqNewListPresenterImpl implements IndexDdqNewListPresenter {

    /** The float button shows once the list is past this row. */
    private static final int FLOAT_BTN_MIN_POSITION = 10;

    private final IndexDdqNewListView view;
    private GoodsListAdapter adapter;
    /**
     * The 1-based row number of the last visible row.
     */
    private int position = 1;

    public IndexDdqNewListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        updateFloatButton();
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
        PresenterSupport.followScroll(view.getRecyclerView(), view::getFloatBtnNumLayout, view::getFloatToTopLayout,
                dy -> setPosition(view.getLayoutManager().findLastVisibleItemPosition() + 1));
        // A retry counts as a first load, so the loading layout shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70004));
    }

    @Override
    public void loadData(int loadType) {
        // Only the first load resets the layouts, so a refresh keeps the rows on screen meanwhile.
        if (loadType == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getEmptyLayout().setVisibility(View.GONE);
        }
        Map<String, Object> map = PresenterSupport.params("ddq/goods");
        map.put("round", ApiSigner.encode(view.getRoundBean().getRound()));
        // The page may have left the pager (its views unbound) while loading.
        PresenterSupport.fetch(view.getHostActivity(), map, ApiService::getGoodsList, data -> {
            if (view.getRecyclerView() == null) {
                return;
            }
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getSwipeLayout().setRefreshing(false);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            // The whole list is replaced, because this list is fetched in one piece.
            adapter.setData(data.getList());
            view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            // The total has changed, so the button numbers are redone.
            updateFloatButton();
        }, why -> {
            // A failed load keeps any rows already shown.
            if (view.getRecyclerView() != null) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The float views belong to the parent page and are shared by all rounds, so the page that
     * sets its position also takes over the back-to-top click.
     */
    private void updateFloatButton() {
        View floatBtn = view.getRelativeRoot().findViewById(R.id.relative_float_btn);
        // Before init there is no adapter, so the total reads 0.
        int total = adapter == null ? 0 : adapter.getItemCount();
        // The row must be strictly past the limit: row 10 hides the button, row 11 shows it.
        floatBtn.setVisibility(position > FLOAT_BTN_MIN_POSITION ? View.VISIBLE : View.GONE);
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position));
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        view.getFloatToTopLayout().setOnClickListener(v -> {
            view.getRecyclerView().scrollToPosition(0);
            // Also expands the app bar, animated, so the page header shows again.
            view.getAppBarLayout().setExpanded(true, true);
        });
    }
}
