/*
 * Insets every item equally on all four sides by half the given dp spacing, so two neighbouring
 * items end up the full spacing apart.
 */
package com.lanvadex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int half;

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        // Truncates to whole pixels before halving, so 5 dp at density 3 gives 15 px and a half of
        // 7.
        half = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
