/*
 * Shows the home page's picked goods in a two-column grid and loads them lazily through a
 * PickPresenter, to which this fragment exposes its views through the RecyclerPageViews getters.
 * newInstance stores a page name argument, which initView reads for page statistics. onCreateView
 * binds views with ButterKnife, and initView prepares the grid, calls lazyLoad and registers
 * pull-to-refresh. A refresh also refreshes IndexHomeFragment's presenter and resets the host
 * activity's tabs. The visibility callbacks keep isShowTop and the statistics page events in step
 * with whether the page is shown.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.aindex.IndexActivity;
import com.lanvadex.shoppingguide.page.index.home.presenter.PickPresenter;
import com.lanvadex.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.agent.PageStatAgent;

public class HomePickFragment extends BaseFragment
    implements ViewPager.OnPageChangeListener, android.widget.AdapterView.OnItemClickListener, OnRefreshListener, RecyclerPageViews
{

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    /**
     * Set true by lazyLoad and reported alongside isShowTop in the debug logs of the lifecycle
     * callbacks.
     */
    private boolean isOtherBuyTimerStart;
    /**
     * True while the page is shown: onVisible and lazyLoad set it, and onInvisible clears it.
     */
    private boolean isShowTop;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    private boolean mHasLoaded;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    private String pageName;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    private GridLayoutManager gridLayoutManager;
    private PickPresenter presenter;

    public HomePickFragment()
    {
        isOtherBuyTimerStart = false;
        isShowTop = false;
        mHasLoaded = false;
    }

    /**
     * The name reaches statistics only through pageName, which initView reads back from this
     * bundle.
     */
    public static HomePickFragment newInstance(String pageName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // ViewPager page-change callbacks, unused
    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible()
    {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // End events are sent only when the base class recorded a started page and the fragment
        // still has an activity, whose application context StatService needs.
        if (isPageStarted && mActivity != null)
        {
            PageStatAgent.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "\u9996\u9875");
        }
    }

    /**
     * Unlike the category page, the first load here calls only refreshData, with no separate
     * adapter setup or loadData. Once the recycler has an adapter, a later call passes the grid's
     * last visible position as the page: for example 9, when item 9 is the last on screen.
     */
    @Override
    protected void lazyLoad()
    {
        if (isViewCreated && isPrepared)
        {
            presenter.setPage(1);
            isOtherBuyTimerStart = true;
            mHasLoaded = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null)
            {
                presenter.refreshData();
            } else
            {
                presenter.setPage(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView()
    {
        // Read here rather than in inflateLayout; onVisible passes it to PageStatUtil.
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(gridLayoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        // Set before lazyLoad, whose first check would otherwise stop the initial load.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter()
    {
        presenter = new PickPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity()
    {
        return mActivity;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout()
    {
        return IndexHomeFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout()
    {
        return IndexHomeFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnCurrentNum()
    {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnTotalNum()
    {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout()
    {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public View getCutLineView()
    {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public GridLayoutManager getGridLayoutManager()
    {
        return gridLayoutManager;
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        if (mActivity != null)
        {
            isShowTop = true;
            // These page names are fixed texts that do not depend on pageName, which goes only to
            // PageStatUtil.
            PageStatAgent.onPageStart("\u9996\u9875\u5217\u8868_\u7cbe\u9009");
            StatService.onPageStart(mActivity.getApplicationContext(), "\u9996\u9875");
            PageStatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Unlike the category page, no arguments are read during inflation.
        rootView = layoutinflater.inflate(R.layout.fragment_today_news_arrival, viewgroup, false);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    /**
     * Refreshes both the shared IndexHomeFragment presenter and this page's own data, then resets
     * and shows the host's tabs. The cast assumes the fragment sits in an IndexActivity and throws
     * ClassCastException otherwise.
     */
    @Override
    public void onRefresh()
    {
        IndexHomeFragment.refreshPresenter();
        presenter.refreshData();
        IndexActivity indexactivity = (IndexActivity)getActivity();
        indexactivity.resetTabs();
        indexactivity.showTabs();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the six bound view fields after the base class has handled the view's destruction.
        ButterKnife.unbind(this);
    }

}
