package com.lanvadex.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of one rush-buy round list (IndexDdqNewListFragment).
 */
public interface IndexDdqNewListPresenter {

    /** The last visible row, 1 on a fresh start. */
    void setPosition(int position);

    /**
     * Creates the list adapter and the scroll tracking; loadData needs this done first.
     */
    void init();

    /** 70004 first load, 70001 pull-to-refresh. */
    void loadData(int loadType);
}
