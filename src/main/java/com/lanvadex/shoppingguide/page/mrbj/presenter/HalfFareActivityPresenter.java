package com.lanvadex.shoppingguide.page.mrbj.presenter;

/**
 * Presenter of the half-price page (HalfFareNewActivity): loads the rounds, one list page each.
 */
public interface HalfFareActivityPresenter {

    /**
     * Shows the loading view, then one list page per round, or hides the tab bar.
     */
    void loadData();
}
