package com.lanvadex.shoppingguide.page.search.bean;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * Data of the "search/hot" call: the hot words and the category words of the search page.
 */
public class ResponseSearchHot {
    /**
     * Either list may be null; showWords then treats it as empty and hides its block.
     */
    private List<Goods_Search_Hot_New> hot_words;
    private List<Goods_Search_Hot_New> categories;

    public List<Goods_Search_Hot_New> getHot_words() {
        return hot_words;
    }

    public List<Goods_Search_Hot_New> getCategories() {
        return categories;
    }
}
