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
 * A bar of sort choices over a goods list: newest, sales, price. One choice is selected at a
 * time (at first "new"); a click on another choice selects it and reports its sort key to the
 * listener. The keys are {@link #ORDER_NEW}, {@link #ORDER_SALES} and {@link #ORDER_PRICE}.
 */
public class GoodsListOrderByView extends LinearLayout {

    /** Newest goods first. */
    public static final String ORDER_NEW = "new";
    /** Most sold goods first. */
    public static final String ORDER_SALES = "sales";
    /** Lowest price first. */
    public static final String ORDER_PRICE = "price";

    /** Told the sort key of the choice the user picked. */
    public interface OnOrderChangeListener {
        void onOrderChange(String sortKey);
    }

    private static final String[] KEYS = {ORDER_NEW, ORDER_SALES, ORDER_PRICE};
    private static final int[] LABELS = {R.string.widget_order_new, R.string.widget_order_sales,
            R.string.widget_order_price};

    private final TextView[] choices = new TextView[KEYS.length];
    private String sortKey = ORDER_NEW;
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
            choices[i] = choice;
            addView(choice, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        markSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        onOrderChangeListener = listener;
    }

    /** The sort key of the selected choice: "new", "sales" or "price". */
    public String getSortKey() {
        return sortKey;
    }

    private void markSelected() {
        for (int i = 0; i < KEYS.length; i++) {
            boolean selected = KEYS[i].equals(sortKey);
            choices[i].setSelected(selected);
            choices[i].setTextColor(getResources().getColor(selected ? R.color.widget_text_highlight
                    : R.color.widget_text_normal));
        }
    }
}
