package com.lanvadex.shoppingguide.page.search;

import static com.lanvadex.shoppingguide.TestSupport.idleUntil;
import static com.lanvadex.shoppingguide.page.search.SearchResultActivity.EXTRA_KEYWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.lanvadex.shoppingguide.page.search.presenter.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GoodsSearchProActivity> ctl;
    private GoodsSearchProActivity act;

    @Before
    public void setUp() {
        TestSupport.startApi();
        SearchHistory.clear(app);
    }

    /** Starts the search page as the search bars do, with the word offered as hint. */
    private void start(String hint) {
        Goods_Search_Hot_New w = new Goods_Search_Hot_New();
        w.setName(hint);
        w.setAssign(1);
        Intent i = new Intent(app, GoodsSearchProActivity.class).putExtra("intent_search_data_from", w);
        ctl = Robolectric.buildActivity(GoodsSearchProActivity.class, i).setup();
        act = ctl.get();
    }

    private Fragment page(Class<?> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private <T extends View> T dtk(int id) {
        return page(DtkSearchFragment.class).getView().findViewById(id);
    }

    private <T extends View> T all(int id) {
        return page(AllSearchFragment.class).getView().findViewById(id);
    }

    private static List<String> texts(ViewGroup g) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) l.add(((TextView) g.getChildAt(i)).getText().toString());
        return l;
    }

    /** The keyword of the results screen started last, null when none was. */
    private String searched() {
        Intent i = shadowOf(act).getNextStartedActivity();
        return i == null ? null : i.getStringExtra(EXTRA_KEYWORD);
    }

    private void typeAndSearch(String word) {
        ((EditText) dtk(R.id.edt_search_keyword)).setText(word);
        dtk(R.id.linear_right_icon_search).performClick();
    }

    @Test
    public void showsTwoPagesAndBackHidesKeyboardAndCloses() {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int tab : new int[]{0, 1}) {
            start("防晒");
            ViewPager pager = act.findViewById(R.id.view_pager_search);
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(page(DtkSearchFragment.class).getUserVisibleHint());
            if (tab == 1) {
                act.findViewById(R.id.tv_search_tab_all).performClick();
                assertEquals(1, pager.getCurrentItem());
                assertTrue(page(AllSearchFragment.class).getUserVisibleHint());
                assertFalse(page(DtkSearchFragment.class).getUserVisibleHint());
            }
            View box = tab == 0 ? dtk(R.id.edt_search_keyword) : all(R.id.edt_search_keyword);
            imm.showSoftInput(box, 0);
            assertTrue(shadowOf(imm).isSoftInputVisible());
            (tab == 0 ? dtk(R.id.linear_left_back) : all(R.id.linear_left_back)).performClick();
            assertFalse(shadowOf(imm).isSoftInputVisible());
            assertTrue(act.isFinishing());
        }
    }

    @Test
    public void fillsHotWordsCategoriesAndHint() {
        start("防晒");
        ViewGroup hot = dtk(R.id.flowlayout_search_hot);
        assertTrue(idleUntil(() -> hot.getChildCount() > 0));
        assertEquals(Arrays.asList("连衣裙", "T恤", "口红"), texts(hot).subList(0, 3));
        assertEquals(8, texts(dtk(R.id.flowlayout_search_category)).size());
        assertEquals("衬衫", texts(dtk(R.id.flowlayout_search_category)).get(0));
        assertEquals("防晒", ((EditText) dtk(R.id.edt_search_keyword)).getHint().toString());
    }

    @Test
    public void historyShowsEarlierSearchesAndClears() {
        start("防晒");
        assertEquals(View.GONE, dtk(R.id.linear_history_list).getVisibility());
        typeAndSearch("口红");
        start("防晒");
        assertEquals(View.VISIBLE, dtk(R.id.linear_history_list).getVisibility());
        assertEquals(Arrays.asList("口红"), texts(dtk(R.id.flowlayout_search_history)));
        dtk(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, dtk(R.id.linear_history_list).getVisibility());
        assertTrue(SearchHistory.load(app).isEmpty());
    }

    @Test
    public void typingShowsRelatedWordsAndAClickSearchesOne() {
        start("防晒");
        ((EditText) dtk(R.id.edt_search_keyword)).setText("T恤");
        assertTrue(idleUntil(() -> dtk(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE));
        ListView list = dtk(R.id.list_relative_search_word);
        assertEquals("T恤", list.getItemAtPosition(0));
        assertEquals("纯棉T恤", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        assertEquals("纯棉T恤", searched());
        ((EditText) dtk(R.id.edt_search_keyword)).setText(" ");
        assertEquals(View.GONE, dtk(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void searchesHintTypedAndTagWordsAndListsTheGoods() {
        start("连衣裙");
        dtk(R.id.linear_right_icon_search).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("连衣裙", i.getStringExtra(EXTRA_KEYWORD));
        ViewGroup hot = dtk(R.id.flowlayout_search_hot);
        assertTrue(idleUntil(() -> hot.getChildCount() > 0));
        hot.getChildAt(2).performClick();
        assertEquals("口红", searched());
        ((ViewGroup) dtk(R.id.flowlayout_search_category)).getChildAt(0).performClick();
        assertEquals("衬衫", searched());
        ((ViewGroup) dtk(R.id.flowlayout_search_history)).getChildAt(2).performClick();
        assertEquals("连衣裙", searched());

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        RecyclerView rows = r.findViewById(R.id.recycler_search_result);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        assertEquals(2, rows.getChildCount());
        for (int k = 0; k < 2; k++) {
            assertTrue(((TextView) rows.getChildAt(k).findViewById(R.id.tv_goods_title)).getText().toString().contains("连衣裙"));
        }
        assertEquals(View.GONE, r.findViewById(R.id.tv_search_result_empty).getVisibility());
    }

    @Test
    public void wholePlatformPageSearchesAndSavesKeyword() {
        start("防晒");
        act.findViewById(R.id.tv_search_tab_all).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("防晒", ((EditText) all(R.id.edt_search_keyword)).getHint().toString());
        ((EditText) all(R.id.edt_search_keyword)).setText("口红");
        all(R.id.linear_right_icon_search_all).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("口红", i.getStringExtra(EXTRA_KEYWORD));
        assertEquals("all", i.getStringExtra(SearchResultActivity.EXTRA_SCOPE));
        Goods_Search_Hot_New w = new Goods_Search_Hot_New();
        w.setName("面膜");
        new AllSearchPresenterImpl((AllSearchFragment) page(AllSearchFragment.class)).saveKeyword(w);
        ctl.pause().resume();
        assertEquals(Arrays.asList("面膜", "口红"), texts(dtk(R.id.flowlayout_search_history)));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeats() {
        start("防晒");
        typeAndSearch("口红");
        typeAndSearch(" T恤 ");
        typeAndSearch("口红");
        ((ViewGroup) dtk(R.id.flowlayout_search_history)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("T恤", "口红"), texts(dtk(R.id.flowlayout_search_history)));
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        start("");
        assertEquals(app.getString(R.string.search_hint), ((EditText) dtk(R.id.edt_search_keyword)).getHint().toString());
        typeAndSearch("  ");
        act.findViewById(R.id.tv_search_tab_all).performClick();
        all(R.id.linear_right_icon_search_all).performClick();
        assertNull(searched());
        assertTrue(SearchHistory.load(app).isEmpty());
    }

    @Test
    public void noMatchShowsEmptyNote() {
        Intent i = SearchResultActivity.intentOf(app, "没有这种商品", "dtk");
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        assertTrue(idleUntil(() -> r.findViewById(R.id.tv_search_result_empty).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) r.findViewById(R.id.recycler_search_result)).getChildCount());
    }
}
