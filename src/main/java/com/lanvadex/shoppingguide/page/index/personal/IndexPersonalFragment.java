/*
 * Shows the personal tab of the index screen and routes taps on its rows to a presenter.
 * inflateLayout supplies the root view. initPresenter must build the presenter before initView,
 * which wires the click listeners, calls presenter.init, attaches the scroll listener and only
 * then marks the fragment prepared and calls lazyLoad. Becoming visible refreshes the presenter,
 * starts page statistics and may open the login page once; resuming while visible also refreshes.
 * The presenter reaches widgets only through the IndexPersonalView getters, which return the
 * fields bound by ButterKnife.
 */
package com.lanvadex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.lanvadex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.page.personal.setting.UserSettingActivity;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.ui.widget.NotifyingScrollView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.TitleBarFader;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;
import com.xckj.stat.sdk.agent.PageStatAgent;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    /**
     * Built in initPresenter; initView calls presenter.init, so the presenter must exist
     * before listeners are set.
     */
    private IndexPersonalPresenter presenter;

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    /**
     * Declared as NotifyingScrollView rather than ScrollView because setScrollListener needs its
     * scroll-change callback.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;

    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;

    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;

    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;

    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;

    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;

    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;

    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;

    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;

    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;

    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;

    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;

    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;

    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;

    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;

    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;

    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;

    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;

    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;

    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    // 避免由于进入登录页面后再返回从而造成重复跳入登录页面
    private boolean loginPrompted = false;

    //----------------------------------------------创建fragment部分------------------------------------------------------------

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the view is only stored in rootView, and the fragment framework
        // attaches whatever onCreateView returns to the container.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class has inflated the root and bound the @Bind fields before initView;
        // binding again here is harmless.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    // set Listeners
    @Override
    protected void initView() {
        // All twelve rows share this fragment as their listener, and onClick tells them apart by
        // view id. Each row wired here needs a matching case there.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // presenter.init runs after the listeners are set and before isPrepared, so the page is
        // initialised before the first loadData.
        presenter.init();
        setScrollListener();
        // isPrepared is set only here, after views and presenter are ready; lazyLoad loads nothing
        // until both this flag and isVisibleToUser are true.
        isPrepared = true;
        lazyLoad();
    }

    private void setScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // t and oldt are the new and previous vertical scroll offsets in pixels.
                // TitleBarFader gets both, plus the title bar layout, to adjust the bar as the
                // page scrolls.
                TitleBarFader.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * loginPrompted is private and is only ever set to true, in both branches, so this check runs
     * at most once per fragment instance. A user who backs out of the login page is not sent there
     * again on the next onVisible.
     */
    private void ensureLoggedIn() {
        // 判断用户是否登录
        if (!loginPrompted) {
            if (!UserLoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);// 打开登录注册页面
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    private void openSettings() {
        // 跳往设置页面
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Ignores event and returns true for every key code except KEYCODE_BACK; for example,
     * KEYCODE_MENU gives true and KEYCODE_BACK gives false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    // get instance
    public static IndexPersonalFragment newInstance(String title) {
        // The title goes under the key "tag" in the arguments bundle, which the framework keeps
        // when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the view exists and the tab is visible, so resuming while another
        // tab is showing skips the refresh; onVisible refreshes once the tab is shown.
        if (isViewCreated) {
            if (isVisibleToUser) presenter.refresh();
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required: lazyLoad is called from initView and may also be reached
        // when visibility changes, and whichever comes second triggers the load.
        if (isVisibleToUser && isPrepared) {
            // Any Exception thrown by loadData is logged here and not rethrown.
            try {
                presenter.loadData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            // Runs in a fixed order: refresh, then the statistics start, then the login check. The
            // page name given to StatService equals the one that onInvisible passes to onPageEnd,
            // so the two calls pair up.
            presenter.refresh();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "\u6211\u7684\u9875\u9762");
            PageStatAgent.onPageStart(getClass().getSimpleName() + "_\u6211\u7684\u9875\u9762");
            ensureLoggedIn();
            PageStatUtil.recordPage(getContext(), "\u6211\u7684");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // An Exception while ending statistics is only logged, so it does not escape
            // onInvisible.
            try {
                StatService.onPageEnd(getActivity(), "\u6211\u7684\u9875\u9762");
                PageStatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the ViewBinder's unbind. From here until the next
        // onCreateView, every getter below returns null.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The getters hand the presenter the bound widgets themselves, so any change it makes to them
     * shows on screen directly.
     */
    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getSharePersonalLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id. Settings is opened here; order and cart go to
        // openTradePage with 30002 and 30001; share and the two update rows call their own
        // presenter methods; the other rows pass a code to openPage. For example, tapping
        // linear_personal_help calls openPage(20010).
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_foot:
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_suggestion:// 问题反馈
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_service:
                presenter.openPage(20008);
                break;
            case R.id.linear_personal_help:
                presenter.openPage(20010);
                break;
            case R.id.linear_personal_share:// 分享
                presenter.share();
                break;
            case R.id.linear_personal_update_old://旧版本  ---更新
                presenter.updateOldVersion();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updateProVersion();
                break;
            case R.id.linear_personal_about_us:   //关于我们
                presenter.openPage(20009);
                break;
            case R.id.linear_to_my_order:  //全部订单
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_my_car:  //我的购物车
                presenter.openTradePage(30001);
                break;
            // Any view id without a case here does nothing when clicked.
            default:
                break;
        }
    }

}
