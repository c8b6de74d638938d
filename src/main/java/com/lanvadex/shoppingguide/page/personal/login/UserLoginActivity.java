/*
 * Signs a user in with a phone number and a code. login encodes both fields, stops with a toast
 * when one is empty, and calls "user/login". A status 0 answer stores the user and closes the
 * page. Any other status shows the server's message, and a failed call is logged and shows an
 * error toast.
 */
package com.lanvadex.shoppingguide.page.personal.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiService;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.personal.login.bean.ResponseLogin;
import com.lanvadex.shoppingguide.page.presenter.PresenterSupport;
import com.lanvadex.shoppingguide.ui.activity.base.SimplePageActivity;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.Map;

/** Sign-in page: a phone number and a code sign in; the user is kept in the "user_info" preferences. */
public class UserLoginActivity extends SimplePageActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = ApiSigner.encode(((EditText) findViewById(R.id.edit_login_phone)).getText().toString());
        String code = ApiSigner.encode(((EditText) findViewById(R.id.edit_login_code)).getText().toString());
        // Emptiness is checked on the encoded values; when both are empty, the phone message is
        // shown.
        if (phone.isEmpty() || code.isEmpty()) {
            toast(getString(phone.isEmpty() ? R.string.login_phone_empty : R.string.login_code_empty));
            return;
        }
        Map<String, Object> map = PresenterSupport.params("user/login");
        map.put("phone", phone);
        map.put("code", code);
        // call is used rather than fetch so that the message of a refused sign-in reaches the
        // toast.
        PresenterSupport.call(this, map, ApiService::userLogin, response -> {
            if (response.getStatus() != 0) {
                toast(getString(R.string.login_refused, response.getMsg()));
                return;
            }
            ResponseLogin.DataBean user = response.getData();
            // apply writes in the background; the four values replace any stored before.
            getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                    .putString("token", user.getToken())
                    .putString("user_id", user.getUser_id())
                    .putString("nickname", user.getNickname())
                    .putString("phone", user.getPhone())
                    .apply();
            toast(getString(R.string.login_success));
            finish();
        }, throwable -> {
            LogUtil.error("UserLoginActivity-login-->" + throwable);
            toast(getString(R.string.login_error));
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
