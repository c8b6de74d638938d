/*
 * Shows a search page header, hands its views to an AllSearchPresenter through the AllSearchView
 * getters, and offers to search for text found on the clipboard. ButterKnife binds the views in
 * onCreateView and clears them in onDestroyView. initView wires the back button and calls
 * lazyLoad, which asks the presenter to load data once the view exists and the page is visible.
 * Visibility changes and later resumes run checkClipboard, and the dialog it opens saves new
 * clipboard text through the presenter.
 */
package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lanvadex.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.lanvadex.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.lanvadex.shoppingguide.ui.fragment.base.BaseFragment;
import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;
import com.lanvadex.shoppingguide.ui.widget.dialog.message.MessageDialogBuilder;
import com.lanvadex.shoppingguide.cache.prefs.SearchKeywordCache;
import com.lanvadex.shoppingguide.util.system.ClipboardUtils;
import com.lanvadex.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.agent.PageStatAgent;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, AllSearchView {

    private static String TAG = AllSearchFragment.class.getSimpleName();

    /**
     * These fields are package-private so the binder in the same package can assign and clear them
     * directly, and they are null outside the bind/unbind window.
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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    private AllSearchPresenter presenter;

    /**
     * Keeps the tag in the arguments bundle under "category_tag", which the framework restores
     * when it recreates the fragment.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    protected void initView() {
        // The back button hides the soft keyboard from the edit field before finishing the host
        // activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hideSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // The flag must be set before lazyLoad is called, because lazyLoad does nothing until both
        // this flag and isVisibleToUser are true.
        isViewCreated = true;
        // 加载初始页面数据
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // No loaded-once flag guards this call, so loadData runs on every lazyLoad call that finds
        // the view created and the page visible.
        if (isVisibleToUser && isViewCreated) {
            presenter.loadData();
        }
    }

    // 页面开始显示后为 true，onResume 时据此再次检查剪贴板
    private boolean hasResumed = false;

    /**
     * Prompts only when the clipboard text differs from the cached keyword and is non-empty, then
     * caches that text, so the same text prompts once even if the dialog is dismissed. For
     * example, with cache "socks" and clipboard "shoes", the dialog shows and the cache becomes
     * "shoes"; the next check finds them equal and stays silent.
     */
    private void checkClipboard(){
        String originKeyword = SearchKeywordCache.getKeyword();
        final String pasteKeyword = ClipboardUtils.getText();
        if (!originKeyword.equals(pasteKeyword)){
            if (pasteKeyword != null && !pasteKeyword.equals("")){
                showClipboardDialog(pasteKeyword);
                SearchKeywordCache.setKeyword(pasteKeyword);
            }
        }
    }

    @Override
    public void onVisible() {
        // checkClipboard runs on every visibility change, and setting hasResumed afterwards
        // enables the extra check in onResume for later resumes while the page stays visible.
        super.onVisible();
        checkClipboard();
        hasResumed = true;
        PageStatAgent.onPageStart(TAG);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            PageStatAgent.onPageEnd();
        }
        // Reset so that a resume while this page is hidden does not check the clipboard.
        hasResumed = false;
    }

    /**
     * Returns the trimmed text of the edit field, or an empty string once the views are unbound.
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
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so the @Bind fields stay null until
        // this line runs.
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
        // After this, every bound field is null, so later code must null-check them, as
        // getSearchKeyword does.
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
        // Re-checks only when onVisible has run and onInvisible has not run since, so resuming a
        // hidden page prompts nothing.
        if (hasResumed) {
            checkClipboard();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Ignores null or empty keywords. Otherwise it builds a search item with act 1 and the keyword
     * as both name and description, shows the keyword in the edit field and the text view, puts
     * the cursor after its last character ("shoes" gives position 5) and asks the presenter to
     * search. The views must still be bound.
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

    /**
     * Does nothing without a host activity. The confirm button dismisses the dialog and saves the
     * clipboard text as a keyword item shaped like the one setSearchKeyword builds; the cancel
     * button only dismisses.
     */
    private void showClipboardDialog(final String searchKeyword) {
        if (mActivity != null) {
            String smsContent = "" + searchKeyword + "";

            SpannableString spannableString = new SpannableString(smsContent);
            // The colour span covers offset 6 up to two characters before the end of the message.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, smsContent.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            MessageDialogBuilder builder = new MessageDialogBuilder(mActivity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
                    goods_search_hot_new.setAct(1);
                    goods_search_hot_new.setName(searchKeyword);
                    goods_search_hot_new.setDescribe(searchKeyword);

                    if (presenter != null) {
                        presenter.saveKeyword(goods_search_hot_new);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

}
