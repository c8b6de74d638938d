package com.lanvadex.shoppingguide.page.index.personal.presenter;

import com.lanvadex.shoppingguide.page.index.personal.IndexPersonalView;

/**
 * Presenter of the page that implements IndexPersonalView; it reaches the page's views only
 * through it.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void openPage(int pageCode) {

    }

    @Override
    public void openTradePage(int pageCode) {

    }

    @Override
    public void share() {

    }

    @Override
    public void updateOldVersion() {

    }

    @Override
    public void updateProVersion() {

    }
}
