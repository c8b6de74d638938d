package com.lanvadex.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * dp to pixels with the display density of the system.
 */
public class DensityUtil {

    public static int dpToPx(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
