/*
 * Robolectric tests for IndexActivity, the host of the bottom tabs, whose pages are fragments
 * tagged index_page_ plus the tab index. One test checks the category id extra, the six tabs,
 * which page is visible, and that back finishes the activity from the category page. The other
 * destroys the app after opening tabs 1 to 3 and checks that four page classes hold no views,
 * contexts or pager adapters in static fields.
 */
package com.lanvadex.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.config.category.CurrentCategoryStore;
import com.lanvadex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.lanvadex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;
import com.lanvadex.shoppingguide.page.index.nine.IndexNineNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomeSwitchesTabsAndHandsOnBack() {
        TestSupport.startApi();
        // The test expects the category id extra to end up in CurrentCategoryStore once the
        // activity has started.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.INTENT_CATEGORY_ID, "5")).setup().get();
        // Half a second of looper idling lets the first page load.
        TestSupport.pause(500);
        assertEquals("5", CurrentCategoryStore.getCurrentCid());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildCount());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("index_page_0");
        // Home is tab 0, so it is visible to the user and its view has been created.
        assertTrue(home instanceof IndexHomeFragment && home.getUserVisibleHint() && home.getView() != null);

        TestSupport.tab(activity, 1);
        TestSupport.pause(500);
        Fragment category = activity.getSupportFragmentManager().findFragmentByTag("index_page_1");
        assertTrue(category instanceof IndexCategoryPro1Fg && category.getUserVisibleHint() && category.getView() != null);
        // Switching tabs also clears the old page's user-visible hint.
        assertFalse(home.getUserVisibleHint());
        // The category page lets back through, so the activity finishes.
        TestSupport.back(activity);
        assertTrue(activity.isFinishing());
    }

    /** Once the app is destroyed, no page keeps its views, its adapter or the activity in a static field. */
    @Test
    public void destroyedPagesKeepNoViewsInStaticFields() {
        TestSupport.startApi();
        ActivityController<IndexActivity> app = Robolectric.buildActivity(IndexActivity.class).setup();
        // Tabs 1 to 3 are opened so their pages exist alongside home when the activity is
        // destroyed.
        for (int i = 1; i <= 3; i++) {
            TestSupport.tab(app.get(), i);
        }
        TestSupport.pause(1000);
        app.pause().stop().destroy();
        // Checks all four page classes, home included.
        TestSupport.assertNoStaticViews(IndexHomeFragment.class, IndexCategoryPro1Fg.class, IndexNineNewFragment.class,
                IndexDdqNewFragment.class);
    }
}
