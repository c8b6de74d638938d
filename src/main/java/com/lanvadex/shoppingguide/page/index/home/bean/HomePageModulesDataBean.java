package com.lanvadex.shoppingguide.page.index.home.bean;

/**
 * One item of a home-page module. Snake_case names must match the data keys.
 */
public class HomePageModulesDataBean {
    private String title;
    private String pic;
    private int jump_type;
    private String jump_value;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
