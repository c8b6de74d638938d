// Stand-in for android.support.v7.widget.GridLayoutManager of the Android support library: a plain
// class written for this project from its callers; it replaces the support library, which is not
// served.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays a RecyclerView's rows out in lines of spanCount equal spans, top to bottom; a row takes as
 * many spans as its SpanSizeLookup says (one by default) and starts a new line when it does not fit.
 */
public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        if (mRecyclerView != null) {
            mRecyclerView.markRowsMoved();
        }
    }

    @Override
    int spanCountForLayout() {
        return mSpanCount;
    }

    @Override
    int spanSizeForLayout(int position) {
        return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
    }

    /** Tells how many spans the row at a position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
