/*
 * A category tab from home/classify or rank/category: its id and name.
 */
package com.lanvadex.shoppingguide.model.db;

public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
