/*
 * Shows the goods of one half-price round as a vertical list that loads when the fragment becomes
 * visible and reloads on pull-to-refresh. The round arrives through newInstance's arguments and is
 * read back in inflateLayout. Butter Knife binds the views in onCreateView and clears them in
 * onDestroyView. The presenter reaches the views through the HalfFareListView getters, and the
 * floating controls are borrowed from the host activity. Visibility callbacks report page start
 * and end for statistics, and a static pageState records whether the last list fragment to change
 * state resumed or paused.
 */
package com.lanvadex.shoppingguide.page.halffare;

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
import com.lanvadex.shoppingguide.model.RushBuyRoundBean;
import com.lanvadex.shoppingguide.page.mrbj.presenter.HalfFareListPresenter;
import com.lanvadex.shoppingguide.page.mrbj.presenter.HalfFareListPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.PageStatAgent;

/**
 * 每日半价活动商品列表Fragment
 */

public class HalfFareNewGoodsListFragment extends BaseFragment
    implements OnRefreshListener, OnItemClickListener, HalfFareListView {

  /*下拉刷新与上拉加载*/
  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  /*RecyclerView*/
  @Bind(R.id.swipe_target)
  BetterRecyclerView recyclerGoodsList;
  /*布局管理器记录*/
  private LinearLayoutManager layoutManager;
  /*空白-布局*/
  @Bind(R.id.relative_empty_base)
  RelativeLayout relativeEmptyBase;
  /*加载动画-布局*/
  @Bind(R.id.linear_loading)
  LinearLayout linearLoading;
  /*失败重新加载-布局*/
  @Bind(R.id.image_error_reminder)
  ImageView imageErrorReminder;
  @Bind(R.id.tv_error_reminder)
  TextView tvErrorReminder;
  @Bind(R.id.btn_error_reload)
  Button btnErrorReload;
  @Bind(R.id.linear_error_reload)
  LinearLayout linearErrorReload;

  // 页面状态
  public static int pageState = 0;

  // 轮次对象
  private RushBuyRoundBean roundBean = new RushBuyRoundBean();
  private int pageNo = 0;

  private HalfFareListPresenter presenter;

  /**
   * Use this factory: inflateLayout reads the round back from the rushRound argument, and
   * getArguments is null for a fragment created without it.
   */
  public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean rushRoundBean) {
    Bundle args = new Bundle();
    args.putSerializable("rushRound", rushRoundBean);
    HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // pageState is static, so every instance shares it: it is 0 after any list fragment resumes
    // and 1 after any pauses.
    pageState = 0;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    if (isPageStarted) {
      PageStatAgent.onPageEnd();
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // If getRound returns 2, the page started here is named HalfFareNewGoodsListFragment_2.
    PageStatAgent.onPageStart(getClass().getSimpleName() + "_" + roundBean.getRound());
    PageStatUtil.recordPage(getContext(), "每日半价");
  }

  @Override
  protected void lazyLoad() {
    LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
    // Loads only when the fragment is both visible and created; initView sets isViewCreated and
    // calls this, which covers a fragment that was already visible before its view existed.
    if (isVisibleToUser && isViewCreated) {
      // recyclerGoodsList is null after onDestroyView unbinds it.
      if (recyclerGoodsList != null) {
        presenter.updatePosition(1);
        // No adapter means nothing has been loaded yet, so a first load runs with code 70004;
        // otherwise the presenter gets the last visible row position in place of the 1 passed
        // above.
        if (recyclerGoodsList.getAdapter() == null) {
          // Skipped while the fragment is detached from an activity.
          if (getActivity() != null) {
            presenter.prepareLoad();
            presenter.loadGoodsList(70004);
          }
        } else {
          presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
      }
    }
  }

  @Override
  protected void initView() {
    recyclerGoodsList.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    recyclerGoodsList.setLayoutManager(layoutManager);
    recyclerGoodsList.addItemDecoration(
        new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));

    // Must be set before lazyLoad, whose guard requires it.
    isViewCreated = true;
    lazyLoad();
    // The listener is attached after the first load request, so only a later pull calls onRefresh
    // with code 70001.
    mSwipeToLoadLayout.setOnRefreshListener(this);
  }

  @Override
  protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);

    // Replaces the default round with the one stored by newInstance; the cast assumes the stored
    // value is a RushBuyRoundBean.
    roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushRound");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds against the root view the base class returns; onDestroyView undoes this binding.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void initPresenter() {
    presenter = new HalfFareListPresenterImpl(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    pageState = 1;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public void onRefresh() {
    // Reloads through the same presenter method as the first load, with code 70001 in place of
    // 70004.
    presenter.loadGoodsList(70001);
  }

  @Override
  public void onItemClick(int position) {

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
  public SwipeToLoadLayout getRefreshLayout() {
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
  public RelativeLayout getFloatButtonLayout() {
    // The floating controls belong to the host, so this cast requires the fragment to live in
    // HalfFareNewActivity, and the views are null until that activity's initView has run.
    return ((HalfFareNewActivity) mActivity).getFloatButtonLayout();
  }

  @Override
  public LinearLayout getFloatNumLayout() {
    return ((HalfFareNewActivity) mActivity).getFloatNumLayout();
  }

  @Override
  public TextView getFloatNumCurrent() {
    return ((HalfFareNewActivity) mActivity).getFloatNumCurrent();
  }

  @Override
  public TextView getFloatNumTotal() {
    return ((HalfFareNewActivity) mActivity).getFloatNumTotal();
  }

  @Override
  public LinearLayout getFloatToTopLayout() {
    return ((HalfFareNewActivity) mActivity).getFloatToTopLayout();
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
  public Button getReloadButton() {
    return btnErrorReload;
  }
}
