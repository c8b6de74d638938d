/*
 * Robolectric tests for the favourites page, which is bottom tab 4 of IndexActivity, and for the
 * login screen it relies on. Helpers log in by filling in the phone and code and clicking the
 * button, open the tab, and read its list rows and check boxes. For each signed-in phone, the
 * tests expect the local API server to list six favourites, two of them expired.
 */
package com.lanvadex.shoppingguide.page.favorite;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Both are set by openTab; page is the tab fragment's view, which on, list and checked read.
     */
    private IndexActivity index;
    private View page;

    /**
     * Returns without waiting because the click only starts the login, so callers await a finish
     * or a toast themselves.
     */
    private static UserLoginActivity login(String phone, String code) {
        startApi();
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_login_code)).setText(code);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private void openTab() {
        index = startIndex(4);
        page = page(index, 4);
    }

    /**
     * Waits until the login screen finishes, which the tests treat as a successful login, so the
     * tab opens signed in.
     */
    private void signedInTab(String phone) {
        UserLoginActivity a = login(phone, "1234");
        await(a::isFinishing);
        openTab();
    }

    private boolean on(int id) {
        return shown(page, id);
    }

    private RecyclerView list() {
        return page.findViewById(R.id.swipe_target);
    }

    /**
     * Done means exactly n row views are attached and the loading layout is gone; a count that
     * never matches makes await fail after about 10 s.
     */
    private void waitRows(int n) {
        await(() -> list().getChildCount() == n && !on(R.id.linear_loading));
    }

    /**
     * Indexes attached child views, not adapter positions, so it only reaches rows that are
     * currently laid out.
     */
    private CheckBox rowBox(int i) {
        return list().getChildAt(i).findViewById(R.id.checkbox_goods_select);
    }

    private int checkedRows() {
        int n = 0;
        for (int i = 0; i < list().getChildCount(); i++) {
            n += rowBox(i).isChecked() ? 1 : 0;
        }
        return n;
    }

    private boolean checked(int id) {
        return ((CheckBox) page.findViewById(id)).isChecked();
    }

    @Test
    public void signInRefusesEmptyAndBadInputThenKeepsUser() {
        // A code of a single space is refused with the toast asking for a code, and the screen
        // stays open.
        UserLoginActivity a = login("13800000009", " ");
        pause(300);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A two-digit code gets a failure toast, and no token is stored.
        a = login("13800000009", "12");
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(a.isFinishing() || UserLoginChecker.isLoggedIn(a));

        // This code is accepted: the screen finishes and a token is stored.
        a = login("13800000009", "123456");
        await(a::isFinishing);
        assertTrue(UserLoginChecker.isLoggedIn(a));
    }

    @Test
    public void signedOutOpensLoginOnceAndShowsPrompt() {
        startApi();
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        tab(index, 4);
        page = page(index, 4);
        // Opening the tab while signed out starts the login screen straight away.
        assertStarted(index, UserLoginActivity.class);
        pause(300);
        assertTrue(on(R.id.linear_not_login));

        // Leaving the tab and showing it again starts no second login, so getNextStartedActivity
        // returns null.
        tab(index, 0);
        tab(index, 4);
        assertNull(shadowOf(index).getNextStartedActivity());
        // The prompt's button still opens the login screen when clicked.
        click(page, R.id.btn_to_login);
        assertStarted(index, UserLoginActivity.class);
        await(login("13800000002", "1234")::isFinishing);
        // Pausing and resuming after login brings the page back, and it then lists the six
        // favourites and hides the prompt.
        controller.pause().resume();
        waitRows(6);
        assertFalse(on(R.id.linear_not_login));
    }

    @Test
    public void signedInShowsFavouritesReloadsAndRecoversFromAFailedFetch() {
        signedInTab("13800000001");
        // Signed in, opening the tab starts no login screen and shows the loading layout with its
        // message.
        assertNull(shadowOf(index).getNextStartedActivity());
        assertTrue(on(R.id.linear_loading));
        assertEquals("正在加载收藏…", text(page, R.id.custom_dialog_progress_message));
        waitRows(6);
        // The header shows 6 in all and 2 expired, and rows 1 and 3 are the ones marked expired.
        assertEquals("6", text(page, R.id.tv_collect_all_num));
        assertEquals("2", text(page, R.id.tv_collect_invalid_num));
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 1 || i == 3, shown(list().getChildAt(i), R.id.tv_goods_expired));
        }

        // Showing the tab again fetches again: with the API down it ends in the error layout.
        apiDown();
        tab(index, 0);
        tab(index, 4);
        await(() -> on(R.id.linear_error_reload));
        apiUp();
        click(page, R.id.btn_error_reload);
        // Reload shows the loading layout at once, before the fetch returns.
        assertTrue(on(R.id.linear_loading) && !on(R.id.linear_error_reload));
        waitRows(6);
        // A pull to refresh fetches again: with the API down it ends in the error layout.
        apiDown();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Calling setRefreshing(true) starts a refresh the same way a pull would.
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing() && on(R.id.linear_error_reload));
    }

    @Test
    public void manageSelectsAndDeletesChecked() {
        signedInTab("13800000002");
        waitRows(6);
        // Manage mode changes the label to the done text, shows the select-all, select-invalid and
        // delete bars, and shows a box on each row.
        click(page, R.id.linear_collect_manage);
        assertEquals("完成", text(page, R.id.tv_collect_manage));
        assertTrue(on(R.id.linear_all_base) && on(R.id.linear_invalid_base) && on(R.id.linear_collect_delete));
        assertEquals(View.VISIBLE, rowBox(0).getVisibility());

        // Delete with nothing checked removes no rows.
        click(page, R.id.linear_collect_delete);
        pause(300);
        assertEquals(6, list().getChildCount());

        click(page, R.id.linear_all_cbx);
        assertEquals(6, checkedRows());
        // The all box follows the rows.
        rowBox(0).performClick();
        // Unchecking one of the six rows clears the all box, and checking it again sets the box
        // again.
        assertFalse(checked(R.id.checkbox_collect_all));
        rowBox(0).performClick();
        assertTrue(checked(R.id.checkbox_collect_all));

        // Select-invalid checks only the two expired rows and leaves the all box clear; deleting
        // them leaves 4 rows with 0 invalid.
        click(page, R.id.linear_invalid_cbx);
        assertEquals(2, checkedRows());
        assertFalse(checked(R.id.checkbox_collect_all));
        click(page, R.id.linear_collect_delete);
        waitRows(4);
        assertEquals("4", text(page, R.id.tv_collect_all_num));
        assertEquals("0", text(page, R.id.tv_collect_invalid_num));

        // Leaving manage mode hides the bars and sets the row boxes to GONE, not just invisible.
        click(page, R.id.linear_collect_manage);
        assertEquals("管理", text(page, R.id.tv_collect_manage));
        assertFalse(on(R.id.linear_collect_delete) || on(R.id.linear_all_base));
        assertEquals(View.GONE, rowBox(0).getVisibility());
    }
}
