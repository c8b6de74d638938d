/*
 * Runs the personal page. init wires the sign-in row. loadData fills the version rows and fetches
 * the settings and the releases. refresh sets the header from the sign-in state and fetches the
 * user's data. openPage, openTradePage and share read the settings that loadData stores, so until
 * those arrive they show the missing-page note. The update rows download the releases that
 * showVersions has judged newer, and answers that arrive after the page's views are gone are
 * dropped through isShown.
 */
package com.lanvadex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.personal.IndexPersonalView;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponseAppVersion;
import com.lanvadex.shoppingguide.page.index.personal.bean.ResponsePersonalSettings;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

import java.util.Map;

import rx.functions.Func1;

/**
 * The header follows the sign-in kept in the "user_info" preferences; the rows open
 * the addresses of "personal/settings"; the update rows compare this app's version with the
 * releases of "personal/version".
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;
    /** The last settings the API gave; null until they arrive. */
    private ResponsePersonalSettings settings;
    /** The newest release of this app and of the pro app when newer than this app; else null. */
    private ResponseAppVersion.ReleaseBean newerOld;
    private ResponseAppVersion.ReleaseBean newerPro;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // refresh hides this row once the user is signed in.
        view.getLoginRegisterView().setOnClickListener(v -> {
            Activity activity = view.getHostActivity();
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
        });
    }

    @Override
    public void loadData() {
        Activity activity = view.getHostActivity();
        // Until a version answer arrives, newerOld is null, so the rows show this app's own
        // version.
        showRelease(view.getVersionNameRemindOldView(), view.getVersionNameOldView(),
                view.getVersionNameNotificationOldView(), newerOld);
        // settings is assigned only in the success path, and no failure handler is passed, so
        // after a failure the rows keep using the previous settings, or none.
        PresenterSupport.fetch(activity, PresenterSupport.params("personal/settings"), ApiService::getPersonalSettings,
                data -> settings = data, null);
        PresenterSupport.fetch(activity, PresenterSupport.params("personal/version"), ApiService::getAppVersion, data -> {
            if (isShown()) {
                showVersions(data);
            }
        }, null);
    }

    @Override
    public void refresh() {
        Activity activity = view.getHostActivity();
        // The header is switched on every call, and the logo is reset to the default image each
        // time.
        boolean loggedIn = UserLoginChecker.isLoggedIn(activity);
        SharedPreferences prefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getSaveMoneyBaseLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getUserLogoView().setImageResource(R.drawable.ic_user_logo);
        // When signed out, the call stops here; the name view keeps its old text but is hidden.
        if (!loggedIn) {
            return;
        }
        view.getUserNameView().setText(prefs.getString("nickname", ""));
        // The token is read once and captured, so the answer can be checked against the token
        // stored when it arrives.
        String token = prefs.getString("token", "");
        Map<String, Object> map = PresenterSupport.params("personal/user-info");
        map.put("token", token);
        PresenterSupport.fetch(activity, map, ApiService::getUserInfo, data -> {
            // An answer for a sign-in that has ended since is dropped.
            if (isShown() && token.equals(prefs.getString("token", ""))) {
                view.getUserNameView().setText(data.getNickname());
                view.getSaveMoneyValueView().setText(data.getSave_money());
            }
        }, null);
    }

    @Override
    public void openPage(int pageCode) {
        Activity activity = view.getHostActivity();
        // Each code leads to one action, and a code not listed does nothing.
        switch (pageCode) {
            case 20005:
                // The tab switch happens only when the host is an IndexActivity.
                if (activity instanceof IndexActivity) {
                    ((IndexActivity) activity).showTab(4);
                }
                break;
            case 20006:
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case 20007:
                openAddress(ResponsePersonalSettings::getFeedback);
                break;
            case 20008:
                openAddress(ResponsePersonalSettings::getService);
                break;
            case 20009:
                openAddress(ResponsePersonalSettings::getAbout);
                break;
            case 20010:
                openAddress(ResponsePersonalSettings::getHelp);
                break;
            default:
                break;
        }
    }

    @Override
    public void openTradePage(int pageCode) {
        // Any other code is ignored.
        if (pageCode == 30001) {
            openAddress(ResponsePersonalSettings::getCart);
        } else if (pageCode == 30002) {
            openAddress(ResponsePersonalSettings::getOrders);
        }
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        // The field is read once, so the checks and the text use the same settings.
        ResponsePersonalSettings s = settings;
        if (s == null || TextUtils.isEmpty(s.getShare_url())) {
            toast(R.string.personal_page_missing);
            return;
        }
        // With share text "Deals" and address A, the text is "Deals A"; with empty share text, it
        // is just A.
        String text = TextUtils.isEmpty(s.getShare_text()) ? s.getShare_url() : s.getShare_text() + " " + s.getShare_url();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks which app to send with on every share.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share_title)));
    }

    @Override
    public void updateOldVersion() {
        // newerOld stays null until a version answer names a newer release, so a tap before that
        // shows the up-to-date note.
        download(newerOld);
    }

    @Override
    public void updateProVersion() {
        download(newerPro);
    }

    /** Shows this app's version on the old rows and the pro row when the API names a pro app. */
    private void showVersions(ResponseAppVersion data) {
        String current = appVersion();
        ResponseAppVersion.ReleaseBean old = data.getOld();
        ResponseAppVersion.ReleaseBean pro = data.getPro();
        // A release counts only when it is strictly greater: for "2.0" against the current
        // "1.9.3", the first part gives 2 > 1, so it is newer; an equal version gives null.
        newerOld = old != null && compareVersions(old.getVersion_name(), current) > 0 ? old : null;
        newerPro = pro != null && compareVersions(pro.getVersion_name(), current) > 0 ? pro : null;
        showRelease(view.getVersionNameRemindOldView(), view.getVersionNameOldView(),
                view.getVersionNameNotificationOldView(), newerOld);
        // The pro update row shows whenever the API names a pro app, but its version row shows
        // only when that release is newer.
        view.getUpdateProLayout().setVisibility(pro == null ? View.GONE : View.VISIBLE);
        view.getVersionNameProLayout().setVisibility(newerPro == null ? View.GONE : View.VISIBLE);
        showRelease(view.getVersionNameRemindProView(), view.getVersionNameProView(),
                view.getVersionNameNotificationProView(), newerPro);
    }

    /** A newer release shows the reminder, its version and its notes; else this app's version. */
    private void showRelease(TextView remind, TextView version, TextView note, ResponseAppVersion.ReleaseBean newer) {
        remind.setText(newer == null ? R.string.personal_version_remind : R.string.personal_version_found);
        version.setText(newer == null ? appVersion() : newer.getVersion_name());
        note.setText(newer == null ? "" : newer.getNotes());
        note.setVisibility(newer == null ? View.GONE : View.VISIBLE);
    }

    /** Starts the download of a newer release with the system DownloadManager. */
    private void download(ResponseAppVersion.ReleaseBean newer) {
        Activity activity = view.getHostActivity();
        if (newer == null) {
            toast(R.string.personal_version_up_to_date);
            return;
        }
        if (TextUtils.isEmpty(newer.getDownload_url())) {
            toast(R.string.personal_page_missing);
            return;
        }
        // A missing release and a missing address both return before a request is built.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(newer.getDownload_url()));
        request.setTitle(activity.getString(R.string.app_name) + " " + newer.getVersion_name());
        request.setDescription(newer.getNotes());
        // The file is typed as an Android package for the system's handling of the finished
        // download.
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays up while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusView().setText(activity.getString(R.string.personal_downloading, newer.getVersion_name()));
    }

    /** Opens the address of the last settings; none yet or none given shows a note. */
    private void openAddress(Func1<ResponsePersonalSettings, String> address) {
        // With no settings yet, url is null and the missing-page note shows.
        String url = settings == null ? null : address.call(settings);
        if (TextUtils.isEmpty(url)) {
            toast(R.string.personal_page_missing);
            return;
        }
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void toast(int text) {
        Toast.makeText(view.getHostActivity(), text, Toast.LENGTH_SHORT).show();
    }

    private String appVersion() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "", which compareVersions reads as 0, so any release with a
            // positive part counts as newer.
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compareVersions(String a, String b) {
        // A null version gives no parts, and missing parts count as 0, so "1.2" equals "1.2.0".
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // For "1.10" against "1.9", part 0 gives 1 = 1, then part 1 gives 10 > 9, so the
            // result is 1.
            int x = i < pa.length ? leadingNumber(pa[i]) : 0;
            int y = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        // Skips leading non-digits and keeps the next run of digits: "3-beta" gives 3, "v2" gives
        // 2, and "rc" or "" gives 0.
        String digits = part.replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The page's views are still there for an answer that arrives late. */
    private boolean isShown() {
        // Both the host and the user name view must be present.
        return view.getHostActivity() != null && view.getUserNameView() != null;
    }
}
