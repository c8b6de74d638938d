package com.lanvadex.shoppingguide.page.rank.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.rank.SnapUpListView;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements SnapUpListView; it reaches the page's views only
 * through it.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    /** Load type of the first load; 70001 (pull to refresh) reloads the same way. */
    private static final int LOAD_FIRST = 70004;

    private final SnapUpListView view;
    private GoodsListAdapter adapter;
    private int total;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void updateVisiblePosition(int position) {
        if (view.getFloatBtnLayout() == null) {
            return;
        }
        view.getFloatBtnCurrentNum().setText(String.valueOf(position + 1));
        view.getFloatBtnTotalNum().setText(String.valueOf(total));
        view.getFloatBtnLayout().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void prepareData() {
        adapter = new GoodsListAdapter(view.getHostActivity(), null);
        adapter.setShowRank(true);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisiblePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getRecyclerView() != null && view.getRecyclerView().getAdapter() == adapter) {
                    view.getRecyclerView().scrollToPosition(0);
                }
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        if (loadType == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getEmptyBaseLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("rank/goods"));
        map.put("cid", view.getCid());
        ApiClient.create(ApiClient.BASE_URL)
                .getSnapUpGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        showGoods(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SnapUpListPresenter--loadData---->" + throwable);
                        showError();
                    }
                });
    }

    private void showGoods(ResponseGoodsList.DataBean data) {
        // The page's views are gone once the pager took it down.
        if (view.getRecyclerView() == null || view.getRecyclerView().getAdapter() != adapter) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        total = data.getTotal();
        adapter.setData(data.getList());
        view.getEmptyBaseLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        view.getFloatBtnTotalNum().setText(String.valueOf(total));
    }

    private void showError() {
        if (view.getRecyclerView() == null || view.getRecyclerView().getAdapter() != adapter) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(View.VISIBLE);
    }
}
