package com.lanvadex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.index.home.GoodsListViews;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the page that implements GoodsListViews; it reaches the page's views only
 * through it. The list is fetched page by page from "goods/list" for the page's cid, in the
 * order chosen in the order bar.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /** Load types: a pull to refresh, the first load (with the loading layout), the next page. */
    public static final int LOAD_REFRESH = 70001;
    public static final int LOAD_FIRST = 70002;
    public static final int LOAD_MORE = 70003;

    private static final int PAGE_SIZE = 10;

    private final GoodsListViews view;
    private GoodsListAdapter adapter;
    /** The next page to fetch. */
    private int page = 1;
    private int total;
    private boolean loading;
    /** Counts the fetches, so that only the answer to the latest one is shown. */
    private int request;

    public CategoryPresenterImpl(GoodsListViews view) {
        this.view = view;
    }

    /**
     * Shows the position over the total in the float button, which shows once the list has left
     * its top; its to-top part scrolls this list back up.
     */
    @Override
    public void setPage(int position) {
        if (view.getRelativeHeaderLayout() == null || view.getGridLayoutManager() == null) {
            return;
        }
        view.getTvTabTitle().setText(String.valueOf(position));
        view.getTvTabSubtitle().setText(String.valueOf(total));
        boolean offTop = total > 0 && view.getGridLayoutManager().findFirstVisibleItemPosition() > 0;
        view.getRelativeHeaderLayout().setVisibility(offTop ? View.VISIBLE : View.GONE);
        // The page's "empty layout" slot holds the float button's to-top part.
        view.getLinearEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    @Override
    public void initAdapter() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getGridLayoutManager().findLastVisibleItemPosition();
                setPage(last + 1);
                if (last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                    loadData(LOAD_MORE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list moves the float button counts rows; at rest it offers the way up.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getLinearTabLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getLinearEmptyLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String sortKey) {
                loadData(LOAD_FIRST);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
    }

    @Override
    public void refreshData() {
        page = 1;
        loading = false;
    }

    @Override
    public void loadData(final int loadType) {
        if (loadType == LOAD_MORE) {
            if (loading) {
                return;
            }
        } else {
            refreshData();
        }
        loading = true;
        if (loadType == LOAD_FIRST) {
            view.getLinearFooterLayout().setVisibility(View.VISIBLE);
        }
        final int requested = page;
        final int seq = ++request;
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        map.put("cid", ApiSigner.encode(view.getPageTag()));
        map.put("page", requested);
        map.put("page_size", PAGE_SIZE);
        map.put("sort", ApiSigner.encode(view.getOrderByView().getSortKey()));
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (seq != request || view.getRecyclerView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError(requested, "status " + response.getStatus());
                        } else {
                            showGoods(requested, response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (seq == request && view.getRecyclerView() != null) {
                            showError(requested, String.valueOf(throwable));
                        }
                    }
                });
    }

    private void showGoods(int requested, ResponseGoodsList.DataBean data) {
        total = data.getTotal();
        List<NormGoodsBean> list = data.getList();
        endLoading();
        view.getLinearErrorLayout().setVisibility(View.GONE);
        // Still loading while the list goes back to its top, so that scroll asks for no next page.
        if (requested == 1) {
            adapter.setData(list);
            view.getRecyclerView().scrollToPosition(0);
        } else {
            adapter.addData(list);
        }
        loading = false;
        page = requested + 1;
        emptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A failed first page shows the error layout; a failed further page is fetched again at the list end. */
    private void showError(int requested, String why) {
        LogUtil.error("CategoryPresenterImpl-loadData-" + view.getPageTag() + "-->" + why);
        loading = false;
        endLoading();
        if (requested == 1) {
            emptyLayout().setVisibility(View.GONE);
            view.getLinearErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    private void endLoading() {
        view.getLinearFooterLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /** The note of an empty category, beside the error layout in the page. */
    private View emptyLayout() {
        return ((View) view.getLinearErrorLayout().getParent()).findViewById(R.id.linear_empty);
    }
}
