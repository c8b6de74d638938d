package com.lanvadex.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.model.NormGoodsBean;
import com.lanvadex.shoppingguide.model.ResponseGoodsList;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods the API finds for a searched word (extra "intent_search_keyword"), in the app's goods
 * rows, with a note when none match. Extra "intent_search_scope": SCOPE_DTK (the app's goods) or
 * SCOPE_ALL (the whole platform), passed on as the call's "scope".
 */
public class SearchResultActivity extends BaseActivity {

    public static final String EXTRA_KEYWORD = "intent_search_keyword";
    public static final String EXTRA_SCOPE = "intent_search_scope";
    public static final String SCOPE_DTK = "dtk";
    public static final String SCOPE_ALL = "all";
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private GoodsListAdapter adapter;

    public static Intent intentOf(Context context, String keyword, String scope) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SCOPE, scope);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.search_result_title, keyword()));
        tvEmpty = (TextView) findViewById(R.id.tv_search_result_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsListAdapter(this, new ArrayList<NormGoodsBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("goods/list"));
        map.put("keyword", ApiSigner.encode(keyword()));
        map.put("scope", ApiSigner.encode(intent.getStringExtra(EXTRA_SCOPE)));
        map.put("page", "1");
        map.put("page_size", String.valueOf(PAGE_SIZE));
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        List<NormGoodsBean> list = response.getStatus() == 0 && response.getData() != null ? response.getData().getList() : null;
                        adapter.setData(list);
                        tvEmpty.setText(R.string.search_result_empty);
                        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SearchResultActivity--goods/list--->" + throwable);
                        tvEmpty.setText(R.string.search_result_error);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private String keyword() {
        return ApiSigner.encode(getIntent().getStringExtra(EXTRA_KEYWORD));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
