/*
 * Shows one tab of the vertical tab layout: the holder's item view fills the tab and the info's
 * title goes into the holder's text view. Every check change sets the text colour, the background
 * colour and the selected state together. TabItemInfo and TabViewHolder only carry what an adapter
 * builds for the constructor.
 */
package com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;

public class TabView extends CheckableTabItem {

    public static class TabItemInfo {
        private final String title;
        private final int normalColor;
        private final int checkedColor;

        public TabItemInfo(String title, int normalColor, int checkedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.checkedColor = checkedColor;
        }
    }

    public static class TabViewHolder {
        private final View itemView;
        private final TextView titleView;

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
        this.holder = holder;
        // The item view must have no parent yet, or addView throws.
        addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.titleView.setText(info.title);
        // Applies the unchecked colours at once, so a tab looks right before any tab is checked.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        holder.titleView.setTextColor(checked ? info.checkedColor : info.normalColor);
        setBackgroundColor(getResources().getColor(checked ? R.color.widget_tab_bg_checked
                : R.color.widget_tab_bg_normal));
        // Keeping the selected state in step lets state-based drawables in the item view follow
        // the check.
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
