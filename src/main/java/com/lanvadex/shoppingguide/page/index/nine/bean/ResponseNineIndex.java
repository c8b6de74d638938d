package com.lanvadex.shoppingguide.page.index.nine.bean;

import com.lanvadex.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Data of the "nine/index" call: the 9.9 page's top navigation entries and its categories.
 */
public class ResponseNineIndex {
    /**
     * A list missing from the answer stays null. NineNavigationAdapter.setData shows a null
     * navigation as empty.
     */
    private List<NavigationBean> navigation;
    private List<Today_Classify> categories;

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public List<Today_Classify> getCategories() {
        return categories;
    }

    public static class NavigationBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
