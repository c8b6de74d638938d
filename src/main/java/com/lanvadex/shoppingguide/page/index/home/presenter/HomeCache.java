package com.lanvadex.shoppingguide.page.index.home.presenter;

import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.model.db.Today_Classify;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeViews;

import java.util.ArrayList;
import java.util.List;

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

    public HomeCache(IndexHomeViews view) {
        this.view = view;
    }

    /**
     * Sets up the views once they are bound.
     */
    public void initView() {

    }

    /**
     * Loads the category tabs and their pages.
     */
    public void loadTabs() {

    }

    public void initListeners() {

    }

    /**
     * Loads the floating advertisement.
     */
    public void loadFloatAd() {

    }

    /**
     * Fills the category grid of the pop.
     */
    public void initTodayGrid() {

    }

    /**
     * Opens the search page.
     */
    public void toSearch() {

    }
}
