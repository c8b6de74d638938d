package com.lanvadex.shoppingguide.page.footprint;

import android.os.Bundle;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.activity.base.SimplePageActivity;
import com.lanvadex.shoppingguide.ui.adapter.GoodsListAdapter;

/** Footprint page: the goods the user has looked at, as the API keeps them, or a note when none. */
public class BrowseGoodsActivity extends SimplePageActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // footprint/list answers in the ResponseGoodsList shape, so getGoodsList serves it.
        GoodsListAdapter.showGoods(findViewById(R.id.recycler_browse_goods), PresenterSupport.params("footprint/list"),
                ApiService::getGoodsList, findViewById(R.id.tv_browse_goods_empty), R.string.error_reminder);
    }
}
