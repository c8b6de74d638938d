package com.lanvadex.shoppingguide.page.index.personal.presenter;

/**
 * Presenter of the personal page (IndexPersonalFragment).
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    /** Shows the user's data again when the page comes back into view. */
    void refresh();

    /** Opens the page a row of the list stands for. */
    void openPage(int pageCode);

    /**
     * Opens the cart or the orders address; other codes do nothing.
     */
    void openTradePage(int pageCode);

    void share();

    /**
     * Downloads a newer release, else shows the up-to-date note.
     */
    void updateOldVersion();

    void updateProVersion();
}
