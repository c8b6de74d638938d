package com.lanvadex.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of one rush-buy round list (IndexDdqNewListFragment).
 */
public interface IndexDdqNewListPresenter {

    /**
     * Records the last visible row, 1 on a fresh start.
     */
    void setPosition(int position);

    /**
     * Sets up the list before the first load.
     */
    void init();

    /**
     * Loads the round's goods; 70004 first load, 70001 pull-to-refresh.
     */
    void loadData(int loadType);
}
