// Stand-in for com.baidu.mobstat.StatService of Baidu's statistics SDK: takes the calls, keeps and
// sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
