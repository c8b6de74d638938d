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
import com.lanvadex.shoppingguide.page.index.home.IndexHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomeSwitchesTabsAndHandsOnBack() {
        TestSupport.startApi();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.INTENT_CATEGORY_ID, "5")).setup().get();
        TestSupport.pause(500);
        assertEquals("5", CurrentCategoryStore.getCurrentCid());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildCount());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("index_page_0");
        assertTrue(home instanceof IndexHomeFragment && home.getUserVisibleHint() && home.getView() != null);

        TestSupport.tab(activity, 1);
        TestSupport.pause(500);
        Fragment category = activity.getSupportFragmentManager().findFragmentByTag("index_page_1");
        assertTrue(category instanceof IndexCategoryPro1Fg && category.getUserVisibleHint() && category.getView() != null);
        assertFalse(home.getUserVisibleHint());
        // The category page lets back through, so the activity finishes.
        TestSupport.back(activity);
        assertTrue(activity.isFinishing());
    }
}
