package com.lanvadex.shoppingguide.cache.prefs;

import android.content.Context;

import com.lanvadex.shoppingguide.util.system.AppContext;

/**
 * The last clipboard text offered as a search keyword, kept so the same text is offered once.
 */
public class SearchKeywordCache {
    private static final String PREFS = "search_keyword";
    private static final String KEY = "keyword";

    /** The stored keyword, "" when none. */
    public static String getKeyword() {
        Context context = AppContext.get();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void setKeyword(String keyword) {
        Context context = AppContext.get();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, keyword).apply();
        }
    }
}
