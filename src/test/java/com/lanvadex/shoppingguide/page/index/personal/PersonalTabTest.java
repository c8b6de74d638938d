/*
 * Robolectric tests of the personal tab, page 5 of IndexActivity, run against the API server.
 * signIn fills and submits the login activity, which is expected to leave a token in the user_info
 * preferences before open starts the activity on tab 5. Row clicks are judged by the intents they
 * start; startedBy keeps clicking until one appears, since rows only act once their settings have
 * arrived. Tests cover the header before and after sign-in, the fading title bar, row targets, the
 * toast for missing addresses, and version checks with downloads counted by the shadow
 * DownloadManager.
 */
package com.lanvadex.shoppingguide.page.index.personal;

import static com.lanvadex.shoppingguide.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app503415.R;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read after logout to check the token; the empty default means a missing key and an empty
     * token pass alike.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    private IndexActivity a;
    private View p;

    private void signIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800000021");
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        // The login activity finishes itself on success, so waiting for that ensures the signed-in
        // state exists before the next step.
        await(login::isFinishing);
    }

    @Before
    public void api() {
        startApi();
    }

    private void open() {
        a = startIndex(5);
        p = page(a, 5);
    }

    /** Clicks the row until the settings have come and it starts a page. */
    private Intent startedBy(int id) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            click(p, id);
            // Each pass clicks once and takes the next started intent; the one-element array
            // carries it out of the lambda, which cannot assign a local.
            return (started[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    private void assertOpens(int id, String path) {
        Intent i = startedBy(id);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/" + path, i.getDataString());
    }

    @Test
    public void headerFollowsSignInAndScrollingFadesTitleBar() {
        open();
        // Opening the tab signed out starts the login page at once.
        assertStarted(a, UserLoginActivity.class);
        assertTrue(shown(p, R.id.tv_personal_login_register));
        // Signed out, the login text shows while the name and the savings row stay hidden.
        assertFalse(shown(p, R.id.tv_personal_user_name) || shown(p, R.id.linear_personal_save_money_base));
        click(p, R.id.tv_personal_login_register);
        assertStarted(a, UserLoginActivity.class);

        signIn();
        tab(a, 0);
        tab(a, 5);
        // Leaving and re-entering the tab reloads the header, which now shows the served saving
        // 128.50 and the user's name.
        await(() -> "128.50".equals(text(p, R.id.tv_personal_save_money_value)));
        assertEquals("小林", text(p, R.id.tv_personal_user_name));
        assertTrue(shown(p, R.id.linear_personal_save_money_base) && !shown(p, R.id.tv_personal_login_register));

        View bar = p.findViewById(R.id.linear_personal_title_base);
        View scroll = p.findViewById(R.id.scroll_personal);
        float dp = a.getResources().getDisplayMetrics().density;
        scroll.scrollTo(0, Math.round(60 * dp));
        // Scrolling 60dp gives a background alpha of 127 within 2, about half of 255.
        assertEquals(127, bar.getBackground().getAlpha(), 2);
        scroll.scrollTo(0, Math.round(200 * dp));
        // At 200dp the alpha is the full 255, and back at 0 it drops to 0.
        assertEquals(255, bar.getBackground().getAlpha());
        scroll.scrollTo(0, 0);
        assertEquals(0, bar.getBackground().getAlpha());
    }

    @Test
    public void rowsShareAndSettingsOpenTheirPages() {
        signIn();
        open();
        assertOpens(R.id.linear_personal_help, "m/help");
        assertOpens(R.id.linear_to_my_order, "trade/orders");
        assertEquals(BrowseGoodsActivity.class.getName(), startedBy(R.id.linear_personal_foot).getComponent().getClassName());

        Intent chooser = startedBy(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing goes through a chooser whose inner intent carries the share text with its link.
        assertEquals("每天领券省钱，好货低价都在这里 https://example.com/share/app", send.getStringExtra(Intent.EXTRA_TEXT));

        click(p, R.id.linear_personal_to_setting);
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class,
                assertStarted(a, UserSettingActivity.class)).setup().get();
        settings.findViewById(R.id.tv_user_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        // Logout finishes the settings page and leaves no token.
        assertEquals("", prefs.getString("token", ""));

        click(p, R.id.linear_personal_favorite);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("index_page_4").getUserVisibleHint());
        // The favorite row switches to tab 4, whose fragment becomes user-visible while this page
        // stops being visible.
        assertFalse(p.getVisibility() == View.VISIBLE);
    }

    @Test
    public void missingAddressesSayNotAvailable() {
        signIn();
        apiDown();
        open();
        pause(500);
        for (int id : new int[]{R.id.linear_personal_suggestion, R.id.linear_to_my_order, R.id.linear_personal_share}) {
            click(p, id);
            assertNull(shadowOf(a).getNextStartedActivity());
            // With the API down the addresses never arrive, so each of the three rows starts
            // nothing and shows the personal_page_missing toast.
            assertEquals(a.getString(R.string.personal_page_missing), ShadowToast.getTextOfLatestToast());
        }
        apiUp();
        tab(a, 0);
        tab(a, 5);
        // Back on the tab with the API up, the suggestion row opens its page.
        assertOpens(R.id.linear_personal_suggestion, "m/feedback");
    }

    private void versions(String appVersion) {
        // Sets the installed version name in the shadow package manager before open, so the tab
        // compares the served versions against it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = appVersion;
        open();
        await(() -> shown(p, R.id.linear_personal_update_pro));
    }

    private int downloads() {
        return shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /** Versions compare as numbers part by part: 1.9.12 is older than 1.10.0, though not as text. */
    @Test
    public void newerVersionsRemindAndDownloadComparedNumerically() {
        signIn();
        versions("1.9.12");
        // 1.9.12 against 1.10.0 compares 9 with 10 as numbers, so an update is found, where as
        // text "1.9" would sort after "1.1".
        assertEquals("1.10.0", text(p, R.id.tv_personal_version_name_old));
        assertEquals(a.getString(R.string.personal_version_found), text(p, R.id.tv_personal_version_name_remind_old));
        assertEquals("收藏夹支持分类，修复已知问题", text(p, R.id.tv_personal_version_name_notification_old));
        click(p, R.id.linear_personal_update_old);
        assertEquals(1, downloads());
        assertTrue(shown(p, R.id.linear_download_status));
        click(p, R.id.linear_personal_update_pro);
        // Each update row adds one download request, two in all.
        assertEquals(2, downloads());

        // 2.0.1 is the newest of both apps: the rows say it is up to date.
        versions("2.0.1");
        // With 2.0.1 installed, the served newest version is no newer, so both rows show no update
        // notes.
        assertEquals("2.0.1", text(p, R.id.tv_personal_version_name_old));
        assertFalse(shown(p, R.id.tv_personal_version_name_notification_old) || shown(p, R.id.linear_version_name_pro));
        for (int id : new int[]{R.id.linear_personal_update_old, R.id.linear_personal_update_pro}) {
            click(p, id);
            assertEquals(a.getString(R.string.personal_version_up_to_date), ShadowToast.getTextOfLatestToast());
        }
        // Up-to-date rows only toast, so the download count stays at the two made earlier.
        assertEquals(2, downloads());
    }
}
