package com.lanvadex.shoppingguide.page.search.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.DtkSearchView;

/**
 * Presenter of the page that implements DtkSearchView; it reaches the page's views only
 * through it.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadHistory() {

    }

    @Override
    public void refreshHistory() {

    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {

    }
}
