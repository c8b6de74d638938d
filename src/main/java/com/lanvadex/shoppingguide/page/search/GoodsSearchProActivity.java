/*
 * Search page with two tab labels over a two-page pager: the app's goods first and the whole
 * platform second. Clicking a label moves the pager to that label's page. Each page change gives
 * the shown page's label the theme color and the other label the normal text color.
 */
package com.lanvadex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.activity.base.SimplePageActivity;

import java.util.Arrays;

/**
 * Search page: two tabs over a pager, the app's goods (DtkSearchFragment) and the whole platform
 * (AllSearchFragment); each page has its own back button.
 */
public class GoodsSearchProActivity extends SimplePageActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvTabDtk = findViewById(R.id.tv_search_tab_dtk);
        TextView tvTabAll = findViewById(R.id.tv_search_tab_all);
        ViewPager viewPager = findViewById(R.id.view_pager_search);
        // This page order sets the indexes 0 and 1 that the label clicks and onPageSelected rely
        // on.
        viewPager.setAdapter(PresenterSupport.pages(getSupportFragmentManager(),
                Arrays.asList(DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")),
                Arrays.asList(getString(R.string.search_tab_dtk), getString(R.string.search_tab_all))));
        tvTabDtk.setOnClickListener(v -> viewPager.setCurrentItem(0));
        tvTabAll.setOnClickListener(v -> viewPager.setCurrentItem(1));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the app's goods and position 1 the whole platform; each label gets
                // the theme color only at its own index.
                tvTabDtk.setTextColor(getResources().getColor(position == 0 ? R.color.color_theme : R.color.color_normal_text));
                tvTabAll.setTextColor(getResources().getColor(position == 1 ? R.color.color_theme : R.color.color_normal_text));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListener() {
        // No back button of its own: each page has one.
    }
}
