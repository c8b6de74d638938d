/*
 * Robolectric tests of the IndexNineNewFragment tagged index_page_2 in IndexActivity, which holds
 * a navigation list, a tab layout, a ViewPager of goods pages and a SwipeToLoadLayout gated by the
 * static app bar. The helpers find the page at the pager's current item through the fragment's
 * child fragment manager and count rows through the list adapter, returning false or null while
 * the page is not built, so await can poll them. Tests cover the first load and paging, refresh
 * only while the app bar is expanded, reload after a failed fetch, and an answer that arrives
 * after the activity is left.
 */
package com.lanvadex.shoppingguide.page.index.nine;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private IndexActivity activity;
    private IndexNineNewFragment nine;

    @Before
    public void api() {
        startApi();
    }

    private void open() {
        activity = startIndex(2);
        nine = (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_2");
    }

    private boolean loaded() {
        return nine.getViewPager().getAdapter() != null;
    }

    private View shownPage() {
        Fragment page = pagerPage(nine.getChildFragmentManager(), nine.getViewPager().getCurrentItem());
        // The page fragment may not exist yet right after the pager moves, so null is returned
        // instead of failing.
        return page == null ? null : page.getView();
    }

    private RecyclerView list() {
        return shownPage().findViewById(R.id.recycler_nine_goods);
    }

    private boolean rows(int n) {
        // The adapter's item count is used rather than child views, so rows off the screen count
        // too.
        return shownPage() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == n;
    }

    @Test
    public void opensWithNavigationTabsAndPagedGoodsAndEmptyCategoryShowsNote() {
        open();
        assertEquals(View.VISIBLE, nine.getLinearLoading().getVisibility());
        await(this::loaded);
        assertEquals(View.GONE, nine.getLinearLoading().getVisibility());
        assertEquals(5, nine.getRecyclerNineNewNavigation().getAdapter().getItemCount());
        assertEquals(8, nine.getViewPager().getAdapter().getCount());
        // Five navigation items, eight pages, and eight tab views under the tab layout's first
        // child.
        assertEquals(8, ((ViewGroup) nine.getTabLayout().getChildAt(0)).getChildCount());
        await(() -> rows(10));
        list().scrollToPosition(9);
        // Scrolling to row 9 loads the next page, growing the list from 10 rows to 17.
        await(() -> rows(17));
        assertFloatButton(nine.getView(), list(), 16, "17");
        // Loads once: coming back to the tab keeps what was loaded.
        Object adapter = nine.getViewPager().getAdapter();
        tab(activity, 0);
        tab(activity, 2);
        // The same adapter after leaving and returning shows the tab was not loaded again.
        assertSame(adapter, nine.getViewPager().getAdapter());

        assertTabsFollowPager(nine.getTabLayout(), nine.getViewPager(), 1, 6);
        // The page current after the tab check has no goods, so it holds zero rows and shows its
        // empty note.
        await(() -> rows(0) && shown(shownPage(), R.id.relative_empty_base));
    }

    @Test
    public void refreshOnlyWhileAppBarExpanded() {
        open();
        await(() -> loaded() && rows(10));
        Object adapter = nine.getViewPager().getAdapter();
        IndexNineNewFragment.appBarLayout.setExpanded(false);
        nine.getSwipeToLoadLayout().setRefreshing(true);
        // With the app bar collapsed, the refresh is refused at once.
        assertFalse(nine.getSwipeToLoadLayout().isRefreshing());
        pause(300);
        assertSame(adapter, nine.getViewPager().getAdapter());

        IndexNineNewFragment.appBarLayout.setExpanded(true);
        nine.getSwipeToLoadLayout().setRefreshing(true);
        await(() -> !nine.getSwipeToLoadLayout().isRefreshing() && rows(10));
        // With the bar expanded, a refresh reloads the whole tab, so the pager gets a new adapter.
        assertNotSame(adapter, nine.getViewPager().getAdapter());
    }

    @Test
    public void failedFetchShowsErrorAndReloadLoadsAgain() {
        apiDown();
        open();
        await(() -> nine.getLinearErrorReload().getVisibility() == View.VISIBLE);
        apiUp();
        nine.getBtnErrorReload().performClick();
        await(() -> loaded() && rows(10));
        assertEquals(View.GONE, nine.getLinearErrorReload().getVisibility());
    }

    /** The app is left while the tab loads: its answer, come after, throws nothing on the main thread. */
    @Test
    public void leavingWhileLoadingCrashesNothing() {
        TestScheduler io = leaveWhileLoading(2);
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> uncaught = new ArrayList<>();
        // Throwables that reach the main thread's handler are collected instead of ending the run,
        // and the old handler is put back in finally.
        main.setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            io.triggerActions();
            pause(300);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        // Comparing against "[]" prints any collected throwables in the failure message.
        assertEquals("[]", uncaught.toString());
    }
}
