/*
 * Declares what a presenter needs from the index ddq fragment: the host activity, banner pager,
 * tab layout, indicator, child fragment manager, and the retry, error and loading views. It only
 * returns references and holds no state.
 */
package com.lanvadex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqFragmentView {

    /**
     * 获得根Activity
     *
     * @return Activity
     */
    Activity getHostActivity();

    /**
     * 获得ViewPager
     *
     * @return HackyViewPager
     */
    HackyViewPager getBannerPager();

    /**
     * 获得Tab分类实例关联布局
     *
     * @return RelativeLayout
     */
    RelativeLayout getTabBackLayout();

    Button getRetryButton();

    LinearLayout getErrorReloadLayout();

    /**
     * The signature matches the support Fragment method, so a support fragment that implements
     * this interface already satisfies it.
     */
    FragmentManager getChildFragmentManager();

    /**
     * 获得Indicator点图标
     *
     * @return RecyclerIndicatorView
     */
    RecyclerIndicatorView getIndicatorView();

    LinearLayout getLoadingLayout();

}
