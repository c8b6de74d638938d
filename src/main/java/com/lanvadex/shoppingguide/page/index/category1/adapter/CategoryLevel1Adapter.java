/*
 * Adapts a list of level-1 categories to the vertical tab layout's adapter contract. The tab count
 * is the list size, each tab's info pairs the title with the normal and highlight text colours,
 * and each tab view is inflated fresh from item_vertical_tab.
 */
package com.lanvadex.shoppingguide.page.index.category1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabAdapter;

import java.util.List;

/**
 * The level-1 category tabs: one per category, showing its title (layout item_vertical_tab).
 */
public class CategoryLevel1Adapter implements VerticalTabAdapter {

    private final Context context;
    private final List<CategoryLevel1> categories;

    public CategoryLevel1Adapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemOffset(int position) {
        // No top margin, since VerticalTabLayout uses this value as each tab's topMargin.
        return 0;
    }

    @Override
    public TabView.TabItemInfo getTabInfo(int position) {
        return new TabView.TabItemInfo(categories.get(position).getTitle(),
                context.getResources().getColor(R.color.widget_text_normal),
                context.getResources().getColor(R.color.widget_text_highlight));
    }

    @Override
    public TabView.TabViewHolder getTabView(int position) {
        // Inflated without a parent, so TabView supplies the layout params when it adds the view;
        // each call makes a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vertical_tab, null, false);
        // The cast needs tv_vertical_tab_title to be a TextView in the layout.
        return new TabView.TabViewHolder(view, (TextView) view.findViewById(R.id.tv_vertical_tab_title));
    }

    /** 0: the tab layout's own tab height. */
    @Override
    public int getItemHeight(int position) {
        return 0;
    }
}
