package com.lanvadex.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private IndexActivity activity;

    @Before
    public void api() {
        TestSupport.startApi();
    }

    private View home() {
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_0").getView();
    }

    private Fragment page(int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_0").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    private RecyclerView list(int i) {
        return page(i).getView().findViewById(R.id.swipe_target);
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getAdapter() != null);
    }

    private static String title(RecyclerView r, int row) {
        return ((TextView) r.getChildAt(row).findViewById(R.id.tv_goods_title)).getText().toString();
    }

    private static void rows(RecyclerView r, int n) {
        assertTrue("rows " + n, TestSupport.idleUntil(() -> r.getChildCount() == n));
    }

    private String text(int id) {
        return ((TextView) home().findViewById(id)).getText().toString();
    }

    private void toTopClears(RecyclerView r) {
        View button = home().findViewById(R.id.relative_float_btn);
        r.scrollToPosition(8);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(Integer.parseInt(text(R.id.tv_float_btn_num_current)) > 8);
        home().findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(0, ((LinearLayoutManager) r.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, button.getVisibility());
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tabsFillPagerAndStripAndTakeThePushedCategory() {
        start(new Intent().putExtra("intent_category_id", "3"));
        assertEquals(9, HomeCache.todayClassifyList.size());
        assertEquals(0, HomeCache.todayClassifyList.get(0).getCid());
        assertTrue(page(0) instanceof HomePickFragment);
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        assertTrue(page(3) instanceof HomeCategoryFragment);
        assertEquals("3", ((GoodsListViews) page(3)).getPageTag());
        ViewGroup strip = (ViewGroup) ((ViewGroup) home().findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(9, strip.getChildCount());
        assertEquals("男装", ((TextView) strip.getChildAt(2)).getText().toString());
        strip.getChildAt(5).performClick();
        assertEquals(5, IndexHomeFragment.viewPager.getCurrentItem());
        assertTrue(strip.getChildAt(5).isSelected());
    }

    @Test
    public void searchHintAndSearchClickUseTheAssignedWord() {
        start(new Intent());
        TextView hint = home().findViewById(R.id.tv_search_keyword);
        assertTrue(TestSupport.idleUntil(() -> !HomeCache.hotSearchList.isEmpty()));
        Goods_Search_Hot_New word = null;
        for (Goods_Search_Hot_New w : HomeCache.hotSearchList) {
            word = w.getAssign() == 1 ? w : word;
        }
        assertEquals(word.getName(), hint.getText().toString());
        home().findViewById(R.id.linear_title_search_bac).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word.getName(),
                ((Goods_Search_Hot_New) next.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void categoryPopShowsPagesInOrderAndTakesTheBackKey() {
        start(new Intent());
        View pop = home().findViewById(R.id.layout_today_pop);
        home().findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = home().findViewById(R.id.grid_today_deploy_pop);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("美妆", grid.getAdapter().getItem(3));
        grid.performItemClick(grid, 4, 4);
        settle();
        assertEquals(4, IndexHomeFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        home().findViewById(R.id.linear_today_deploy).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void footprintListsBrowsedGoodsAndFloatAdCloses() {
        start(new Intent());
        View ad = home().findViewById(R.id.drag_float_view_index_ad);
        assertTrue(TestSupport.idleUntil(() -> ad.getVisibility() == View.VISIBLE));
        home().findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        home().findViewById(R.id.linear_title_foot).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseGoodsActivity.class.getName(), next.getComponent().getClassName());
        Activity foot = Robolectric.buildActivity(BrowseGoodsActivity.class, next).setup().get();
        RecyclerView r = foot.findViewById(R.id.recycler_browse_goods);
        rows(r, 4);
        assertEquals("蓝牙耳机 真无线降噪", title(r, 0));
        assertEquals(View.GONE, foot.findViewById(R.id.tv_browse_goods_empty).getVisibility());
    }

    @Test
    public void pickListInTwoColumnsFloatButtonAndPullToRefresh() {
        start(new Intent());
        RecyclerView r = list(0);
        rows(r, 12);
        assertEquals("哑光口红 滋润礼盒装", title(r, 0));
        assertEquals(r.getChildAt(0).getTop(), r.getChildAt(1).getTop());
        assertTrue(r.getChildAt(1).getLeft() > r.getChildAt(0).getLeft());
        toTopClears(r);
        assertEquals("12", text(R.id.tv_float_btn_num_total));

        View bar = activity.findViewById(R.id.index_tab_bar);
        bar.setVisibility(View.GONE);
        SwipeToLoadLayout swipe = page(0).getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(TestSupport.idleUntil(() -> !swipe.isRefreshing()));
        rows(list(0), 12);
    }

    @Test
    public void categoryListLoadsPagesToTheLastSortsAndRefreshes() {
        start(new Intent());
        IndexHomeFragment.viewPager.setCurrentItem(1);
        View page = page(1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_loading).getVisibility());
        RecyclerView r = list(1);
        rows(r, 10);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        r.scrollToPosition(9);
        rows(r, 15);
        assertEquals("15", text(R.id.tv_float_btn_num_total));
        r.scrollToPosition(14);
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(15, r.getChildCount());
        toTopClears(r);

        ((ViewGroup) page.findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        rows(r, 10);
        assertEquals("冰丝阔腿裤 垂感夏季款", title(r, 0));
        r.scrollToPosition(9);
        rows(r, 15);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        rows(r, 10);
        assertEquals("冰丝阔腿裤 垂感夏季款", title(r, 0));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedFetchesShowErrorLayoutsAndReloadRecovers() {
        TestSupport.apiDown();
        activity = TestSupport.startIndex();
        View error = home().findViewById(R.id.linear_error_reload);
        assertTrue(TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE));
        TestSupport.apiUp();
        error.findViewById(R.id.btn_error_reload).performClick();
        assertTrue(TestSupport.idleUntil(() -> IndexHomeFragment.viewPager.getAdapter() != null));
        assertEquals(View.GONE, error.getVisibility());

        TestSupport.apiDown();
        IndexHomeFragment.viewPager.setCurrentItem(2);
        View failed = page(2).getView().findViewById(R.id.linear_error_reload);
        assertTrue(TestSupport.idleUntil(() -> failed.getVisibility() == View.VISIBLE));
        TestSupport.apiUp();
        failed.findViewById(R.id.btn_error_reload).performClick();
        rows(list(2), 10);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void emptyCategoryNoAdAndNoFootprintShowTheirNotes() throws Exception {
        File data = new File(System.getProperty("api.data", "stubs/api/data"));
        File dir = Files.createTempDirectory("home-data").toFile();
        for (File f : data.listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        String home = new String(Files.readAllBytes(new File(data, "home.json").toPath()), "UTF-8")
                .replaceAll("\"float_ad\": \\{[^}]*}", "\"float_ad\": null")
                .replaceAll("\"footprint\": \\[[^\\]]*\\]", "\"footprint\": []");
        Files.write(new File(dir, "home.json").toPath(), home.getBytes("UTF-8"));
        String old = System.setProperty("api.data", dir.getPath());
        ApiServer other = ApiServer.start();
        if (old == null) {
            System.clearProperty("api.data");
        } else {
            System.setProperty("api.data", old);
        }
        System.setProperty("api.base.url", other.baseUrl());
        try {
            start(new Intent());
            IndexHomeFragment.viewPager.setCurrentItem(8);
            View empty = page(8).getView().findViewById(R.id.linear_empty);
            assertTrue(TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
            assertEquals(0, list(8).getChildCount());
            assertEquals(View.GONE, home().findViewById(R.id.drag_float_view_index_ad).getVisibility());
            home().findViewById(R.id.linear_title_foot).performClick();
            Activity foot = Robolectric.buildActivity(BrowseGoodsActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            View note = foot.findViewById(R.id.tv_browse_goods_empty);
            assertTrue(TestSupport.idleUntil(() -> note.getVisibility() == View.VISIBLE));
        } finally {
            other.stop();
            TestSupport.apiUp();
        }
    }
}
