package com.lanvadex.shoppingguide.page.search.bean;

import java.util.List;

/**
 * Answer of the "search/suggest" call: the words related to the typed keyword.
 */
public class ResponseSearchSuggest {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
