// Stand-in for android.support.v4.view.ViewPager of the Android support library: shows the current
// page of its adapter at once (no swiping); pages within the offscreen limit are made but invisible.
package android.support.v4.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** The pages made, by position. */
    private final SparseArray<Object> mItems = new SparseArray<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private boolean mPopulating;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
            destroyItems(0, -1, false);
            mAdapter.finishUpdate(this);
            mCurItem = 0;
        }
        mAdapter = adapter;
        // A null adapter throws NullPointerException here, while the library ViewPager accepts
        // null and clears its pages.
        adapter.mViewPager = this;
        populate(false);
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        if (mAdapter != null && mAdapter.getCount() > 0 && (item != mCurItem || mItems.size() == 0)) {
            selectItem(item, false);
        }
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and the jump is always immediate, where the library can animate
        // it.
        setCurrentItem(item);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate(false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Does nothing here, unlike the library, which leaves this gap between pages.
     */
    public void setPageMargin(int marginPixels) {
    }

    public void setPageMarginDrawable(Drawable d) {
    }

    void dataSetChanged() {
        selectItem(mCurItem, true);
    }

    private void selectItem(int item, boolean dataChanged) {
        int old = mCurItem;
        mCurItem = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        populate(dataChanged);
        // Only onPageSelected is ever sent by this stub; the library also reports onPageScrolled
        // and onPageScrollStateChanged.
        if (mCurItem != old) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(mCurItem);
            }
            for (OnPageChangeListener listener : mListeners) {
                listener.onPageSelected(mCurItem);
            }
        }
    }

    /** Keeps the pages from the offscreen limit before the current one to as far after it. */
    private void populate(boolean dataChanged) {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        // No startUpdate is called before pages are made, though the library calls it at the start
        // of each populate.
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        destroyItems(start, end, dataChanged);
        if (count > 0) {
            addItem(mCurItem);
            for (int position = mCurItem - 1; position >= start; position--) {
                addItem(position);
            }
            for (int position = mCurItem + 1; position <= end; position++) {
                addItem(position);
            }
            mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        }
        mAdapter.finishUpdate(this);
        mPopulating = false;
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
        requestLayout();
    }

    /** Takes down the pages outside start..end and, after a data change, those at POSITION_NONE. */
    private void destroyItems(int start, int end, boolean dataChanged) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            Object object = mItems.valueAt(i);
            if (position < start || position > end
                    || dataChanged && mAdapter.getItemPosition(object) == PagerAdapter.POSITION_NONE) {
                mItems.removeAt(i);
                mAdapter.destroyItem(this, position, object);
            }
        }
    }

    private void addItem(int position) {
        if (mItems.indexOfKey(position) < 0) {
            mItems.put(position, mAdapter.instantiateItem(this, position));
        }
    }

    private void showIfCurrent(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                child.setVisibility(mItems.keyAt(i) == mCurItem ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    /** Every page fills the pager. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every page covers the whole pager and only the current one is visible, where the
            // library places pages side by side.
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }
}
