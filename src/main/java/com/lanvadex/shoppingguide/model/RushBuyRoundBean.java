package com.lanvadex.shoppingguide.model;

import java.io.Serializable;

/**
 * One rush-buy round: its key, the text shown for it and whether it is past, on or coming (2).
 */
public class RushBuyRoundBean implements Serializable {
    /**
     * Status 2, a coming round, has no constant here, so compare it with 2.
     */
    public static final int STATUS_PAST = 0;
    public static final int STATUS_ON = 1;

    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
