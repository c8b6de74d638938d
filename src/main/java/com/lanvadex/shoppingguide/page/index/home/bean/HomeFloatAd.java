package com.lanvadex.shoppingguide.page.index.home.bean;

/**
 * The floating advert of the home page.
 */
public class HomeFloatAd {
    private int id;
    private String title;
    private String pic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
