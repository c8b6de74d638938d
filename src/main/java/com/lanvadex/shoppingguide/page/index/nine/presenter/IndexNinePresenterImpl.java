/*
 * Loads the 9.9 page from "nine/index" and fills it. loadDataByType puts the loading layout over
 * the page and calls loadData, which pull-to-refresh also calls. loadData runs one fetch at a
 * time. A success stops the spinner, hides the loading and error layouts, fills the navigation
 * list and rebuilds the pager and tabs. A failure shows the error layout, whose reload button goes
 * back through loadDataByType.
 */
package com.lanvadex.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.index.nine.IndexNineView;
import com.lanvadex.shoppingguide.page.index.nine.NineGoodsPagerAdapter;
import com.lanvadex.shoppingguide.page.index.nine.NineNavigationAdapter;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;

public class IndexNinePresenterImpl implements IndexNinePresenter {

    private final IndexNineView view;
    private NineNavigationAdapter navigationAdapter;
    /** True while a load runs; another load asked for meanwhile is not started. */
    private boolean loading;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadDataByType(int loadType) {
        // The error layout is cleared first, so a reload from it swaps straight to the loading
        // layout.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void loadData() {
        // A refresh made during a load returns with its spinner still running; the running load's
        // answer stops it in either outcome.
        if (loading) {
            return;
        }
        loading = true;
        // The page's views may have been unbound (the app left) while loading.
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("nine/index"), ApiService::getNineIndex,
                data -> {
                    // The flag is cleared before the view check, so a later load can start even
                    // when this answer is dropped.
                    loading = false;
                    if (view.getLinearLoading() != null) {
                        showData(data);
                    }
                }, why -> {
                    loading = false;
                    if (view.getLinearLoading() != null) {
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(v -> loadDataByType(70002));
                    }
                });
    }

    /** Fills the navigation list, then the pager with one goods page per category and its tabs. */
    private void showData(ResponseNineIndex data) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // The navigation list's layout manager and adapter are set up once; later loads only
        // replace its data.
        if (navigationAdapter == null) {
            navigationAdapter = new NineNavigationAdapter(view.getHostActivity());
            view.getRecyclerNineNewNavigation().setLayoutManager(
                    new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            view.getRecyclerNineNewNavigation().setAdapter(navigationAdapter);
        }
        navigationAdapter.setData(data.getNavigation());
        // Every load makes a new pager adapter from the new categories; the tabs are then bound to
        // the pager again so they match it.
        view.getViewPager().setAdapter(new NineGoodsPagerAdapter(view.getChildFragmentManager(), data.getCategories()));
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
