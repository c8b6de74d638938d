package com.lanvadex.shoppingguide.page.rank.presenter;

/**
 * Presenter of the snap-up ranking page (SnapUpNewActivity).
 */
public interface SnapUpActivityPresenter {

    /**
     * Loads the categories and builds one list page per category.
     */
    void loadData();
}
