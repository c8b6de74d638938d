package com.lanvadex.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.halffare.HalfFareListView;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements HalfFareListView; it reaches the page's views only
 * through it.
 */
public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    /** Load types: first load, pull to refresh, the next page once the list reaches its end. */
    private static final int LOAD_FIRST = 70004;
    private static final int LOAD_REFRESH = 70001;
    private static final int LOAD_MORE = 70002;
    private static final int PAGE_SIZE = 10;

    private final HalfFareListView view;
    private GoodsListAdapter adapter;
    private int page = 1;
    private int total;
    private boolean loading;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        if (view.getFloatButtonLayout() == null) {
            return;
        }
        view.getFloatNumCurrent().setText(String.valueOf(position + 1));
        view.getFloatNumTotal().setText(String.valueOf(total));
        view.getFloatButtonLayout().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void prepareLoad() {
        adapter = new GoodsListAdapter(view.getHostActivity(), null);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getLayoutManager().findLastVisibleItemPosition();
                updatePosition(last);
                if (dy > 0 && !loading && last >= adapter.getItemCount() - 1
                        && adapter.getItemCount() < total) {
                    loadGoodsList(LOAD_MORE);
                }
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
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadGoodsList(final int loadType) {
        final int pageToLoad = loadType == LOAD_MORE ? page + 1 : 1;
        loading = true;
        if (loadType == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getEmptyLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("halffare/goods"));
        map.put("round", ApiSigner.encode(view.getRoundBean().getRound()));
        map.put("page", pageToLoad);
        map.put("page_size", PAGE_SIZE);
        ApiClient.create(ApiClient.BASE_URL)
                .getHalfFareGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError(pageToLoad);
                            return;
                        }
                        showGoods(pageToLoad, response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HalfFareListPresenter--loadGoodsList---->" + throwable);
                        showError(pageToLoad);
                    }
                });
    }

    private void showGoods(int pageLoaded, ResponseGoodsList.DataBean data) {
        loading = false;
        // The page's views are gone once the pager took it down.
        if (view.getRecyclerView() == null || view.getRecyclerView().getAdapter() != adapter) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        List<NormGoodsBean> list = data.getList();
        page = pageLoaded;
        total = data.getTotal();
        if (pageLoaded == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        view.getFloatNumTotal().setText(String.valueOf(total));
    }

    private void showError(int pageLoaded) {
        loading = false;
        if (view.getRecyclerView() == null || view.getRecyclerView().getAdapter() != adapter) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        // A further page that fails leaves the rows there; reaching the end again retries it.
        if (pageLoaded == 1) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }
}
