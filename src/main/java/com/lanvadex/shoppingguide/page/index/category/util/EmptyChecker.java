package com.lanvadex.shoppingguide.page.index.category.util;

public class EmptyChecker {

    /** True for null, "" and text of only blanks. */
    public static boolean isEmpty(String text) {
        // trim() drops every char up to U+0020, so text of only spaces and tabs counts as empty.
        return text == null || text.trim().length() == 0;
    }
}
