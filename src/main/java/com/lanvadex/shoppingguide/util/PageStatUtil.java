/*
 * Reports a page view by sending a page_view event, labelled with pageName, to PageStatAgent.
 */
package com.lanvadex.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.agent.PageStatAgent;

public class PageStatUtil {

    public static void recordPage(Context context, String pageName) {
        PageStatAgent.onEvent(context, "page_view", pageName);
    }
}
