// Stand-in for android.support.v7.widget.RecyclerView of the Android support library: a plain class
// written for this project from its callers; it replaces the support library, which is not served.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list that makes and binds one row (a {@link ViewHolder}) for every item of its adapter and lays
 * them all out with its layout manager: one after another for a {@link LinearLayoutManager}, in
 * rows of spans for a {@link GridLayoutManager}. Rows are kept (not recycled) while they are off
 * screen; scrolling moves them along the layout manager's orientation. Every notify call of the
 * adapter binds the rows again, reusing the row views of the same view type.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final State mState = new State();
    private boolean mHasFixedSize;
    private boolean mBinding;

    /** Scroll position along the layout manager's orientation, in pixels from the first row's start. */
    private int mScrollOffset;
    /** Size of all rows along and across the orientation, after the last layout pass. */
    private int mContentMain;
    private int mContentCross;
    /** True once the current rows were measured and placed (for the sizes in mPass*). */
    private boolean mRowsPlaced;
    private int mPassCross = -1;
    private int mPassCrossMode = -1;
    private int mPassMain = -1;
    private int mPassMainMode = -1;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
            holder.mOwner = null;
        }
        mHolders.clear();
        removeAllViews();
        mScrollOffset = 0;
        rebuildRows();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        if (layout != null && layout.mRecyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " is already attached to a RecyclerView: " + layout.mRecyclerView);
        }
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        rebuildRows();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        markRowsMoved();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Scrolls so that the given row is at the top (or start), then tells the scroll listeners. */
    public void scrollToPosition(int position) {
        scrollToPositionInternal(position, 0, false);
    }

    /** As scrollToPosition; the move is made at once, reported as a settling scroll. */
    public void smoothScrollToPosition(int position) {
        scrollToPositionInternal(position, 0, true);
    }

    /** Scrolls along the layout manager's orientation by the given pixels, within the rows' extent. */
    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null || !placeRowsNow()) {
            return;
        }
        boolean vertical = isVertical();
        int old = mScrollOffset;
        mScrollOffset = clampScroll(old + (vertical ? y : x));
        int moved = mScrollOffset - old;
        if (moved != 0) {
            positionRows();
            dispatchOnScrolled(vertical ? 0 : moved, vertical ? moved : 0);
        }
    }

    void scrollToPositionInternal(int position, int offset, boolean smooth) {
        if (mLayout == null) {
            return;
        }
        int old = mScrollOffset;
        if (!mHolders.isEmpty()) {
            position = Math.max(0, Math.min(position, mHolders.size() - 1));
            if (placeRowsNow()) {
                mScrollOffset = clampScroll(mHolders.get(position).mMainStart - offset);
                positionRows();
            } else {
                mPendingScrollPosition = position;
                mPendingScrollOffset = offset;
            }
        }
        int moved = mScrollOffset - old;
        if (smooth) {
            dispatchScrollStateChanged(SCROLL_STATE_SETTLING);
        }
        boolean vertical = isVertical();
        dispatchOnScrolled(vertical ? 0 : moved, vertical ? moved : 0);
        dispatchScrollStateChanged(SCROLL_STATE_IDLE);
    }

    /**
     * The first (or last) row that shows at least one pixel inside the list, given the scroll
     * offset. Before the list has a size every bound row counts as visible.
     */
    int findVisiblePosition(boolean first) {
        int count = mHolders.size();
        if (count == 0) {
            return NO_POSITION;
        }
        if (!placeRowsNow()) {
            return first ? 0 : count - 1;
        }
        int start = mScrollOffset;
        int end = start + viewportMain();
        if (first) {
            for (int i = 0; i < count; i++) {
                ViewHolder h = mHolders.get(i);
                if (h.mMainEnd > start && h.mMainStart < end) {
                    return i;
                }
            }
        } else {
            for (int i = count - 1; i >= 0; i--) {
                ViewHolder h = mHolders.get(i);
                if (h.mMainEnd > start && h.mMainStart < end) {
                    return i;
                }
            }
        }
        return NO_POSITION;
    }

    private void dispatchOnScrolled(int dx, int dy) {
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void dispatchScrollStateChanged(int state) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    // ---- rows ----

    private void checkNotBinding() {
        if (mBinding) {
            throw new IllegalStateException("Cannot change the adapter's data while RecyclerView is binding rows");
        }
    }

    /** Makes one row per item again, reusing the old rows' views where the view type matches. */
    @SuppressWarnings("unchecked")
    void rebuildRows() {
        checkNotBinding();
        SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder holder : mHolders) {
            ArrayList<ViewHolder> list = pool.get(holder.mItemViewType);
            if (list == null) {
                list = new ArrayList<>();
                pool.put(holder.mItemViewType, list);
            }
            list.add(holder);
        }
        mHolders.clear();
        removeAllViews();
        if (mAdapter != null && mLayout != null) {
            mBinding = true;
            try {
                int count = mAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    int type = mAdapter.getItemViewType(i);
                    ArrayList<ViewHolder> list = pool.get(type);
                    ViewHolder holder;
                    if (list != null && !list.isEmpty()) {
                        holder = list.remove(0);
                    } else {
                        holder = mAdapter.onCreateViewHolder(this, type);
                        holder.mItemViewType = type;
                    }
                    holder.mPosition = i;
                    holder.mOwner = this;
                    mAdapter.onBindViewHolder(holder, i);
                    mHolders.add(holder);
                    addView(holder.itemView);
                }
            } finally {
                mBinding = false;
            }
        }
        for (int i = 0; i < pool.size(); i++) {
            for (ViewHolder unused : pool.valueAt(i)) {
                unused.mPosition = NO_POSITION;
                unused.mOwner = null;
            }
        }
        markRowsMoved();
    }

    /** Binds the given rows again; a change of view type or item count makes all rows again. */
    @SuppressWarnings("unchecked")
    void rebindRows(int start, int count) {
        checkNotBinding();
        if (mAdapter == null || mLayout == null) {
            return;
        }
        if (mAdapter.getItemCount() != mHolders.size()) {
            rebuildRows();
            return;
        }
        int end = Math.min(mHolders.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            if (mAdapter.getItemViewType(i) != mHolders.get(i).mItemViewType) {
                rebuildRows();
                return;
            }
        }
        mBinding = true;
        try {
            for (int i = Math.max(0, start); i < end; i++) {
                mAdapter.onBindViewHolder(mHolders.get(i), i);
            }
        } finally {
            mBinding = false;
        }
        markRowsMoved();
    }

    void markRowsMoved() {
        mRowsPlaced = false;
        requestLayout();
        invalidate();
    }

    // ---- measuring and layout ----

    private boolean isVertical() {
        return mLayout == null || mLayout.orientationForLayout() == VERTICAL;
    }

    private int viewportMain() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int clampScroll(int offset) {
        int max = Math.max(0, mContentMain - viewportMain());
        return Math.max(0, Math.min(offset, max));
    }

    /** Works out the rows' places now if the list has a size; false while it has none. */
    private boolean placeRowsNow() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        if (mLayout != null && mAdapter != null) {
            layoutRows(getWidth(), getHeight());
        }
        return true;
    }

    private static int childSpec(int available, int used, int childDimension, boolean scrolling, int mode) {
        int size = Math.max(0, available - used);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (scrolling) {
            if (childDimension == LayoutParams.MATCH_PARENT
                    && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
                return MeasureSpec.makeMeasureSpec(size, mode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /**
     * Measures every row and works out its place in content coordinates (from the padding
     * corner, before scrolling). Rows of a grid share a line until their span sizes fill the span
     * count; a line is as long as its longest row.
     */
    private void measureRows(int crossAvail, int crossMode, int mainAvail, int mainMode) {
        mPassCross = crossAvail;
        mPassCrossMode = crossMode;
        mPassMain = mainAvail;
        mPassMainMode = mainMode;
        boolean vertical = isVertical();
        int spanCount = Math.max(1, mLayout.spanCountForLayout());
        Rect insets = new Rect();
        Rect one = new Rect();
        int cursor = 0;
        int lineExtent = 0;
        int spanIndex = 0;
        int maxCross = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            int span = Math.max(1, Math.min(spanCount, mLayout.spanSizeForLayout(i)));
            if (spanIndex + span > spanCount) {
                cursor += lineExtent;
                lineExtent = 0;
                spanIndex = 0;
            }
            insets.set(0, 0, 0, 0);
            for (ItemDecoration decor : mItemDecorations) {
                one.set(0, 0, 0, 0);
                decor.getItemOffsets(one, child, this, mState);
                insets.left += one.left;
                insets.top += one.top;
                insets.right += one.right;
                insets.bottom += one.bottom;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cellStart = 0;
            int cellSize = -1;
            if (crossMode != MeasureSpec.UNSPECIFIED) {
                cellStart = crossAvail * spanIndex / spanCount;
                cellSize = crossAvail * (spanIndex + span) / spanCount - cellStart;
            }
            if (vertical) {
                int crossUsed = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
                int mainUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
                child.measure(childSpec(cellSize, crossUsed, lp.width, false, crossMode),
                        childSpec(mainAvail, mainUsed, lp.height, true, mainMode));
                holder.mLeft = cellStart + insets.left + lp.leftMargin;
                holder.mTop = cursor + insets.top + lp.topMargin;
                holder.mMainStart = cursor;
                holder.mMainEnd = cursor + child.getMeasuredHeight() + mainUsed;
                maxCross = Math.max(maxCross, cellStart + child.getMeasuredWidth() + crossUsed);
            } else {
                int crossUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
                int mainUsed = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
                child.measure(childSpec(mainAvail, mainUsed, lp.width, true, mainMode),
                        childSpec(cellSize, crossUsed, lp.height, false, crossMode));
                holder.mLeft = cursor + insets.left + lp.leftMargin;
                holder.mTop = cellStart + insets.top + lp.topMargin;
                holder.mMainStart = cursor;
                holder.mMainEnd = cursor + child.getMeasuredWidth() + mainUsed;
                maxCross = Math.max(maxCross, cellStart + child.getMeasuredHeight() + crossUsed);
            }
            lineExtent = Math.max(lineExtent, holder.mMainEnd - cursor);
            spanIndex += span;
        }
        mContentMain = cursor + lineExtent;
        mContentCross = maxCross;
        mRowsPlaced = true;
    }

    /** Measures and places the rows for the given size of the list, then applies any pending scroll. */
    private void layoutRows(int width, int height) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        boolean vertical = isVertical();
        int cross = vertical ? width - padH : height - padV;
        int main = vertical ? height - padV : width - padH;
        if (!mRowsPlaced || cross != mPassCross || main != mPassMain
                || mPassCrossMode != MeasureSpec.EXACTLY || mPassMainMode != MeasureSpec.EXACTLY) {
            measureRows(cross, MeasureSpec.EXACTLY, main, MeasureSpec.EXACTLY);
        }
        if (mPendingScrollPosition != NO_POSITION) {
            int position = Math.min(mPendingScrollPosition, mHolders.size() - 1);
            mScrollOffset = position < 0 ? 0 : mHolders.get(position).mMainStart - mPendingScrollOffset;
            mPendingScrollPosition = NO_POSITION;
        }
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
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mLayout != null && mAdapter != null) {
            if (isVertical()) {
                measureRows(widthSize - padH, widthMode, heightSize - padV, heightMode);
                contentWidth = mContentCross;
                contentHeight = mContentMain;
            } else {
                measureRows(heightSize - padV, heightMode, widthSize - padH, widthMode);
                contentWidth = mContentMain;
                contentHeight = mContentCross;
            }
        }
        setMeasuredDimension(chooseSize(widthMode, widthSize, contentWidth + padH, getSuggestedMinimumWidth()),
                chooseSize(heightMode, heightSize, contentHeight + padV, getSuggestedMinimumHeight()));
    }

    private static int chooseSize(int mode, int size, int desired, int min) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, Math.max(desired, min));
            default:
                return Math.max(desired, min);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null && mAdapter != null) {
            layoutRows(r - l, b - t);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentMain : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical() ? 0 : mScrollOffset;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? getWidth() - getPaddingLeft() - getPaddingRight() : mContentMain;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- nested types ----

    /** Supplies the rows: their view types, their views and the data bound into them. */
    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.rebuildRows();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.rebindRows(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /** One row: its view and the item position it is bound to. */
    public abstract static class ViewHolder {

        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        RecyclerView mOwner;
        int mLeft;
        int mTop;
        int mMainStart;
        int mMainEnd;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    /** Places the rows; see {@link LinearLayoutManager} and {@link GridLayoutManager}. */
    public abstract static class LayoutManager {

        RecyclerView mRecyclerView;

        int orientationForLayout() {
            return VERTICAL;
        }

        int spanCountForLayout() {
            return 1;
        }

        int spanSizeForLayout(int position) {
            return 1;
        }
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds space around rows: the offsets it gives are kept clear on each side of the row. */
    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** The state of the list handed to its decorations. */
    public static class State {
    }
}
