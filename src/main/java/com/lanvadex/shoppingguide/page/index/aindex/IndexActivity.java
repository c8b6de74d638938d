package com.lanvadex.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.config.category.CurrentCategoryStore;
import com.lanvadex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lanvadex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.lanvadex.shoppingguide.page.index.personal.IndexPersonalFragment;

/**
 * The start screen: six tab pages in one container and a bottom tab bar that switches them.
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /** Extra: the id of a category the home page should jump to. */
    public static final String INTENT_CATEGORY_ID = "intent_category_id";

    /**
     * True while a category jump asked for at start is not yet taken; IndexHomeFragment
     * .selectPushedCategory takes it once the home tabs are loaded.
     */
    public static boolean pendingCategoryJump = false;

    private static final int[] TAB_IDS = {R.id.index_tab_home, R.id.index_tab_category,
            R.id.index_tab_nine, R.id.index_tab_ddq, R.id.index_tab_collect, R.id.index_tab_personal};

    private static View tabBar;
    private static TextView[] tabViews;
    private static int currentTab;
    private final Fragment[] pages = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String cid = getIntent().getStringExtra(INTENT_CATEGORY_ID);
        if (cid != null) {
            CurrentCategoryStore.setCurrentCid(cid);
        }
        pendingCategoryJump = cid != null;
        tabBar = findViewById(R.id.index_tab_bar);
        tabViews = new TextView[TAB_IDS.length];
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(this);
        }
        currentTab = -1;
        showPage(0);
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(getString(R.string.index_tab_home));
            case 1:
                return IndexCategoryPro1Fg.newInstance();
            case 2:
                return IndexNineNewFragment.newInstance(getString(R.string.index_tab_nine));
            case 3:
                return IndexDdqNewFragment.newInstance(getString(R.string.index_tab_ddq));
            case 4:
                return IndexCollectFragment.newInstance(getString(R.string.index_tab_collect));
            default:
                return IndexPersonalFragment.newInstance(getString(R.string.index_tab_personal));
        }
    }

    /**
     * Hides the current page and shows the page of the given tab, adding it on its first show. The
     * hidden page gets the hint false and the shown one true, so page stats and lazy loads run.
     */
    private void showPage(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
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
        manager.executePendingTransactions();
        currentTab = index;
        pages[index].setUserVisibleHint(true);
        resetTabs();
    }

    /** Shows the page of the given tab (0 home ... 4 favourites, 5 personal). */
    public void showTab(int index) {
        showPage(index);
    }

    /** Marks the current tab as the selected one and all others as not selected. */
    public static void resetTabs() {
        for (int i = 0; i < tabViews.length; i++) {
            int color = i == currentTab ? R.color.index_tab_text_selected : R.color.index_tab_text_normal;
            tabViews[i].setTextColor(tabViews[i].getResources().getColor(color));
        }
    }

    /** Makes the bottom tab bar visible. */
    public static void showTabs() {
        tabBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                showPage(i);
            }
        }
    }

    /**
     * A back press goes to the current page first; only a back the page does not consume reaches
     * the usual handling, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !pageLetsBackThrough(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean pageLetsBackThrough(int keyCode, KeyEvent event) {
        switch (currentTab) {
            case 0:
                return !IndexHomeFragment.handleBackKey(keyCode, event);
            case 1:
                return !IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
            case 2:
                return !IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return !IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return !IndexPersonalFragment.isNotBackKey(keyCode, event);
            default:
                return true;
        }
    }
}
