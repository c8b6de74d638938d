/*
 * Views and context of the app's own search page, as used by DtkSearchPresenterImpl. They cover
 * the search box; the hot, category and history word blocks, each a layout holding a flow layout;
 * and the related word list.
 */
package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/** Views of DtkSearchFragment that its presenter uses. */
public interface DtkSearchView {

    Activity getHostActivity();

    /**
     * Read for the "intent_search_data_from" extra, which sets the search hint.
     */
    Intent getActivityIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordTextView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();
}
