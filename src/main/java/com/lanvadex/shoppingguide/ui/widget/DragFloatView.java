/*
 * Moves by translation: a down records the raw touch point and the current translation, and once
 * the finger passes the touch slop the view is offset by the finger's travel, kept inside the
 * parent. Children get the touch until then; after that onInterceptTouchEvent takes the gesture.
 */
package com.lanvadex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating container the user can drag inside its parent. A touch that moves less than the touch
 * slop stays a click on the children.
 */
public class DragFloatView extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getTranslationX();
            startY = getTranslationY();
            dragging = false;
        }
        // Returning true sends the rest of the gesture to onTouchEvent; downs and small moves stay
        // with the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pastSlop(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // When no child takes the down it arrives here directly, so the same start state is
            // recorded.
            onInterceptTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE && (dragging || pastSlop(ev))) {
            dragging = true;
            View parent = (View) getParent();
            // The range keeps the view inside the parent: left 100, right 300 in a parent 1080
            // wide allows -100 to 780.
            setTranslationX(clamp(startX + ev.getRawX() - downX, -getLeft(), parent.getWidth() - getRight()));
            setTranslationY(clamp(startY + ev.getRawY() - downY, -getTop(), parent.getHeight() - getBottom()));
        } else if (action == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        return true;
    }

    private boolean pastSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    private static float clamp(float value, float min, float max) {
        // A view larger than the parent gives max below min; the value then passes unclamped.
        return max < min ? value : Math.max(min, Math.min(max, value));
    }
}
