package com.lanvadex.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * Data of the "nine/index" call: the 9.9 page's top navigation entries and its categories.
 */
public class ResponseNineIndex {
    private List<NavigationBean> navigation;
    private List<CategoryBean> categories;

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public static class NavigationBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CategoryBean {
        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
