package com.lanvadex.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    /** Starts the app, opens tab 4 (the rounds) and waits for the rounds or the error layout. */
    private void openTab(boolean apiUp) {
        TestSupport.startApi();
        if (!apiUp) {
            TestSupport.apiDown();
        }
        activity = TestSupport.startIndex();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(3).performClick();
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_3");
        assertTrue(shown(ddq.getView(), R.id.linear_loading));
        TestSupport.idleUntil(() -> pager().getAdapter() != null || shown(ddq.getView(), R.id.linear_error_reload));
        TestSupport.apiUp();
    }

    private ViewPager pager() {
        return (ViewPager) ddq.getView().findViewById(R.id.viewpager);
    }

    private RecyclerIndicatorView indicator() {
        return (RecyclerIndicatorView) ddq.getView().findViewById(R.id.recycler_indicator);
    }

    private View page(int i) {
        return ddq.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static ViewGroup list(View page) {
        return (ViewGroup) page.findViewById(R.id.swipe_target);
    }

    private static String label(RecyclerIndicatorView indicator, int i) {
        return ((TextView) ((ViewGroup) indicator.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    @Test
    public void openingTheTabShowsTheRoundsWithTheRoundOnNowSelected() {
        openTab(true);
        assertEquals(false, shown(ddq.getView(), R.id.linear_loading));
        assertEquals(6, pager().getAdapter().getCount());
        assertEquals("08:00\n已开抢", label(indicator(), 0));
        assertEquals("15:00\n抢购中", label(indicator(), 3));
        assertEquals("22:00\n即将开始", label(indicator(), 5));
        // The round on now (the 4th) is selected first, in the pager and in the indicator.
        assertEquals(3, pager().getCurrentItem());
        assertEquals(3, indicator().getSelectedPosition());
        TestSupport.idleUntil(() -> list(page(3)).getChildCount() > 0);
        assertEquals(16, list(page(3)).getChildCount());

        // Leaving the tab and coming back loads nothing again.
        Object adapter = pager().getAdapter();
        ViewGroup tabs = activity.findViewById(R.id.linear_index_tabs);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(3).performClick();
        TestSupport.idleUntil(() -> false, 300);
        assertSame(adapter, pager().getAdapter());
    }

    @Test
    public void indicatorAndPagerFollowEachOther() {
        openTab(true);
        ((ViewGroup) indicator().getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        pager().setCurrentItem(4);
        assertEquals(4, indicator().getSelectedPosition());
        // The 10:00 round's page lists its own five goods.
        pager().setCurrentItem(1);
        assertTrue(TestSupport.idleUntil(() -> list(page(1)).getChildCount() == 5));
    }

    @Test
    public void roundPageListsGoodsRefreshesFloatsAndShowsEmptyRound() {
        openTab(true);
        View page = page(3);
        TestSupport.idleUntil(() -> list(page).getChildCount() > 0);
        TextView title = list(page).getChildAt(0).findViewById(R.id.tv_goods_title);
        assertEquals("充电宝 快充大容量", title.getText().toString());
        assertSame(ddq.getView(), IndexDdqNewFragment.getRelativeRoot());

        // Scrolling to the end shows the float button with the row count; back to top hides it.
        View root = ddq.getView();
        ((android.support.v7.widget.RecyclerView) list(page)).scrollToPosition(15);
        assertTrue(shown(root, R.id.relative_float_btn));
        assertEquals("16", ((TextView) root.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        root.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(false, shown(root, R.id.relative_float_btn));

        // Pull to refresh reloads the list.
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        assertTrue(TestSupport.idleUntil(() -> !swipe.isRefreshing()));
        assertEquals(16, list(page).getChildCount());

        // Dragging down while the app bar is collapsed expands it and holds the refresh back.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(0, IndexDdqNewFragment.verticalOffset);
        assertEquals(false, swipe.isRefreshEnabled());
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        assertTrue(swipe.isRefreshEnabled());

        // The 22:00 round has no goods: its page shows the empty layout.
        pager().setCurrentItem(5);
        assertTrue(TestSupport.idleUntil(() -> shown(page(5), R.id.relative_empty_base)));
        assertEquals(0, list(page(5)).getChildCount());
    }

    @Test
    public void failedFetchesShowErrorLayoutsAndReloadButtons() {
        openTab(false);
        assertTrue(shown(ddq.getView(), R.id.linear_error_reload));
        assertEquals(null, pager().getAdapter());
        ddq.getView().findViewById(R.id.btn_error_reload).performClick();
        assertTrue(TestSupport.idleUntil(() -> pager().getAdapter() != null));
        assertEquals(false, shown(ddq.getView(), R.id.linear_error_reload));

        View page = page(3);
        TestSupport.idleUntil(() -> list(page).getChildCount() > 0);
        TestSupport.apiDown();
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        assertTrue(TestSupport.idleUntil(() -> shown(page, R.id.linear_error_reload)));
        TestSupport.apiUp();
        page.findViewById(R.id.btn_error_reload).performClick();
        assertTrue(shown(page, R.id.linear_loading));
        assertTrue(TestSupport.idleUntil(() -> !shown(page, R.id.linear_error_reload) && !shown(page, R.id.linear_loading)));
        assertEquals(16, list(page).getChildCount());
    }
}
