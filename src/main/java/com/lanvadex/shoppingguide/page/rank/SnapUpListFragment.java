/*
 * Shows one category's rank list inside SnapUpNewActivity's pager and hands the loading to
 * SnapUpListPresenterImpl. newInstance stores the category id and inflateLayout reads it back.
 * initView sets up the recycler and then triggers lazyLoad, which starts the first load only when
 * the page is both visible and prepared. The presenter then works on the views through the
 * SnapUpListView getters. The list, swipe and state layouts come from this fragment's bound
 * fields, while the float-button views are forwarded from the host activity.
 */
package com.lanvadex.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.lanvadex.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * <p>
 * 页面
 * - 抢购榜
 * ====================================================================================================
 */
public class SnapUpListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, SnapUpListView {

    /**
     * Created in initPresenter with this fragment as its view; lazyLoad and onRefresh dereference
     * it, so it must exist before initView calls lazyLoad.
     */
    private SnapUpListPresenter presenter;

    /**
     * Shared by every instance: 1 after onPause, 0 after onResume, so with
     * several tabs it reflects whichever fragment changed last.
     */
    public static int pageState = 0;

    @Override
    public void onResume() {
        super.onResume();
        pageState = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {

        }
    }

    @Override
    protected void lazyLoad() {
        //当 页面可见 且 视图已经准备完毕 时
        LogUtil.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Both flags are needed: isPrepared is set true in initView, so a visibility change that
        // arrives before the views exist does nothing here, and initView's own call covers a page
        // that was already visible.
        if (isVisibleToUser && isPrepared) {
            // The position is reported as 1 first; when the list is already filled, the else
            // branch then replaces it with the real last visible position.
            presenter.updateVisiblePosition(1);
            // A null adapter is taken to mean nothing has been shown yet, so this branch does the
            // first load; later visits only update the visible position.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.prepareData();
                    // The first load passes 70004, while onRefresh passes 70001; prepareData runs
                    // just before it.
                    presenter.loadData(70004);
                }
            } else {
                // Passes the layout manager's findLastVisibleItemPosition() result as the visible position when the list is
                // already filled.
                presenter.updateVisiblePosition(layoutManager.findLastVisibleItemPosition());
            }
        }

    }

    /*_______________________________________________初始化变量定义______________________________________________________________________*/
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Stays -1 until inflateLayout reads "cid" from the arguments.
     */
    private int cid = -1;
    /**
     * The host activity, set in onAttach; the float-button getters below read its views.
     */
    SnapUpNewActivity activity;
    private int state = 0;
    /**
     * Built in initView; getLayoutManager returns null before that, and lazyLoad's else branch
     * reads it.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager is attached before lazyLoad runs below, since lazyLoad may call
        // findLastVisibleItemPosition on it.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10014, 5));//addItemDecoration
        // isPrepared must be true before this lazyLoad call, or the guard inside it skips the
        // first load even when the page is visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // With refresh disabled, a pull on the swipe layout does not start a refresh, so onRefresh
        // is not reached from a pull while this setting holds.
        mSwipeToLoadLayout.setRefreshEnabled(false);//是否开启下拉刷新
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the @Bind fields before initView; binding again here is harmless,
        // and onDestroyView() unbinds them again.
        ButterKnife.bind(this, view);// 初始化 ButterKnife

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // the float-button getters below rely on this reference.
        activity = (SnapUpNewActivity) context;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page is tracked once: here when isViewCreated is true, else below.
        if (isViewCreated) {
            PageStatUtil.recordPage(getContext(), "榜单");
            LogUtil.debug("SnapUpListFragment_onVisible---->" + cid);
        } else {
            PageStatUtil.recordPage(getContext(), "榜单");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*_________________________________________________设置接口数据_____________________________________________________________________*/
    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // These views are found in the activity's onCreate; the fragment does not own them, and
        // every fragment attached to that activity gets the same ones.
        return activity.getFloatBtnLayout();
    }

    @Override
    public TextView getFloatBtnCurrentNum() {
        return activity.getFloatBtnCurrentNum();
    }

    @Override
    public TextView getFloatBtnTotalNum() {
        return activity.getFloatBtnTotalNum();
    }

    @Override
    public Activity getHostActivity() {
        // mActivity comes from the base class; lazyLoad checks it for null before loading.
        return mActivity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all eight ids the binder requires, or binding fails.
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
        //当前的cid值
        cid = getArguments().getInt("cid");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getCid() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return activity.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return activity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all bound fields, so getRecyclerView, getSwipeLayout and the
        // state-layout getters return null until the view is created again.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {//下拉刷新
        // Reuses the presenter's loadData with 70001 instead of the 70004 that lazyLoad passes for
        // the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = 1;
    }

    /**
     * 接受实例对象
     */
    public static SnapUpListFragment newInstance(int cid) {
        // Use this factory rather than the bare constructor: inflateLayout calls getArguments(),
        // which has no Bundle unless setArguments ran here.
        SnapUpListFragment snapUpListFragment = new SnapUpListFragment();
        //传递值
        Bundle args = new Bundle();
        // The int is autoboxed to Integer and stored as Serializable; getInt in inflateLayout still
        // reads it back as an int.
        args.putSerializable("cid", cid);
        snapUpListFragment.setArguments(args);
        return snapUpListFragment;
    }
}
