package com.lanvadex.shoppingguide.model;

import java.util.List;

/**
 * Answer of the "ddq/rounds" call: the rush-buy rounds of the day, in order.
 */
public class ResponseDdqRounds {
    private int status;
    private List<RushBuyRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
