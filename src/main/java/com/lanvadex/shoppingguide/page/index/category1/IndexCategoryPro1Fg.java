/*
 * Shows a two-level category browser: a vertical strip of level-1 tabs kept in step with a
 * vertical pager of level-2 pages, a search bar showing a hot keyword, and loading and error
 * panels. `inflateLayout` stores the tab strip, pager and activity in static fields, marks the
 * fragment prepared and calls `lazyLoad`. When the fragment is visible, `lazyLoad` refreshes the
 * search hint and, if the pager has no adapter yet, `loadCategoryData` requests the category list
 * on an IO thread. On the main thread, each returned category becomes one tab and one page of
 * level-2 items, which `setLevel1Tabs` and `setLevel2Data` install. A null response or a request
 * failure shows the error panel, whose reload button starts the request again.
 */
package com.lanvadex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.index.category.util.DimenUtil;
import com.lanvadex.shoppingguide.page.index.category.util.EmptyChecker;
import com.lanvadex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.lanvadex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.lanvadex.shoppingguide.page.index.category.bean.ResponseCategoryPro.DataBean;
import com.lanvadex.shoppingguide.page.index.category1.adapter.CategoryLevel1Adapter;
import com.lanvadex.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.lanvadex.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.CheckableTabItem;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.util.common.DensityUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.PageStatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 - 超级分类
 */

