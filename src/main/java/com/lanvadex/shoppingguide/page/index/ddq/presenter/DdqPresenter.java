package com.lanvadex.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of the rush-buy page (IndexDdqNewFragment): loads the rounds and builds their pages.
 */
public interface DdqPresenter {

    /**
     * Shows the loading layout, then either the rounds or the error layout with its retry.
     */
    void loadData();
}
