/*
 * Robolectric tests of the second index tab, where a tab strip and a vertical pager show level-1
 * categories and their level-2 sub-classes. Each test starts the API server through the shared
 * helpers, opens IndexActivity on that tab, then drives views by id: strip tabs, sub-class cells,
 * headers and the search bar. Pages are compared as flat strings built by shows, so one assertion
 * checks both the texts and which images have drawables. The fields app and root are set by open
 * or by the test itself, and tabs, shownPage and onShownPage need both to be set first.
 */
package com.lanvadex.shoppingguide.page.index.category1;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.category.util.DimenUtil;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;
import com.lanvadex.shoppingguide.page.search.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private IndexActivity app;
    private View root;

    /** Starts the app, lets the home tab load its hot words, opens the super category tab. */
    private void open() {
        startApi();
        app = startIndex();
        // The search hint is read from HomeCache.hotSearchList, which the home tab fills, so the
        // tab switch waits until that list is non-empty, with 3000 as the limit given to
        // idleUntil.
        idleUntil(() -> !HomeCache.hotSearchList.isEmpty(), 3000);
        tab(app, 1);
        root = page(app, 1);
    }

    private ViewGroup tabs() {
        // The strip's first child holds the tab views, so the children of the returned group are
        // the tabs, index 0 being the first category.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private void loaded() {
        // Eight tabs is the category count in the served data; reaching it shows that the fetch
        // has answered and the strip was built.
        await(() -> tabs().getChildCount() == 8);
    }

    /** What the visible views show: texts, "#" for a shown image. */
    private static String shows(View v) {
        // Views that are not visible add nothing, so a category lacking a banner or a name leaves
        // no trace in the string.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + ",";
        // A shown image gives "#" with a drawable and "?" without one, so an image that never
        // loaded makes the string differ.
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null ? "#" : "?";
        String s = "";
        // Groups recurse over their children in order, and a plain view gives an empty string; for
        // example, a text "女装" followed by a shown image yields "女装,#".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += shows(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private String shownPage() {
        return shows(root.findViewById(R.id.vertical_viewpager_category_level1));
    }

    /** Also: a page leaves out what its category lacks (数码 has no banner, the last no name and sub-classes). */
    @Test
    public void openingTabLoadsTabsAndPagesThatFollowEachOther() {
        open();
        // Right after open the loading layout is still visible, before loaded waits for the tabs.
        assertTrue(shown(root, R.id.linear_loading));
        loaded();
        assertFalse(shown(root, R.id.linear_loading));
        assertTrue(shown(root, R.id.linear_category_base));
        assertEquals(DimenUtil.dpToPx(45), tabs().getChildAt(0).getLayoutParams().height);
        assertEquals("女装,", shows(tabs().getChildAt(0)));
        // 女装 shows its name, a banner image, then each sub-class as an image followed by its word;
        // 数码 below has one "#" fewer because its banner is not shown.
        assertEquals("女装,##连衣裙,#T恤,#衬衫,#半身裙,#牛仔裤,#外套,", shownPage());
        tabs().getChildAt(5).performClick();
        assertEquals("数码,#手机壳,#耳机,#充电宝,#数据线,#音箱,#键盘,#鼠标,#智能手表,", shownPage());
        tabs().getChildAt(7).performClick();
        // The last tab's label has empty text, so shows gives only the comma, and its page shows a
        // single image.
        assertEquals(",", shows(tabs().getChildAt(7)));
        assertEquals("#", shownPage());
        // Moving the pager directly must check the matching strip tab, so the strip follows the
        // pager as well as the other way round.
        IndexCategoryPro1Fg.viewPager.setCurrentItem(1);
        assertTrue(((Checkable) tabs().getChildAt(1)).isChecked());
        assertTrue(shownPage().startsWith("男装,#"));
    }

    /** The view id of the level-2 page that shows. */
    private View onShownPage(int id) {
        ViewGroup pager = root.findViewById(R.id.vertical_viewpager_category_level1);
        // The loop has no end condition, so it relies on some pager child being visible; it
        // returns from the first visible one.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i).findViewById(id);
            }
        }
    }

    /** A sub-class cell opens the results of its word; a category's header shows its page on the home tab. */
    @Test
    public void cellOpensItsWordAndHeaderShowsTheCategoryOnTheHomeTab() {
        open();
        loaded();
        ((View) onShownPage(R.id.tv_category_level2_sub_name).getParent()).performClick();
        // The first sub-class cell of 女装 is 连衣裙, so the started search must carry that word
        // together with the SCOPE_DTK scope.
        Intent i = assertStarted(app, SearchResultActivity.class);
        assertEquals("连衣裙", i.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        assertEquals(SearchResultActivity.SCOPE_DTK, i.getStringExtra(SearchResultActivity.EXTRA_SCOPE));
        tabs().getChildAt(2).performClick();
        onShownPage(R.id.tv_category_level2_header).performClick();
        assertTrue(page(app, 0).isShown() && !root.isShown());
        // The header of strip tab 2 lands on home pager item 3, since the home pager keeps item 0
        // for the pick page before its categories.
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
    }

    private String hintAndClick() {
        // Leaving and re-entering the tab is what the test relies on to make the bar read the
        // changed HomeCache.hotSearchList.
        tab(app, 0);
        tab(app, 1);
        String hint = text(root, R.id.tv_search_keyword);
        click(root, R.id.linear_title_search_bac);
        Intent i = assertStarted(app, GoodsSearchProActivity.class);
        // The search page receives the hint word as a serialized Goods_Search_Hot_New under
        // intent_search_data_from.
        assertEquals(hint, ((Goods_Search_Hot_New) i.getSerializableExtra("intent_search_data_from")).getName());
        return hint;
    }

    @Test
    public void searchBarShowsAssignedWordOrPlaceholderAndOpensSearch() {
        open();
        List<Goods_Search_Hot_New> words = new ArrayList<>();
        for (String name : new String[]{"口红", "面膜"}) {
            Goods_Search_Hot_New h = new Goods_Search_Hot_New();
            h.setName(name);
            // Assign takes the list size at each add: 0 for 口红 and 1 for 面膜.
            h.setAssign(words.size());
            words.add(h);
        }
        HomeCache.hotSearchList = words;
        // With both words the hint is 面膜, the one assigned 1; once it is removed only 口红 with
        // assign 0 is left and the bar falls back to 搜索.
        assertEquals("面膜", hintAndClick());
        words.remove(1);
        assertEquals("搜索", hintAndClick());
    }

    /** The app is left while the categories load: their answer reaches no callback of the destroyed page. */
    @Test
    public void leavingWhileLoadingDropsTheAnswer() {
        startApi();
        // leaveWhileLoading hands back the scheduler holding the pending fetch; triggering it
        // after the page is gone delivers the answer late.
        leaveWhileLoading(1).triggerActions();
        pause(300);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A log line starting with IndexCategoryProFragment would mean a callback of the
            // destroyed page ran; the message doubles as the failure text.
            assertFalse(item.msg, item.msg.startsWith("IndexCategoryProFragment"));
        }
    }

    @Test
    public void failedFetchShowsErrorAndReloads() {
        startApi();
        apiDown();
        // Opening straight on tab 1 while the API is down makes the first fetch fail, so the error
        // layout appears instead of the tabs.
        app = startIndex(1);
        root = page(app, 1);
        await(() -> shown(root, R.id.linear_error_reload));
        apiUp();
        click(root, R.id.btn_error_reload);
        loaded();
        assertFalse(shown(root, R.id.linear_error_reload));
        // After the reload the first category's page is back, beginning with its name, banner and
        // first sub-class.
        assertTrue(shownPage().startsWith("女装,##连衣裙,"));
    }
}
