package com.lanvadex.shoppingguide.page.mrbj.presenter;

import com.lanvadex.shoppingguide.page.halffare.HalfFareActivityView;

/**
 * Presenter of the page that implements HalfFareActivityView; it reaches the page's views only
 * through it.
 */
public class HalfFareActivityPresenterImpl implements HalfFareActivityPresenter {

    private final HalfFareActivityView view;

    public HalfFareActivityPresenterImpl(HalfFareActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {

    }
}
