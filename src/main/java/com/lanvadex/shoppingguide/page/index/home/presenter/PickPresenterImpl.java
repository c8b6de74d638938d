package com.lanvadex.shoppingguide.page.index.home.presenter;

import com.lanvadex.shoppingguide.page.index.home.RecyclerPageViews;

/**
 * Presenter of the page that implements RecyclerPageViews; it reaches the page's views only
 * through it.
 */
public class PickPresenterImpl implements PickPresenter {

    private final RecyclerPageViews view;

    public PickPresenterImpl(RecyclerPageViews view) {
        this.view = view;
    }

    @Override
    public void setPage(int position) {

    }

    @Override
    public void refreshData() {

    }
}
