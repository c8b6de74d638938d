package com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling list of tabs built from a VerticalTabAdapter, one checked at a time (the
 * first once the adapter is set). A click on a tab checks it and tells the listeners;
 * setTabSelected checks a tab without telling them, so a pager that follows the tabs can report
 * back without a loop.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItem tab, int position);

        void onTabReselected(CheckableTabItem tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 while no tab is selected, so the first click on any tab counts as a selection, not a
     * reselection.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // A strip shorter than the scroll view still fills its height.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Height in pixels of tabs whose adapter height is not positive; set before the adapter. */
    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void setTabAdapter(VerticalTabAdapter adapter) {
        // A new adapter drops all tabs and the selection; the listeners stay.
        tabStrip.removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            final TabView tab = new TabView(getContext(), adapter.getTabInfo(i), adapter.getTabView(i));
            // A height of zero or less falls back to tabHeight. CategoryLevel1Adapter returns 0,
            // so all its tabs take tabHeight.
            int height = adapter.getItemHeight(i) > 0 ? adapter.getItemHeight(i) : tabHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.topMargin = adapter.getItemOffset(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be read before setTabSelected, which overwrites selectedPosition.
                    boolean reselected = position == selectedPosition;
                    setTabSelected(position);
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabStrip.addView(tab, params);
        }
        // With no items there is no child 0, so nothing is selected and selectedPosition stays -1.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Checks the tab at position and scrolls it into view. */
    public void setTabSelected(int position) {
        final View tab = tabStrip.getChildAt(position);
        // An out-of-range position changes nothing.
        if (tab == null) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((CheckableTabItem) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        // Posted so the tab's top and bottom are read after layout, since freshly added tabs are
        // not laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolls only as far as needed. A top of 100 with scrollY 150 scrolls to 100. A
                // bottom of 500 with scrollY 0 and height 400 also scrolls to 100.
                if (tab.getTop() < getScrollY()) {
                    smoothScrollTo(0, tab.getTop());
                } else if (tab.getBottom() > getScrollY() + getHeight()) {
                    smoothScrollTo(0, tab.getBottom() - getHeight());
                }
            }
        });
    }
}
