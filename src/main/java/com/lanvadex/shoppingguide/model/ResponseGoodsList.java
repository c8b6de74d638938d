package com.lanvadex.shoppingguide.model;

import java.util.List;

/**
 * Answer of the goods list calls: one page of goods and the number of goods that match.
 */
public class ResponseGoodsList extends ApiResponse<ResponseGoodsList.DataBean> {

    public static class DataBean {
        private List<NormGoodsBean> list;
        /**
         * Count of matches over all pages, not the size of list. For example, total 95 with
         * page_size 20 gives 5 pages.
         */
        private int total;

        public List<NormGoodsBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
