/*
 * Shows one category's 9.9 goods, 10 per request from "nine/goods", adding the next page when the
 * list comes to rest on its last row while fewer rows than the reported total are shown. lazyLoad
 * starts page 1 only while the list has no adapter. loadPage and loaded keep the loading flag and
 * the loading and error layouts in step. The float button belongs to IndexNineNewFragment and is
 * shared by all pages: onVisible points its to-top click at this list, and updateFloatBtn switches
 * it between row numbers while scrolling and to-top at rest.
 */
package com.lanvadex.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.Map;

/** The 9.9 goods of one category, page by page, in IndexNineNewFragment's pager, whose float button it drives. */
public class NineGoodsListFragment extends BaseFragment {

    private RecyclerView recyclerGoods;
    private View relativeEmptyBase;
    private View linearLoading;
    private View linearErrorReload;
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter adapter;
    /**
     * Last page that loaded successfully, 0 before any; both paging and the reload button ask for
     * loadedPage + 1.
     */
    private int loadedPage;
    /**
     * The count the API reports for the category, not the number of rows loaded; paging stops once
     * the adapter holds that many.
     */
    private int total;
    /**
     * Set while a page request runs, so coming to rest again does not start a second request.
     */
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
        recyclerGoods = rootView.findViewById(R.id.recycler_nine_goods);
        relativeEmptyBase = rootView.findViewById(R.id.relative_empty_base);
        linearLoading = rootView.findViewById(R.id.linear_loading);
        linearErrorReload = rootView.findViewById(R.id.linear_error_reload);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(mActivity);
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
                // Example: with total 25, 20 rows loaded (loadedPage 2) and last visible index 19,
                // page 3 is requested.
                if (!loading && adapter.getItemCount() < total
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(loadedPage + 1);
                }
            }
        });
        // Because loadedPage changes only on success, a failed first load retries page 1 and a
        // failed later page retries that same page.
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(v -> loadPage(loadedPage + 1));
    }

    @Override
    protected void lazyLoad() {
        // Returning to the page finds the adapter set and does not reload.
        if (recyclerGoods.getAdapter() == null) {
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
        IndexNineNewFragment.getFloatBtnToTop().setOnClickListener(v -> {
            recyclerGoods.scrollToPosition(0);
            IndexNineNewFragment.appBarLayout.setExpanded(true);
        });
        updateFloatBtn(false);
    }

    /** Shown once the first row has left the list: while scrolling the row numbers, else "to top". */
    private void updateFloatBtn(boolean scrolling) {
        // A page hidden in the pager hides the shared button instead of driving it, and so does a
        // list whose first row is still in view; an empty list gives -1 here and counts as at the
        // top.
        if (!isVisibleToUser || layoutManager.findFirstVisibleItemPosition() <= 0) {
            IndexNineNewFragment.getFloatBtn().setVisibility(View.GONE);
            return;
        }
        IndexNineNewFragment.getFloatBtn().setVisibility(View.VISIBLE);
        IndexNineNewFragment.getFloatBtnNum().setVisibility(scrolling ? View.VISIBLE : View.GONE);
        IndexNineNewFragment.getFloatBtnToTop().setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // Shows the last visible row counted from 1: index 14 shows "15" over the total.
        IndexNineNewFragment.getTvFloatBtnNumCurrent().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        IndexNineNewFragment.getTvFloatBtnNumTotal().setText(String.valueOf(total));
    }

    private void loadPage(int page) {
        loading = true;
        linearErrorReload.setVisibility(View.GONE);
        // Only page 1 covers the list with the loading layout; later pages load behind the rows
        // already shown.
        linearLoading.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        Map<String, Object> params = PresenterSupport.params("nine/goods");
        params.put("cid", getArguments().getInt("cid"));
        params.put("page", page);
        params.put("page_size", 10);
        PresenterSupport.fetch(mActivity, params, ApiService::getGoodsList, data -> {
            loaded(false);
            // total and loadedPage change only in the success path.
            total = data.getTotal();
            loadedPage = page;
            // Page 1 replaces the rows and later pages append, so a reload from page 1 does not
            // duplicate rows.
            if (page == 1) {
                adapter.setData(data.getList());
            } else {
                adapter.addData(data.getList());
            }
            // The empty layout follows the reported total, not the size of this page.
            relativeEmptyBase.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        }, why -> loaded(true));
    }

    /**
     * Runs for both outcomes, so paging can resume after a failure.
     */
    private void loaded(boolean failed) {
        loading = false;
        linearLoading.setVisibility(View.GONE);
        linearErrorReload.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
