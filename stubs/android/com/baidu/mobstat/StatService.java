// Stand-in for com.baidu.mobstat.StatService of Baidu's statistics SDK: sends nothing, keeps what
// it is told.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(Context context, String pageName) {
        records.add("start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        records.add("end:" + pageName);
    }
}
