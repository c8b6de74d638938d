package com.lanvadex.shoppingguide.model;

/**
 * The envelope of every API answer: status 0 means success, data is the route's answer.
 */
public class ApiResponse<T> {
    /**
     * Gson fills these fields from the JSON keys, and the class has no setters.
     */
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
