package com.lanvadex.shoppingguide.page.index.category1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.index.category.util.DimenUtil;
import com.lanvadex.shoppingguide.page.index.home.presenter.HomeCache;
import com.lanvadex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private FragmentActivity app;

    /** Starts the app, lets the home tab load its hot words, opens tab 2 (super category). */
    private void open() {
        app = TestSupport.startIndex();
        TestSupport.idleUntil(() -> !HomeCache.hotSearchList.isEmpty(), 3000);
        bottomTab(1);
    }

    private void bottomTab(int i) {
        ((ViewGroup) app.findViewById(R.id.linear_index_tabs)).getChildAt(i).performClick();
    }

    private View v(int id) {
        for (Fragment f : app.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCategoryPro1Fg) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private ViewGroup tabs() {
        return (ViewGroup) ((ViewGroup) v(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private boolean loaded() {
        return TestSupport.idleUntil(() -> tabs().getChildCount() == 8);
    }

    /** What the visible views show: texts, then "#" for a shown image. */
    private static String shows(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + ",";
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null ? "#" : "?";
        String s = "";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += shows(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private String page() {
        return shows(v(R.id.vertical_viewpager_category_level1));
    }

    @Test
    public void openingTabLoadsTabsAndPages() {
        TestSupport.startApi();
        open();
        assertTrue(shown(R.id.linear_loading));
        assertFalse(shown(R.id.linear_category_base));
        assertTrue(loaded());
        assertFalse(shown(R.id.linear_loading));
        assertTrue(shown(R.id.linear_category_base));
        assertEquals(DimenUtil.dpToPx(45), tabs().getChildAt(0).getLayoutParams().height);
        assertEquals("女装,", shows(tabs().getChildAt(0)));
        assertEquals("女装,##连衣裙,#T恤,#衬衫,#半身裙,#牛仔裤,#外套,", page());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        TestSupport.startApi();
        open();
        loaded();
        tabs().getChildAt(3).performClick();
        assertTrue(page().startsWith("食品,#"));
        IndexCategoryPro1Fg.viewPager.setCurrentItem(1);
        assertTrue(((Checkable) tabs().getChildAt(1)).isChecked());
        assertFalse(((Checkable) tabs().getChildAt(3)).isChecked());
        assertTrue(page().startsWith("男装,#"));
    }

    /** Pages of a category without banner (数码) and of one without name and sub-classes. */
    @Test
    public void pagesLeaveOutWhatCategoryLacks() {
        TestSupport.startApi();
        open();
        loaded();
        tabs().getChildAt(5).performClick();
        assertEquals("数码,#手机壳,#耳机,#充电宝,#数据线,#音箱,#键盘,#鼠标,#智能手表,", page());
        tabs().getChildAt(7).performClick();
        assertEquals(",", shows(tabs().getChildAt(7)));
        assertEquals("#", page());
    }

    private String hintAndClick() {
        String hint = ((TextView) v(R.id.tv_search_keyword)).getText().toString();
        v(R.id.linear_title_search_bac).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(hint, ((Goods_Search_Hot_New) i.getSerializableExtra("intent_search_data_from")).getName());
        return hint;
    }

    @Test
    public void searchBarOpensSearchWithHotWord() {
        TestSupport.startApi();
        HomeCache.hotSearchList = new ArrayList<>();
        open();
        String want = null;
        for (Goods_Search_Hot_New h : HomeCache.hotSearchList) {
            if (h.getAssign() == 1) want = h.getName();
        }
        assertNotNull(want);
        assertEquals(want, hintAndClick());
    }

    private static Goods_Search_Hot_New word(String name, int assign) {
        Goods_Search_Hot_New h = new Goods_Search_Hot_New();
        h.setName(name);
        h.setAssign(assign);
        return h;
    }

    @Test
    public void hintIsAssignedWordOrPlaceholder() {
        TestSupport.startApi();
        open();
        List<Goods_Search_Hot_New> words = new ArrayList<>();
        words.add(word("口红", 0));
        words.add(word("面膜", 1));
        HomeCache.hotSearchList = words;
        bottomTab(0);
        bottomTab(1);
        assertEquals("面膜", hintAndClick());
        words.remove(1);
        HomeCache.hotSearchList = words;
        bottomTab(0);
        bottomTab(1);
        assertEquals("搜索", hintAndClick());
    }

    @Test
    public void failedFetchShowsErrorAndReloads() {
        TestSupport.startApi();
        TestSupport.apiDown();
        try {
            open();
            assertTrue(TestSupport.idleUntil(() -> shown(R.id.linear_error_reload)));
        } finally {
            TestSupport.apiUp();
        }
        v(R.id.btn_error_reload).performClick();
        assertFalse(shown(R.id.linear_error_reload));
        assertTrue(loaded());
        assertTrue(shown(R.id.linear_category_base));
        assertTrue(page().startsWith("女装,##连衣裙,"));
    }
}
