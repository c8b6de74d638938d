package com.lanvadex.shoppingguide.page.mrbj.presenter;

import com.lanvadex.shoppingguide.page.halffare.HalfFareListView;

/**
 * Presenter of the page that implements HalfFareListView; it reaches the page's views only
 * through it.
 */
public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    private final HalfFareListView view;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {

    }

    @Override
    public void prepareLoad() {

    }

    @Override
    public void loadGoodsList(int loadType) {

    }
}
