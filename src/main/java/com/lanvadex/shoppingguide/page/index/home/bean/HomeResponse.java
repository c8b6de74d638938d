package com.lanvadex.shoppingguide.page.index.home.bean;

/**
 * Answer of the home page's calls: status 0 and the data of the route.
 */
public class HomeResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
