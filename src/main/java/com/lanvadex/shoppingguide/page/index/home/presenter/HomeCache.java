/*
 * Runs the home page. It fetches the categories into the pager and its tab strip, fetches the hot
 * search words and shows the assigned one as the search hint, and fetches the floating advert; it
 * also fills the category grid and opens search. Fetch results touch the views only when those
 * views still exist. The categories and hot words live in static lists that successful fetches
 * replace and that initTodayGrid and toSearch read, so those show whatever the latest fetch
 * stored, or an empty grid and a default word before any.
 */
package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.index.home.HomeCategoryFragment;
import com.lanvadex.shoppingguide.page.index.home.HomePickFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeViews;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeFloatAd;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the home page (IndexHomeFragment). It also keeps the home categories and the hot
 * search words that other pages read.
 */
public class HomeCache {

    /**
     * Starts empty, and showTabs replaces it as a whole with each non-empty category list it
     * shows.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;
    /**
     * Null until tabs are first shown; showTabsError uses that to tell whether any tabs exist.
     */
    private HomeTabAdapter tabAdapter;

    public HomeCache(IndexHomeViews view) {
        this.view = view;
    }

    public void initView() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getDragFloatView().setVisibility(View.GONE);
        // The neighbour pages are made with the current one, so a swipe shows a ready page.
        view.getViewPager().setOffscreenPageLimit(1);
    }

    /** Loads the category tabs and their pages, and the hot search words of the title. */
    public void loadTabs() {
        // An empty category list counts as a failure, just like a failed fetch.
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("home/classify"), ApiService::getCategories,
                list -> {
                    if (list.isEmpty()) {
                        showTabsError();
                    } else {
                        showTabs(list);
                    }
                }, why -> showTabsError());
        // The hot words are fetched alongside the categories, whatever the categories' outcome.
        loadHotSearch();
    }

    private void showTabs(List<Today_Classify> list) {
        if (view.getViewPager() == null) {
            return;
        }
        // Stored only after the views check, so the grid's order matches the pager's pages.
        todayClassifyList = list;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (tabAdapter == null) {
            tabAdapter = new HomeTabAdapter(view.getFragment().getChildFragmentManager(), list);
            view.getViewPager().setAdapter(tabAdapter);
        } else {
            // With FragmentPagerAdapter's default positions and item ids, pages already made keep
            // their fragments; the new list sets the count, the titles and any pages not yet made.
            tabAdapter.list = list;
            tabAdapter.notifyDataSetChanged();
        }
        // Rebinding the strip makes it read the pager's current count and titles.
        view.getCustomTabLayout().setViewPager(view.getViewPager());
        IndexHomeFragment.selectPushedCategory();
    }

    private void showTabsError() {
        // A failed reload leaves tabs already shown in place; the error layout only appears when
        // there are none.
        if (view.getErrorReloadLayout() != null && tabAdapter == null) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
    }

    private void loadHotSearch() {
        PresenterSupport.fetch(view.getHostActivity(), PresenterSupport.params("search/hot"), ApiService::getSearchHot,
                data -> {
                    // Without words, the previous list and hint stay as they are.
                    if (data.getHot_words() == null) {
                        return;
                    }
                    hotSearchList = data.getHot_words();
                    Goods_Search_Hot_New word = assignedWord();
                    if (word != null && view.getSearchDescView() != null) {
                        view.getSearchDescView().setText(word.getName());
                    }
                }, null);
    }

    /** The hot word whose assign is 1, the search box hint; null when there is none. */
    private static Goods_Search_Hot_New assignedWord() {
        for (Goods_Search_Hot_New word : hotSearchList) {
            // The first match wins, so assigns 0, 1, 1 give the second word.
            if (word.getAssign() == 1) {
                return word;
            }
        }
        return null;
    }

    public void initListeners() {
        // Reloading goes through loadTabs, so the hot words are fetched again too.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> loadTabs());
        view.getFloatCloseLayout().setOnClickListener(v -> view.getDragFloatView().setVisibility(View.GONE));
    }

    public void loadFloatAd() {
        PresenterSupport.call(view.getHostActivity(), PresenterSupport.params("home/float-ad"), ApiService::getHomeFloatAd,
                response -> {
                    if (view.getDragFloatView() == null) {
                        return;
                    }
                    HomeFloatAd ad = response.getData();
                    // The advert shows only for status 0 with data; any other answer hides it.
                    if (response.getStatus() == 0 && ad != null) {
                        // The advert's picture is not fetched: a placeholder stands for it.
                        view.getFloatImageView().setImageResource(R.drawable.ic_float_ad);
                        // The advert's title becomes the image's content description.
                        view.getFloatImageView().setContentDescription(ad.getTitle());
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                    } else {
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                }, e -> LogUtil.error("HomeCache-loadFloatAd-->" + e));
    }

    /** Fills the category grid of the pop, in pager order. */
    public void initTodayGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                R.layout.item_home_classify_grid, names));
    }

    /** Opens the search page with the hint word. */
    public void toSearch() {
        Goods_Search_Hot_New word = assignedWord();
        // With no assigned word, a word named after the search string, with the same describe, is
        // sent instead.
        if (word == null) {
            word = new Goods_Search_Hot_New();
            word.setName(view.getHostActivity().getString(R.string.search));
            word.setDescribe(word.getName());
        }
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, GoodsSearchProActivity.class).putExtra("intent_search_data_from", word));
    }

    /** The home pager's pages: the pick page for the first category, a category list for the others. */
    private static class HomeTabAdapter extends FragmentPagerAdapter {

        /**
         * Not final, so showTabs can swap in a new list before notifying.
         */
        private List<Today_Classify> list;

        HomeTabAdapter(FragmentManager fm, List<Today_Classify> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            Today_Classify classify = list.get(position);
            // Position 0 gets the pick page with the category name; every other position gets a
            // category list with name and cid.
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
