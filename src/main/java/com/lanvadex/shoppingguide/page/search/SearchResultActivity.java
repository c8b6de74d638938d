/*
 * Shows the goods found for a keyword passed in through the intent. intentOf builds that intent
 * with the keyword and the scope. initView puts the keyword in the title and builds the
 * "goods/list" params. It then hands the params to GoodsListAdapter.showGoods with the list, the
 * empty-note view and the error string.
 */
package com.lanvadex.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.activity.base.SimplePageActivity;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.Map;

/** The goods found for a searched word among the app's goods (SCOPE_DTK) or all (SCOPE_ALL), or a note. */
public class SearchResultActivity extends SimplePageActivity {

    public static final String EXTRA_KEYWORD = "intent_search_keyword";
    public static final String EXTRA_SCOPE = "intent_search_scope";
    public static final String SCOPE_DTK = "dtk";
    public static final String SCOPE_ALL = "all";

    /**
     * Sets both extras under the keys that initView reads; scope is SCOPE_DTK or SCOPE_ALL.
     */
    public static Intent intentOf(Context context, String keyword, String scope) {
        return new Intent(context, SearchResultActivity.class).putExtra(EXTRA_KEYWORD, keyword).putExtra(EXTRA_SCOPE, scope);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String keyword = ApiSigner.encode(intent.getStringExtra(EXTRA_KEYWORD));
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.search_result_title, keyword));
        Map<String, Object> map = PresenterSupport.params("goods/list");
        map.put("keyword", keyword);
        map.put("scope", ApiSigner.encode(intent.getStringExtra(EXTRA_SCOPE)));
        // Only the first page of 20 is asked for here; page and size are passed as strings.
        map.put("page", "1");
        map.put("page_size", "20");
        GoodsListAdapter.showGoods(findViewById(R.id.recycler_search_result), map, ApiService::getGoodsList,
                findViewById(R.id.tv_search_result_empty), R.string.search_result_error);
    }
}
