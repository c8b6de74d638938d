// Stand-in for com.xckj.stat.sdk.agent.PageStatAgent of the xckj statistics SDK: takes the calls,
// keeps and sends nothing.
package com.xckj.stat.sdk.agent;

import android.content.Context;

public class PageStatAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd() {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
