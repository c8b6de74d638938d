package com.lanvadex.shoppingguide.page.index.category.util;

/**
 * Empty checks for text read from responses.
 */
public class EmptyChecker {

    /** True for null, "" and text of only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
