package com.lanvadex.shoppingguide.page.personal.login.bean;

import com.lanvadex.shoppingguide.model.ApiResponse;

/**
 * Answer of "user/login": the signed-in user, or a status other than 0 with the reason.
 */
public class ResponseLogin extends ApiResponse<ResponseLogin.DataBean> {

    /**
     * The signed-in user as the server sends it. All four fields are kept in "user_info" as they
     * come.
     */
    public static class DataBean {
        private String token;
        private String user_id;
        private String nickname;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
