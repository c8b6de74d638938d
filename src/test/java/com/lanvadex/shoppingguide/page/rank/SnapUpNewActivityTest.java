package com.lanvadex.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class SnapUpNewActivityTest {

    private SnapUpNewActivity activity;

    @After
    public void tearDown() {
        TestSupport.apiUp();
    }

    /** Starts as the host does and waits for the first category's ranked list. */
    private void start() {
        TestSupport.startApi();
        Intent intent = new Intent();
        intent.putExtra("intent_title", "疯抢榜");
        activity = Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> pager().getAdapter() != null && rows(0) == 20));
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    private TextView tab(int i) {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.custom_smart_text_tab);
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
        return page(i) == null || list(i).getAdapter() == null ? -1 : list(i).getAdapter().getItemCount();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitleAndCategoryTabsTiedToThePager() {
        start();
        assertEquals("疯抢榜", text(activity.getWindow().getDecorView(), R.id.tv_snap_up_new_title));
        assertEquals(7, pager().getAdapter().getCount());
        assertEquals("总榜", tab(0).getText().toString());
        assertEquals("运动", tab(6).getText().toString());
        assertTrue(tab(0).isSelected());
        tab(2).performClick();
        assertEquals(2, pager().getCurrentItem());
        pager().setCurrentItem(4);
        assertTrue(tab(4).isSelected() && !tab(2).isSelected());
    }

    @Test
    public void categoryListIsRankedBySalesWithRanksAndNoPullToRefresh() {
        start();
        tab(1).performClick();
        assertTrue(TestSupport.idleUntil(() -> rows(1) == 15));
        RecyclerView list = list(1);
        assertEquals("收腰连衣裙 气质通勤款", text(list.getChildAt(0), R.id.tv_goods_title));
        assertEquals("条纹T恤 韩版宽松", text(list.getChildAt(14), R.id.tv_goods_title));
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 15; i++) {
            View row = list.getChildAt(i);
            assertTrue(shown(row, R.id.tv_goods_rank));
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_goods_rank));
            int sales = Integer.parseInt(text(row, R.id.tv_goods_sales).replaceAll("\\D", ""));
            assertTrue(sales <= previous);
            previous = sales;
        }
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(1).findViewById(R.id.swipeToLoadLayout);
        assertFalse(swipe.isRefreshEnabled());
        swipe.setRefreshing(true);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void categoryWithNoGoodsShowsTheEmptyLayout() {
        start();
        tab(6).performClick();
        assertTrue(TestSupport.idleUntil(() -> shown(page(6), R.id.relative_empty_base)));
        assertEquals(0, rows(6));
        assertFalse(shown(page(6), R.id.linear_error_reload));
    }

    @Test
    public void failedFetchShowsTheErrorLayoutAndReloadFetchesAgain() {
        start();
        TestSupport.apiDown();
        tab(3).performClick();
        assertTrue(TestSupport.idleUntil(() -> shown(page(3), R.id.linear_error_reload)));
        assertFalse(shown(page(3), R.id.linear_loading));
        TestSupport.apiUp();
        page(3).findViewById(R.id.btn_error_reload).performClick();
        assertTrue(TestSupport.idleUntil(() -> rows(3) == 11));
        assertFalse(shown(page(3), R.id.linear_error_reload));
    }

    @Test
    public void floatButtonShowsPositionOverTotalAndScrollsBackToTop() {
        start();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = list(0);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertFalse(shown(root, R.id.relative_float_btn));
        list.smoothScrollToPosition(8);
        assertTrue(shown(root, R.id.relative_float_btn));
        assertEquals(String.valueOf(lm.findLastVisibleItemPosition() + 1), text(root, R.id.tv_float_btn_num_current));
        assertEquals("20", text(root, R.id.tv_float_btn_num_total));
        root.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertFalse(shown(root, R.id.relative_float_btn));
    }

    @Test
    public void backButtonClosesTheActivity() {
        start();
        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
