package com.lanvadex.shoppingguide.page.mrbj.presenter;

/**
 * Presenter of the half-price page (HalfFareNewActivity).
 */
public interface HalfFareActivityPresenter {

    /**
     * Loads the rounds and builds one list page per round.
     */
    void loadData();
}
