/*
 * Lets the half-fare activity presenter, built with the implementing activity, reach that activity
 * and its tab strip, pager, loading layout and tab background without knowing its class.
 */
package com.lanvadex.shoppingguide.page.halffare;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {
  BaseActivity getBaseActivity();

  CustomTabLayout getTabLayout();

  HackyViewPager getViewPager();

  LinearLayout getLoadingLayout();

  RelativeLayout getTabBackLayout();
}
