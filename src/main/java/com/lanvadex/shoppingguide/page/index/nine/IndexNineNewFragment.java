/*
 * Shows a page whose content IndexNinePresenter loads, and hands its views to that presenter
 * through the IndexNineView getters. inflateLayout inflates the root and finds the refresh layout,
 * coordinator and app bar; initView then adds the tab strip into the bound indicatorBase, ties
 * pull-to-refresh to the app bar offset, picks up the float button views and calls lazyLoad.
 * lazyLoad asks the presenter for type 70002 only when the page is visible, its view exists and
 * the pager has no adapter, while onRefresh reloads with no such check. Several views and the app
 * bar offset are static, so every instance shares one copy.
 */
package com.lanvadex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.lanvadex.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.agent.PageStatAgent;

/**
 * @function 九块九的页面
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it without a null check, so it
     * must exist before either runs.
     */
    IndexNinePresenter presenter;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Not bound; initView takes it from the tab layout it inflates, so getTabLayout returns null
     * before initView runs.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * This instance's refresh layout, found in inflateLayout.
     */
    public SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    // 悬浮按钮
    private static RelativeLayout floatBtn;
    /**
     * These float button views are static, so all instances share one copy: the latest initView
     * overwrites them, any instance's onDestroyView nulls them, and the static getters below
     * return null outside that span.
     */
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    /**
     * Set in inflateLayout; initView calls appBarLayout.addOnOffsetChangedListener, so
     * inflateLayout must run first or initView throws a NullPointerException.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last offset reported by any instance's app bar listener; it is 0 until the first
     * report.
     */
    public static int verticalOffset = 0;
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }


    /**
     * Ignores event and reads only keyCode: KEYCODE_BACK gives false, and any other code, such as
     * KEYCODE_MENU, gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The tag goes into the arguments bundle under the key "tag", which the framework keeps when
     * it recreates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexNineView and reaches the views through
        // the getters in this class.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the fragment is visible and its view exists; it is called from initView
        // and from visibility changes, so both orders reach it.
        if (isVisibleToUser && isViewCreated) {
            try {
                // Loads only while the pager has no adapter, so later visibility changes start no
                // further load once an adapter is set.
                if (viewpager.getAdapter() == null) {
                    presenter.loadDataByType(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, a page record starts under the class name plus a
        // suffix, and PageStatUtil also records the page.
        PageStatAgent.onPageStart(getClass().getSimpleName() + "_" + "九块九");
        PageStatUtil.recordPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page record only when the inherited isPageStarted flag is set, so no end is
        // sent without a start.
        if (isPageStarted)
            PageStatAgent.onPageEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These IndexNineView getters hand views to the presenter; after onDestroyView the bound ones
     * return null, while getSwipeToLoadLayout still returns the old layout because that field is
     * never cleared.
     */
    @Override
    public RecyclerView getRecyclerNineNewNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    protected void initView() {
        // indicatorBase must already be bound. The tab layout is inflated with attachToRoot false
        // and then added explicitly, so findViewById on indicatorBase can find the tab view.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on.
        swipeToLoadLayout.setRefreshEnabled(false);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //监听APPBar的偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Writes the shared static, so the last instance to report sets the value for all
                // of them.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so refresh is on only at full expansion: an offset of -120 disables it and 0
                // enables it.
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });


        // Set before calling lazyLoad, which returns at once while this flag is false.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        // activity is inherited from the base class.
        return activity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three views found here are read later by initView and by the getters.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getChildFragmentManager() {
        return super.getChildFragmentManager();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the static views, so they are null after this call.
        ButterKnife.unbind(this);
        // Once the statics are nulled they no longer reach this destroyed view tree; because the
        // fields are shared, any other live instance loses these references too.
        floatBtn = null;
        floatBtnNum = null;
        floatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the adapter check used in lazyLoad.
        presenter.loadData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
}
