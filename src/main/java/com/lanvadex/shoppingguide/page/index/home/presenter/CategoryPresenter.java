package com.lanvadex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of a home category goods list page (HomeCategoryFragment).
 */
public interface CategoryPresenter {

    /** The last visible row, 1 on a fresh start. */
    void setPage(int position);

    /**
     * Creates the adapter and hooks up scrolling, the order bar and reload. This must happen
     * before any loading.
     */
    void initAdapter();

    /** Resets the list to its first page. */
    void refreshData();

    /** 70002 first load, 70001 pull-to-refresh. */
    void loadData(int loadType);
}
