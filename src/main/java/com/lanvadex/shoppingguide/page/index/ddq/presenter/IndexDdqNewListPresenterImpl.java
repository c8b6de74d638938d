package com.lanvadex.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements IndexDdqNewListView; it reaches the page's views only
 * through it. It lists the round's goods in the goods row and drives the parent page's float
 * button (row number while scrolling, back to top when still) from the list position.
 */
public class IndexDdqNewListPresenterImpl implements IndexDdqNewListPresenter {

    /** The float button shows once the list is past this row. */
    private static final int FLOAT_BTN_MIN_POSITION = 10;

    private final IndexDdqNewListView view;
    private GoodsListAdapter adapter;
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
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getHeaderLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFooterLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setPosition(view.getLayoutManager().findLastVisibleItemPosition() + 1);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(final int loadType) {
        if (loadType == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getEmptyLayout().setVisibility(View.GONE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("ddq/goods"));
        map.put("round", ApiSigner.encode(view.getRoundBean().getRound()));
        ApiClient.create(ApiClient.BASE_URL)
                .getDdqGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        // The page may have left the pager (its views unbound) while loading.
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        List<NormGoodsBean> list = response.getData().getList();
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        adapter.setData(list);
                        view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        updateFloatButton();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqNewListPresenterImpl--loadData-->" + throwable);
                        if (view.getRecyclerView() != null) {
                            showError();
                        }
                    }
                });
    }

    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    /**
     * The float views belong to the parent page and are shared by all rounds, so the page that
     * sets its position also takes over the back-to-top click.
     */
    private void updateFloatButton() {
        View floatBtn = view.getRelativeRoot().findViewById(R.id.relative_float_btn);
        int total = adapter == null ? 0 : adapter.getItemCount();
        floatBtn.setVisibility(position > FLOAT_BTN_MIN_POSITION ? View.VISIBLE : View.GONE);
        ((TextView) view.getHeaderLayout().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position));
        ((TextView) view.getHeaderLayout().findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
        view.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
    }
}
