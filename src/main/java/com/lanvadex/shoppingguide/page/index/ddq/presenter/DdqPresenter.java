package com.lanvadex.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of the rush-buy page (IndexDdqNewFragment).
 */
public interface DdqPresenter {

    /**
     * Loads the rush-buy rounds and builds their pages.
     */
    void loadData();
}
