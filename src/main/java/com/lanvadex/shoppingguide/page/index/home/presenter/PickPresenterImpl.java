/*
 * Loads the home pick goods from "home/pick", shows them in a GoodsListAdapter on the view's list
 * and keeps the float button's counter in step with scrolling. refreshData fetches the list and,
 * on success, stops the refresh spinner and hands the list to showGoods. showGoods sets up the
 * adapter and the scroll hook, then records the list size in total. The scroll hook calls setPage,
 * which shows the last visible row over total.
 */
package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.index.home.RecyclerPageViews;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.List;

public class PickPresenterImpl implements PickPresenter {

    private final RecyclerPageViews view;
    private GoodsListAdapter adapter;
    /**
     * Size of the last shown list, 0 for a null list and before the first answer; while it is 0,
     * setPage keeps the float button hidden.
     */
    private int total;

    public PickPresenterImpl(RecyclerPageViews view) {
        this.view = view;
    }

    /**
     * Shows the position over the total in the float button, which shows once the list has left
     * its top; its to-top part scrolls this list back up.
     */
    @Override
    public void setPage(int position) {
        // Without the float layout or the layout manager, nothing is updated.
        if (view.getFloatBtnLayout() == null || view.getGridLayoutManager() == null) {
            return;
        }
        view.getFloatBtnCurrentNum().setText(String.valueOf(position));
        view.getFloatBtnTotalNum().setText(String.valueOf(total));
        // For example, with 20 rows and the first visible row at index 3 the button shows; at
        // index 0, or with no rows at all, it is gone.
        boolean offTop = total > 0 && view.getGridLayoutManager().findFirstVisibleItemPosition() > 0;
        view.getFloatBtnLayout().setVisibility(offTop ? View.VISIBLE : View.GONE);
        // Each call sets the click listener again, replacing the one set before.
        view.getFloatToTopLayout().setOnClickListener(v -> view.getRecyclerView().scrollToPosition(0));
    }

    @Override
    public void refreshData() {
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("home/pick"), ApiService::getHomePickGoods,
                data -> {
                    // The list view is checked here because showGoods reads it without a check.
                    if (view.getRecyclerView() != null) {
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        LogUtil.debug("PickPresenterImpl-refreshData-saving-->" + data.getSaving());
                        showGoods(data.getList());
                    }
                }, why -> {
                    // On failure only the spinner stops; the list keeps the rows it already shows.
                    if (view.getSwipeToLoadLayout() != null) {
                        view.getSwipeToLoadLayout().setRefreshing(false);
                    }
                });
    }

    private void showGoods(List<NormGoodsBean> list) {
        RecyclerView recyclerView = view.getRecyclerView();
        // A new adapter is made when there is none or when the list holds a different adapter, and
        // the scroll hook is attached on that path only; for example, last visible index 9 gives
        // setPage(10).
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            adapter = new GoodsListAdapter(view.getHostActivity(), list);
            recyclerView.setAdapter(adapter);
            PresenterSupport.followScroll(recyclerView, view::getFloatBtnNumLayout, view::getFloatToTopLayout,
                    dy -> setPage(view.getGridLayoutManager().findLastVisibleItemPosition() + 1));
        } else {
            adapter.setData(list);
        }
        // total is set after the rows are in place.
        total = list == null ? 0 : list.size();
    }
}
