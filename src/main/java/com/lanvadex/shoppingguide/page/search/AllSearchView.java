/*
 * Lists what the whole-platform search presenter reads from its fragment: the host activity, the
 * search box, the search-icon layout and the keyword views.
 */
package com.lanvadex.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvadex.shoppingguide.ui.widget.CleanableEditText;

/** Views of AllSearchFragment that its presenter uses. */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordTextView();

    LinearLayout getRightIconLayout();
}
