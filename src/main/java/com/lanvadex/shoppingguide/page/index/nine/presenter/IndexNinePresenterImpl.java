package com.lanvadex.shoppingguide.page.index.nine.presenter;

import com.lanvadex.shoppingguide.page.index.nine.IndexNineView;

/**
 * Presenter of the page that implements IndexNineView; it reaches the page's views only
 * through it.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {

    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadDataByType(int loadType) {

    }

    @Override
    public void loadData() {

    }
}
