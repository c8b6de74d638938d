package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.home.RecyclerPageViews;
import com.lanvadex.shoppingguide.page.index.home.bean.HomePickGoods;
import com.lanvadex.shoppingguide.page.index.home.bean.HomeResponse;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements RecyclerPageViews; it reaches the page's views only
 * through it.
 */
public class PickPresenterImpl implements PickPresenter {

    private final RecyclerPageViews view;
    private GoodsListAdapter adapter;
    private int total;

    public PickPresenterImpl(RecyclerPageViews view) {
        this.view = view;
    }

    /**
     * Shows the position over the total in the float button, which shows once the list has left
     * its top; its to-top part scrolls this list back up.
     */
    @Override
    public void setPage(int position) {
        if (view.getRelativeLayout() == null || view.getGridLayoutManager() == null) {
            return;
        }
        view.getTvTitle().setText(String.valueOf(position));
        view.getTvSubtitle().setText(String.valueOf(total));
        boolean offTop = total > 0 && view.getGridLayoutManager().findFirstVisibleItemPosition() > 0;
        view.getRelativeLayout().setVisibility(offTop ? View.VISIBLE : View.GONE);
        view.getLinearFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    @Override
    public void refreshData() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("home/pick"));
        ApiClient.create(ApiClient.BASE_URL)
                .getHomePickGoods(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeResponse<HomePickGoods>>() {
                    @Override
                    public void call(HomeResponse<HomePickGoods> response) {
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        if (response.getStatus() != 0 || response.getData() == null) {
                            LogUtil.error("PickPresenterImpl-refreshData-status-->" + response.getStatus());
                            return;
                        }
                        List<NormGoodsBean> list = response.getData().getList();
                        LogUtil.debug("PickPresenterImpl-refreshData-saving-->" + response.getData().getSaving());
                        showGoods(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PickPresenterImpl-refreshData-->" + throwable);
                        if (view.getSwipeToLoadLayout() != null) {
                            view.getSwipeToLoadLayout().setRefreshing(false);
                        }
                    }
                });
    }

    private void showGoods(List<NormGoodsBean> list) {
        RecyclerView recyclerView = view.getRecyclerView();
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            adapter = new GoodsListAdapter(view.getHostActivity(), list);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    setPage(view.getGridLayoutManager().findLastVisibleItemPosition() + 1);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // While the list moves the float button counts rows; at rest it offers the way up.
                    boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                    view.getLinearLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                    view.getLinearFooterLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            adapter.setData(list);
        }
        total = list == null ? 0 : list.size();
    }
}
