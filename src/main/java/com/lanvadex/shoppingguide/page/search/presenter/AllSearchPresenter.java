package com.lanvadex.shoppingguide.page.search.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * Presenter of the search page (AllSearchFragment).
 */
public interface AllSearchPresenter {

    void loadData();

    /**
     * Searches the whole platform for the word through SearchHistory.
     */
    void search(Goods_Search_Hot_New keyword);

    /** Keeps the keyword (taken from the clipboard). */
    void saveKeyword(Goods_Search_Hot_New keyword);
}
