/*
 * Maps the home/agg-class answer: level-1 categories, each with a name, an optional banner with
 * its jump, and its sub-classes with icons and jumps. Gson fills the fields by name, so they must
 * keep the JSON keys.
 */
package com.lanvadex.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * Answer of the "home/agg-class" call: the level-1 categories, each with its banner and
 * sub-classes. Field names match the JSON keys.
 */
public class ResponseCategoryPro {
    /**
     * Read directly, as this class does not extend ApiResponse.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private String name;
        /** Empty when the category has no banner. */
        private String banner;
        /**
         * Jump of the banner; the same codes as CategoryLevel2's jump_type.
         */
        private int jump_type;
        private String jump_value;
        /**
         * Sub-classes shown as the grid of the category's level-2 page.
         */
        private List<SubClassBean> sub_class;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        /**
         * One grid cell: its name, icon and where a tap goes.
         */
        public static class SubClassBean {
            private String name;
            private String icon;
            private int jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
