package com.lanvadex.shoppingguide.page.index.personal.bean;

/**
 * Data of the "personal/settings" call: the addresses of the pages the personal rows open and
 * the share text and address. An address the API does not give is null.
 */
public class ResponsePersonalSettings {
    private String feedback;
    private String service;
    private String about;
    private String help;
    /**
     * cart and orders back trade codes 30001 and 30002.
     */
    private String cart;
    private String orders;
    /**
     * share_url is required to share. share_text, when set, goes in front of it with one space.
     */
    private String share_text;
    private String share_url;

    public String getFeedback() {
        return feedback;
    }

    public String getService() {
        return service;
    }

    public String getAbout() {
        return about;
    }

    public String getHelp() {
        return help;
    }

    public String getCart() {
        return cart;
    }

    public String getOrders() {
        return orders;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getShare_url() {
        return share_url;
    }
}
