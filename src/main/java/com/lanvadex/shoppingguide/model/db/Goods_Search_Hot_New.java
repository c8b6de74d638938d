package com.lanvadex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search word: a hot word from the API or one the user typed or pasted.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private String describe;
    /** 1 marks the word offered as the search box hint. */
    private int assign;
    /**
     * type and act have setters only; nothing in this class reads them back.
     */
    private int type;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
