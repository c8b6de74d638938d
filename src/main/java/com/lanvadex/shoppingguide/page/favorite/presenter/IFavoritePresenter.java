package com.lanvadex.shoppingguide.page.favorite.presenter;

/**
 * Presenter of the favourites page (IndexCollectFragment).
 */
public interface IFavoritePresenter {

    /**
     * Call once before loadData, since it creates the adapter that loadData fills.
     */
    void init();

    /** 70002 at start, 70001 when shown again or refreshed. */
    void loadData(int loadType);
}
