/*
 * Robolectric tests of the search page, which holds a DtkSearchFragment page shown first and an
 * AllSearchFragment page behind the tv_search_tab_all tab. Each test starts the activity with a
 * Goods_Search_Hot_New whose name becomes the box's hint, then types or taps tags. It reads the
 * searched keyword from the EXTRA_KEYWORD extra of the next started activity. History saved
 * through SearchHistory outlives a start() call, so a second start in the same test shows the
 * first one's searches. Some tests also build SearchResultActivity directly to check its rows or
 * its empty note.
 */
package com.lanvadex.shoppingguide.page.search;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static com.lanvadex.shoppingguide.page.search.SearchResultActivity.EXTRA_KEYWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.lanvadex.shoppingguide.page.search.presenter.SearchHistory;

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

    /**
     * Application context, used for intents, the input method service and SearchHistory.load.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GoodsSearchProActivity> ctl;
    private GoodsSearchProActivity act;

    /** Starts the search page as the search bars do, with the word offered as hint. */
    private void start(String hint) {
        // Each call builds a new activity and replaces ctl and act, so the helpers below always
        // read the newest one.
        startApi();
        Goods_Search_Hot_New w = new Goods_Search_Hot_New();
        w.setName(hint);
        ctl = Robolectric.buildActivity(GoodsSearchProActivity.class,
                new Intent(app, GoodsSearchProActivity.class).putExtra("intent_search_data_from", w)).setup();
        act = ctl.get();
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or null.
     * dtk() and all() then throw NullPointerException if that page is not there.
     */
    private Fragment searchPage(Class<?> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private View dtk() {
        return searchPage(DtkSearchFragment.class).getView();
    }

    private View all() {
        return searchPage(AllSearchFragment.class).getView();
    }

    private EditText box(View page) {
        return page.findViewById(R.id.edt_search_keyword);
    }

    /**
     * Clicks child i of a tag flow layout on the Dtk page; tags are counted from 0 in display
     * order.
     */
    private void clickTag(int flow, int i) {
        ((ViewGroup) dtk().findViewById(flow)).getChildAt(i).performClick();
    }

    /** The words the history tags show. */
    private List<String> history() {
        // Child order is the display order, so the returned list is newest first, as the history
        // test expects.
        ViewGroup tags = dtk().findViewById(R.id.flowlayout_search_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return words;
    }

    /** The keyword of the results screen started last, null when none was. */
    private String searched() {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start; null means no search started since the last call.
        Intent i = shadowOf(act).getNextStartedActivity();
        return i == null ? null : i.getStringExtra(EXTRA_KEYWORD);
    }

    private void typeAndSearch(String word) {
        box(dtk()).setText(word);
        click(dtk(), R.id.linear_right_icon_search);
    }

    @Test
    public void showsTwoPagesAndBackHidesKeyboardAndCloses() {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int tab = 0; tab < 2; tab++) {
            start("防晒");
            if (tab == 1) {
                act.findViewById(R.id.tv_search_tab_all).performClick();
            }
            View page = tab == 0 ? dtk() : all();
            assertTrue(page.isShown());
            // The keyboard is shown first so that its hidden state after the back click proves the
            // click hid it.
            imm.showSoftInput(box(page), 0);
            assertTrue(shadowOf(imm).isSoftInputVisible());
            click(page, R.id.linear_left_back);
            assertFalse(shadowOf(imm).isSoftInputVisible());
            assertTrue(act.isFinishing());
        }
    }

    /** History: shown on return, newest first, without repeats, and cleared. */
    @Test
    public void historyShowsEarlierSearchesNewestFirstAndClears() {
        start("防晒");
        assertFalse(shown(dtk(), R.id.linear_history_list));
        typeAndSearch("口红");
        // Stored trimmed, as "T恤". The repeated search on the next line moves "口红" to the front
        // instead of adding it twice, giving 口红, T恤.
        typeAndSearch(" T恤 ");
        typeAndSearch("口红");
        // A second start is what shows the saved history, since the first page opened with none.
        start("防晒");
        assertTrue(shown(dtk(), R.id.linear_history_list));
        assertEquals(Arrays.asList("口红", "T恤"), history());
        // Tag 1 is "T恤"; searching it moves it to the front on this same page, with no restart.
        clickTag(R.id.flowlayout_search_history, 1);
        assertEquals(Arrays.asList("T恤", "口红"), history());
        click(dtk(), R.id.linear_clear_history);
        assertFalse(shown(dtk(), R.id.linear_history_list));
        assertTrue(SearchHistory.load(app).isEmpty());
    }

    @Test
    public void typingShowsRelatedWordsAndAClickSearchesOne() {
        start("防晒");
        box(dtk()).setText("T恤");
        await(() -> shown(dtk(), R.id.layout_search_word_relative));
        ListView list = dtk().findViewById(R.id.list_relative_search_word);
        // Item 0 is the typed word itself, and item 1 is a longer match.
        assertEquals("T恤", list.getItemAtPosition(0));
        assertEquals("纯棉T恤", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 1);
        assertEquals("纯棉T恤", searched());
        // A blank text hides the related-word list again.
        box(dtk()).setText(" ");
        assertFalse(shown(dtk(), R.id.layout_search_word_relative));
    }

    @Test
    public void tagsFillAndSearchTheirWordsAndTheHintWordListsItsGoods() {
        start("连衣裙");
        assertEquals("连衣裙", box(dtk()).getHint().toString());
        // With an empty box, the search uses the hint word.
        click(dtk(), R.id.linear_right_icon_search);
        assertEquals("连衣裙", searched());
        ViewGroup hot = dtk().findViewById(R.id.flowlayout_search_hot);
        await(() -> hot.getChildCount() > 0);
        clickTag(R.id.flowlayout_search_hot, 2);
        assertEquals("口红", searched());
        clickTag(R.id.flowlayout_search_category, 0);
        assertEquals("衬衫", searched());
        // Three searches came before this, newest first: 衬衫, 口红, 連衣裙. Index 2 is therefore the
        // hint search, which proves that hint searches are saved too.
        clickTag(R.id.flowlayout_search_history, 2);
        assertEquals("连衣裙", searched());

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.intentOf(app, "连衣裙", "dtk")).setup().get();
        RecyclerView rows = r.findViewById(R.id.recycler_search_result);
        await(() -> rows.getChildCount() == 2);
        for (int k = 0; k < 2; k++) {
            assertTrue(text(rows.getChildAt(k), R.id.tv_goods_title).contains("连衣裙"));
        }
    }

    @Test
    public void wholePlatformPageSearchesAndSavesKeyword() {
        start("防晒");
        act.findViewById(R.id.tv_search_tab_all).performClick();
        // Switching to the whole-platform tab must open no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        box(all()).setText("口红");
        click(all(), R.id.linear_right_icon_search_all);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("口红", i.getStringExtra(EXTRA_KEYWORD));
        assertEquals("all", i.getStringExtra(SearchResultActivity.EXTRA_SCOPE));
        Goods_Search_Hot_New w = new Goods_Search_Hot_New();
        w.setName("面膜");
        // Saves a keyword straight through a presenter on the AllSearch page. The pause and resume
        // that follow let the Dtk page reload, showing it newest first above "口红".
        new AllSearchPresenterImpl((AllSearchFragment) searchPage(AllSearchFragment.class)).saveKeyword(w);
        ctl.pause().resume();
        assertEquals(Arrays.asList("面膜", "口红"), history());
    }

    /** An empty keyword with no hint searches nothing; a word nothing matches shows the empty note. */
    @Test
    public void emptyKeywordSearchesNothingAndNoMatchShowsEmptyNote() {
        // An empty hint leaves the search buttons of both pages with no word to fall back on.
        start("");
        typeAndSearch("  ");
        act.findViewById(R.id.tv_search_tab_all).performClick();
        click(all(), R.id.linear_right_icon_search_all);
        // Neither page started a results screen, and nothing was saved.
        assertNull(searched());
        assertTrue(SearchHistory.load(app).isEmpty());

        // A keyword that matches no goods, so the results screen must show its empty note.
        Intent i = SearchResultActivity.intentOf(app, "没有这种商品", "dtk");
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
        await(() -> shown(r.getWindow().getDecorView(), R.id.tv_search_result_empty));
    }
}
