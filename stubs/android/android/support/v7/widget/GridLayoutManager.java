// Stand-in for android.support.v7.widget.GridLayoutManager of the Android support library: lays a
// RecyclerView's rows out in lines of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the library throws on a spanCount below 1.
        mSpanCount = spanCount;
    }
}
