package com.lanvadex.shoppingguide.page.favorite.presenter;

import com.lanvadex.shoppingguide.page.favorite.IFavoriteView;

/**
 * Presenter of the page that implements IFavoriteView; it reaches the page's views only
 * through it.
 */
public class FavoritePresenter implements IFavoritePresenter {

    private final IFavoriteView view;

    public FavoritePresenter(IFavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData(int loadType) {

    }
}
