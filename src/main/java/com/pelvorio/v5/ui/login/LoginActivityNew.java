package com.pelvorio.v5.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.MenuActivity;
import com.pelvorio.v5.R;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.entity.base.LoginData;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.utils.ToastUtil;

/**
 * Sign-in page: phone and password against APIUrl.DO_LOGIN; the answer is stored through
 * TokenUtils, then the home screen opens.
 */
public class LoginActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        EditText phone = findViewById(R.id.login_phone);
        EditText password = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(v ->
                login(phone.getText().toString(), password.getText().toString()));
    }

    private void login(String phone, String password) {
        OkGo.<LzyResponse<LoginData>>post(APIUrl.DO_LOGIN)
                .params("phone", phone)
                .params("password", password)
                .execute(new JsonCallback<LzyResponse<LoginData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginData>> response) {
                        TokenUtils.initTokenUtils(LoginActivityNew.this).save(response.body().data);
                        startActivity(new Intent(LoginActivityNew.this, MenuActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginData>> response) {
                        ToastUtil.toast(LoginActivityNew.this, response.getException().getMessage());
                    }
                });
    }
}
