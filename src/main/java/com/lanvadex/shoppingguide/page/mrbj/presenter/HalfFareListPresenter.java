package com.lanvadex.shoppingguide.page.mrbj.presenter;

/**
 * Presenter of one half-price round list (HalfFareNewGoodsListFragment).
 */
public interface HalfFareListPresenter {

    /** The last visible row, 1 on a fresh start. */
    void updatePosition(int position);

    /**
     * Sets up the list, the float button and the reload button before any load.
     */
    void prepareLoad();

    /** 70004 first load, 70001 pull-to-refresh. */
    void loadGoodsList(int loadType);
}
