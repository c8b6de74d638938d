package com.lanvadex.shoppingguide.page.index.personal.presenter;

/**
 * Presenter of the personal page (IndexPersonalFragment).
 */
public interface IndexPersonalPresenter {

    /**
     * Sets up the views once they are bound.
     */
    void init();

    /**
     * First load of the user's data.
     */
    void loadData();

    /**
     * Shows the user's data again when the page comes back into view.
     */
    void refresh();

    /**
     * Opens the page a row of the list stands for.
     */
    void openPage(int pageCode);

    /**
     * Opens an order page.
     */
    void openTradePage(int pageCode);

    void share();

    void updateOldVersion();

    void updateProVersion();
}
