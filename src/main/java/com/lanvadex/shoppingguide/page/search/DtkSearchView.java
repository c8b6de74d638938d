package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Views of the search start page (DtkSearchFragment) that its presenter uses. Bound views are
 * null before binding and after unbind.
 */
public interface DtkSearchView {

    Activity getHostActivity();

    /*宿主页面的 Intent*/
    Intent getActivityIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordTextView();

    LinearLayout getRightIconLayout();

    /*热门搜索*/
    LinearLayout getHotListLayout();

    /*分类*/
    LinearLayout getCategoryListLayout();

    /*搜索历史*/
    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    /*联想词*/
    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();
}
