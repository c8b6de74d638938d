/*
 * Shows a search page with a header, hot, category and history keyword groups and a related-word
 * list, and lets a DtkSearchPresenter drive all of them through the DtkSearchView getters. Views
 * are bound in onCreateView and cleared in onDestroyView. initView wires the back button and calls
 * lazyLoad, which loads page data and search history once per fragment instance when the view
 * exists and the page is visible. Each resume asks the presenter to refresh the history, and
 * setSearchKeyword lets outside code fill the header and start a search.
 */
package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.lanvadex.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;
import com.lanvadex.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.agent.PageStatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, DtkSearchView {

    private static String TAG = DtkSearchFragment.class.getSimpleName();

    /**
     * These fields are package-private so the binder in this package can assign and clear them,
     * and they are null outside the bind/unbind window.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    private DtkSearchPresenter presenter;
    /**
     * Set when the first lazyLoad passes its checks and never cleared in this class, so later
     * visibility changes or a recreated view do not reload data.
     */
    private boolean isDataLoaded = false;

    /**
     * Puts the tag under "category_tag" in the arguments, which the framework restores on
     * recreation.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    protected void initView() {
        // Hides the soft keyboard from the edit field before finishing the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hideSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // Must be set before lazyLoad, whose guard needs both this flag and isVisibleToUser.
        isViewCreated = true;
        // 加载初始页面数据
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isViewCreated) {
            // Data and history load together and only once: the first call with both flags true
            // loads them, and any later call skips past because isDataLoaded is now true.
            if (!isDataLoaded) {
                presenter.loadData();
                presenter.loadHistory();
                isDataLoaded = true;
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        PageStatAgent.onPageStart(TAG);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is reported only when the base class has marked the page as started, which
        // keeps start and end calls paired.
        if (isPageStarted) {
            PageStatAgent.onPageEnd();
        }
    }

    /**
     * Returns the trimmed edit-field text, or an empty string after the views are unbound.
     */
    public String getSearchKeyword() {
        if (edtSearchKeyword != null) {
            return edtSearchKeyword.getText().toString().trim();
        } else {
            return "";
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public Intent getActivityIntent() {
        return mActivity.getIntent();
    }

    /**
     * The getters from here on hand the presenter the views it works on, and each returns null
     * after onDestroyView.
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view from the base class, so the @Bind fields are null before this
        // line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, separately from the once-only loadHistory in lazyLoad, so history
        // is re-read whenever the page returns to the foreground; the presenter must already
        // exist.
        presenter.refreshHistory();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }

    /**
     * Ignores null or empty keywords. Otherwise it builds a search item with act 1 and the keyword
     * as name and description, writes the keyword into the edit field and text view, moves the
     * cursor to its end ("bag" gives 3) and asks the presenter to search. The views must still be
     * bound.
     */
    public void setSearchKeyword(String keyword) {
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
            goods_search_hot_new.setAct(1);
            goods_search_hot_new.setName(keyword);
            goods_search_hot_new.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(goods_search_hot_new);
        }
    }

}
