package com.lanvadex.shoppingguide.model;

/**
 * One goods item as the shopping API sends it. Field names keep the API's snake_case keys.
 */
public class NormGoodsBean {
    /**
     * The favourites page keys its checks and deletes on this id.
     */
    private int id;
    private String title;
    /** Price after the coupon. */
    private double price;
    /**
     * Price before the coupon. With org_price 59.9 and quan_price 20, the price after the coupon
     * is 39.9.
     */
    private double org_price;
    /** Coupon value. */
    private double quan_price;
    private int sales_num;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOrg_price() {
        return org_price;
    }

    public double getQuan_price() {
        return quan_price;
    }

    public int getSales_num() {
        return sales_num;
    }
}
