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

/**
 * A horizontally scrolling strip of tabs tied to a ViewPager. Each tab is a TextView holding the
 * page title of the pager's adapter; the selected tab's text takes the highlight colour and the
 * selected text size. setViewPager builds the tabs from the adapter (call it again after the
 * adapter or its pages change); a click on a tab shows that page and a page change selects its
 * tab and scrolls it into view.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private float textSizeNormal = 14f;
    private float textSizeSelected = 14f;
    private int scrollOffset;
    private int selectedPosition;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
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
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Text sizes in sp of the tabs that are not selected and of the selected tab. */
    public void setTabTextSize(float normalSp, float selectedSp) {
        textSizeNormal = normalSp;
        textSizeSelected = selectedSp;
        updateTabs();
    }

    /**
     * Where a selected tab comes to rest when the strip scrolls to it: its left edge lands this
     * many pixels right of the strip's left edge (a negative value puts it that far past the left
     * edge). The first tab always scrolls the strip back to its start.
     */
    public void setScrollOffset(int offsetPx) {
        scrollOffset = offsetPx;
    }

    /** Ties the strip to pager and builds one tab per page of its adapter. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    selectTab(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(final int position) {
        selectedPosition = position;
        updateTabs();
        final View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(position == 0 ? 0 : Math.max(0, tab.getLeft() - scrollOffset), 0);
            }
        });
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSizeSelected : textSizeNormal);
            tab.setTextColor(getResources().getColor(selected ? R.color.widget_text_highlight
                    : R.color.widget_text_normal));
        }
    }
}
