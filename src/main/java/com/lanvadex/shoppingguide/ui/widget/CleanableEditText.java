/*
 * Shows the clear mark as the right compound drawable, recomputed on every text or focus change,
 * so it appears only while focused with text; a tap released over the mark at the right edge
 * empties the field.
 */
package com.lanvadex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app503415.R;

/**
 * An EditText with a clear mark at its right end while it has focus and text; tapping the mark
 * empties it.
 */
public class CleanableEditText extends EditText {

    private Drawable clearMark;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearMark = context.getDrawable(R.drawable.ic_close);
        // Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the bounds already set.
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        updateClearMark();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        updateClearMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, present only while the mark shows; the tap must lift no
        // further left than the mark's width inside the right padding.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearMark() {
        // onTextChanged runs from the super constructor, before clearMark is set.
        if (clearMark != null) {
            Drawable[] drawables = getCompoundDrawables();
            boolean show = hasFocus() && length() > 0;
            // The left, top and bottom drawables are passed back unchanged so only the right one
            // changes.
            setCompoundDrawables(drawables[0], drawables[1], show ? clearMark : null, drawables[3]);
        }
    }
}
