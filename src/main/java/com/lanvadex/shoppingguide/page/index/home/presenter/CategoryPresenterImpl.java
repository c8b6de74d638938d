package com.lanvadex.shoppingguide.page.index.home.presenter;

import com.lanvadex.shoppingguide.page.index.home.GoodsListViews;

/**
 * Presenter of the page that implements GoodsListViews; it reaches the page's views only
 * through it.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    private final GoodsListViews view;

    public CategoryPresenterImpl(GoodsListViews view) {
        this.view = view;
    }

    @Override
    public void setPage(int position) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData(int loadType) {

    }
}
