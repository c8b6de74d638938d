package com.lanvadex.shoppingguide.page.index.nine.presenter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.nine.IndexNineView;
import com.lanvadex.shoppingguide.page.index.nine.NineGoodsPagerAdapter;
import com.lanvadex.shoppingguide.page.index.nine.NineNavigationAdapter;
import com.lanvadex.shoppingguide.page.index.nine.bean.ResponseNineIndex;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements IndexNineView; it reaches the page's views only
 * through it.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {

    private final IndexNineView view;
    private NineNavigationAdapter navigationAdapter;
    /** True while a load runs; another load asked for meanwhile is not started. */
    private boolean loading;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadDataByType(int loadType) {
        // The first load (and a reload after an error) shows the loading layout over the page.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("r", "nine/index");
        ApiClient.create(ApiClient.BASE_URL).getNineIndex(ApiSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNineIndex>() {
                    @Override
                    public void call(ResponseNineIndex response) {
                        loading = false;
                        if (response.getStatus() == 0 && response.getData() != null) {
                            showData(response.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        LogUtil.error("IndexNinePresenterImpl--loadData-->" + throwable);
                        showError();
                    }
                });
    }

    /** Fills the navigation list, then the pager with one goods page per category and its tabs. */
    private void showData(ResponseNineIndex.DataBean data) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        if (navigationAdapter == null) {
            navigationAdapter = new NineNavigationAdapter(view.getHostActivity());
            view.getRecyclerNineNewNavigation().setLayoutManager(
                    new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            view.getRecyclerNineNewNavigation().setAdapter(navigationAdapter);
        }
        navigationAdapter.setData(data.getNavigation());
        ViewPager viewPager = view.getViewPager();
        viewPager.setAdapter(new NineGoodsPagerAdapter(view.getFragmentManager(), data.getCategories()));
        view.getTabLayout().setViewPager(viewPager);
    }

    private void showError() {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataByType(70002);
            }
        });
    }
}
