// Stand-in for android.support.design.widget.CoordinatorLayout of the Android design library: a
// FrameLayout whose first child, an AppBarLayout, moves by its offset and takes the next child along.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int offset() {
        return getChildAt(0) instanceof AppBarLayout ? ((AppBarLayout) getChildAt(0)).mOffset : 0;
    }

    /** The child after the bar grows by as much as the bar moved up. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(1);
        if (content != null && content.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight() - offset(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first two children move; the library places children through their behaviors.
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            getChildAt(i).offsetTopAndBottom(offset());
        }
    }
}
