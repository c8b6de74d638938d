/*
 * Robolectric tests of the ranked-list screen. Each test starts the activity with a title extra
 * and waits until the first category page lists 20 rows. It then drives the ViewPager to check the
 * title, the seven category tabs, the float button, rank and sales order, and the empty and error
 * layouts. Views come from the decor view and the pager's fragment pages, so every helper below
 * needs start() to have run.
 */
package com.lanvadex.shoppingguide.page.rank;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SnapUpNewActivityTest {

    /**
     * Kept so a test can carry the activity on through pause, stop and destroy after the back
     * click finishes it.
     */
    private ActivityController<SnapUpNewActivity> controller;
    private SnapUpNewActivity activity;
    private View root;

    /** Starts as the host does and waits for the first category's ranked list. */
    private void start() {
        // Runs before setup(), which creates, starts and resumes the activity in one call.
        startApi();
        controller = Robolectric.buildActivity(SnapUpNewActivity.class,
                new Intent().putExtra("intent_title", "疯抢榜")).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        await(() -> rows(0) == 20);
    }

    private ViewPager pager() {
        return root.findViewById(R.id.viewpager);
    }

    private View tabs() {
        return root.findViewById(R.id.custom_smart_text_tab);
    }

    private View category(int i) {
        return pagerPage(activity.getSupportFragmentManager(), i).getView();
    }

    private RecyclerView list(int i) {
        return category(i).findViewById(R.id.swipe_target);
    }

    private int rows(int i) {
        // -1 marks a page or adapter not made yet, so await can poll this without a
        // NullPointerException, and an empty category (0) stays distinct from an unloaded one.
        boolean none = pagerPage(activity.getSupportFragmentManager(), i) == null || list(i).getAdapter() == null;
        return none ? -1 : list(i).getAdapter().getItemCount();
    }

    @Test
    public void startShowsTitleAndCategoryTabsTiedToThePagerAndBackCloses() {
        start();
        assertEquals("疯抢榜", text(root, R.id.tv_snap_up_new_title));
        assertEquals(7, pager().getAdapter().getCount());
        assertEquals("运动", tabOf(tabs(), 6).getText().toString());
        assertTabsFollowPager(tabs(), pager(), 2, 4);

        click(root, R.id.linear_snap_up_back);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNoStaticViews(SnapUpNewActivity.class);
    }

    @Test
    public void categoryListIsRankedBySalesWithRanksFloatsAfterATabSwitchAndHasNoPullToRefresh() {
        start();
        assertFalse(shown(root, R.id.relative_float_btn));
        // Page 1 must finish loading its 15 rows before the return to page 0, so the float button
        // is checked after a completed tab switch.
        pager().setCurrentItem(1);
        await(() -> rows(1) == 15);
        pager().setCurrentItem(0);
        assertFloatButton(root, list(0), 8, "20");
        pager().setCurrentItem(1);
        await(() -> rows(1) == 15);
        RecyclerView list = list(1);
        // Starts at the largest int so row 0 always passes; neighbouring rows with equal sales are
        // allowed.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 15; i++) {
            View row = list.getChildAt(i);
            assertTrue(shown(row, R.id.tv_goods_rank));
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_goods_rank));
            // Keeps digits only, so "Sold 1234" gives 1234; a text with no digit at all makes
            // parseInt throw NumberFormatException.
            int sales = Integer.parseInt(text(row, R.id.tv_goods_sales).replaceAll("\\D", ""));
            assertTrue(sales <= previous);
            previous = sales;
        }
        SwipeToLoadLayout swipe = category(1).findViewById(R.id.swipeToLoadLayout);
        // Refresh is off for this list, so asking it to refresh leaves isRefreshing false.
        swipe.setRefreshing(true);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void emptyCategoryAndFailedFetchShowTheirLayouts() {
        start();
        pager().setCurrentItem(6);
        await(() -> shown(category(6), R.id.relative_empty_base));
        assertEquals(0, rows(6));

        // The service goes down before page 3 is first shown, so its first fetch fails. It comes
        // back up before the reload click, so the retry gets 11 rows.
        apiDown();
        pager().setCurrentItem(3);
        await(() -> shown(category(3), R.id.linear_error_reload));
        apiUp();
        click(category(3), R.id.btn_error_reload);
        await(() -> rows(3) == 11);
        assertFalse(shown(category(3), R.id.linear_error_reload));
    }
}
