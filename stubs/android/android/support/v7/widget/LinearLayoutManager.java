// Stand-in for android.support.v7.widget.LinearLayoutManager of the Android support library: lays
// a RecyclerView's rows out one after another (a reversed layout is not offered).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Unknown orientations count as vertical here; the library throws on them.
        mHorizontal = orientation == HORIZONTAL;
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisiblePosition(true);
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findVisiblePosition(false);
    }
}
