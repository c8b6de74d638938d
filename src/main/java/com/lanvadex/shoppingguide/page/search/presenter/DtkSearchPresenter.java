package com.lanvadex.shoppingguide.page.search.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * Presenter of the search start page (DtkSearchFragment).
 */
public interface DtkSearchPresenter {

    /** Loads the hot and category keywords. */
    void loadData();

    /**
     * Shows the kept search history in its block; an empty history hides the block.
     */
    void loadHistory();

    /** Shows the search history again when the page resumes. */
    void refreshHistory();

    /**
     * Searches the app's goods for the word.
     */
    void search(Goods_Search_Hot_New keyword);
}
