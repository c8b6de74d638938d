// Stand-in for android.support.v7.widget.LinearLayoutManager of the Android support library: a
// plain class written for this project from its callers; it replaces the support library, which
// is not served.
package android.support.v7.widget;

import android.content.Context;

/** Lays a RecyclerView's rows out one after another, top to bottom or start to end. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Rows always run from the start; a reversed layout is not offered. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverse layout is not offered by this stand-in");
        }
        mOrientation = orientation;
    }

    @Override
    int orientationForLayout() {
        return mOrientation;
    }

    /** The first row at least partly visible, or NO_POSITION when there are no rows. */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisiblePosition(true);
    }

    /** The last row at least partly visible, or NO_POSITION when there are no rows. */
    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisiblePosition(false);
    }

    /** Scrolls so that the row starts offset pixels below the list's top (or after its start). */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPositionInternal(position, offset, false);
        }
    }
}
