package com.lanvadex.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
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

    private static Fragment page(IndexActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsOnHomeSwitchesTabsAndHandsOnBack() {
        TestSupport.startApi();
        Intent intent = new Intent().putExtra(IndexActivity.INTENT_CATEGORY_ID, "5");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> false, 500);
        assertEquals("5", CurrentCategoryStore.getCurrentCid());

        Fragment home = page(activity, IndexHomeFragment.class);
        assertTrue(home.getUserVisibleHint());
        assertTrue(home.getView() != null);

        ViewGroup tabs = activity.findViewById(R.id.linear_index_tabs);
        assertEquals(6, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        TestSupport.idleUntil(() -> false, 500);
        Fragment category = page(activity, IndexCategoryPro1Fg.class);
        assertTrue(category.getUserVisibleHint());
        assertTrue(category.getView() != null);
        assertFalse(home.getUserVisibleHint());

        // The category page lets back through, so the activity finishes.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertTrue(activity.isFinishing());
    }
}
