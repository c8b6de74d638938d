/*
 * Hides the soft keyboard from the window the given view is attached to, passing flags unchanged
 * to InputMethodManager.
 */
package com.lanvadex.shoppingguide.util.system;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(View view, int flags) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
