package com.lanvadex.shoppingguide.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.lanvadex.shoppingguide.page.index.category1.adapter.CategoryLevel1Adapter;
import com.lanvadex.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.lanvadex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.lanvadex.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.CheckableTabItem;
import com.lanvadex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.lanvadex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** Tab clicks switch the pager, page changes select the tab, and each side stays in step. */
    @Test
    public void tabStripsAndPagersFollowEachOther() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HackyViewPager pager = new HackyViewPager(activity, null);
        pager.setAdapter(new TitledViews(Arrays.asList("精选", "女装", "男装")));
        CustomTabLayout tabs = new CustomTabLayout(activity, null);
        tabs.setViewPager(pager);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("女装", ((TextView) strip.getChildAt(1)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        pager.setCurrentItem(1);
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());

        VerticalTabLayout vtabs = new VerticalTabLayout(activity, null);
        vtabs.setTabHeight(90);
        List<CategoryLevel1> level1 = new ArrayList<>();
        for (String title : Arrays.asList("女装", "男装", "美食")) {
            CategoryLevel1 l1 = new CategoryLevel1();
            l1.setTitle(title);
            level1.add(l1);
        }
        vtabs.setTabAdapter(new CategoryLevel1Adapter(activity, level1));
        final List<Integer> reported = new ArrayList<>();
        vtabs.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItem tab, int position) {
                reported.add(position);
            }

            @Override
            public void onTabReselected(CheckableTabItem tab, int position) {
                reported.add(-1 - position);
            }
        });
        ViewGroup vstrip = (ViewGroup) vtabs.getChildAt(0);
        assertTrue(((CheckableTabItem) vstrip.getChildAt(0)).isChecked());
        vstrip.getChildAt(1).performClick();
        vstrip.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, -2), reported);
        assertTrue(((CheckableTabItem) vstrip.getChildAt(1)).isChecked());
        vtabs.setTabSelected(2);
        assertEquals(2, reported.size());
        assertTrue(((CheckableTabItem) vstrip.getChildAt(2)).isChecked());
        assertFalse(((CheckableTabItem) vstrip.getChildAt(1)).isChecked());
        assertEquals(90, vstrip.getChildAt(0).getLayoutParams().height);
    }

    /** setData rebuilds the category pages: the shown page has the new header and sub-classes. */
    @Test
    public void categoryPagesShowTheirEntriesAndFollowNewData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        VerticalViewPager pager = new VerticalViewPager(activity, null);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(400, 800));
        activity.setContentView(root);
        CategoryLevel2FgAdapter adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(),
                new ArrayList<CategoryLevel2Base>());
        pager.setAdapter(adapter);

        adapter.setData(Arrays.asList(page("女装", "连衣裙", "T恤", "衬衫", "半身裙"), page("男装", "夹克")));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = visibleTexts(pager);
        assertEquals(Arrays.asList("女装", "连衣裙", "T恤", "衬衫", "半身裙"), shown);

        adapter.setData(Arrays.asList(page("美食", "零食")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("美食", "零食"), visibleTexts(pager));
    }

    private static CategoryLevel2Base page(String name, String... subs) {
        CategoryLevel2Base base = new CategoryLevel2Base();
        base.setC_name(name);
        List<CategoryLevel2> entries = new ArrayList<>();
        CategoryLevel2 header = new CategoryLevel2();
        header.setItem_type(4);
        header.setTitle(name);
        entries.add(header);
        CategoryLevel2 banner = new CategoryLevel2();
        banner.setItem_type(2);
        banner.setTitle(name);
        banner.setPic("http://img.example/banner.png");
        entries.add(banner);
        for (String sub : subs) {
            CategoryLevel2 l2 = new CategoryLevel2();
            l2.setItem_type(1);
            l2.setTitle(sub);
            entries.add(l2);
        }
        base.setCategoryLevel2(entries);
        return base;
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static class TitledViews extends PagerAdapter {
        private final List<String> titles;

        TitledViews(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(titles.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
