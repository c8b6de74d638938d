package com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;

/**
 * One tab of a VerticalTabLayout. It shows the title of its TabItemInfo in the view of its
 * TabViewHolder (a plain centred TextView when the adapter gives none); when checked the title
 * takes the info's checked colour and the tab the checked background.
 */
public class TabView extends CheckableTabItem {

    /** What a tab shows: its title and the title colours when not checked and when checked. */
    public static class TabItemInfo {
        private final String title;
        private final int normalColor;
        private final int checkedColor;

        public TabItemInfo(String title, int normalColor, int checkedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.checkedColor = checkedColor;
        }

        public String getTitle() {
            return title;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getCheckedColor() {
            return checkedColor;
        }
    }

    /** The view a tab is made of and the TextView inside it that shows the title. */
    public static class TabViewHolder {
        public final View itemView;
        public final TextView titleView;

        public TabViewHolder(View itemView, TextView titleView) {
            this.itemView = itemView;
            this.titleView = titleView;
        }
    }

    private final TabItemInfo info;
    private final TabViewHolder holder;
    private boolean checked;

    public TabView(Context context, TabItemInfo info, TabViewHolder holder) {
        super(context);
        this.info = info;
        if (holder == null) {
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            holder = new TabViewHolder(title, title);
        }
        this.holder = holder;
        addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.titleView.setText(info.getTitle());
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refresh() {
        holder.titleView.setTextColor(checked ? info.getCheckedColor() : info.getNormalColor());
        setBackgroundColor(getResources().getColor(checked ? R.color.widget_tab_bg_checked
                : R.color.widget_tab_bg_normal));
        setSelected(checked);
    }
}
