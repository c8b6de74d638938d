package com.lanvadex.shoppingguide.page.footprint;

import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * Footprint page: the goods the user has looked at.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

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
