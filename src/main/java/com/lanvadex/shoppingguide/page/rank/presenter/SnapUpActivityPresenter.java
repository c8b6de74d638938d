package com.lanvadex.shoppingguide.page.rank.presenter;

/**
 * Presenter of the snap-up ranking page (SnapUpNewActivity): loads the categories, one list page
 * each.
 */
public interface SnapUpActivityPresenter {

    /**
     * Loads the categories and fills the pager with one ranked list for each.
     */
    void loadData();
}
