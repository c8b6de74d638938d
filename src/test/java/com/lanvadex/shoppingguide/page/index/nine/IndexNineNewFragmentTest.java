package com.lanvadex.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private IndexActivity activity;
    private IndexNineNewFragment nine;

    @After
    public void apiBack() {
        TestSupport.apiUp();
    }

    /** Starts the app and opens the 9.9 tab (bottom tab 3). */
    private void openNine(boolean apiUp) {
        TestSupport.startApi();
        if (!apiUp) {
            TestSupport.apiDown();
        }
        activity = TestSupport.startIndex();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(2).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexNineNewFragment) {
                nine = (IndexNineNewFragment) f;
            }
        }
    }

    private boolean loaded() {
        return nine.getViewPager().getAdapter() != null;
    }

    private ViewGroup tabs() {
        return (ViewGroup) nine.getTabLayout().getChildAt(0);
    }

    /** The goods list of the page the pager shows. */
    private View page() {
        for (Fragment f : nine.getFragmentManager().getFragments()) {
            if (f instanceof NineGoodsListFragment && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) page().findViewById(R.id.recycler_nine_goods);
    }

    private boolean rows(int n) {
        return page() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == n;
    }

    @Test
    public void opensWithNavigationTabsAndPagedGoods() {
        openNine(true);
        assertEquals(View.VISIBLE, nine.getLinearLoading().getVisibility());
        assertTrue(TestSupport.idleUntil(this::loaded));
        assertEquals(View.GONE, nine.getLinearLoading().getVisibility());
        assertEquals(5, nine.getRecyclerNineNewNavigation().getAdapter().getItemCount());
        assertEquals(8, nine.getViewPager().getAdapter().getCount());
        assertEquals(8, tabs().getChildCount());
        assertEquals("精选", nine.getViewPager().getAdapter().getPageTitle(0));
        // 17 goods of 9.9, 10 a page: scrolling to the end loads the second page.
        assertTrue(TestSupport.idleUntil(() -> rows(10)));
        list().scrollToPosition(9);
        assertTrue(TestSupport.idleUntil(() -> rows(17)));
        list().scrollToPosition(16);
        assertEquals(View.VISIBLE, IndexNineNewFragment.getFloatBtn().getVisibility());
        assertEquals("17", IndexNineNewFragment.getTvFloatBtnNumTotal().getText().toString());
        IndexNineNewFragment.getFloatBtnToTop().performClick();
        assertEquals(View.GONE, IndexNineNewFragment.getFloatBtn().getVisibility());
        // Leaving the tab and coming back keeps what was loaded.
        Object adapter = nine.getViewPager().getAdapter();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(0).performClick();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(2).performClick();
        assertSame(adapter, nine.getViewPager().getAdapter());
    }

    @Test
    public void tabsAndPagerFollowEachOtherAndEmptyCategoryShowsNote() {
        openNine(true);
        assertTrue(TestSupport.idleUntil(this::loaded));
        tabs().getChildAt(6).performClick();
        assertEquals(6, nine.getViewPager().getCurrentItem());
        assertTrue(tabs().getChildAt(6).isSelected());
        assertTrue(TestSupport.idleUntil(() -> rows(0)
                && page().findViewById(R.id.relative_empty_base).getVisibility() == View.VISIBLE));
        nine.getViewPager().setCurrentItem(1);
        assertTrue(tabs().getChildAt(1).isSelected());
        assertFalse(tabs().getChildAt(6).isSelected());
        assertTrue(TestSupport.idleUntil(() -> rows(5)));
        assertEquals(View.GONE, page().findViewById(R.id.relative_empty_base).getVisibility());
    }

    @Test
    public void refreshOnlyWhileAppBarExpanded() {
        openNine(true);
        assertTrue(TestSupport.idleUntil(() -> loaded() && rows(10)));
        Object adapter = nine.getViewPager().getAdapter();
        IndexNineNewFragment.appBarLayout.setExpanded(false);
        nine.getSwipeToLoadLayout().setRefreshing(true);
        assertFalse(nine.getSwipeToLoadLayout().isRefreshing());
        TestSupport.idleUntil(() -> false, 300);
        assertSame(adapter, nine.getViewPager().getAdapter());

        IndexNineNewFragment.appBarLayout.setExpanded(true);
        nine.getSwipeToLoadLayout().setRefreshing(true);
        assertTrue(nine.getSwipeToLoadLayout().isRefreshing());
        assertTrue(TestSupport.idleUntil(() -> !nine.getSwipeToLoadLayout().isRefreshing() && rows(10)));
        assertNotSame(adapter, nine.getViewPager().getAdapter());
        assertEquals(8, tabs().getChildCount());
        assertEquals(5, nine.getRecyclerNineNewNavigation().getAdapter().getItemCount());
    }

    @Test
    public void failedFetchShowsErrorAndReloadLoadsAgain() {
        openNine(false);
        assertTrue(TestSupport.idleUntil(() -> nine.getLinearErrorReload().getVisibility() == View.VISIBLE));
        assertFalse(loaded());
        TestSupport.apiUp();
        nine.getBtnErrorReload().performClick();
        assertEquals(View.VISIBLE, nine.getLinearLoading().getVisibility());
        assertTrue(TestSupport.idleUntil(() -> loaded() && rows(10)));
        assertEquals(View.GONE, nine.getLinearErrorReload().getVisibility());
    }
}
