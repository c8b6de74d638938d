/*
 * Shows the user's favorites as a child fragment and leaves list loading and selection logic to a
 * FavoritePresenter, which reads and changes the screen through the view getters of IFavoriteView.
 * inflateLayout inflates the layout, onCreateView binds it with ButterKnife, and initView then
 * sets the title, registers pull-to-refresh and starts the first load with code 70002. Later
 * reloads pass 70001 from onRefresh, and from onVisible and onResume once isPageStarted is set.
 * The first time onVisible runs with the page started, the fragment also opens the login screen if
 * no user is logged in, and it never checks again after that.
 */
package com.lanvadex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.favorite.IFavoriteView;
import com.lanvadex.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.lanvadex.shoppingguide.page.favorite.presenter.IFavoritePresenter;
import com.lanvadex.shoppingguide.page.personal.login.UserLoginActivity;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

/**
 * onClick for View.OnClickListener, onRefresh for the swipe layout, and the IFavoriteView getters
 * are the three ways other code calls into this fragment.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener , OnRefreshListener , IFavoriteView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    // region FloatBtn
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    // endregion

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;


    /**
     * This field is replaced by a new CompositeSubscription each time inflateLayout runs.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Placeholder until initView sets the real title. onVisible passes this value to
     * PageStatUtil.recordPage, so a visit recorded before initView runs would log "Title".
     */
    private String title = "Title";

    /**
     * The presenter is assigned in initPresenter, and every data load in this class goes through
     * it.
     */
    private IFavoritePresenter presenter;

    /**
     * ensureLogin sets this to true on its first run in both branches, so the login redirect
     * happens at most once per fragment instance. The value is not written to savedInstanceState,
     * so a recreated fragment checks again.
     */
    private boolean loginChecked = false;



    @Override
    public void initPresenter() {
        // The presenter keeps a reference to this fragment as its view. It must exist before
        // initView calls init and loadData, or those calls fail with a null presenter.
        this.presenter = new FavoritePresenter( this );
    }


    /**
     * This and the getters below return the bound views as they stand. They give null before
     * ButterKnife.bind runs and after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }



    /**
     * These five getters return the invalid-items checkbox and its four label parts: reminder,
     * opening bracket, count and closing bracket.
     */
    @Override
    public CheckBox getCheckboxCollectInvalid() { return checkbox_collect_invalid; }

    @Override
    public TextView getCollectInvalidRemind() { return tv_collect_invalid_remind; }

    @Override
    public TextView getCollectInvalidBracket1() { return tv_collect_invalid_bracket1; }

    @Override
    public TextView getCollectInvalidNum() { return tv_collect_invalid_num; }

    @Override
    public TextView getCollectInvalidBracket2() { return tv_collect_invalid_bracket2; }

    /**
     * These five getters are the same set for the all-items row.
     */
    @Override
    public CheckBox getCheckboxCollectAll() { return checkbox_collect_all; }

    @Override
    public TextView getCollectAllRemind() { return tv_collect_all_remind; }

    @Override
    public TextView getCollectAllBracket1() { return tv_collect_all_bracket1; }

    @Override
    public TextView getCollectAllNum() { return tv_collect_all_num; }

    @Override
    public TextView getCollectAllBracket2() { return tv_collect_all_bracket2; }

    @Override
    public LinearLayout getCollectDelete() { return linear_collect_delete; }

    @Override
    public LinearLayout getCollectManage() { return linear_collect_manage; }

    @Override
    public TextView getCollectManageText() { return tv_collect_manage; }

    @Override
    public LinearLayout getInvalidBase() { return linear_invalid_base; }

    @Override
    public LinearLayout getInvalidCbxLayout() { return linear_invalid_cbx; }

    @Override
    public LinearLayout getAllBase() { return linear_all_base; }

    @Override
    public LinearLayout getAllCbxLayout() { return linear_all_cbx; }



    /**
     * These getters return the error and loading views that the presenter shows or hides around a
     * load.
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return this.linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return this.btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return this.linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return this.tvLoadingMessage;
    }

    /**
     * The returned view is the one bound to swipe_target.
     */
    @Override
    public RecyclerView getRecyclerGoodsList() {
        return this.recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() { return this.mSwipeToLoadLayout; }

    // Fragment工厂方法
    public static IndexCollectFragment newInstance(String tag) {
        // The tag is stored in the arguments Bundle, not passed to a constructor, because Android
        // keeps fragment arguments when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments( bundle );
        return fragment;
    }

    /**
     * 使用Butter Knife绑定view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow super.onCreateView, because the fields are looked up inside the
        // view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind( this, view );
        return view;
    }

    /**
     * 加载布局
     * @param inflater 布局加载器
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would add it twice.
        this.rootView = inflater.inflate(R.layout.fragment_index_collect, container, false );
        // Each inflation gets a fresh CompositeSubscription, replacing any earlier one held in the
        // field.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }



    /**
     * 初始化Fragment数据
     */
    @Override
    protected void initView() {
        // 标记视图已准备好
        this.isPrepared = true;
        // With this listener registered, a pull gesture on the layout calls onRefresh, which
        // reloads with 70001.
        this.mSwipeToLoadLayout.setOnRefreshListener(this);

        // This overwrites the "Title" placeholder, so pages recorded by onVisible after this point
        // log this text.
        this.title = "我的收藏";
        this.tvGoodsListTitle.setText(this.title);

        // init runs before the first load. This first load passes 70002, while every later reload
        // in this class passes 70001; the presenter decides what each code means.
        this.presenter.init();
        this.presenter.loadData(70002);
        // isPrepared was set to true just above, so lazyLoad's check now depends only on
        // isVisibleToUser.
        this.lazyLoad();

    }



    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The log text names IndexPersonalFragment, so this fragment's entries appear under that
        // string.
        if( this.isPageStarted ){
            LogUtil.debug( "IndexPersonalFragment-onInvisible->" );
        }
    }

    @Override
    protected void onVisible() {
        // Calling super first lets the base class update its own state before the isPageStarted
        // check below.
        super.onVisible();
        if (this.isPageStarted) {
            // Becoming visible reloads with 70001, then checks login, then records the page visit
            // under the current title.
            this.presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            this.ensureLogin();
            PageStatUtil.recordPage( getContext(), this.title );
        }
    }





    // 未登录则跳转登录页，仅检查一次
    private void ensureLogin() {
        // Example: on the first visible start while logged out, UserLoginActivity is started and
        // the flag becomes true. On the next visible start the flag skips the check, so a user who
        // closed the login screen is not sent back to it.
        if (!this.loginChecked) {
            if( !UserLoginChecker.isLoggedIn( getContext() ) ){
                Intent intent = new Intent( getActivity(), UserLoginActivity.class );
                getActivity().startActivity( intent );
                this.loginChecked = true;
            } else {
                this.loginChecked = true;
            }
        }
    }

    /**
     * 当Fragment视图被摧毁时的回调方法
     */
    @Override
    public void onDestroyView() {
        // Unbinding after super.onDestroyView nulls every bound field, so the presenter must not
        // touch the views after this point.
        super.onDestroyView();
        ButterKnife.unbind( this );
    }

    //Swipe ToLoad Refresh
    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with the same code used in onVisible and onResume.
        presenter.loadData(70001);
    }

    @Override
    public Activity getHostActivity() {
        // This returns getActivity(), which is null whenever the fragment is not attached to an
        // activity.
        return getActivity();
    }


    @Override
    protected void lazyLoad() {
        // The body only sets isVisibleToUser to true, a value it already has inside this branch. No data
        // is loaded here.
        if ( isVisibleToUser && isPrepared ){
            try {
                 isVisibleToUser = true ;

            }catch (Exception e){
                 LogUtil.error( "IndexFragments-error-->" + e.toString() );
            }
        }
    }





    @Override
    public void onClick(View view) {
        // Every id falls through to default, which does nothing, so a click delivered here has no
        // effect.
        switch (view.getId()){
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload depends on isPageStarted, but the debug line below is logged on every resume.
        if (isPageStarted) { presenter.loadData(70001); }
        LogUtil.debug( "IndexPersonalFragment-onResume->" );
    }


    @Override
    public void onPause() {
        // onPause adds only a debug log to the base behaviour.
        super.onPause();
        LogUtil.debug( "IndexPersonalFragment-onPause->" );
    }





}
