package com.lanvadex.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.SearchResultActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched words, newest first and each once, kept as a JSON array of strings in the
 * preference "words" of the file "search_history".
 */
public class SearchHistory {
    /**
     * Preference file name; callers outside this class open the same file through this constant.
     */
    public static final String PREFS = "search_history";
    private static final String KEY = "words";

    public static List<String> load(Context context) {
        List<String> words = new ArrayList<>();
        try {
            // With no stored preference this reads "[]", so the first load gives an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            // If the stored text can't be read, the history is empty rather than partly read.
            words.clear();
        }
        return words;
    }

    /** Puts the word first; an earlier entry of the same word goes. Blank words are not kept. */
    public static void add(Context context, String word) {
        word = word == null ? "" : word.trim();
        if (word.isEmpty()) {
            return;
        }
        List<String> words = load(context);
        // Because add keeps each word only once, this removes the only earlier copy.
        words.remove(word);
        words.add(0, word);
        // apply writes to disk later, but a load right after already sees the new list.
        prefs(context).edit().putString(KEY, new JSONArray(words).toString()).apply();
    }

    /** Keeps the keyword's word and opens its results in the scope; false for a blank keyword. */
    static boolean search(Activity activity, Goods_Search_Hot_New keyword, String scope) {
        // A null keyword or name counts as blank; nothing is stored or opened.
        String word = keyword == null || keyword.getName() == null ? "" : keyword.getName().trim();
        if (word.isEmpty()) {
            return false;
        }
        add(activity, word);
        activity.startActivity(SearchResultActivity.intentOf(activity, word, scope));
        return true;
    }

    public static void clear(Context context) {
        // With the key gone, the next load falls back to "[]".
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
