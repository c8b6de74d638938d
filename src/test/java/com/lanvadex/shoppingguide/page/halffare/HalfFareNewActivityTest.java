/*
 * Robolectric tests for HalfFareNewActivity, which shows time rounds as tabs over a ViewPager of
 * list pages. start opens the activity with a title extra against the local API server. round(i)
 * and rows(i) reach pager page i through the fragment manager's pager tag. tearDown resets the
 * RxJava IO hook that one test replaces, so later tests run their fetches normally.
 */
package com.lanvadex.shoppingguide.page.halffare;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    /**
     * Kept so the activity can be taken through pause, stop and destroy.
     */
    private ActivityController<HalfFareNewActivity> controller;
    private HalfFareNewActivity activity;
    private View root;

    @After
    public void tearDown() {
        RxJavaHooks.setOnIOScheduler(null);
    }

    private void start() {
        startApi();
        controller = Robolectric.buildActivity(HalfFareNewActivity.class,
                new Intent().putExtra("intent_title", "每日半价")).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
    }

    /** Starts and waits for the round on now to list its first page. */
    private void startLoaded() {
        start();
        // Page 2 is the round shown first, and ten rows is its first page.
        await(() -> rows(2) == 10);
    }

    private ViewPager pager() {
        return root.findViewById(R.id.viewpager);
    }

    private View tabs() {
        return root.findViewById(R.id.custom_smart_text_tab_half_fare);
    }

    private View round(int i) {
        return pagerPage(activity.getSupportFragmentManager(), i).getView();
    }

    private RecyclerView list(int i) {
        return round(i).findViewById(R.id.swipe_target);
    }

    /**
     * Returns -1 while the page's fragment or adapter does not exist yet, so await conditions that
     * compare counts stay false instead of throwing.
     */
    private int rows(int i) {
        boolean none = pagerPage(activity.getSupportFragmentManager(), i) == null || list(i).getAdapter() == null;
        return none ? -1 : list(i).getAdapter().getItemCount();
    }

    @Test
    public void startShowsTitleLoadingThenRoundTabsWithTheRoundOnNowFirstAndBackCloses() {
        // Fetches are held on a TestScheduler until triggerActions, so the loading layout can be
        // checked before any data arrives.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        start();
        assertEquals("每日半价", text(root, R.id.tv_title));
        assertTrue(shown(root, R.id.linear_loading));
        await(() -> {
            // Releases held work on each poll, including fetches that were scheduled after an
            // earlier trigger.
            io.triggerActions();
            return rows(2) == 10;
        });
        assertFalse(shown(root, R.id.linear_loading));
        // There are five round tabs, and the third one (index 2) has the expected label and is
        // selected.
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals("12:00 抢购中", tabOf(tabs(), 2).getText().toString());
        assertEquals(2, pager().getCurrentItem());
        assertTrue(tabOf(tabs(), 2).isSelected());
        // Clicking tab 3 moves the pager to page 3, then setting the pager to page 1 selects tab 1
        // and deselects tab 3.
        assertTabsFollowPager(tabs(), pager(), 3, 1);

        click(root, R.id.linear_left_back);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, no static field of the activity holds a view, a context or a pager
        // adapter.
        assertNoStaticViews(HalfFareNewActivity.class);
    }

    @Test
    public void roundListLoadsPageByPageToTheLastPageFloatsAfterATabSwitchAndRefreshes() {
        startLoaded();
        RecyclerView list = list(2);
        assertFalse(shown(root, R.id.relative_float_btn));
        // Visiting page 3 and coming back means the float button is checked after a tab switch.
        pager().setCurrentItem(3);
        await(() -> rows(3) == 5);
        pager().setCurrentItem(2);
        // Scrolling to row 5 shows the float button with the last visible position plus one over a
        // total of 23.
        assertFloatButton(root, list, 5, "23");
        assertEquals("哑光口红 滋润礼盒装", text(list.getChildAt(0), R.id.tv_goods_title));
        // Each scroll to the last row loads the next page, taking the row count from 10 to 20 and
        // then to the final 23.
        for (int expected : new int[] {20, 23}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            await(() -> rows(2) == expected);
        }
        // Reaching the end again after the last page loads nothing more, so the count stays at 23.
        list.scrollToPosition(0);
        list.scrollToPosition(22);
        pause(500);
        assertEquals(23, rows(2));
        SwipeToLoadLayout swipe = round(2).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // A refresh goes back to the first page of 10 rows.
        await(() -> rows(2) == 10 && !swipe.isRefreshing());
    }

    @Test
    public void emptyRoundAndFailedFetchShowTheirLayouts() {
        startLoaded();
        // Page 4 has no goods, so its empty layout shows and its adapter holds zero rows.
        pager().setCurrentItem(4);
        await(() -> shown(round(4), R.id.relative_empty_base));
        assertEquals(0, rows(4));

        // With the API down, showing page 3 ends in its error layout; after apiUp, reload lists
        // its 5 rows and hides the error.
        apiDown();
        pager().setCurrentItem(3);
        await(() -> shown(round(3), R.id.linear_error_reload));
        apiUp();
        click(round(3), R.id.btn_error_reload);
        await(() -> rows(3) == 5);
        assertFalse(shown(round(3), R.id.linear_error_reload));
    }
}
