/*
 * Converts density-independent pixels to pixels through DensityUtil.
 */
package com.lanvadex.shoppingguide.page.index.category.util;

import com.lanvadex.shoppingguide.util.common.DensityUtil;

public class DimenUtil {

    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}
