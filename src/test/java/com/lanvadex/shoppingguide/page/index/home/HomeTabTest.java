/*
 * Robolectric tests of the home tab, page 0 of IndexActivity, whose fragment holds a ViewPager of
 * a pick page followed by category pages under a tab strip. start builds the activity with a given
 * intent and waits until the pager has an adapter; most tests then reach pages through the child
 * fragment manager of the fragment tagged index_page_0. Tests cover a pushed category id, the
 * category pop-up grid and the back key, the search hint, the float ad and the footprint page,
 * lists with paging, sorting and pull to refresh, and error layouts. One test serves edited copies
 * of the data files from a second ApiServer.
 */
package com.lanvadex.shoppingguide.page.index.home;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import apistub.ApiServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private IndexActivity activity;
    private View home;
    private ViewPager pager;

    private void start(Intent intent) {
        startApi();
        // Building with the intent puts the intent_category_id extra in place when the activity is
        // created.
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        home = page(activity, 0);
        // The pager is a static field of IndexHomeFragment, read after setup has built the tab.
        pager = IndexHomeFragment.viewPager;
        await(() -> pager.getAdapter() != null);
    }

    private FragmentManager pages() {
        return activity.getSupportFragmentManager().findFragmentByTag("index_page_0").getChildFragmentManager();
    }

    private View tabPage(int i) {
        return pagerPage(pages(), i).getView();
    }

    private RecyclerView list(int i) {
        return tabPage(i).findViewById(R.id.swipe_target);
    }

    private static String title(RecyclerView r, int row) {
        return text(r.getChildAt(row), R.id.tv_goods_title);
    }

    private static void settle() {
        // Runs the main looper for two seconds of Robolectric time so posted and delayed
        // main-thread work gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tabsFillPagerAndStripAndTakeThePushedCategory() {
        start(new Intent().putExtra("intent_category_id", "3"));
        assertEquals(9, HomeCache.todayClassifyList.size());
        assertTrue(pagerPage(pages(), 0) instanceof HomePickFragment);
        assertEquals(3, pager.getCurrentItem());
        // Nine classifications are loaded; item 0 is the pick page, and pushed id "3" lands on
        // item 3, whose page tag is "3".
        assertEquals("3", ((HomeCategoryFragment) pagerPage(pages(), 3)).getPageTag());
        View tabs = home.findViewById(R.id.custom_smart_text_tab);
        assertEquals("男装", tabOf(tabs, 2).getText().toString());
        assertTrue(tabOf(tabs, 3).isSelected());
        assertTabsFollowPager(tabs, pager, 5, 1);
    }

    @Test
    public void categoryPopShowsPagesInOrderAndTakesTheBackKey() {
        start(new Intent());
        click(home, R.id.linear_today_deploy);
        assertTrue(shown(home, R.id.layout_today_pop));
        GridView grid = home.findViewById(R.id.grid_today_deploy_pop);
        assertEquals("美妆", grid.getAdapter().getItem(3));
        grid.performItemClick(grid, 4, 4);
        settle();
        // Grid item 3 is 美妆 and clicking item 4 moves the pager to 4, so grid positions match
        // pager positions one to one.
        assertEquals(4, pager.getCurrentItem());
        assertFalse(shown(home, R.id.layout_today_pop));

        click(home, R.id.linear_today_deploy);
        back(activity);
        settle();
        assertFalse(shown(home, R.id.layout_today_pop));
        // The first back only closes the open pop-up and leaves the activity running.
        assertFalse(activity.isFinishing());
        back(activity);
        // With the pop-up closed, the next back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchHintFootprintAndFloatAd() {
        start(new Intent());
        // The hint comes from the served hot words, and the search page must receive that same
        // word.
        await(() -> "连衣裙".equals(text(home, R.id.tv_search_keyword)));
        click(home, R.id.linear_title_search_bac);
        Intent next = assertStarted(activity, GoodsSearchProActivity.class);
        assertEquals("连衣裙", ((Goods_Search_Hot_New) next.getSerializableExtra("intent_search_data_from")).getName());

        await(() -> shown(home, R.id.drag_float_view_index_ad));
        click(home, R.id.linear_float_close);
        assertFalse(shown(home, R.id.drag_float_view_index_ad));

        click(home, R.id.linear_title_foot);
        Activity foot = Robolectric.buildActivity(BrowseGoodsActivity.class,
                assertStarted(activity, BrowseGoodsActivity.class)).setup().get();
        RecyclerView r = foot.findViewById(R.id.recycler_browse_goods);
        // Four rows are the served footprint entries, newest title first in the data.
        await(() -> r.getChildCount() == 4);
        assertEquals("蓝牙耳机 真无线降噪", title(r, 0));
    }

    @Test
    public void noAdShowsNoFloatViewAndNoFootprintShowsTheEmptyNote() throws Exception {
        startApi();
        Path data = Files.createTempDirectory("api-data");
        for (File f : new File("stubs/api/data").listFiles()) {
            // Copies every data file into a temporary directory so the edits below leave the
            // shared files as they are.
            Files.copy(f.toPath(), data.resolve(f.getName()));
        }
        Path homeJson = data.resolve("home.json");
        String json = new String(Files.readAllBytes(homeJson), StandardCharsets.UTF_8);
        // The first pattern replaces a float_ad object with no nested braces by null; the second
        // empties the footprint array, matching up to the first closing bracket.
        json = json.replaceAll("\"float_ad\":\\{[^}]*\\}", "\"float_ad\":null")
                .replaceAll("\"footprint\":\\[[^\\]]*\\]", "\"footprint\":[]");
        Files.write(homeJson, json.getBytes(StandardCharsets.UTF_8));
        String dataDir = System.getProperty("api.data");
        // api.data is swapped only while the second server starts and is restored right after, so
        // servers started later read the usual files.
        System.setProperty("api.data", data.toString());
        ApiServer bare = ApiServer.start();
        System.setProperty("api.data", dataDir);
        // api.base.url is set to this server's address, and the activity built below is expected
        // to fetch from it.
        System.setProperty("api.base.url", bare.baseUrl());
        try {
            activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            home = page(activity, 0);
            await(() -> IndexHomeFragment.viewPager.getAdapter() != null);
            settle();
            assertFalse(shown(home, R.id.drag_float_view_index_ad));
            click(home, R.id.linear_title_foot);
            Activity foot = Robolectric.buildActivity(BrowseGoodsActivity.class,
                    assertStarted(activity, BrowseGoodsActivity.class)).setup().get();
            await(() -> shown(foot.getWindow().getDecorView(), R.id.tv_browse_goods_empty));
            assertEquals(0, ((RecyclerView) foot.findViewById(R.id.recycler_browse_goods)).getChildCount());
        } finally {
            // The finally block stops the edited server and calls apiUp whether or not the
            // assertions passed.
            bare.stop();
            apiUp();
        }
    }

    @Test
    public void pickListInTwoColumnsFloatButtonAndPullToRefresh() {
        start(new Intent());
        RecyclerView r = list(0);
        await(() -> r.getChildCount() == 12);
        assertEquals("哑光口红 滋润礼盒装", title(r, 0));
        // The second row starts right of the first, so items sit side by side in two columns.
        assertTrue(r.getChildAt(1).getLeft() > r.getChildAt(0).getLeft());
        assertFloatButton(home, r, 8, "12");

        View bar = activity.findViewById(R.id.index_tab_bar);
        bar.setVisibility(View.GONE);
        SwipeToLoadLayout swipe = tabPage(0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // Starting a refresh must make the hidden bottom tab bar visible again.
        assertEquals(View.VISIBLE, bar.getVisibility());
        await(() -> !swipe.isRefreshing() && list(0).getChildCount() == 12);
    }

    @Test
    public void categoryListLoadsPagesToTheLastSortsRefreshesAndShowsEmptyCategory() {
        start(new Intent());
        pager.setCurrentItem(1);
        View page = tabPage(1);
        assertTrue(shown(page, R.id.linear_loading));
        RecyclerView r = list(1);
        await(() -> r.getChildCount() == 10 && !shown(page, R.id.linear_loading));
        r.scrollToPosition(9);
        // The first page gives 10 rows, and scrolling to the last one loads five more, for 15.
        await(() -> r.getChildCount() == 15);
        r.scrollToPosition(14);
        pause(500);
        // Scrolling to row 14 loads nothing more, so 15 is the end of this category.
        assertEquals(15, r.getChildCount());
        assertFloatButton(home, r, 8, "15");

        ((ViewGroup) page.findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        await(() -> r.getChildCount() == 10);
        // The third sort option reloads from the first page: 10 rows again, now with 冰丝阔腿裤 first.
        assertEquals("冰丝阔腿裤 垂感夏季款", title(r, 0));
        r.scrollToPosition(9);
        await(() -> r.getChildCount() == 15);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await(() -> r.getChildCount() == 10 && !swipe.isRefreshing());
        // Refresh keeps the chosen sort, as the first title stays, and paging resets to 10 rows.
        assertEquals("冰丝阔腿裤 垂感夏季款", title(r, 0));

        pager.setCurrentItem(8);
        // Category 8 has no goods, so its page shows the empty layout.
        await(() -> shown(tabPage(8), R.id.linear_empty));
    }

    @Test
    public void failedFetchesShowErrorLayoutsAndReloadRecovers() {
        startApi();
        apiDown();
        activity = startIndex();
        View error = page(activity, 0).findViewById(R.id.linear_error_reload);
        // With the API down the home fetch fails and the page's error layout appears.
        await(() -> error.getVisibility() == View.VISIBLE);
        apiUp();
        click(error, R.id.btn_error_reload);
        await(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());

        apiDown();
        // With the API down again, page 2 is opened for the first time, so only its own fetch
        // fails and shows its own error layout.
        IndexHomeFragment.viewPager.setCurrentItem(2);
        View failed = tabPage(2).findViewById(R.id.linear_error_reload);
        await(() -> failed.getVisibility() == View.VISIBLE);
        apiUp();
        click(failed, R.id.btn_error_reload);
        // The reload fills the first page of 10 rows.
        await(() -> list(2).getChildCount() == 10);
        assertEquals(View.GONE, failed.getVisibility());
    }
}
