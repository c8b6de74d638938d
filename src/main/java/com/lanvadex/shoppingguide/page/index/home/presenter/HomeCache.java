package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.home.HomeCategoryFragment;
import com.lanvadex.shoppingguide.page.index.home.HomePickFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeViews;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeFloatAd;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeResponse;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;
import com.lanvadex.shoppingguide.page.search.bean.ResponseSearchHot;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the home page (IndexHomeFragment). It also keeps the home categories and the hot
 * search words that other pages read.
 */
public class HomeCache {

    /*首页分类*/
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    /*热门搜索词*/
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;
    private HomeTabAdapter tabAdapter;

    public HomeCache(IndexHomeViews view) {
        this.view = view;
    }

    /**
     * Sets up the views once they are bound.
     */
    public void initView() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getDragFloatView().setVisibility(View.GONE);
        // The neighbour pages are made with the current one, so a swipe shows a ready page.
        view.getViewPager().setOffscreenPageLimit(1);
    }

    /**
     * Loads the category tabs and their pages, and the hot search words of the title.
     */
    public void loadTabs() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("home/classify"));
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeClassify(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(HomeResponse<List<Today_Classify>> response) {
                        if (response.getStatus() != 0 || response.getData() == null || response.getData().isEmpty()) {
                            showTabsError("home/classify status " + response.getStatus());
                            return;
                        }
                        showTabs(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showTabsError(String.valueOf(throwable));
                    }
                });
        loadHotSearch();
    }

    private void showTabs(List<Today_Classify> list) {
        if (view.getViewPager() == null) {
            return;
        }
        todayClassifyList = list;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (tabAdapter == null) {
            tabAdapter = new HomeTabAdapter(view.getFragmentManager().getChildFragmentManager(), list);
            view.getViewPager().setAdapter(tabAdapter);
        } else {
            tabAdapter.list = list;
            tabAdapter.notifyDataSetChanged();
        }
        view.getCustomTabLayout().setViewPager(view.getViewPager());
        IndexHomeFragment.selectPushedCategory();
    }

    private void showTabsError(String why) {
        LogUtil.error("HomeCache-loadTabs-->" + why);
        if (view.getErrorReloadLayout() != null && tabAdapter == null) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
    }

    private void loadHotSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("search/hot"));
        ApiClient.create(ApiClient.BASE_URL)
                .getSearchHot(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseSearchHot>() {
                    @Override
                    public void call(ResponseSearchHot response) {
                        if (response.getStatus() != 0 || response.getData() == null
                                || response.getData().getHot_words() == null) {
                            return;
                        }
                        hotSearchList = response.getData().getHot_words();
                        Goods_Search_Hot_New word = assignedWord();
                        if (word != null && view.getSearchDescView() != null) {
                            view.getSearchDescView().setText(word.getName());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HomeCache-loadHotSearch-->" + throwable);
                    }
                });
    }

    /** The hot word whose assign is 1, the search box hint; null when there is none. */
    private static Goods_Search_Hot_New assignedWord() {
        for (Goods_Search_Hot_New word : hotSearchList) {
            if (word.getAssign() == 1) {
                return word;
            }
        }
        return null;
    }

    public void initListeners() {
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
            }
        });
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the floating advertisement.
     */
    public void loadFloatAd() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("home/float-ad"));
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeFloatAd(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeResponse<HomeFloatAd>>() {
                    @Override
                    public void call(HomeResponse<HomeFloatAd> response) {
                        if (view.getDragFloatView() == null) {
                            return;
                        }
                        HomeFloatAd ad = response.getData();
                        if (response.getStatus() == 0 && ad != null) {
                            // The advert's picture is not fetched: a placeholder stands for it.
                            view.getFloatImageView().setImageResource(R.drawable.ic_float_ad);
                            view.getFloatImageView().setContentDescription(ad.getTitle());
                            view.getDragFloatView().setVisibility(View.VISIBLE);
                        } else {
                            view.getDragFloatView().setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HomeCache-loadFloatAd-->" + throwable);
                    }
                });
    }

    /**
     * Fills the category grid of the pop, in pager order.
     */
    public void initTodayGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.item_home_classify_grid, names));
    }

    /**
     * Opens the search page with the hint word.
     */
    public void toSearch() {
        Goods_Search_Hot_New word = assignedWord();
        if (word == null) {
            word = new Goods_Search_Hot_New();
            word.setName(view.getHostActivity().getString(R.string.search));
            word.setDescribe(word.getName());
        }
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_search_data_from", word);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** The home pager's pages: the pick page for the first category, a category list for the others. */
    private static class HomeTabAdapter extends FragmentPagerAdapter {

        private List<Today_Classify> list;

        HomeTabAdapter(FragmentManager fm, List<Today_Classify> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            Today_Classify classify = list.get(position);
            if (position == 0) {
                return HomePickFragment.newInstance(classify.getName());
            }
            return HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /** The pick page has its own label before the tab strip, so its strip tab stays blank. */
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "" : list.get(position).getName();
        }
    }
}
