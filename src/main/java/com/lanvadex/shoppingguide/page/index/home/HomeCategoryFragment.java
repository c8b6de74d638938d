/*
 * Shows one category's goods in a two-column grid on the home page and loads them lazily through a
 * CategoryPresenter, which this fragment supplies with views through the GoodsListViews getters.
 * The category id and name arrive as arguments from newInstance and are copied into fields in
 * inflateLayout. ButterKnife then binds the views in onCreateView, and initView sets up the grid
 * and triggers the first lazyLoad. Pull-to-refresh and visibility changes drive further presenter
 * calls and page statistics. The floating buttons, back-to-top layout and cut line are shared
 * views fetched from IndexHomeFragment's static getters.
 */
package com.lanvadex.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.lanvadex.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanvadex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lanvadex.shoppingguide.util.PageStatUtil;
import com.lanvadex.shoppingguide.util.log.LogUtil;
import com.lanvadex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.PageStatAgent;

public class HomeCategoryFragment extends BaseFragment
    implements OnRefreshListener, OnItemClickListener, GoodsListViews
{
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    /**
     * Only inflateLayout changes this, and the presenter reads it as the page tag.
     */
    private String categoryId;
    /**
     * Used as the page name in every statistics call in onVisible and onInvisible, so matching
     * start and end events carry the same name.
     */
    private String categoryName;
    /**
     * Created in initView; lazyLoad reads its last visible position, and the presenter obtains it
     * through getGridLayoutManager.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Built by initPresenter with this fragment as its view; lazyLoad and onRefresh dereference
     * it, so it must exist before initView calls lazyLoad.
     */
    private CategoryPresenter presenter;

    public HomeCategoryFragment()
    {
        // Empty defaults stand until inflateLayout copies non-empty values from the arguments;
        // getPageTag returns "" if no id was supplied.
        categoryId = "";
        categoryName = "";
    }

    public static HomeCategoryFragment newInstance(String name, int cid)
    {
        Bundle bundle = new Bundle();
        // The int id is stored as a string, so inflateLayout reads it back with getString; for
        // example 12 is stored as "12".
        bundle.putString("category_id", "" + cid);
        // Appending to "" turns a null name into the text "null", which then passes the isEmpty
        // check in inflateLayout.
        bundle.putString("category_name", "" + name);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // The end events run only when isPageStarted is true, so they pair with the start events
        // sent in onVisible.
        if (isPageStarted)
        {
            PageStatAgent.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }

    /**
     * Runs the load only once both flags are set, because the views and grid are not ready before
     * initView. The first call finds no adapter, so it creates one, refreshes and loads. Later
     * calls keep the adapter and instead pass the grid's last visible position as the page: with
     * item 17 last on screen, the presenter receives 17 after the reset to 1.
     */
    @Override
    protected void lazyLoad()
    {
        if (isViewCreated && isPrepared)
        {
            presenter.setPage(1);
            if (recyclerGoodsList.getAdapter() == null)
            {
                presenter.initAdapter();
                presenter.refreshData();
                presenter.loadData(70002);
            } else
            {
                presenter.setPage(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView()
    {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans put the goods two to a row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared must be set before the call below, or lazyLoad would skip its work on first
        // display.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter()
    {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity()
    {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView()
    {
        return recyclerGoodsList;
    }

    @Override
    public String getPageTag()
    {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager()
    {
        return gridLayoutManager;
    }

    /**
     * These views belong to IndexHomeFragment and are reached statically, so both fragments in
     * these files hand their presenters the same shared instances.
     */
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
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Binding must follow super.onCreateView, which inflates rootView through inflateLayout, or the finder
        // would have no views to bind.
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int i)
    {
    }

    @Override
    public LinearLayout getFloatToTopLayout()
    {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public LinearLayout getLinearErrorLayout()
    {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView()
    {
        return orderView;
    }

    @Override
    public Button getReloadButton()
    {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView()
    {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // The agent's page name is a fixed prefix joined to the category name, while Baidu's
        // StatService gets the bare name.
        PageStatAgent.onPageStart("\u9996\u9875\u5217\u8868_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageStatUtil.recordPage(getContext(), categoryName);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // attachToRoot is false, so the view is only returned through rootView and the fragment
        // machinery adds it to the container.
        rootView = layoutinflater.inflate(R.layout.fragment_toady_category, viewgroup, false);
        // getArguments is read without a null check, so this fragment must be created through
        // newInstance or given both keys in some other way.
        String id = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(id))
        {
            categoryId = id;
        }
        String name = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(name))
        {
            categoryName = name;
        }
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh asks for a load with 70001, a different code from the 70002 that
        // lazyLoad uses for the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the eight view fields, so they are not held
        // while the fragment has no view.
        ButterKnife.unbind(this);
    }


}
