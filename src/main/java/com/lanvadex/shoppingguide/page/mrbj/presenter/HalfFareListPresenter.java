package com.lanvadex.shoppingguide.page.mrbj.presenter;

/**
 * Presenter of one half-price round list (HalfFareNewGoodsListFragment).
 */
public interface HalfFareListPresenter {

    /**
     * Records the last visible row, 1 on a fresh start.
     */
    void updatePosition(int position);

    /**
     * Sets up the list before the first load.
     */
    void prepareLoad();

    /**
     * Loads the round's goods; 70004 first load, 70001 pull-to-refresh.
     */
    void loadGoodsList(int loadType);
}
