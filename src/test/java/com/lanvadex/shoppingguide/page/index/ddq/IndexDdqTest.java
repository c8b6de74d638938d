/*
 * Robolectric tests of the rounds tab, the IndexDdqNewFragment tagged index_page_3. The API server
 * is started before each test; openTab opens the tab, waits for either the round pager or the
 * error layout, then puts the API up so later fetches succeed. Rounds sit in a ViewPager with a
 * RecyclerIndicatorView as their label strip, and each round page holds a SwipeToLoadLayout around
 * a RecyclerView of goods. Tests check labels and selection, pager and indicator following each
 * other, per-round lists and refresh, the static app bar fields during drags, and recovery from
 * failed fetches.
 */
package com.lanvadex.shoppingguide.page.index.ddq;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {

    private IndexActivity activity;
    private IndexDdqNewFragment ddq;
    private View root;

    @Before
    public void api() {
        startApi();
    }

    /** Opens the rounds tab, waits for the rounds or the error layout, then puts the API up. */
    private void openTab() {
        activity = startIndex(3);
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_page_3");
        root = ddq.getView();
        // The loading layout must be visible before the main looper has been idled, that is before
        // any answer has arrived.
        assertEquals(View.VISIBLE, ddq.getLoadingLayout().getVisibility());
        idleUntil(() -> pager().getAdapter() != null || ddq.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        // The API goes up only after the wait, so a test that took it down still sees the first
        // fetch fail, while its retry succeeds.
        apiUp();
    }

    private ViewPager pager() {
        return root.findViewById(R.id.viewpager);
    }

    private RecyclerIndicatorView indicator() {
        return root.findViewById(R.id.recycler_indicator);
    }

    private View round(int i) {
        return pagerPage(ddq.getChildFragmentManager(), i).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.swipe_target);
    }

    private String label(int i) {
        // Labels are TextViews under the indicator's first child, one per round, with index i
        // labelling round i.
        return ((TextView) ((ViewGroup) indicator().getChildAt(0)).getChildAt(i)).getText().toString();
    }

    @Test
    public void openingTheTabShowsTheRoundsWithTheRoundOnNowSelectedAndFollowsThePager() {
        openTab();
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        assertEquals(6, pager().getAdapter().getCount());
        assertEquals("08:00\n已开抢", label(0));
        assertEquals("15:00\n抢购中", label(3));
        assertEquals("22:00\n即将开始", label(5));
        // Six rounds are served; 15:00 at index 3 is the one in progress, so both the pager and
        // the indicator start on 3.
        assertEquals(3, pager().getCurrentItem());
        assertEquals(3, indicator().getSelectedPosition());
        // Loads once: coming back to the tab keeps the rounds.
        Object adapter = pager().getAdapter();
        tab(activity, 0);
        tab(activity, 3);
        pause(300);
        // The same adapter after leaving and returning shows the rounds were not fetched again.
        assertSame(adapter, pager().getAdapter());

        ((ViewGroup) indicator().getChildAt(0)).getChildAt(1).performClick();
        // Clicking label 1 moves the pager to 1, and setting the pager to 4 moves the indicator,
        // so the link works both ways.
        assertEquals(1, pager().getCurrentItem());
        pager().setCurrentItem(4);
        assertEquals(4, indicator().getSelectedPosition());
    }

    @Test
    public void roundPageListsGoodsRefreshesFloatsAndShowsEmptyRound() {
        openTab();
        View page = round(3);
        await(() -> list(page).getChildCount() > 0);
        assertEquals("充电宝 快充大容量", text(list(page).getChildAt(0), R.id.tv_goods_title));
        assertSame(root, IndexDdqNewFragment.getRelativeRoot());
        // The round lists 16 goods in all, the count the refresh wait below confirms.
        assertFloatButton(root, list(page), 15, "16");

        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing() && list(page).getChildCount() == 16);

        // Dragging down while the app bar is collapsed expands it and holds the refresh back.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        // The move to y 300 comes without a down event, and it counts as a pull down: the bar
        // expands to offset 0 and refresh is switched off for that move.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(0, IndexDdqNewFragment.verticalOffset);
        assertFalse(swipe.isRefreshEnabled());
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        // The next move, to y 400, turns refresh back on.
        assertTrue(swipe.isRefreshEnabled());
        // A new touch lower down that moves up is no pull down: the collapsed app bar stays so.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        // A fresh gesture going down at y 900 and moving to 850 goes upward, so the offset stays
        // negative.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 850, 0));
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);

        pager().setCurrentItem(5);
        // Round 5 has no goods in the served data, so its empty layout shows.
        await(() -> shown(round(5), R.id.relative_empty_base));
    }

    @Test
    public void failedFetchesShowErrorLayoutsAndReloadButtons() {
        apiDown();
        // With the API down from the start, openTab sees the error layout and then puts the API up
        // before the retry.
        openTab();
        assertEquals(View.VISIBLE, ddq.getErrorReloadLayout().getVisibility());
        ddq.getRetryButton().performClick();
        await(() -> pager().getAdapter() != null);
        assertEquals(View.GONE, ddq.getErrorReloadLayout().getVisibility());

        View page = round(3);
        idleUntil(() -> list(page).getChildCount() > 0);
        // Once the round has rows the API goes down again, so the refresh fails and the round
        // shows its own error layout.
        apiDown();
        ((SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> shown(page, R.id.linear_error_reload));
        apiUp();
        click(page, R.id.btn_error_reload);
        await(() -> !shown(page, R.id.linear_error_reload) && !shown(page, R.id.linear_loading));
        // The reload restores the full 16 rows.
        assertEquals(16, list(page).getChildCount());
    }
}
