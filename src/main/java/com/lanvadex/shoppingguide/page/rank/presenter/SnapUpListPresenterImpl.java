/*
 * Shows one ranking category as a single goods list with rank marks. prepareData must run first:
 * it sets the adapter and a scroll listener that keeps the shared float counter on the last
 * visible row. loadData fetches "rank/goods" for the category's cid and replaces all rows. Answers
 * are dropped once this presenter's adapter is off the list.
 */
package com.lanvadex.shoppingguide.page.rank.presenter;

import android.view.View;

import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.page.rank.SnapUpListView;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.Map;

public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    /** Load type of the first load; 70001 (pull to refresh) reloads the same way. */
    private static final int LOAD_FIRST = 70004;

    private final SnapUpListView view;
    private GoodsListAdapter adapter;
    /**
     * Count reported by the server, shown as the counter's total; 0 until the first answer.
     */
    private int total;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void updateVisiblePosition(int position) {
        if (view.getFloatBtnLayout() == null) {
            return;
        }
        // The float button is shared by all pages: it now follows this page.
        view.getFloatToTopLayout().setOnClickListener(v -> {
            // The shared button can outlive this page, so it scrolls only while the page is shown.
            if (isShown()) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
        // The row index counts from 0: a last visible index of 9 shows "10".
        view.getFloatBtnCurrentNum().setText(String.valueOf(position + 1));
        view.getFloatBtnTotalNum().setText(String.valueOf(total));
        view.getFloatBtnLayout().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void prepareData() {
        adapter = new GoodsListAdapter(view.getHostActivity(), null);
        adapter.setShowRank(true);
        view.getRecyclerView().setAdapter(adapter);
        PresenterSupport.followScroll(view.getRecyclerView(), view::getFloatBtnNumLayout, view::getFloatToTopLayout,
                dy -> updateVisiblePosition(view.getLayoutManager().findLastVisibleItemPosition()));
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    @Override
    public void loadData(int loadType) {
        // Pull to refresh (70001) skips this block and keeps the rows shown while it loads.
        if (loadType == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getEmptyBaseLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = PresenterSupport.params("rank/goods");
        map.put("cid", view.getCid());
        PresenterSupport.fetch(view.getHostActivity(), map, ApiService::getGoodsList, data -> {
            if (!isShown()) {
                return;
            }
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorLayout().setVisibility(View.GONE);
            view.getSwipeLayout().setRefreshing(false);
            total = data.getTotal();
            // Each answer replaces every row.
            adapter.setData(data.getList());
            view.getEmptyBaseLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            view.getFloatBtnTotalNum().setText(String.valueOf(total));
        }, why -> {
            if (isShown()) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                // Any failed load shows the error layout, a refresh included, unlike the
                // half-price list.
                view.getErrorLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    /** The page's views are gone once the pager took it down. */
    private boolean isShown() {
        return view.getRecyclerView() != null && view.getRecyclerView().getAdapter() == adapter;
    }
}
