/*
 * Stand-in for com.baidu.mobstat.StatService of Baidu's mobile statistics SDK: a plain stand-in
 * for that library class, written for this project from how the app calls it. It sends nothing;
 * it keeps what it is told in a static list.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    /**
     * What the app reported, oldest first: "start:PAGE" and "end:PAGE".
     */
    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(Context context, String pageName) {
        records.add("start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        records.add("end:" + pageName);
    }
}
