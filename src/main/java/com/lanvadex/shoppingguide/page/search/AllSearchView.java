package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;

/**
 * Views of the search page (AllSearchFragment) that its presenter uses. Bound views are null
 * before binding and after unbind.
 */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordTextView();

    LinearLayout getRightIconLayout();
}
