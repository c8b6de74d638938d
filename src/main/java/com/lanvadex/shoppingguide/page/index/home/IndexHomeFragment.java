/*
 * Builds the home tab: a pager under a custom tab strip, a pop-up grid for jumping to a page, a
 * search bar and footprint entry, an error reload area, a draggable float ad and a float button.
 * inflateLayout() fills the static view fields, and ButterKnife fills the instance ones.
 * initPresenter() creates a HomeCache with this fragment, and initView() then drives it to build
 * tabs, listeners and the float ad, reading views back through the IndexHomeViews getters. Whether
 * the pop-up is open is kept in popState, which toggleTodayPop() changes and initView() resets to
 * 0.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.config.category.CurrentCategoryStore;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.ui.widget.DragFloatView;
import com.lanvadex.shoppingguide.ui.widget.HackyViewPager;
import com.lanvadex.shoppingguide.ui.widget.MyGridView;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.common.DensityUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.PageStatAgent;

import java.util.List;

/**
 * Home tab fragment. Most views and the presenter are held in static fields, so the static helpers
 * act on the most recently created instance's views and fail if called before inflateLayout() has run
 * or after onDestroyView() has cleared them.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {

    /**
     * Set in initView() from the layout inflated into tab, and null before that.
     */
    private CustomTabLayout customTabLayout;

    public static HackyViewPager viewPager;
    /**
     * Set true by selectPushedCategory only when a pending category jump is taken; reset in onDestroyView().
     */
    public static boolean categoryJumpTaken = false;
    private static ImageView imgTodayDeploy;
    private static TextView tvTodayChoseType, tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    /**
     * rotateAnim is replaced with a freshly loaded animation on every open or close, and
     * toggleTodayPop() calls reset() on the old one first, so it must already hold an animation.
     */
    private static Animation rotateAnim, popShowAnim, popDismissAnim;
    private static View viewPopClose, viewCutLine;
    private static LinearLayout layoutTodayPop, linearFloatBtnNum, linearFloatToTop, linearTitleTodayNew;
    private static MyGridView gridTodayDeployPop;
    /**
     * 0 means the category pop-up is closed and 1 means it is open; the deploy click reads it to
     * choose between opening and closing.
     */
    private static int popState;
    /**
     * Created in initPresenter() and nulled in onDestroyView(); refreshPresenter() and
     * bindGridItemClick() use it without a null check, so they need a live view.
     */
    private static HomeCache presenter;
    private static RelativeLayout relativeFloatBtn;
    /**
     * Instance fields are written by IndexHomeFragment$$ViewBinder and nulled by its unbind();
     * they are package-private so that binder can reach them.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * These static getters return whatever the latest inflateLayout() stored, or null once
     * onDestroyView() has run.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * Makes the same tab-loading call that initView() makes on first set-up.
     */
    public static void refreshPresenter() {
        presenter.loadTabs();
    }

    /**
     * Moves the pager to the category held in CurrentCategoryStore, but only when IndexActivity
     * has flagged a pending jump and a view exists. The pending flag is cleared only when the jump
     * is taken, so a call made with no view leaves it set for a later call.
     */
    public static void selectPushedCategory() {
        //切换到当前分类对应的页面
        categoryJumpTaken = (layoutTodayPop != null && IndexActivity.pendingCategoryJump);
        if (categoryJumpTaken) {
            IndexHomeFragment.toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = HomeCache.todayClassifyList;
            // Falls back to page 0 when the list is null or empty, or when no cid matches.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
                String currentCid = CurrentCategoryStore.getCurrentCid();
                // The scan does not stop at a match, so if several entries share the current cid,
                // the last index wins. For example, cids [10, 12, 15] with current cid "12" give
                // page 1.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Appending "" turns the cid into a string so it can be compared with the
                    // stored string cid.
                    String cid = todayClassifyList.get(i).getCid() + "";
                    if (cid.equals(currentCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // The flag is cleared before the pager moves, so the next call does not repeat the
            // same jump.
            IndexActivity.pendingCategoryJump = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop-up before switching, so a grid tap or the pick tab leaves the pop-up hidden
     * on the new page.
     */
    private void showPage(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns true (consumed) for every key other than back, and for back while the pop-up is
     * shown, in which case it closes the pop-up. It returns false only for back with the pop-up
     * hidden, which leaves that key to the caller. It reads layoutTodayPop without a check, so it
     * needs a live view.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs on every open: the presenter prepares the grid, then the click listener is set again.
     * The grid position is used directly as the pager item, so grid order must match page order. A
     * tap also hides the float button.
     */
    private void bindGridItemClick() {
        presenter.initTodayGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs a stat event, closes the pop-up, then hands off to the presenter's search.
     */
    private void onSearchClick() {
        PageStatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * Closes the pop-up before starting BrowseGoodsActivity from the host activity.
     */
    private void onFootClick() {
        PageStatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag is stored in the arguments bundle under "tag", which Android keeps when it
     * re-creates the fragment, unlike constructor parameters.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment frag = new IndexHomeFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Opening shows the pop-up at once, animates the arrow and the grid, and hides the float
     * button. Closing runs only while the pop-up is visible, and the layout is hidden only when
     * the grid's dismiss animation ends, so it stays on screen until then. It uses static views
     * and the activity field, so it needs a live view.
     */
    private static void toggleTodayPop(boolean isShown) {
        if (isShown) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popShowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popShowAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing an already hidden pop-up does nothing, so callers may close without checking
            // first.
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);
                // The dismiss animation is stored in popShowAnim, and the listener below is
                // attached to it.
                popShowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popShowAnim);
                popDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The choose-type text hides as soon as the dismiss animation starts, while the
                // whole pop-up hides only at its end.
                popShowAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The close area is made clickable again when the pop-up has fully closed.
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // popState drops to 0 as soon as closing starts, not when the animation ends.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // The presenter is created here, and initView() calls it, so this must run before initView().
        presenter = new HomeCache(this);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Starts page statistics under the class name plus the home label and tells the optional
     * listener.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatAgent.onPageStart(this.getClass().getSimpleName() + "_" + "首页");
        PageStatUtil.recordPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        // A null listener means nobody is told about the change.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The statistics page is ended only when the inherited isPageStarted flag is true.
        if (isPageStarted) {
            PageStatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * Returns the static pop-up grid, so the result is null once onDestroyView() has run.
     */
    @Override
    public MyGridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView inflates rootView through inflateLayout() and binds the @Bind fields
        // before initView(); binding again here is harmless.
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchDescView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getIndicatorCutLineView() {
        return viewCutLineIndicator;
    }

    /**
     * The steps run in order. The tab layout is inflated and configured before the presenter fills
     * tabs, and static views such as viewPopClose, which come from inflateLayout(), must exist before
     * listeners are attached.
     */
    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added by hand, so the view takes tab's layout
        // params and is added exactly once.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        // A negative offset of 28 dp in pixels; at density 2.0 that is -56 px.
        int mScrollOffset = -1 * DensityUtil.dpToPx(28.0);
        customTabLayout.setScrollOffset(mScrollOffset);
        presenter.initView();
        presenter.loadTabs();
        presenter.initListeners();
        presenter.loadFloatAd();
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Reset each time the view is built, because popState is static and may still hold the
        // previous view's value.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads an animation into rotateAnim before toggling, so toggleTodayPop() finds
                // one to reset even on the first open.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                // Any popState other than 0 or 1 does nothing here.
                if (popState == 0) {
                    bindGridItemClick();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Only recolours the pick tab: one colour while page 0 is selected and another for every
        // other page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                if (index == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before showing page 0.
                customTabLayout.scrollTo(0, 0);
                IndexHomeFragment.this.showPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the static view fields from the inflated root, so later calls reach the newest
        // layout; onDestroyView() clears them.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        //Today Pop
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        //Float Btn
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // On view destroy the current cid is reset to "-1" and the category jump flag is cleared, so
        // a new view does not restore an old category.
        CurrentCategoryStore.setCurrentCid("-1");
        categoryJumpTaken = false;
        // The static views and the presenter are nulled after unbinding, so the static helpers no
        // longer reach the destroyed layout and throw if called before a new view exists.
        viewPager = null;
        imgTodayDeploy = null;
        tvTodayChoseType = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        viewPopClose = null;
        viewCutLine = null;
        layoutTodayPop = null;
        linearFloatBtnNum = null;
        linearFloatToTop = null;
        linearTitleTodayNew = null;
        gridTodayDeployPop = null;
        relativeFloatBtn = null;
        presenter = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");

    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * Handles only the search bar and the footprint bar, the two views initView() registers with
     * this; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    /**
     * Callback that onVisible() and onInvisible() use to report visibility changes.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    private OnVisibilityChangeListener visibilityListener;
}
