/*
 * Base of the app's activities: onCreate sets the layout, binds views with ButterKnife, keeps the
 * launching intent, then runs the subclass hooks presenter, views, listeners and data, in that
 * order.
 */
package com.lanvadex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();
}
