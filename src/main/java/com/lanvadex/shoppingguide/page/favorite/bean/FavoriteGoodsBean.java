package com.lanvadex.shoppingguide.page.favorite.bean;

import com.lanvadex.shoppingguide.model.NormGoodsBean;

/**
 * One favourite of the signed-in user: the goods item and whether it has expired.
 */
public class FavoriteGoodsBean extends NormGoodsBean {
    /**
     * Expired rows are the ones the invalid box checks; their ids go to expiredIds.
     */
    private boolean expired;

    public boolean isExpired() {
        return expired;
    }
}
