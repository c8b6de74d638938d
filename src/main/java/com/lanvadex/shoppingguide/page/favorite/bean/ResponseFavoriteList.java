package com.lanvadex.shoppingguide.page.favorite.bean;

import java.util.List;

/**
 * Answer of "user/favorite-list" and "user/favorite-delete": the user's favourites.
 */
public class ResponseFavoriteList {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FavoriteGoodsBean> list;

        public List<FavoriteGoodsBean> getList() {
            return list;
        }
    }
}
