package com.lanvadex.shoppingguide.page.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private IndexActivity index;
    private View page;

    @Before
    public void setUp() {
        TestSupport.startApi();
        prefs().edit().clear().commit();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private static UserLoginActivity login(String phone, String code) {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edit_login_code)).setText(code);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /** Starts the app and shows tab 5 (favourites). */
    private void openTab() {
        index = TestSupport.startIndex();
        ((ViewGroup) index.findViewById(R.id.linear_index_tabs)).getChildAt(4).performClick();
        page = index.getSupportFragmentManager().findFragmentByTag("index_page_4").getView();
    }

    private void signedInTab(String phone) {
        UserLoginActivity a = login(phone, "1234");
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        openTab();
    }

    private View v(int id) {
        return page.findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) v(R.id.swipe_target);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private boolean waitRows(int n) {
        return TestSupport.idleUntil(() -> list().getChildCount() == n && !shown(R.id.linear_loading));
    }

    private CheckBox rowBox(int i) {
        return (CheckBox) list().getChildAt(i).findViewById(R.id.checkbox_goods_select);
    }

    private int checkedRows() {
        int n = 0;
        for (int i = 0; i < list().getChildCount(); i++) {
            n += rowBox(i).isChecked() ? 1 : 0;
        }
        return n;
    }

    private boolean checked(int id) {
        return ((CheckBox) v(id)).isChecked();
    }

    @Test
    public void signInRefusesEmptyAndBadInputThenKeepsUser() {
        UserLoginActivity a = login("", "1234");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        a = login("13800000009", " ");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> false, 300);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a = login("13800000009", "12");
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败")));
        assertFalse(a.isFinishing());
        assertFalse(UserLoginChecker.isLoggedIn(a));

        a = login("13800000009", "123456");
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertTrue(UserLoginChecker.isLoggedIn(a));
        assertEquals("13800000009", prefs().getString("phone", ""));
        assertEquals("用户0009", prefs().getString("nickname", ""));
        assertFalse(prefs().getString("user_id", "").isEmpty());
    }

    @Test
    public void signedOutOpensLoginOnceAndShowsPrompt() {
        openTab();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
        TestSupport.idleUntil(() -> false, 300);
        assertTrue(shown(R.id.linear_not_login));
        assertFalse(shown(R.id.linear_loading));
        assertEquals(0, list().getChildCount());

        ViewGroup tabs = index.findViewById(R.id.linear_index_tabs);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(4).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        v(R.id.btn_to_login).performClick();
        started = shadowOf(index).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedInShowsFavouritesAndReloads() {
        signedInTab("13800000001");
        assertNull(shadowOf(index).getNextStartedActivity());
        assertTrue(shown(R.id.linear_loading));
        assertEquals("正在加载收藏…", text(R.id.custom_dialog_progress_message));
        assertTrue(waitRows(6));
        assertFalse(shown(R.id.linear_not_login));
        assertEquals("6", text(R.id.tv_collect_all_num));
        assertEquals("2", text(R.id.tv_collect_invalid_num));
        for (int i = 0; i < 6; i++) {
            boolean expired = list().getChildAt(i).findViewById(R.id.tv_goods_expired).getVisibility() == View.VISIBLE;
            assertEquals(i == 1 || i == 3, expired);
        }

        // Showing the tab again fetches again: with the API down it ends in the error layout.
        TestSupport.apiDown();
        ViewGroup tabs = index.findViewById(R.id.linear_index_tabs);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(4).performClick();
        assertTrue(TestSupport.idleUntil(() -> shown(R.id.linear_error_reload)));
        // A pull to refresh fetches again and ends the refresh once answered.
        TestSupport.apiUp();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) v(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        assertTrue(TestSupport.idleUntil(() -> !swipe.isRefreshing()));
        assertFalse(shown(R.id.linear_error_reload));
        assertEquals(6, list().getChildCount());
    }

    @Test
    public void manageSelectsAndDeletesChecked() {
        signedInTab("13800000002");
        assertTrue(waitRows(6));
        assertFalse(shown(R.id.linear_collect_delete));
        assertEquals(View.GONE, rowBox(0).getVisibility());

        v(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertTrue(shown(R.id.linear_all_base) && shown(R.id.linear_invalid_base) && shown(R.id.linear_collect_delete));
        assertEquals(View.VISIBLE, rowBox(0).getVisibility());

        // Nothing checked: delete does nothing.
        v(R.id.linear_collect_delete).performClick();
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(6, list().getChildCount());

        v(R.id.linear_all_cbx).performClick();
        assertEquals(6, checkedRows());
        assertTrue(checked(R.id.checkbox_collect_all));
        v(R.id.linear_all_cbx).performClick();
        assertEquals(0, checkedRows());
        assertFalse(checked(R.id.checkbox_collect_all));

        // Checking rows one by one: the all box follows.
        for (int i = 0; i < 6; i++) {
            assertFalse(checked(R.id.checkbox_collect_all));
            rowBox(i).performClick();
        }
        assertTrue(checked(R.id.checkbox_collect_all));
        assertFalse(checked(R.id.checkbox_collect_invalid));

        // The invalid box checks just the expired rows, and delete removes only them.
        v(R.id.linear_invalid_cbx).performClick();
        assertEquals(2, checkedRows());
        assertTrue(rowBox(1).isChecked() && rowBox(3).isChecked());
        assertTrue(checked(R.id.checkbox_collect_invalid));
        assertFalse(checked(R.id.checkbox_collect_all));
        v(R.id.linear_collect_delete).performClick();
        assertTrue(waitRows(4));
        assertEquals("4", text(R.id.tv_collect_all_num));
        assertEquals("0", text(R.id.tv_collect_invalid_num));
        assertEquals(0, checkedRows());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, list().getChildAt(i).findViewById(R.id.tv_goods_expired).getVisibility());
        }

        rowBox(0).performClick();
        v(R.id.linear_collect_delete).performClick();
        assertTrue(waitRows(3));
        assertEquals("3", text(R.id.tv_collect_all_num));

        v(R.id.linear_collect_manage).performClick();
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertFalse(shown(R.id.linear_collect_delete) || shown(R.id.linear_all_base));
        assertEquals(View.GONE, rowBox(0).getVisibility());
    }

    @Test
    public void failedFetchShowsErrorAndReloads() {
        UserLoginActivity a = login("13800000003", "8888");
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        TestSupport.apiDown();
        openTab();
        assertTrue(TestSupport.idleUntil(() -> shown(R.id.linear_error_reload)));
        assertFalse(shown(R.id.linear_loading));
        assertEquals(0, list().getChildCount());

        TestSupport.apiUp();
        v(R.id.btn_error_reload).performClick();
        assertTrue(shown(R.id.linear_loading));
        assertFalse(shown(R.id.linear_error_reload));
        assertTrue(waitRows(6));
    }
}
