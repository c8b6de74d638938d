/*
 * Lists the views and host objects that IndexNinePresenterImpl reads and fills for the 9.9 page:
 * navigation list, tabs and pager, loading and error layouts, refresh layout and host activity.
 */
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

/** Views of the 9.9 page that its presenter uses. */
public interface IndexNineView {

    RecyclerView getRecyclerNineNewNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Activity getHostActivity();

    /**
     * The pager's category pages are made through this manager, as child fragments of the page.
     */
    FragmentManager getChildFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
