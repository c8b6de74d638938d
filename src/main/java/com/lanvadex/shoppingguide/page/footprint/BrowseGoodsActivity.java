package com.lanvadex.shoppingguide.page.footprint;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Footprint page: the goods the user has looked at, as the API keeps them, or a note when there
 * are none.
 */
public class BrowseGoodsActivity extends BaseActivity {

    private RecyclerView recyclerGoods;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerGoods = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        tvEmpty = (TextView) findViewById(R.id.tv_browse_goods_empty);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("footprint/list"));
        ApiClient.create(ApiClient.BASE_URL)
                .getFootprintList(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        List<NormGoodsBean> list = response.getStatus() == 0 && response.getData() != null
                                ? response.getData().getList() : null;
                        recyclerGoods.setAdapter(new GoodsListAdapter(BrowseGoodsActivity.this, list));
                        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("BrowseGoodsActivity-initData-->" + throwable);
                        tvEmpty.setText(R.string.error_reminder);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }
}
