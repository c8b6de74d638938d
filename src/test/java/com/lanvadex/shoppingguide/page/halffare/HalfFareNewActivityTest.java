package com.lanvadex.shoppingguide.page.halffare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    private HalfFareNewActivity activity;

    @After
    public void tearDown() {
        RxJavaHooks.setOnIOScheduler(null);
        TestSupport.apiUp();
    }

    private void start() {
        TestSupport.startApi();
        Intent intent = new Intent();
        intent.putExtra("intent_title", "每日半价");
        activity = Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup().get();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    private TextView tab(int i) {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.custom_smart_text_tab_half_fare);
        return (TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(i);
    }

    private View page(int i) {
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        return f == null ? null : f.getView();
    }

    private RecyclerView list(int i) {
        return (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    private int rows(int i) {
        View p = page(i);
        return p == null || list(i).getAdapter() == null ? -1 : list(i).getAdapter().getItemCount();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts with the API up and waits for the round on now to list its first page. */
    private void startLoaded() {
        start();
        assertTrue(TestSupport.idleUntil(() -> pager().getAdapter() != null && rows(2) == 10));
    }

    @Test
    public void startShowsTitleLoadingThenRoundTabsWithTheRoundOnNowFirst() {
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        start();
        assertEquals("每日半价", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.linear_loading));
        assertTrue(TestSupport.idleUntil(() -> {
            io.triggerActions();
            return pager().getAdapter() != null && rows(2) == 10;
        }));
        assertEquals(false, shown(activity.getWindow().getDecorView(), R.id.linear_loading));
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals("08:00 已开抢", tab(0).getText().toString());
        assertEquals("20:00 即将开始", tab(4).getText().toString());
        // The round on now (12:00, the third) shows first and its tab is selected.
        assertEquals(2, pager().getCurrentItem());
        assertTrue(tab(2).isSelected());
        assertEquals("12:00 抢购中", tab(2).getText().toString());
        tab(3).performClick();
        assertEquals(3, pager().getCurrentItem());
        pager().setCurrentItem(1);
        assertTrue(tab(1).isSelected() && !tab(3).isSelected());
    }

    @Test
    public void roundListLoadsPageByPageStopsAtTheLastPageAndRefreshes() {
        startLoaded();
        RecyclerView list = list(2);
        assertEquals("哑光口红 滋润礼盒装", text(list.getChildAt(0), R.id.tv_goods_title));
        for (int expected : new int[] {20, 23}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(TestSupport.idleUntil(() -> rows(2) == expected));
        }
        // The last page is in: reaching the end again fetches nothing more.
        list.scrollToPosition(0);
        list.scrollToPosition(22);
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(23, rows(2));
        assertEquals("蓝牙耳机 真无线降噪", text(list.getChildAt(22), R.id.tv_goods_title));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(2).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertTrue(TestSupport.idleUntil(() -> rows(2) == 10 && !swipe.isRefreshing()));
    }

    @Test
    public void emptyRoundShowsTheEmptyLayout() {
        startLoaded();
        tab(4).performClick();
        assertTrue(TestSupport.idleUntil(() -> shown(page(4), R.id.relative_empty_base)));
        assertEquals(0, rows(4));
        assertEquals(false, shown(page(4), R.id.linear_error_reload));
    }

    @Test
    public void failedFetchShowsTheErrorLayoutAndReloadFetchesAgain() {
        startLoaded();
        TestSupport.apiDown();
        tab(3).performClick();
        assertTrue(TestSupport.idleUntil(() -> shown(page(3), R.id.linear_error_reload)));
        assertEquals(false, shown(page(3), R.id.linear_loading));
        TestSupport.apiUp();
        page(3).findViewById(R.id.btn_error_reload).performClick();
        assertTrue(TestSupport.idleUntil(() -> rows(3) == 5));
        assertEquals(false, shown(page(3), R.id.linear_error_reload));
    }

    @Test
    public void floatButtonShowsPositionOverTotalAndScrollsBackToTop() {
        startLoaded();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = list(2);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(false, shown(root, R.id.relative_float_btn));
        list.smoothScrollToPosition(5);
        assertTrue(shown(root, R.id.relative_float_btn));
        assertEquals(String.valueOf(lm.findLastVisibleItemPosition() + 1), text(root, R.id.tv_float_btn_num_current));
        assertEquals("23", text(root, R.id.tv_float_btn_num_total));
        root.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertEquals(false, shown(root, R.id.relative_float_btn));
    }

    @Test
    public void backButtonClosesTheActivity() {
        start();
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
