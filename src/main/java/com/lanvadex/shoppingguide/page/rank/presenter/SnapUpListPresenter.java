package com.lanvadex.shoppingguide.page.rank.presenter;

/**
 * Presenter of one snap-up ranking list (SnapUpListFragment).
 */
public interface SnapUpListPresenter {

    /** The last visible row, 1 on a fresh start. */
    void updateVisiblePosition(int position);

    /**
     * Sets up the ranked list, the float button and the reload button before any load.
     */
    void prepareData();

    /** 70004 first load, 70001 pull-to-refresh. */
    void loadData(int loadType);
}
