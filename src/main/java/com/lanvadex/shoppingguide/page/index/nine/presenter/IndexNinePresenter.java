package com.lanvadex.shoppingguide.page.index.nine.presenter;

/**
 * Presenter of the 9.9 page (IndexNineNewFragment).
 */
public interface IndexNinePresenter {

    /** First load (or a reload after an error), with the loading layout over the page. */
    void loadDataByType(int loadType);

    /** Pull-to-refresh. */
    void loadData();
}
