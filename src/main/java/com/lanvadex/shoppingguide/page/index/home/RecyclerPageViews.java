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
 * wrapper, the header and footer layouts, and the titles.
 */
public interface RecyclerPageViews {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getRelativeLayout();

    LinearLayout getLinearLayout();

    /* 页面主标题*/
    TextView getTvTitle();

    /*页面副标题*/
    TextView getTvSubtitle();

    LinearLayout getLinearFooterLayout();

    /* 分割线*/
    View getCutLineView();

    GridLayoutManager getGridLayoutManager();
}
