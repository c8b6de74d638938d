package com.lanvadex.shoppingguide.page.favorite.bean;

import java.util.List;

/**
 * Data of "user/favorite-list" and "user/favorite-delete": the user's favourites.
 */
public class ResponseFavoriteList {
    /**
     * The delete call also answers with the remaining list, which then replaces the shown rows.
     */
    private List<FavoriteGoodsBean> list;

    public List<FavoriteGoodsBean> getList() {
        return list;
    }
}
