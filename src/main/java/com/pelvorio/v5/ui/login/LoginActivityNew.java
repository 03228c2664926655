/*
 * Signs a staff member in from two text fields. Once the server accepts, it saves the login data,
 * starts a background check for a newer chat package, and moves on to the push's page or the home
 * screen. updateChat only queues requests and returns, so the screen switch never waits on the
 * download. The activity finishes right after choosing where to go.
 */
package com.pelvorio.v5.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.pelvorio.v5.MenuActivity;
import com.pelvorio.v5.MyApplication;
import com.pelvorio.v5.R;
import com.pelvorio.v5.callback.JsonCallback;
import com.pelvorio.v5.callback.LzyResponse;
import com.pelvorio.v5.comm.API.APIUrl;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.comm.tools.ACache;
import com.pelvorio.v5.entity.base.LoginData;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.base.UniApp;
import com.pelvorio.v5.push.MyMessageReceiver;
import com.pelvorio.v5.utils.ToastUtil;

import java.io.File;

/**
 * Sign-in page: phone and password against APIUrl.DO_LOGIN; the answer is stored through
 * TokenUtils, then the page of the push it was opened for ("type", "id" extras) or else the home
 * screen opens.
 */
public class LoginActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        EditText phone = findViewById(R.id.login_phone);
        EditText password = findViewById(R.id.login_password);
        // The text is read inside the listener, so each tap sends whatever the fields hold at that
        // moment, empty strings included.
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
                        // Saved before anything else so the stored login exists by the time the
                        // next screen starts.
                        TokenUtils.initTokenUtils(LoginActivityNew.this).save(response.body().data);
                        updateChat();
                        // a push opened while signed out goes on to its page
                        if (!MyMessageReceiver.open(LoginActivityNew.this, getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), null)) {
                            startActivity(new Intent(LoginActivityNew.this, MenuActivity.class));
                        }
                        // Finishing removes the sign-in page from the back stack, so Back from the
                        // next screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginData>> response) {
                        // The page stays open after a failure so the user can try again.
                        ToastUtil.toast(LoginActivityNew.this, response.getException().getMessage());
                    }
                });
    }

    //版本更新: downloads the chat mini-program to "<external cache dir>/<app id>.wgt" when it is
    // missing or newer than the stored version, then stores its app id and version
    private void updateChat() {
        ACache cache = ACache.get(MyApplication.getInstance());
        OkGo.<LzyResponse<UniApp>>post(APIUrl.UPDATE_UNIAPP)
                .params("name", Constant.CHAT)
                .execute(new JsonCallback<LzyResponse<UniApp>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UniApp>> response) {
                        UniApp uniApp = response.body().data;
                        String dir = MyApplication.getInstance().getExternalCacheDir().getPath();
                        String version = cache.getAsString(Constant.CHAT + "_version");
                        // Skips when the package file exists and the stored version is at least
                        // the server's. A stored "3" with server version 3 skips, while server
                        // version 4 downloads. A missing file or no stored version always
                        // downloads.
                        if (new File(dir, uniApp.getAppid() + ".wgt").exists() && version != null
                                && Integer.parseInt(version) >= uniApp.getVersion()) {
                            return;
                        }
                        OkGo.<File>get(uniApp.getUrl()).execute(new FileCallback(dir, uniApp.getAppid() + ".wgt") {
                            @Override
                            public void onSuccess(Response<File> file) {
                                // Both keys are written only after the file is saved. A failed
                                // download leaves the old version stored, so the check repeats at
                                // the next sign-in.
                                cache.put(Constant.CHAT, uniApp.getAppid());
                                cache.put(Constant.CHAT + "_version", String.valueOf(uniApp.getVersion()));
                            }
                        });
                    }
                });
    }
}
