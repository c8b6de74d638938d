/*
 * Shows one half-price round as a paged goods list, asking for 10 rows per call. prepareLoad must
 * run first: it creates the adapter and adds a scroll listener that updates the float counter and
 * asks for the next page at the end of the list. loadGoodsList fetches "halffare/goods" for one
 * page. showGoods and showError apply the answer only while this presenter's adapter is still on
 * the list.
 */
package com.lanvadex.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.halffare.HalfFareListView;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.Map;

public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    /** Load types: first load, the next page once the list reaches its end (70001 refreshes). */
    private static final int LOAD_FIRST = 70004;
    /**
     * Asks for page + 1 and appends it; any other load type starts again from page 1.
     */
    private static final int LOAD_MORE = 70002;

    private final HalfFareListView view;
    private GoodsListAdapter adapter;
    /**
     * The last page shown. It changes only when a page arrives, so a failed page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Row count reported by the server. It is 0 until the first answer, which keeps paging off
     * until then.
     */
    private int total;
    /**
     * Set while a call runs, so scrolling does not ask for the same page twice.
     */
    private boolean loading;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        if (view.getFloatButtonLayout() == null) {
            return;
        }
        // The float button is shared by all pages: it now follows this page.
        view.getFloatToTopLayout().setOnClickListener(v -> {
            if (isShown()) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
        // The row index counts from 0: a last visible index of 9 shows "10".
        view.getFloatNumCurrent().setText(String.valueOf(position + 1));
        view.getFloatNumTotal().setText(String.valueOf(total));
        view.getFloatButtonLayout().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void prepareLoad() {
        adapter = new GoodsListAdapter(view.getHostActivity(), null);
        view.getRecyclerView().setAdapter(adapter);
        PresenterSupport.followScroll(view.getRecyclerView(), view::getFloatNumLayout, view::getFloatToTopLayout, dy -> {
            int last = view.getLayoutManager().findLastVisibleItemPosition();
            updatePosition(last);
            // Example: 10 rows shown, total 25, and the user scrolls down to row index 9, so page
            // 2 is asked for. With 25 of 25 rows, nothing more loads.
            if (dy > 0 && !loading && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                loadGoodsList(LOAD_MORE);
            }
        });
        view.getReloadButton().setOnClickListener(v -> loadGoodsList(LOAD_FIRST));
    }

    @Override
    public void loadGoodsList(int loadType) {
        int pageToLoad = loadType == LOAD_MORE ? page + 1 : 1;
        loading = true;
        // Pull to refresh (70001) skips this block and keeps the rows shown while it reloads page
        // 1.
        if (loadType == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getEmptyLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = PresenterSupport.params("halffare/goods");
        map.put("round", ApiSigner.encode(view.getRoundBean().getRound()));
        map.put("page", pageToLoad);
        map.put("page_size", 10);
        PresenterSupport.fetch(view.getHostActivity(), map, ApiService::getGoodsList,
                data -> showGoods(pageToLoad, data), why -> showError(pageToLoad));
    }

    /** The page's views are gone once the pager took it down. */
    private boolean isShown() {
        return view.getRecyclerView() != null && view.getRecyclerView().getAdapter() == adapter;
    }

    private void showGoods(int pageLoaded, ResponseGoodsList.DataBean data) {
        // Cleared before the isShown check, so a page taken down does not stay marked as loading.
        loading = false;
        if (!isShown()) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        page = pageLoaded;
        total = data.getTotal();
        // Page 1 replaces all rows, so a refresh drops earlier pages; later pages are appended.
        if (pageLoaded == 1) {
            adapter.setData(data.getList());
        } else {
            adapter.addData(data.getList());
        }
        view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        view.getFloatNumTotal().setText(String.valueOf(total));
    }

    /** A further page that fails leaves the rows there; reaching the end again retries it. */
    private void showError(int pageLoaded) {
        loading = false;
        if (!isShown()) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        if (pageLoaded == 1) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }
}
