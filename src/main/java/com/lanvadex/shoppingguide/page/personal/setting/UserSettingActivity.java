package com.lanvadex.shoppingguide.page.personal.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

/**
 * Settings page. Signing out removes the sign-in kept in the "user_info" preferences.
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_user_setting_logout).setVisibility(UserLoginChecker.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.tv_user_setting_logout).setOnClickListener(this);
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
            case R.id.tv_user_setting_logout:
                getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                        .remove("token").remove("user_id").remove("nickname").remove("phone").apply();
                Toast.makeText(this, R.string.personal_logout_done, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
