package com.lanvadex.shoppingguide.page.index.personal.bean;

/**
 * Data of the "personal/user-info" call: the signed-in user's name and the money saved.
 */
public class ResponseUserInfo {
    private String nickname;
    /**
     * Shown as given, as text, with no number formatting.
     */
    private String save_money;

    public String getNickname() {
        return nickname;
    }

    public String getSave_money() {
        return save_money;
    }
}
