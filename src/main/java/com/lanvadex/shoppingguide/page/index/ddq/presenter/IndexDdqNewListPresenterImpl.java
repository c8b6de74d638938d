package com.lanvadex.shoppingguide.page.index.ddq.presenter;

import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewListView;

/**
 * Presenter of the page that implements IndexDdqNewListView; it reaches the page's views only
 * through it.
 */
public class IndexDdqNewListPresenterImpl implements IndexDdqNewListPresenter {

    private final IndexDdqNewListView view;

    public IndexDdqNewListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public void init() {

    }

    @Override
    public void loadData(int loadType) {

    }
}
