/*
 * Lists what a rank-list page hands to SnapUpListPresenterImpl: the host activity, the list with
 * its layout manager and category id, the swipe layout, the float buttons, and the empty, error
 * and loading layouts. SnapUpListFragment implements it. It returns its own bound views for most
 * of these and forwards the float-button views from SnapUpNewActivity.
 */
package com.lanvadex.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * <p>
 * 依赖接口
 * - 抢购榜 - 分类列表
 * ====================================================================================================
 */

public interface SnapUpListView {

    Activity getHostActivity();

    /*初始化控件*/
    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    int getCid();//分类ID

    SwipeToLoadLayout getSwipeLayout();

    /*分类列表中-悬浮按钮-*/

    RelativeLayout getFloatBtnLayout();//悬浮按钮布局

    LinearLayout getFloatBtnNumLayout();//数字布局

    LinearLayout getFloatToTopLayout();//顶部布局

    TextView getFloatBtnCurrentNum();// 设置数字

    TextView getFloatBtnTotalNum();// 设置总数量

    /*分类列表中-空页面那些东西-*/
    RelativeLayout getEmptyBaseLayout();

    /*分类列表中-加载结束后那些东西-*/
    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
