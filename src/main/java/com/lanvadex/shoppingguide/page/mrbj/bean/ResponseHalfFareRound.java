package com.lanvadex.shoppingguide.page.mrbj.bean;

import com.lanvadex.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * Answer of the "halffare/rounds" call: the half-price rounds of the day, in order.
 */
public class ResponseHalfFareRound {
    private int status;
    private List<RushBuyRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
