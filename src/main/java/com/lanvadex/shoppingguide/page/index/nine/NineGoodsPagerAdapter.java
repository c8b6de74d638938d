/*
 * Supplies the pager's category pages: each position gets a NineGoodsListFragment made for that
 * category's cid and titled with its name. The cid is also returned as the item id, which
 * FragmentPagerAdapter uses to tag and look up its fragments.
 */
package com.lanvadex.shoppingguide.page.index.nine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvadex.shoppingguide.model.db.Today_Classify;

import java.util.List;

/** One goods list page per 9.9 category, kept under its category id so a reload finds it again. */
public class NineGoodsPagerAdapter extends FragmentPagerAdapter {

    private final List<Today_Classify> categories;

    public NineGoodsPagerAdapter(FragmentManager fm, List<Today_Classify> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return NineGoodsListFragment.newInstance(categories.get(position).getCid());
    }

    @Override
    public long getItemId(int position) {
        // A fragment already tagged with this cid is reused rather than made again by getItem.
        return categories.get(position).getCid();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
