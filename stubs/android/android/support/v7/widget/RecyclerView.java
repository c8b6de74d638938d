// Stand-in for android.support.v7.widget.RecyclerView of the Android support library: makes and
// binds one row per adapter item (rows are not recycled) and lays them out with its layout manager.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    /**
     * Package-private here, while the library's RecyclerView.NO_POSITION, also -1, is public.
     */
    static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    /** Scroll position along the layout manager's orientation, in pixels from the first row's start. */
    private int mScrollOffset;
    private int mContentMain;
    private int mContentCross;
    /** The cross-axis measure spec the rows were last measured for; -1 when they must be measured again. */
    private int mRowsCrossSpec = -1;
    private int mPendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        // A null adapter throws NullPointerException here; the library accepts null and removes
        // all rows.
        adapter.mRecyclerViews.add(this);
        mHolders.clear();
        mScrollOffset = 0;
        rebuildRows();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        mScrollOffset = 0;
        rebuildRows();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * Ignored; the library uses the flag to skip a full relayout on some item changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        markRowsMoved();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** Scrolls so that the row is at the top (or start), then tells the scroll listeners. */
    public void scrollToPosition(int position) {
        if (mLayout == null) {
            return;
        }
        int old = mScrollOffset;
        if (!mHolders.isEmpty()) {
            position = Math.max(0, Math.min(position, mHolders.size() - 1));
            if (placeRowsNow()) {
                mScrollOffset = clampScroll(mHolders.get(position).mMainStart);
                positionRows();
            } else {
                mPendingScrollPosition = position;
            }
        }
        int moved = mScrollOffset - old;
        boolean vertical = isVertical();
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
            // Reports SCROLL_STATE_IDLE on every call, and at once; the library reports a scroll
            // state only when it changes.
            listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    /** The first (or last) row showing at least one pixel; before the list has a size, every row counts. */
    int findVisiblePosition(boolean first) {
        int count = mHolders.size();
        if (count == 0) {
            return NO_POSITION;
        }
        if (!placeRowsNow()) {
            return first ? 0 : count - 1;
        }
        int end = mScrollOffset + viewportMain();
        for (int n = 0; n < count; n++) {
            int i = first ? n : count - 1 - n;
            if (mHolders.get(i).mMainEnd > mScrollOffset && mHolders.get(i).mMainStart < end) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /** Makes one row per item again, reusing the old rows in order. */
    @SuppressWarnings("unchecked")
    void rebuildRows() {
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // viewType is always 0 here and no item view types exist, unlike the library, which
            // passes getItemViewType(position).
            ViewHolder holder = i < old.size() ? old.get(i) : mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        markRowsMoved();
    }

    private void markRowsMoved() {
        mRowsCrossSpec = -1;
        requestLayout();
    }

    private boolean isVertical() {
        return mLayout == null || !mLayout.mHorizontal;
    }

    private int viewportMain() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int clampScroll(int offset) {
        return Math.max(0, Math.min(offset, mContentMain - viewportMain()));
    }

    private boolean placeRowsNow() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        layoutRows(getWidth(), getHeight());
        return true;
    }

    /**
     * Measures every row and works out its place from the padding corner, before scrolling. Rows of
     * a grid share a line of spanCount cells; a line is as long as its longest row.
     */
    private void measureRows(int crossSpec) {
        mRowsCrossSpec = crossSpec;
        boolean vertical = isVertical();
        int spanCount = mLayout.mSpanCount;
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = MeasureSpec.getSize(crossSpec);
        int mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        Rect insets = new Rect();
        Rect one = new Rect();
        int cursor = 0;
        int lineExtent = 0;
        int spanIndex = 0;
        int maxCross = 0;
        for (ViewHolder holder : mHolders) {
            if (spanIndex == spanCount) {
                cursor += lineExtent;
                lineExtent = 0;
                spanIndex = 0;
            }
            View child = holder.itemView;
            insets.setEmpty();
            for (ItemDecoration decor : mItemDecorations) {
                one.setEmpty();
                decor.getItemOffsets(one, child, this, mState);
                insets.set(insets.left + one.left, insets.top + one.top, insets.right + one.right,
                        insets.bottom + one.bottom);
            }
            int cellStart = 0;
            int cellSpec = crossSpec;
            if (crossMode != MeasureSpec.UNSPECIFIED) {
                cellStart = crossSize * spanIndex / spanCount;
                cellSpec = MeasureSpec.makeMeasureSpec(crossSize * (spanIndex + 1) / spanCount - cellStart, crossMode);
            }
            LayoutParams lp = child.getLayoutParams();
            int horizontal = insets.left + insets.right;
            int verticalInsets = insets.top + insets.bottom;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        getChildMeasureSpec(mainSpec, verticalInsets, lp.height));
                holder.mLeft = cellStart + insets.left;
                holder.mTop = cursor + insets.top;
                holder.mMainEnd = cursor + child.getMeasuredHeight() + verticalInsets;
                maxCross = Math.max(maxCross, cellStart + child.getMeasuredWidth() + horizontal);
            } else {
                child.measure(getChildMeasureSpec(mainSpec, horizontal, lp.width),
                        getChildMeasureSpec(cellSpec, verticalInsets, lp.height));
                holder.mLeft = cursor + insets.left;
                holder.mTop = cellStart + insets.top;
                holder.mMainEnd = cursor + child.getMeasuredWidth() + horizontal;
                maxCross = Math.max(maxCross, cellStart + child.getMeasuredHeight() + verticalInsets);
            }
            holder.mMainStart = cursor;
            lineExtent = Math.max(lineExtent, holder.mMainEnd - cursor);
            spanIndex++;
        }
        mContentMain = cursor + lineExtent;
        mContentCross = maxCross;
    }

    private void layoutRows(int width, int height) {
        int cross = isVertical() ? width - getPaddingLeft() - getPaddingRight()
                : height - getPaddingTop() - getPaddingBottom();
        int crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cross), MeasureSpec.EXACTLY);
        if (crossSpec != mRowsCrossSpec) {
            measureRows(crossSpec);
        }
        if (mPendingScrollPosition != NO_POSITION && !mHolders.isEmpty()) {
            mScrollOffset = mHolders.get(Math.min(mPendingScrollPosition, mHolders.size() - 1)).mMainStart;
        }
        mPendingScrollPosition = NO_POSITION;
        mScrollOffset = clampScroll(mScrollOffset);
        positionRows();
    }

    private void positionRows() {
        boolean vertical = isVertical();
        int dx = getPaddingLeft() - (vertical ? 0 : mScrollOffset);
        int dy = getPaddingTop() - (vertical ? mScrollOffset : 0);
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            int left = holder.mLeft + dx;
            int top = holder.mTop + dy;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (mLayout != null) {
            boolean vertical = isVertical();
            measureRows(getChildMeasureSpec(vertical ? widthSpec : heightSpec, vertical ? padH : padV,
                    LayoutParams.MATCH_PARENT));
            width = vertical ? mContentCross : mContentMain;
            height = vertical ? mContentMain : mContentCross;
        }
        setMeasuredDimension(resolveSize(Math.max(width + padH, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height + padV, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            layoutRows(r - l, b - t);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.rebuildRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int mLeft;
        int mTop;
        int mMainStart;
        int mMainEnd;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView mRecyclerView;
        boolean mHorizontal;
        int mSpanCount = 1;
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds space around rows: the offsets it gives are kept clear on each side of the row. */
    public abstract static class ItemDecoration {

        /**
         * Offsets are the only effect of a decoration in this stub; the library's decorations can
         * also draw through onDraw and onDrawOver.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /**
     * Holds nothing in this stub; the library's State carries layout data such as getItemCount.
     */
    public static class State {
    }
}
