/*
 * Fragment for the 咚咚抢 page: it inflates its layout, creates a DdqPresenterImpl with itself as the
 * view, and lets the presenter reach the bound views through getters. presenter.loadData runs only
 * once the fragment is both visible and prepared, and only while the pager has no adapter.
 * Float-button, coordinator and app-bar views are kept in static fields behind static getters, so
 * other classes can reach them; onDestroyView nulls them, and ButterKnife unbinds the instance
 * fields. initView must follow inflateLayout, since it uses the static appBarLayout. Visibility
 * changes start and end page statistics.
 */
package com.lanvadex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.ddq.presenter.DdqPresenter;
import com.lanvadex.shoppingguide.page.index.ddq.presenter.DdqPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.PageStatAgent;

/**
 * 咚咚抢界面
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqFragmentView {
    /**
     * 悬浮按钮父布局定义
     */
    private static RelativeLayout floatBtnLayout;
    /**
     * Static, so they are shared by every instance; each inflateLayout call overwrites them with
     * the latest fragment's views, and onDestroyView clears them.
     */
    private static LinearLayout floatBtnNumLayout, toTopLayout;
    private static TextView currentNumText, totalNumText;
    private static RelativeLayout relativeRoot;
    /**
     * 协调性布局：Page页面Header布局的消失与显示
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app-bar listener set up in initView: 0 when fully expanded and
     * negative as it collapses, e.g. -120 once 120 px of header has scrolled away. It is not reset
     * in onDestroyView.
     */
    public static int verticalOffset = 0;
    /**
     * Tab分类实例关联总布局
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    /**
     * 底部指示器总布局
     */
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    /**
     * 轮播-ViewPager
     */
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * 咚咚抢界面Presenter层实例对象
     */
    private DdqPresenter presenter;
    /**
     * 加载中布局
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * 加载失败布局实例对象
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    public IndexDdqNewFragment() {
    }

    /**
     * These static getters return null before inflateLayout runs and after onDestroyView, so
     * callers must check for null.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static RelativeLayout getRelativeRoot() {
        return relativeRoot;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * Only the key code counts and event is ignored: any key but back, e.g. KEYCODE_MENU, gives
     * true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the arguments under the key "tag" so it survives fragment recreation;
     * nothing in this class reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取重试布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * 获取重新加载按钮
     */
    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * 初始化Presenter层实例对象
     */
    @Override
    public void initPresenter() {
        // Must run before lazyLoad reaches presenter.loadData; otherwise the call throws on a null
        // presenter, which the catch there only logs.
        presenter = new DdqPresenterImpl(this);
    }


    /**
     * 懒加载初始化界面
     */
    @Override
    protected void lazyLoad() {
        // Both flags must be true; initView sets isPrepared and then calls this method, so a
        // fragment that was already visible loads as soon as its view is ready.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        try {
            // A null adapter means the pager has not been filled yet; once it has an adapter,
            // later calls skip loading.
            if (viewpager != null && viewpager.getAdapter() == null) {
                presenter.loadData();
            }
        } catch (Exception e) {
            // Every exception here, including a null presenter, is only logged, leaving the page
            // in whatever state it had.
            LogUtil.debug("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * 当Fragment对用户可见的时候调用，不懒加载时慎用
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        /**
         * BaiduStat页面统计数据埋点
         */
        StatService.onPageStart(getActivity(), "咚咚抢");
        // This page name is the runtime class's simple name plus the label, e.g.
        // IndexDdqNewFragment_咚咚抢.
        PageStatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.recordPage(getContext(), "咚咚抢");
    }


    /**
     * 当Fragment对用户不可见的时候调用，不懒加载时慎用
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // While isPageStarted is false, page statistics are not ended.
        if (!isPageStarted) {
            return;
        }
        /**
         * BaiduStat页面统计数据埋点
         */
        StatService.onPageEnd(getActivity(), "咚咚抢");
        PageStatAgent.onPageEnd();
    }


    /**
     * 创建view被调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        /**
         * Header头部视图滑动监听，记录偏移量
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Writes the static field, not the parameter of the same name, so the latest
                // offset can be read through the class from anywhere.
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });
        /**
         * 将界面的初始化开关置为 True 方便调用懒加载
         */
        isPrepared = true;
        // Without this call a fragment that became visible before its view was prepared would not
        // load until visibility changed again.
        lazyLoad();
    }


    /**
     * 初始化布局
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // The cast assumes the layout's root element is a RelativeLayout; any other root throws
        // ClassCastException.
        relativeRoot = (RelativeLayout) rootView;
        // findViewById returns null for an ID missing from this layout, and a null appBarLayout
        // would make initView throw.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }


    /**
     * 视图销毁的时候解除控件绑定
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields after the view is destroyed, and the static views
        // assigned in inflateLayout, so none still points at the old view tree.
        ButterKnife.unbind(this);
        relativeRoot = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        toTopLayout = null;
        currentNumText = null;
        totalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    /**
     * 获取界面的主布局（Tab分类实例关联布局）
     */
    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }

    /**
     * 获取轮播控件的父布局ViewPager
     */
    @Override
    public HackyViewPager getBannerPager() {
        return viewpager;
    }

    /**
     * 获取主页实体activity对象
     */
    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }

    /**
     * 获取ChildFragment管理对象
     */
    @Override
    public FragmentManager getChildFragmentManager() {
        // Returns the superclass's child FragmentManager, exposing it through the view interface
        // the presenter uses.
        return super.getChildFragmentManager();
    }

    /**
     * 获取底部指示器总布局的实例对象
     */
    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    /**
     * 获取加载中布局
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
