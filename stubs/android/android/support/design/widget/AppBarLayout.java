// Stand-in for android.support.design.widget.AppBarLayout of the Android design library: a vertical
// LinearLayout whose offset is 0 expanded and minus its height collapsed (through setExpanded only).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    int mOffset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.add(listener);
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    /** Moves at once, without animation. */
    public void setExpanded(boolean expanded, boolean animate) {
        // Collapses by the full height; the library moves only by its children's scroll range.
        mOffset = expanded ? 0 : -getMeasuredHeight();
        requestLayout();
        dispatchOffset();
    }

    private void dispatchOffset() {
        for (OnOffsetChangedListener listener : mListeners) {
            listener.onOffsetChanged(this, mOffset);
        }
    }

    /** Listeners hear the offset on every layout too. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }
}
