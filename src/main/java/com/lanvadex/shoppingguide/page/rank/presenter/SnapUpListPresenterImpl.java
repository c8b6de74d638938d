package com.lanvadex.shoppingguide.page.rank.presenter;

import com.lanvadex.shoppingguide.page.rank.SnapUpListView;

/**
 * Presenter of the page that implements SnapUpListView; it reaches the page's views only
 * through it.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    private final SnapUpListView view;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void updateVisiblePosition(int position) {

    }

    @Override
    public void prepareData() {

    }

    @Override
    public void loadData(int loadType) {

    }
}
