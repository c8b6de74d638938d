package com.lanvadex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Views of the 9.9 page that its presenter uses. Bound views are null before binding and after
 * unbind.
 */
public interface IndexNineView {

    /*顶部导航*/
    RecyclerView getRecyclerNineNewNavigation();

    /*导航控件，在 initViews 中才被找到*/
    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Activity getHostActivity();

    /**
     * The page's child fragment manager; the pages of the pager live in it.
     */
    FragmentManager getFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /*导航控件的容器*/
    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
