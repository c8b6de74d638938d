// Stand-in for android.support.design.widget.CoordinatorLayout of the Android design support
// library: a plain class written for this project from its callers; it replaces the design
// library, which is not served.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps its {@link AppBarLayout} on top and the child right after the bar below
 * it: that child starts no higher than the bar's bottom, follows the bar when it collapses, and (if
 * its height is match_parent) fills the space down to the bottom. Other children are laid out as
 * in a FrameLayout. There is no nested scrolling.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private AppBarLayout findAppBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout) {
                return (AppBarLayout) getChildAt(i);
            }
        }
        return null;
    }

    private View findContent(AppBarLayout bar) {
        int index = indexOfChild(bar) + 1;
        if (index < getChildCount() && getChildAt(index).getVisibility() != View.GONE) {
            return getChildAt(index);
        }
        return null;
    }

    /** Where the child after the bar starts: below the bar's expanded bottom, moved with the bar. */
    private int contentTop(AppBarLayout bar, View content) {
        LayoutParams barLp = (LayoutParams) bar.getLayoutParams();
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        int barBottom = getPaddingTop() + barLp.topMargin
                + (bar.getVisibility() == View.GONE ? 0 : bar.getMeasuredHeight()) + barLp.bottomMargin;
        return Math.max(getPaddingTop() + lp.topMargin, barBottom) + bar.getOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppBarLayout bar = findAppBar();
        View content = bar == null ? null : findContent(bar);
        if (content == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int height = Math.max(0, getMeasuredHeight() - getPaddingBottom() - lp.bottomMargin
                    - contentTop(bar, content));
            int widthSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AppBarLayout bar = findAppBar();
        if (bar == null) {
            return;
        }
        bar.offsetTopAndBottom(bar.getOffset());
        View content = findContent(bar);
        if (content != null) {
            content.offsetTopAndBottom(contentTop(bar, content) - content.getTop());
        }
    }
}
