package com.lanvadex.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvadex.shoppingguide.util.system.AppContext;

/**
 * The last clipboard text offered as a search keyword, kept so the same text is offered once.
 */
public class SearchKeywordCache {
    /**
     * The preferences file "search_keyword" holds only this one value.
     */
    private static final String KEY = "keyword";

    public static String getKeyword() {
        // Gives "" until a keyword has been stored.
        return prefs().getString(KEY, "");
    }

    public static void setKeyword(String keyword) {
        // apply() writes to disk in the background, but a getKeyword() right after it already
        // returns the new value.
        prefs().edit().putString(KEY, keyword).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("search_keyword", Context.MODE_PRIVATE);
    }
}
