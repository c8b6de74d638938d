package com.lanvadex.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * A user is signed in while the "user_info" preferences hold a token.
 */
public class UserLoginChecker {

    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        String token = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", "");
        return !TextUtils.isEmpty(token);
    }
}
