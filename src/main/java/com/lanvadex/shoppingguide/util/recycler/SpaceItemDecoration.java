package com.lanvadex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A gap of spaceDp under each row of a goods list, and in a grid half that gap on either side of
 * each cell. The spacing does not depend on listType (the code of the list).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        // The cast truncates, so a fractional pixel result is rounded down.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a grid gets side padding: half on each side puts adjacent cells a full space apart,
        // and a plain list keeps its full width. With 15 px, each side gets 7 and the odd pixel is
        // lost.
        int side = parent.getLayoutManager() instanceof GridLayoutManager ? space / 2 : 0;
        outRect.set(side, 0, side, space);
    }
}
