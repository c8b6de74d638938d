package com.lanvadex.shoppingguide.page.rank.presenter;

import com.lanvadex.shoppingguide.page.rank.SnapUpActivityView;

/**
 * Presenter of the page that implements SnapUpActivityView; it reaches the page's views only
 * through it.
 */
public class SnapUpActivityPresenterImpl implements SnapUpActivityPresenter {

    private final SnapUpActivityView view;

    public SnapUpActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {

    }
}
