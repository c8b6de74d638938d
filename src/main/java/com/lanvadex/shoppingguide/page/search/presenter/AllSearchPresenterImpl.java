package com.lanvadex.shoppingguide.page.search.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.AllSearchView;

/**
 * Presenter of the page that implements AllSearchView; it reaches the page's views only
 * through it.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {

    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {

    }

    @Override
    public void saveKeyword(Goods_Search_Hot_New keyword) {

    }
}
