/*
 * Declares the views a goods-list page exposes to the code that drives it: the host activity, a
 * BetterRecyclerView with its grid layout manager and pull-to-refresh wrapper, a page tag, loading
 * and error layouts with a reload button, a sort-order view, a cut line, and a float button that
 * has a number part (current and total) and a to-top part.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanvadex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListViews {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getPageTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnCurrentNum();

    TextView getFloatBtnTotalNum();

    LinearLayout getFloatToTopLayout();

    /**
     * 加载错误布局
     */
    LinearLayout getLinearErrorLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();

    View getCutLineView();
}
