package com.lanvadex.shoppingguide.page.index.nine.presenter;

/**
 * Presenter of the 9.9 page (IndexNineNewFragment).
 */
public interface IndexNinePresenter {

    /**
     * First load of the page; loadType tells how it was started.
     */
    void loadDataByType(int loadType);

    /**
     * Loads the page again (pull-to-refresh).
     */
    void loadData();
}
