/*
 * Declares what the rank page's host activity exposes: the activity itself, its view pager and its
 * tab layout. SnapUpNewActivity implements it and passes itself to SnapUpActivityPresenterImpl.
 */
package com.lanvadex.shoppingguide.page.rank;

import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * <p>
 * 依赖接口
 * ====================================================================================================
 */

public interface SnapUpActivityView {

    BaseActivity getBaseActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();
}
