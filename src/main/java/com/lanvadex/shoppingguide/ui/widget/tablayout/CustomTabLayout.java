package com.lanvadex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of tabs tied to a ViewPager, one TextView per page title.
 * setViewPager builds the tabs (call it again after the pages change); a tab click shows its page
 * and a page change selects its tab and scrolls it into view.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private float textSizeNormal = 14f;
    private float textSizeSelected = 14f;
    private int scrollOffset;
    /**
     * -1 means no tab is selected.
     */
    protected int selectedPosition = -1;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the strip take the full width when its tabs are narrower.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Text sizes in sp of the other tabs and of the selected tab. */
    public void setTabTextSize(float normalSp, float selectedSp) {
        textSizeNormal = normalSp;
        textSizeSelected = selectedSp;
        // This applies the new sizes to the tabs already shown.
        selectTab(selectedPosition);
    }

    /** A selected tab scrolls to rest with its left edge this many pixels right of the strip's. */
    public void setScrollOffset(int offsetPx) {
        scrollOffset = offsetPx;
    }

    public void setViewPager(ViewPager pager) {
        // A listener is added only when the pager differs from the last one, so calling again with
        // the same pager doesn't add a second one.
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // The pager must already have its adapter.
        PagerAdapter adapter = pager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        setTabs(titles);
        // Building the tabs cleared the selection, so the current page's tab is selected
        // afterwards.
        selectTab(pager.getCurrentItem());
    }

    protected void setTabs(List<? extends CharSequence> titles) {
        tabStrip.removeAllViews();
        // 12dp of side padding in pixels, e.g. 36 at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // This clears the selection, so callers select a tab afterwards.
        selectTab(-1);
    }

    /**
     * This needs setViewPager to have run first.
     */
    protected void onTabClick(int position) {
        // A page change already selects the tab through onPageSelected; the next call covers a
        // click on the page already shown.
        viewPager.setCurrentItem(position);
        selectTab(position);
    }

    /** Marks the tab at position as selected and scrolls it into view. */
    protected void selectTab(final int position) {
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSizeSelected : textSizeNormal);
            tab.setTextColor(getResources().getColor(selected ? R.color.widget_text_highlight
                    : R.color.widget_text_normal));
        }
        // getChildAt gives null for -1 or any index out of range, and then no scroll happens.
        final View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // The scroll is posted so that it runs after layout, when new tabs have their left
            // edge.
            post(new Runnable() {
                @Override
                public void run() {
                    // E.g. a tab left of 500 with an offset of 100 scrolls to 400; the first tab
                    // always scrolls to 0.
                    smoothScrollTo(position == 0 ? 0 : Math.max(0, tab.getLeft() - scrollOffset), 0);
                }
            });
        }
    }
}
