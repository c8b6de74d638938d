package com.lanvadex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * Search page, started with the extra "intent_search_data_from" (a Goods_Search_Hot_New). A
 * two-tab switch over a pager: the app's goods (DtkSearchFragment), then the whole platform
 * (AllSearchFragment). Each page has its own back button.
 */
public class GoodsSearchProActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvTabDtk;
    private TextView tvTabAll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTabDtk = (TextView) findViewById(R.id.tv_search_tab_dtk);
        tvTabAll = (TextView) findViewById(R.id.tv_search_tab_all);
        viewPager = (ViewPager) findViewById(R.id.view_pager_search);
        final Fragment[] pages = {DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        selectTab(0);
    }

    @Override
    protected void initListener() {
        tvTabDtk.setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void selectTab(int position) {
        tvTabDtk.setSelected(position == 0);
        tvTabAll.setSelected(position == 1);
        tvTabDtk.setTextColor(getResources().getColor(position == 0 ? R.color.color_theme : R.color.color_normal_text));
        tvTabAll.setTextColor(getResources().getColor(position == 1 ? R.color.color_theme : R.color.color_normal_text));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_tab_dtk:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_search_tab_all:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
