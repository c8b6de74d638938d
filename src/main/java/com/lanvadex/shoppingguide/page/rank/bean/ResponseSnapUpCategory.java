package com.lanvadex.shoppingguide.page.rank.bean;

import java.util.List;

/**
 * Answer of the "rank/category" call: the ranking categories, in order.
 */
public class ResponseSnapUpCategory {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
