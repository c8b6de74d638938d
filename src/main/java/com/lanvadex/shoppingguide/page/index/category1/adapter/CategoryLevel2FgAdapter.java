package com.lanvadex.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvadex.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * One CategoryLevel2Fragment page per level-1 category. setData makes the pager build all pages anew.
 */
public class CategoryLevel2FgAdapter extends FragmentPagerAdapter {

    private List<CategoryLevel2Base> data;
    /** Counts the data sets, so pages of a new set get new ids and new fragments. */
    private int generation;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        // Raised before notifying, so the rebuilt pages already get the new ids.
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low 32. For example,
        // generation 2 and position 3 give 8589934595. A new id makes FragmentPagerAdapter call
        // getItem instead of reusing an old fragment.
        return ((long) generation << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // On notifyDataSetChanged every page is dropped and made again.
        return POSITION_NONE;
    }
}
