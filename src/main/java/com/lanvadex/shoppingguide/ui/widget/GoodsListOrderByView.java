/*
 * Builds three equal-width TextView choices in a horizontal row, one per key in KEYS with the
 * label at the same index in LABELS, so the two arrays must stay aligned and child index i is
 * choice i. sortKey holds the selected key; a click on a different choice updates it, recolors all
 * choices and tells the listener, while a click on the selected one does nothing.
 */
package com.lanvadex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;

/**
 * A bar of sort choices over a goods list: newest (selected at first), sales, price. A click on
 * another choice selects it and tells the listener its sort key.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(String sortKey);
    }

    private static final String[] KEYS = {"new", "sales", "price"};
    private static final int[] LABELS = {R.string.widget_order_new, R.string.widget_order_sales,
            R.string.widget_order_price};

    /**
     * Starts at "new", the first key; getSortKey gives it to callers before any click.
     */
    private String sortKey = KEYS[0];
    private OnOrderChangeListener onOrderChangeListener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            TextView choice = new TextView(context);
            choice.setText(LABELS[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!key.equals(sortKey)) {
                        sortKey = key;
                        markSelected();
                        if (onOrderChangeListener != null) {
                            onOrderChangeListener.onOrderChange(key);
                        }
                    }
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the choices.
            addView(choice, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Called once after all children exist, since markSelected reads them by index.
        markSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        onOrderChangeListener = listener;
    }

    public String getSortKey() {
        return sortKey;
    }

    private void markSelected() {
        for (int i = 0; i < KEYS.length; i++) {
            boolean selected = KEYS[i].equals(sortKey);
            // Child i is choice i only while the bar holds just the views added in the
            // constructor.
            getChildAt(i).setSelected(selected);
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(selected
                    ? R.color.widget_text_highlight : R.color.widget_text_normal));
        }
    }
}
