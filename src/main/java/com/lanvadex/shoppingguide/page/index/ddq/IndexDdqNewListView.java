package com.lanvadex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * View contract a list presenter uses to reach this list's widgets and the parent page's shared
 * layouts.
 */
public interface IndexDdqNewListView {
    /**
     * 获得根Activity
     *
     * @return Activity
     */
    Activity getHostActivity();

    /**
     * 获得RecyclerView
     *
     * @return RecyclerView
     */
    BetterRecyclerView getRecyclerView();

    /**
     * 获得当前场次信息
     *
     * @return RushBuyRoundBean
     */
    RushBuyRoundBean getRoundBean();

    /**
     * 获得下拉刷新布局
     *
     * @return SwipeToLoadLayout
     */
    SwipeToLoadLayout getSwipeLayout();

    /**
     * 获得LinearLayoutManager
     *
     * @return LinearLayoutManager
     */
    LinearLayoutManager getLayoutManager();

    /**
     * 获得EmptyLayout
     *
     * @return RelativeLayout
     */
    RelativeLayout getEmptyLayout();

    /**
     * 获得根布局
     *
     * @return 根布局（相对布局）
     */
    RelativeLayout getRelativeRoot();

    /**
     * The list fragment answers with the parent's floating button number layout.
     */
    LinearLayout getFloatBtnNumLayout();

    /**
     * The list fragment answers with the parent's back-to-top layout.
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 获得CoordinatorLayout
     *
     * @return CoordinatorLayout
     */
    CoordinatorLayout getCoordinatorLayout();

    /**
     * 获得AppBarLayout
     *
     * @return AppBarLayout
     */
    AppBarLayout getAppBarLayout();

    /**
     * 获得错误加载布局
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 获得正在加载布局
     */
    LinearLayout getLoadingLayout();

    /**
     * Reload button inside the error layout.
     */
    Button getErrorReloadButton();

}
