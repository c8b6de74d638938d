/*
 * Describes, position by position, the tabs a vertical tab layout shows: how many, where, how
 * tall, and each one's TabView holder.
 */
package com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface VerticalTabAdapter {

    int getItemCount();

    int getItemOffset(int position);

    TabView.TabItemInfo getTabInfo(int position);


    TabView.TabViewHolder getTabView(int position);

    int getItemHeight(int position);

}
