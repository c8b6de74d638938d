/*
 * Writes debug and error messages to Logcat, all under the one ShoppingGuide tag.
 */
package com.lanvadex.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
