// Stand-in for com.xckj.stat.sdk.agent.PageStatAgent of the xckj statistics SDK: sends nothing,
// keeps what it is told.
package com.xckj.stat.sdk.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PageStatAgent {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(String pageName) {
        records.add("start:" + pageName);
    }

    public static void onPageEnd() {
        records.add("end");
    }

    public static void onEvent(Context context, String eventId, String label) {
        records.add("event:" + eventId + ":" + label);
    }
}
