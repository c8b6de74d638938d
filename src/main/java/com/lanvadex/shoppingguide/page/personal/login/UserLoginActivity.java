package com.lanvadex.shoppingguide.page.personal.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app503415.R;
import com.lanvadex.shoppingguide.net.ApiClient;
import com.lanvadex.shoppingguide.net.ApiSigner;
import com.lanvadex.shoppingguide.page.personal.login.bean.ResponseLogin;
import com.lanvadex.shoppingguide.ui.activity.base.BaseActivity;
import com.lanvadex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sign-in page: a phone number and a code sign in through the API; the signed-in user is kept in
 * the "user_info" preferences (token, user_id, nickname, phone) and the page closes.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText editPhone;
    private EditText editCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editPhone = (EditText) findViewById(R.id.edit_login_phone);
        editCode = (EditText) findViewById(R.id.edit_login_code);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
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
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(this, R.string.login_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.login_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiSigner.encode("user/login"));
        map.put("phone", ApiSigner.encode(phone));
        map.put("code", ApiSigner.encode(code));
        ApiClient.create(ApiClient.BASE_URL)
                .userLogin(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseLogin>() {
                    @Override
                    public void call(ResponseLogin response) {
                        if (response.getStatus() != 0) {
                            Toast.makeText(UserLoginActivity.this,
                                    getString(R.string.login_refused, response.getMsg()), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseLogin.DataBean user = response.getData();
                        getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                                .putString("token", user.getToken())
                                .putString("user_id", user.getUser_id())
                                .putString("nickname", user.getNickname())
                                .putString("phone", user.getPhone())
                                .apply();
                        Toast.makeText(UserLoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("UserLoginActivity-login-->" + throwable);
                        Toast.makeText(UserLoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
