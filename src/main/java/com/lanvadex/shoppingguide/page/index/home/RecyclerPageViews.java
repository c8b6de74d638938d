package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Views that a recycler-based page exposes to its presenter: the list, the pull-to-refresh
 * wrapper and the home page's float button with its position numbers and to-top part.
 */
public interface RecyclerPageViews {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnCurrentNum();

    TextView getFloatBtnTotalNum();

    LinearLayout getFloatToTopLayout();

    /* 分割线*/
    View getCutLineView();

    GridLayoutManager getGridLayoutManager();
}
