package com.lanvadex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of the home "pick" list page (HomePickFragment).
 */
public interface PickPresenter {

    /** The last visible row, 1 on a fresh start. */
    void setPage(int position);

    /** Loads the list again from its first page. */
    void refreshData();
}
