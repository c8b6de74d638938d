/*
 * Settings page. Its sign-out entry is shown only while UserLoginChecker reports a signed-in user;
 * clicking it clears the stored sign-in and closes the page.
 */
package com.lanvadex.shoppingguide.page.personal.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.ui.activity.base.SimplePageActivity;
import com.lanvadex.shoppingguide.util.common.UserLoginChecker;

/**
 * Settings page. Signing out removes the sign-in kept in the "user_info" preferences.
 */
public class UserSettingActivity extends SimplePageActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        View logout = findViewById(R.id.tv_user_setting_logout);
        logout.setVisibility(UserLoginChecker.isLoggedIn(this) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // clear removes every key in "user_info", not only the token.
            getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().apply();
            Toast.makeText(this, R.string.personal_logout_done, Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
