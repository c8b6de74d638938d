package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.home.GoodsListViews;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * The list is fetched page by page from "goods/list" for the page's cid, in the order chosen in
 * the order bar.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /** Load types: the first load (with the loading layout), the next page; 70001 refreshes. */
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_MORE = 70003;

    private final GoodsListViews view;
    private GoodsListAdapter adapter;
    /** The next page to fetch. */
    private int page = 1;
    /**
     * The total from the latest shown answer. It is 0 until then, which hides the float button and
     * asks for no next page.
     */
    private int total;
    /**
     * Only next-page loads wait for a running fetch; other loads start anew.
     */
    private boolean loading;
    /** Counts the fetches, so that only the answer to the latest one is shown. */
    private int request;

    public CategoryPresenterImpl(GoodsListViews view) {
        this.view = view;
    }

    /**
     * Shows the position over the total in the float button, which shows once the list has left
     * its top; its to-top part scrolls this list back up.
     */
    @Override
    public void setPage(int position) {
        // The page's views may already be gone.
        if (view.getFloatBtnLayout() == null || view.getGridLayoutManager() == null) {
            return;
        }
        view.getFloatBtnCurrentNum().setText(String.valueOf(position));
        view.getFloatBtnTotalNum().setText(String.valueOf(total));
        boolean offTop = total > 0 && view.getGridLayoutManager().findFirstVisibleItemPosition() > 0;
        view.getFloatBtnLayout().setVisibility(offTop ? View.VISIBLE : View.GONE);
        view.getFloatToTopLayout().setOnClickListener(v -> view.getRecyclerView().scrollToPosition(0));
    }

    @Override
    public void initAdapter() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
        PresenterSupport.followScroll(view.getRecyclerView(), view::getFloatBtnNumLayout, view::getFloatToTopLayout, dy -> {
            int last = view.getGridLayoutManager().findLastVisibleItemPosition();
            setPage(last + 1);
            // Asks for the next page once the last held row shows and fewer rows are held than the
            // total. For example, 20 held of 35 with last index 19 fetches page 3.
            if (last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                loadData(LOAD_MORE);
            }
        });
        // A new order starts again from page 1.
        view.getOrderByView().setOnOrderChangeListener(sortKey -> loadData(LOAD_FIRST));
        view.getReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    @Override
    public void refreshData() {
        page = 1;
        // Cleared so a refresh can start while a next-page fetch runs. That fetch's answer is then
        // dropped by the request count.
        loading = false;
    }

    @Override
    public void loadData(int loadType) {
        // Every type except LOAD_MORE, 70001 included, starts again at page 1.
        if (loadType != LOAD_MORE) {
            refreshData();
        } else if (loading) {
            return;
        }
        loading = true;
        if (loadType == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Kept with this fetch, because page can change before the answer comes.
        int requested = page;
        // A newer fetch, for example after an order change, makes this fetch's answer and failure
        // be ignored.
        int seq = ++request;
        Map<String, Object> map = PresenterSupport.params("goods/list");
        map.put("cid", ApiSigner.encode(view.getPageTag()));
        map.put("page", requested);
        // Ten rows a page; paging stops once the rows held reach the total.
        map.put("page_size", 10);
        map.put("sort", ApiSigner.encode(view.getOrderByView().getSortKey()));
        PresenterSupport.fetch(view.getHostActivity(), map, ApiService::getGoodsList, data -> {
            if (seq == request && view.getRecyclerView() != null) {
                showGoods(requested, data);
            }
        }, why -> {
            if (seq == request && view.getRecyclerView() != null) {
                showError(requested);
            }
        });
    }

    private void showGoods(int requested, ResponseGoodsList.DataBean data) {
        total = data.getTotal();
        endLoading();
        view.getLinearErrorLayout().setVisibility(View.GONE);
        // Still loading while the list goes back to its top, so that scroll asks for no next page.
        if (requested == 1) {
            adapter.setData(data.getList());
            view.getRecyclerView().scrollToPosition(0);
        } else {
            adapter.addData(data.getList());
        }
        loading = false;
        // The next fetch asks for the page after the one received, so an answer for page 2 leads
        // to page 3.
        page = requested + 1;
        // The empty note shows only when the list holds no rows.
        emptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A failed first page shows the error layout; a failed further page is fetched again at the list end. */
    private void showError(int requested) {
        loading = false;
        endLoading();
        if (requested == 1) {
            emptyLayout().setVisibility(View.GONE);
            view.getLinearErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both the loading layout and the pull-to-refresh spinner, after success and failure
     * alike.
     */
    private void endLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /** The note of an empty category, beside the error layout in the page. */
    private View emptyLayout() {
        return ((View) view.getLinearErrorLayout().getParent()).findViewById(R.id.linear_empty);
    }
}
