package com.lanvadex.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The 9.9 goods of one category, page by page, in a page of IndexNineNewFragment's pager. The
 * float button is the parent page's (its static views); it shows once the list has left its top.
 */
public class NineGoodsListFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    private RecyclerView recyclerGoods;
    private RelativeLayout relativeEmptyBase;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter adapter;
    private int cid;
    private int loadedPage;
    private int total;
    private boolean loading;

    public static NineGoodsListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        cid = getArguments().getInt("cid");
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
        relativeEmptyBase = (RelativeLayout) rootView.findViewById(R.id.relative_empty_base);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoods.setLayoutManager(layoutManager);
        recyclerGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateFloatBtn(true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                updateFloatBtn(false);
                // The last row is in sight and more goods are left: load the next page.
                if (!loading && adapter.getItemCount() < total
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(loadedPage + 1);
                }
            }
        });
        ((Button) rootView.findViewById(R.id.btn_error_reload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(loadedPage + 1);
            }
        });
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        // A new view has no adapter yet: load the first page into a fresh one.
        if (isVisibleToUser && isPrepared && recyclerGoods.getAdapter() == null) {
            adapter = new GoodsListAdapter(mActivity, null);
            recyclerGoods.setAdapter(adapter);
            loadedPage = 0;
            loadPage(1);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The float button is shared by all pages: it now follows this page.
        IndexNineNewFragment.getFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerGoods.scrollToPosition(0);
                IndexNineNewFragment.appBarLayout.setExpanded(true);
            }
        });
        updateFloatBtn(false);
    }

    /** Shown once the first row has left the list: while scrolling the row numbers, else "to top". */
    private void updateFloatBtn(boolean scrolling) {
        if (!isVisibleToUser || layoutManager.findFirstVisibleItemPosition() <= 0) {
            IndexNineNewFragment.getFloatBtn().setVisibility(View.GONE);
            return;
        }
        IndexNineNewFragment.getFloatBtn().setVisibility(View.VISIBLE);
        IndexNineNewFragment.getFloatBtnNum().setVisibility(scrolling ? View.VISIBLE : View.GONE);
        IndexNineNewFragment.getFloatBtnToTop().setVisibility(scrolling ? View.GONE : View.VISIBLE);
        IndexNineNewFragment.getTvFloatBtnNumCurrent().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        IndexNineNewFragment.getTvFloatBtnNumTotal().setText(String.valueOf(total));
    }

    private void loadPage(final int page) {
        loading = true;
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", "nine/goods");
        params.put("cid", cid);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        ApiClient.create(ApiClient.BASE_URL).getNineGoodsList(ApiSigner.sign(params, mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        loading = false;
                        linearLoading.setVisibility(View.GONE);
                        if (response.getStatus() != 0 || response.getData() == null) {
                            linearErrorReload.setVisibility(View.VISIBLE);
                            return;
                        }
                        total = response.getData().getTotal();
                        loadedPage = page;
                        if (page == 1) {
                            adapter.setData(response.getData().getList());
                        } else {
                            adapter.addData(response.getData().getList());
                        }
                        relativeEmptyBase.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        LogUtil.error("NineGoodsListFragment--loadPage-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
