package com.lanvadex.shoppingguide.page.index.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.TestSupport;
import com.lanvadex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.page.personal.setting.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    private SharedPreferences prefs;

    @Before
    public void cleanSignIn() {
        TestSupport.startApi();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    private void signIn() {
        prefs.edit().putString("token", "tk-demo-1001").putString("user_id", "1001").putString("nickname", "xl").commit();
    }

    private static void tab(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.linear_index_tabs)).getChildAt(i).performClick();
    }

    private static IndexActivity personal() {
        IndexActivity a = TestSupport.startIndex();
        tab(a, 5);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the row until the settings have come and it starts a page. */
    private static Intent open(Activity a, int id) {
        Intent[] started = new Intent[1];
        TestSupport.idleUntil(() -> {
            a.findViewById(id).performClick();
            return (started[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    private static void assertView(Activity a, int id, String url) {
        Intent i = open(a, id);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test
    public void headerFollowsSignIn() {
        IndexActivity a = personal();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(a, R.id.tv_personal_login_register));
        assertFalse(shown(a, R.id.tv_personal_user_name) || shown(a, R.id.linear_personal_save_money_base));
        a.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn();
        tab(a, 0);
        tab(a, 5);
        assertTrue(TestSupport.idleUntil(() -> "128.50".equals(text(a, R.id.tv_personal_save_money_value))));
        assertEquals("小林", text(a, R.id.tv_personal_user_name));
        assertFalse(shown(a, R.id.tv_personal_login_register));
        assertTrue(shown(a, R.id.tv_personal_user_name) && shown(a, R.id.linear_personal_save_money_base));
    }

    @Test
    public void rowsOpenTheirPages() {
        signIn();
        IndexActivity a = personal();
        assertView(a, R.id.linear_personal_suggestion, "https://example.com/m/feedback");
        assertView(a, R.id.linear_personal_service, "https://example.com/m/service");
        assertView(a, R.id.linear_personal_about_us, "https://example.com/m/about");
        assertView(a, R.id.linear_personal_help, "https://example.com/m/help");
        assertView(a, R.id.linear_to_my_car, "https://example.com/trade/cart");
        assertView(a, R.id.linear_to_my_order, "https://example.com/trade/orders");
        assertEquals(BrowseGoodsActivity.class.getName(), open(a, R.id.linear_personal_foot).getComponent().getClassName());
        a.findViewById(R.id.linear_personal_favorite).performClick();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("index_page_4").getUserVisibleHint());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("index_page_5").getView().getVisibility() != View.VISIBLE);
    }

    @Test
    public void missingAddressesSayNotAvailable() {
        signIn();
        TestSupport.apiDown();
        IndexActivity a = personal();
        TestSupport.idleUntil(() -> false, 500);
        for (int id : new int[]{R.id.linear_personal_suggestion, R.id.linear_to_my_order, R.id.linear_personal_share}) {
            a.findViewById(id).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(a.getString(R.string.personal_page_missing), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.apiUp();
        tab(a, 0);
        tab(a, 5);
        assertView(a, R.id.linear_personal_suggestion, "https://example.com/m/feedback");
    }

    @Test
    public void shareOpensChooser() {
        signIn();
        Intent chooser = open(personal(), R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("每天领券省钱，好货低价都在这里 https://example.com/share/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static IndexActivity versions(String appVersion) {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionName = appVersion;
        IndexActivity a = personal();
        assertTrue(TestSupport.idleUntil(() -> shown(a, R.id.linear_personal_update_pro)));
        return a;
    }

    private static int downloads(Activity a) {
        return shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void newerVersionsRemindAndDownload() {
        signIn();
        IndexActivity a = versions("1.8.2");
        assertEquals("1.10.0", text(a, R.id.tv_personal_version_name_old));
        assertEquals(a.getString(R.string.personal_version_found), text(a, R.id.tv_personal_version_name_remind_old));
        assertEquals("收藏夹支持分类，修复已知问题", text(a, R.id.tv_personal_version_name_notification_old));
        assertTrue(shown(a, R.id.tv_personal_version_name_notification_old));
        assertEquals("2.0.1", text(a, R.id.tv_personal_version_name_pro));
        assertTrue(shown(a, R.id.tv_personal_version_name_notification_pro));

        a.findViewById(R.id.linear_personal_update_old).performClick();
        assertEquals(1, downloads(a));
        assertTrue(shown(a, R.id.linear_download_status));
        assertTrue(text(a, R.id.tv_personal_app_update_download_status).contains("1.10.0"));
        a.findViewById(R.id.linear_personal_update_pro).performClick();
        assertEquals(2, downloads(a));
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        signIn();
        // 1.9.12 is older than 1.10.0 although it sorts after it as text.
        IndexActivity a = versions("1.9.12");
        assertTrue(shown(a, R.id.tv_personal_version_name_notification_old));
        // 2.0.1 is the newest of both apps: the rows show this version and say it is up to date.
        a = versions("2.0.1");
        assertEquals("2.0.1", text(a, R.id.tv_personal_version_name_old));
        assertFalse(shown(a, R.id.tv_personal_version_name_notification_old) || shown(a, R.id.linear_version_name_pro));
        for (int id : new int[]{R.id.linear_personal_update_old, R.id.linear_personal_update_pro}) {
            a.findViewById(id).performClick();
            assertEquals(a.getString(R.string.personal_version_up_to_date), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, downloads(a));
        assertFalse(shown(a, R.id.linear_download_status));
    }

    @Test
    public void settingsSignOutEndsSignIn() {
        signIn();
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity a = index.get();
        tab(a, 5);
        a.findViewById(R.id.linear_personal_to_setting).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        index.pause();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.tv_user_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("", prefs.getString("token", ""));
        index.resume();
        assertTrue(shown(a, R.id.tv_personal_login_register));
        assertFalse(shown(a, R.id.tv_personal_user_name));
    }

    @Test
    public void scrollingFadesTitleBar() {
        IndexActivity a = personal();
        View bar = a.findViewById(R.id.linear_personal_title_base);
        View scroll = a.findViewById(R.id.scroll_personal);
        float dp = a.getResources().getDisplayMetrics().density;
        TestSupport.idleUntil(() -> scroll.getHeight() > 0);
        scroll.scrollTo(0, Math.round(60 * dp));
        assertEquals(127, bar.getBackground().getAlpha(), 2);
        scroll.scrollTo(0, Math.round(200 * dp));
        assertEquals(255, bar.getBackground().getAlpha());
        scroll.scrollTo(0, 0);
        assertEquals(0, bar.getBackground().getAlpha());
    }
}
