package com.lanvadex.shoppingguide.page.index.category.util;

import android.content.res.Resources;

/**
 * dp to pixels with the display density of the system.
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
