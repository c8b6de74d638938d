// Stand-in for android.support.design.widget.AppBarLayout of the Android design support library: a
// plain class written for this project from its callers; it replaces the design library, which is
// not served.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout used as the collapsible header of a {@link CoordinatorLayout}. Its offset
 * is 0 when expanded and -getTotalScrollRange() when collapsed; every child scrolls away when it
 * collapses. It collapses or expands only through setExpanded; listeners hear the offset on every
 * change and on every layout.
 */
public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private int mOffset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    /** Moves at once; there is no animation. */
    public void setExpanded(boolean expanded, boolean animate) {
        int offset = expanded ? 0 : -getTotalScrollRange();
        if (offset != mOffset) {
            mOffset = offset;
            ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
            if (parent != null) {
                parent.requestLayout();
            }
        }
        dispatchOffset();
    }

    /** The height its children take, margins included: how far the bar moves up when it collapses. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            range += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        return range;
    }

    int getOffset() {
        return mOffset;
    }

    private void dispatchOffset() {
        for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(this, mOffset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }
}
