package com.lanvadex.shoppingguide.page.index.home.bean;

/**
 * The floating advert of the home page.
 */
public class HomeFloatAd {
    /**
     * Only the title is read; it becomes the float image's content description.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
