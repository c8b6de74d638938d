package com.lanvadex.shoppingguide.model;

import java.util.List;

/**
 * Answer of the "goods/list" call: one page of goods and the number of goods that match.
 */
public class ResponseGoodsList {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NormGoodsBean> list;
        private int total;
        private int page;

        public List<NormGoodsBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }
    }
}
