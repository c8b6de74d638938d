package com.lanvadex.shoppingguide.page.index.personal.bean;

/**
 * Answer of the "personal/user-info" call: the signed-in user's name and the money saved.
 */
public class ResponseUserInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String save_money;

        public String getNickname() {
            return nickname;
        }

        public String getSave_money() {
            return save_money;
        }
    }
}
