/*
 * Shows one rush-buy round's goods list inside the parent ddq page and acts as the view half of a
 * presenter pair. newInstance stores the round in the arguments, and inflateLayout reads it back.
 * initView sets up the list and then calls lazyLoad, which asks the presenter for a first load
 * only while no adapter is set. A touch listener coordinates pull-to-refresh with the parent's
 * collapsing header, read through IndexDdqNewFragment's static members. Several getters hand the
 * presenter that parent's shared views, and lifecycle callbacks keep the static pageVisibility
 * flag and record a page stat on hiding.
 */
package com.lanvadex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenter;
import com.lanvadex.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqNewListView {

    // 正在展示的页面
    public static int pageVisibility = 0;
    /**
     * The fields below are filled by ButterKnife.bind in onCreateView and nulled again in
     * onDestroyView, so they are valid only between those calls.
     */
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
    private IndexDdqNewListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so reads before inflateLayout don't hit null; inflateLayout replaces
     * it with the round from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    private int loadedPage = 0;
    // x轴上次位置
    int lastTouchX = 0;
    // y轴上次位置
    int lastTouchY = 0;

    /**
     * The round is stored under the key "rushBuyRound", which inflateLayout reads back; both strings
     * must match.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRoundBean) {
        Bundle args = new Bundle();
        // The bean goes in through putSerializable, and setArguments lets the system recreate the
        // fragment with the same round.
        args.putSerializable("rushBuyRound", rushBuyRoundBean);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared by every instance, so the last fragment to resume or pause
        // decides its value.
        pageVisibility = 0;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageStarted && roundBean.getRound_show() != null) {
        }
    }

    @Override
    protected void lazyLoad() {
        // isPrepared turns true only after initView has configured the list, so a visibility
        // change before that cannot touch views that aren't ready.
        if (isVisibleToUser && isPrepared) {
            // Position starts at 1 and is replaced in the else branch when the list already has an
            // adapter.
            presenter.setPosition(1);
            // 尚未设置适配器时才加载数据
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    // init runs before loadData, and 70004 is the code for this first load;
                    // pull-to-refresh passes 70001 instead.
                    presenter.init();
                    presenter.loadData(70004);
                }
            } else {
                // An adapter means data came in before, so instead of reloading this hands the
                // presenter the current last visible row, e.g. 12, in place of 1.
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager must exist before lazyLoad below, whose else branch reads it.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(
                new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));

        // Set only after the list is configured and just before lazyLoad, which refuses to run
        // until this flag is true.
        isPrepared = true;
        lazyLoad();
        // Each pull-to-refresh calls onRefresh, which reloads with code 70001.
        mSwipeToLoadLayout.setOnRefreshListener(this);


        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used, so the offsets don't shift as the list itself
                // moves.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture starts from where the finger is now.
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // x轴偏移量
                        int offsetX = x - lastTouchX;
                        // y轴偏移量
                        int offsetY = y - lastTouchY;
                        // Updating the last position on every move makes the offsets measure
                        // consecutive move events, not the distance from the down point.
                        lastTouchX = x;
                        lastTouchY = y;
                        // Example: lastTouchY 400 and y 430 give offsetY 30, a downward drag; an
                        // upward or flat drag leaves the refresh state as it was.
                        if (offsetY > 0) {
                            // 向下拉
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                // 头部未完全展开时展开头部，并屏蔽下拉刷新手势
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                // With refresh off, this downward drag opens the header instead of
                                // starting a refresh; once the parent's verticalOffset is no
                                // longer negative, the next downward move turns refresh back on.
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to SwipeToLoadLayout's own handling, so this
                // listener only watches the gesture and toggles refresh.
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view and reaches the widgets through the getters
        // below.
        presenter = new IndexDdqNewListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeRoot() {
        // This delegates to the parent fragment's static accessor, so the presenter gets the
        // parent's shared view rather than one from this list's layout; the floating-button, app
        // bar and coordinator getters below do the same.
        return IndexDdqNewFragment.getRelativeRoot();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getToTopLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super has created the view, and it pairs with unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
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
    protected void onInvisible() {
        super.onInvisible();
        // The stat is recorded when the page is hidden, only after it has started and only for a
        // round whose round_show is set.
        if (isPageStarted && roundBean.getRound_show() != null) {
            PageStatUtil.recordPage(getContext(), "咚咚抢");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // getArguments is null for an instance not made through newInstance, and this line would
        // then throw.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so nothing that runs later may use them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the shared flag as showing; onResume resets it to 0.
        pageVisibility = 1;
    }

}