public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * Static, so every instance shares these widgets and the activity. They are set in inflateLayout,
     * and the static setLevel1Tabs and setLevel2Data methods read them, so inflateLayout must have run
     * first. onDestroyView clears them again.
     */
    static VerticalTabLayout tabLayout;
    /**
     * A null adapter on this pager means categories have not been requested yet; `lazyLoad` checks
     * exactly that.
     */
    static VerticalViewPager viewPager;

    /**
     * Used to start the search activity, to reach the support fragment manager and colour
     * resources, and as the context for the tab adapter.
     */
    static FragmentActivity activity;

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;

    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * 搜索推荐
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * 级联分类
     */
    static CategoryLevel2FgAdapter categoryAdapter;
    /**
     * The category request in flight, unsubscribed when the view is destroyed.
     */
    private Subscription categorySubscription;

    /**
     * Arguments are an empty bundle; the fragment reads nothing from it.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a pending category response from being delivered to views that are
        // about to be unbound.
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
        // These are static, so clearing them here also clears them for any other instance; later
        // static calls then see null.
        tabLayout = null;
        viewPager = null;
        activity = null;
        categoryAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Runs only once the fragment is both visible and prepared. inflateLayout sets isPrepared and calls
     * this directly, and visibility changes can call it again.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            updateSearchHint();
            try {
                // `loadCategoryData` installs an adapter before it sends the request, so later
                // visibility changes do not send the request again. Exceptions here, such as
                // `viewPager` being null after `onDestroyView`, are logged and not rethrown.
                if (viewPager.getAdapter() == null) {
                    loadCategoryData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // The page start is reported to two stats libraries under the same label; `onInvisible`
        // reports the matching end.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        PageStatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // `isPageStarted` comes from the base class; the end is only reported when a start was
        // recorded.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                PageStatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 获取并初始化搜索推荐
     */
    private void updateSearchHint() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HomeCache.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            // The loop keeps the last entry with `assign == 1`, not the first. For example,
            // entries with assign 0, 1, 1 select the third. If none match, `hotSearch` stays a
            // fresh object, and an empty name falls back to the 搜索 hint.
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New h : hotSearchList) {
                if (h.getAssign() == 1) {
                    hotSearch = h;
                }
            }
            String keyword = hotSearch.getName();
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    protected void initView() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // When there is no usable keyword, a placeholder named 搜索 (type 0, assign 1) is
                // built. It is stored in `hotSearch`, so later clicks reuse it. In both cases the
                // search activity receives the object as a Serializable extra under
                // `intent_search_data_from`.
                if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // Needs the static `tabLayout` and `viewPager` that `inflateLayout` assigns.
        bindTabListeners();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        // The statics are set before `isPrepared` and `lazyLoad` because loading reads `viewPager`
        // and `activity`.
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 绑定事件监听
     */
    private void bindTabListeners() {
        // The two listeners keep the tab strip and pager in step. Picking a tab moves the pager,
        // and swiping to a page selects the same tab position.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItem tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItem tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadCategoryData() {
        // `INVISIBLE`, rather than `GONE`, keeps the content panel's space in the layout while
        // loading.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // A fresh empty adapter replaces any earlier pages and makes `getAdapter()` non-null
        // before the response arrives. The 80 dp page margin is converted to pixels and filled
        // with white.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(categoryAdapter);
        viewPager.setPageMargin(DensityUtil.dpToPx(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides an error panel left over from a previous failed attempt when this call is a retry.
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> map = new HashMap<>();
        // Each parameter value is encoded with `ApiSigner.encode`, then the whole map is signed
        // with the activity before it is sent.
        map.put("r", ApiSigner.encode("home/agg-class"));
        map.put("type", ApiSigner.encode("0"));
        // The request runs on the IO scheduler and results are delivered on the Android main
        // thread, so both callbacks may touch views. The subscription is kept so `onDestroyView`
        // can cancel it.
        categorySubscription = ApiClient.create("http://api.shopping.example/")
                .getCategoryPro(ApiSigner.sign(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        // Only a null response counts as a failure here; the status field is
                        // logged but not checked.
                        if (response != null) {
                            LogUtil.debug("IndexCategoryProFragment--call---->" + response.getStatus());
                            List<DataBean> dataBeans = response.getData();
                            List<CategoryLevel1> level1 = new ArrayList<>();
                            List<CategoryLevel2Base> level2Base = new ArrayList<>();
                            // Index i gives both tab i and page i, so tab and page positions line
                            // up. Each page lists a header item (type 4) if the category has a
                            // name, a banner item (type 2) if it has a banner, then one type 1
                            // item per subclass. For example, a named category with no banner and
                            // three subclasses gives types 4, 1, 1, 1.
                            for (int i = 0; i < dataBeans.size(); i++) {
                                DataBean data = dataBeans.get(i);
                                CategoryLevel1 l1 = new CategoryLevel1();
                                l1.setC_id(data.getCid());
                                l1.setTitle(data.getName());
                                level1.add(l1);

                                String level1_name = data.getName();
                                CategoryLevel2Base level2 = new CategoryLevel2Base();
                                List<CategoryLevel2> level2s = new ArrayList<>();
                                // With an empty name, the tab is still added but the page gets no
                                // id, no name and no header item.
                                if (!EmptyChecker.isEmpty(level1_name)) {
                                    level2.setC_id(data.getCid());
                                    level2.setC_name(level1_name);
                                    CategoryLevel2 l2 = new CategoryLevel2();
                                    l2.setParentPosition(i);
                                    l2.setC_id(data.getCid());
                                    l2.setItem_type(4);
                                    l2.setTitle(data.getName());
                                    l2.setJump_type(data.getJump_type());
                                    l2.setJump_value(data.getJump_value());
                                    level2s.add(l2);
                                }

                                String banner = data.getBanner();
                                if (!EmptyChecker.isEmpty(banner)) {//有banner
                                    CategoryLevel2 l2 = new CategoryLevel2();
                                    l2.setParentPosition(i);
                                    l2.setC_id(data.getCid());
                                    l2.setItem_type(2);
                                    l2.setTitle(data.getName());
                                    l2.setPic(banner);
                                    l2.setJump_type(data.getJump_type());
                                    l2.setJump_value(data.getJump_value());
                                    level2s.add(l2);
                                }


                                List<DataBean.SubClassBean> subClassBeen = data.getSub_class();
                                for (DataBean.SubClassBean s : subClassBeen) {
                                    // Subclass items carry the parent category id but their own
                                    // title, icon and jump settings.
                                    CategoryLevel2 l2 = new CategoryLevel2();
                                    l2.setParentPosition(i);
                                    l2.setC_id(data.getCid());
                                    l2.setItem_type(1);
                                    l2.setTitle(s.getName());
                                    l2.setPic(s.getIcon());
                                    l2.setJump_type(s.getJump_type());
                                    l2.setJump_value(s.getJump_value());
                                    level2s.add(l2);
                                }
                                level2.setCategoryLevel2(level2s);
                                level2Base.add(level2);
                            }
                            // The loading panel is swapped for the content panel before tabs and
                            // pages are filled in.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setLevel1Tabs(level1);
                            setLevel2Data(level2Base);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request or mapping failure ends here with the same error panel as a
                        // null response.
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Unlike `lazyLoad`, this reloads whether or not data is already shown, and it replaces
        // the adapter again.
        loadCategoryData();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 展示错误页面
     */
    private void showErrorView() {
        if (linearErrorReload == null) {
            return;
        }
        // The content panel is left as `loadCategoryData` set it, which is `INVISIBLE`. The reload
        // button's listener is replaced on each failure and reruns the whole load, which hides
        // this panel again.
        linearLoading.setVisibility(View.GONE);
        linearErrorReload.setVisibility(View.VISIBLE);
        btnErrorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategoryData();
            }
        });
    }

    /**
     * 设置一级标题
     */
    public static void setLevel1Tabs(List<CategoryLevel1> level1) {
        // Tab height is fixed at 45 dp. A new adapter built from the given list replaces any tabs
        // shown before.
        tabLayout.setTabHeight(DimenUtil.dpToPx(45.0f));
        tabLayout.setTabAdapter(new CategoryLevel1Adapter(activity, level1));
    }


    /**
     * Returns false only for the back key code; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        boolean notBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notBack = false;
        }
        return notBack;
    }

    /**
     * 设置一级标题对应的二级分类数据
     */
    public static void setLevel2Data(final List<CategoryLevel2Base> level2s) {
        // Data passed in while the adapter is null, such as after `onDestroyView` cleared it, is
        // dropped without an error.
        if (categoryAdapter != null) {
            categoryAdapter.setData(level2s);
        }
    }
}
