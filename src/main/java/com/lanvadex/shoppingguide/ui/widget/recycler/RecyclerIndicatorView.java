package com.lanvadex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;

import java.util.List;

/**
 * A horizontal, scrolling row of round labels (the rush-buy rounds) with one label selected.
 * setRounds fills the row; a click on a label selects it and tells the listener its position;
 * setSelectedPosition marks a label from code (no callback) and scrolls it into view.
 */
public class RecyclerIndicatorView extends HorizontalScrollView {

    /** Told the position of the label the user clicked. */
    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    private final LinearLayout strip;
    private OnIndicatorClickListener onIndicatorClickListener;
    private int selectedPosition = -1;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one label per round, in order; the selection is cleared. */
    public void setRounds(List<String> labels) {
        strip.removeAllViews();
        selectedPosition = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, 0, padding, 0);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setTextColor(getResources().getColor(R.color.widget_text_normal));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    if (onIndicatorClickListener != null) {
                        onIndicatorClickListener.onIndicatorClick(position);
                    }
                }
            });
            strip.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        onIndicatorClickListener = listener;
    }

    /** Marks the label at position as selected and scrolls it into view; tells no listener. */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView label = (TextView) strip.getChildAt(i);
            boolean selected = i == position;
            label.setSelected(selected);
            label.setTextColor(getResources().getColor(selected ? R.color.widget_text_highlight
                    : R.color.widget_text_normal));
            label.setBackgroundColor(selected ? getResources().getColor(R.color.widget_indicator_selected_bg)
                    : 0);
        }
        final View target = strip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, target.getLeft() - (getWidth() - target.getWidth()) / 2), 0);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
