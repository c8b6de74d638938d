/*
 * Hosts the six tab pages in one container and switches them from a bottom bar whose first six
 * children are the tab TextViews. Pages are created on first show and afterwards only hidden or
 * shown, so each keeps its state, and setUserVisibleHint tells a page when it leaves or enters
 * view. The tab bar, tab views and current index are static so resetTabs and showTabs work without
 * the activity; they point at the last created activity. A start intent with a category id stores
 * it in CurrentCategoryStore and raises pendingCategoryJump for the home page. Back presses are
 * offered to the current page first.
 */
package com.lanvadex.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.config.category.CurrentCategoryStore;
import com.lanvadex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lanvadex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.lanvadex.shoppingguide.page.index.personal.IndexPersonalFragment;

import java.util.Arrays;

/** The start screen: six tab pages and a bottom tab bar that switches them. */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra holding the category id the home page should open on.
     */
    public static final String INTENT_CATEGORY_ID = "intent_category_id";

    /**
     * True while a category jump, asked for at start or by a super category tap, is not yet taken by
     * IndexHomeFragment.
     */
    public static boolean pendingCategoryJump;

    /**
     * Static so the static resetTabs and showTabs can reach them; each onCreate replaces them.
     */
    private static View tabBar;
    private static TextView[] tabViews;
    private static int currentTab;
    /**
     * Indexed like the tabs; an entry stays null until its tab is first shown.
     */
    private final Fragment[] pages = new Fragment[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String cid = getIntent().getStringExtra(INTENT_CATEGORY_ID);
        // Without the extra, any jump pending from an earlier start is cleared.
        pendingCategoryJump = cid != null;
        if (pendingCategoryJump) {
            CurrentCategoryStore.setCurrentCid(cid);
        }
        tabBar = findViewById(R.id.index_tab_bar);
        ViewGroup tabs = findViewById(R.id.linear_index_tabs);
        // Sized from pages, so the bar layout needs at least six children, each a TextView.
        tabViews = new TextView[pages.length];
        for (int i = 0; i < pages.length; i++) {
            tabViews[i] = (TextView) tabs.getChildAt(i);
            tabViews[i].setOnClickListener(this);
        }
        // currentTab is static and may hold a previous activity's tab, so it is reset here or
        // showTab(0) could return early.
        currentTab = -1;
        showTab(0);
    }

    private Fragment createPage(int index) {
        // The tab's label becomes the page's argument, except for the category page.
        String tag = tabViews[index].getText().toString();
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(tag);
            case 1:
                return IndexCategoryPro1Fg.newInstance();
            case 2:
                return IndexNineNewFragment.newInstance(tag);
            case 3:
                return IndexDdqNewFragment.newInstance(tag);
            case 4:
                return IndexCollectFragment.newInstance(tag);
            default:
                return IndexPersonalFragment.newInstance(tag);
        }
    }

    /** Shows the page of a tab (0 home ... 5 personal), adding it on its first show. */
    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // -1 means no page is shown yet, so there is nothing to hide.
        if (currentTab >= 0) {
            pages[currentTab].setUserVisibleHint(false);
            transaction.hide(pages[currentTab]);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.index_container, pages[index], "index_page_" + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
        // Runs the commit at once, so the page is added or shown before currentTab moves and it
        // gets its visible hint.
        getSupportFragmentManager().executePendingTransactions();
        currentTab = index;
        pages[index].setUserVisibleHint(true);
        resetTabs();
    }

    public static void resetTabs() {
        for (int i = 0; i < tabViews.length; i++) {
            // Only the current tab gets the selected colour; with currentTab 2, tab 2 is selected
            // and the other five are normal.
            int color = i == currentTab ? R.color.index_tab_text_selected : R.color.index_tab_text_normal;
            tabViews[i].setTextColor(tabViews[i].getResources().getColor(color));
        }
    }

    public static void showTabs() {
        tabBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the tab views use this listener, so the index found is the tab's.
        showTab(Arrays.asList(tabViews).indexOf(view));
    }

    /** A back press goes to the current page first; one it does not take finishes the activity. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds before ||: a back press the page takes returns true; any other key, or a back
        // the page leaves, goes to the activity, which finishes on back.
        return keyCode == KeyEvent.KEYCODE_BACK && pageTakesBack(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Returns what the current page's static handler returns; tab 4 (favourites) and any other
     * index give false, so its back goes to the activity.
     */
    private boolean pageTakesBack(int keyCode, KeyEvent event) {
        switch (currentTab) {
            case 0:
                return IndexHomeFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
            case 2:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }
}
