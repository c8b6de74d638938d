package com.lanvadex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of a home category goods list page (HomeCategoryFragment).
 */
public interface CategoryPresenter {

    /**
     * Records the last visible row, 1 on a fresh start.
     */
    void setPage(int position);

    /**
     * Sets up the list adapter before the first load.
     */
    void initAdapter();

    /**
     * Resets the list to its first page.
     */
    void refreshData();

    /**
     * Loads goods; loadType tells a first load from a pull-to-refresh (70001).
     */
    void loadData(int loadType);
}
