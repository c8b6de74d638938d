/*
 * Treats a user as logged in when the private user_info preferences hold a non-empty token; a null
 * context counts as logged out.
 */
package com.lanvadex.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

public class UserLoginChecker {

    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        return !TextUtils.isEmpty(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", ""));
    }
}
