package com.lanvadex.shoppingguide.ui.activity.base;

import android.view.View;

import com.dataoke.shoppingguide.app503415.R;

/** Base of the pages without a presenter: the title bar's back button (linear_left_back) closes the page. */
public abstract class SimplePageActivity extends BaseActivity {

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Every click reaching this listener closes the page, so a subclass that registers other views
     * must override this.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
