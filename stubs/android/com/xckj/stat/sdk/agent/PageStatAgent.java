/*
 * Stand-in for com.xckj.stat.sdk.agent.PageStatAgent of the xckj statistics SDK: a plain stand-in
 * for that library class, written for this project from how the app calls it. It sends nothing;
 * it keeps what it is told in a static list.
 */
package com.xckj.stat.sdk.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PageStatAgent {

    /**
     * What the app reported, oldest first: "start:PAGE", "end:PAGE" (the page last started;
     * "end:null" when none is open) and "event:ID:LABEL".
     */
    public static final List<String> records = new ArrayList<>();

    private static String currentPage;

    public static void onPageStart(String pageName) {
        currentPage = pageName;
        records.add("start:" + pageName);
    }

    public static void onPageEnd() {
        records.add("end:" + currentPage);
        currentPage = null;
    }

    public static void onEvent(Context context, String eventId, String label) {
        records.add("event:" + eventId + ":" + label);
    }
}
