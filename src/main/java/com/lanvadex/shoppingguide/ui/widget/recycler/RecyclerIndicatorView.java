package com.lanvadex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.util.List;

/**
 * A tab strip of round labels not tied to a pager: a click on a label selects it and tells the
 * listener; setSelectedPosition selects from code without telling it.
 */
public class RecyclerIndicatorView extends CustomTabLayout {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    private OnIndicatorClickListener onIndicatorClickListener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setTabs clears the selection, so no label is selected until setSelectedPosition.
     */
    public void setRounds(List<String> labels) {
        setTabs(labels);
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        onIndicatorClickListener = listener;
    }

    /**
     * This override works without a ViewPager, because the parent's version sets the pager's page.
     */
    @Override
    protected void onTabClick(int position) {
        selectTab(position);
        if (onIndicatorClickListener != null) {
            onIndicatorClickListener.onIndicatorClick(position);
        }
    }

    public void setSelectedPosition(int position) {
        selectTab(position);
    }

    public int getSelectedPosition() {
        // This is -1 while no label is selected.
        return selectedPosition;
    }
}
