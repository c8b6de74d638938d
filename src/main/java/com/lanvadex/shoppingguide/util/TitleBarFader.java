package com.lanvadex.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.lanvadex.shoppingguide.util.common.DensityUtil;

/**
 * Fades a title bar's background in as the page scrolls down: clear at the top, opaque once the
 * page has scrolled FADE_DISTANCE_DP.
 */
public class TitleBarFader {
    private static final double FADE_DISTANCE_DP = 120.0;

    public static void updateTitleBar(Context context, int scrollY, int oldScrollY, View titleBar) {
        int max = DensityUtil.dpToPx(FADE_DISTANCE_DP);
        // mutate() keeps the alpha change off other views sharing this drawable's state. At
        // density 2, max is 240 px, so scrollY 120 gives alpha 127; negative scrolls clamp to 0.
        titleBar.getBackground().mutate().setAlpha(Math.max(0, Math.min(scrollY, max)) * 255 / max);
    }
}
