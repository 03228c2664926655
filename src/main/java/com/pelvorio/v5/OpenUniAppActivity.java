/*
 * Screen with no layout that decodes the URL-encoded "pushPath" extra and opens it in the
 * Constant.CHAT mini-program through MyMessageReceiver.enterUniapp. When isInitialize is false, it
 * first initialises the uni-app SDK through Constant.initUniapp.
 */
package com.pelvorio.v5;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.EncodeUtils;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.push.MyMessageReceiver;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;

/**
 * Opens the chat mini-program at the pushed "pushPath", like MyMessageReceiver's confirm in
 * showSingleAlertDialog (decode, initialise the SDK when needed, enterUniapp), then closes.
 */
public class OpenUniAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = EncodeUtils.urlDecode(getIntent().getStringExtra("pushPath"));
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            Constant.initUniapp(new IDCUniMPPreInitCallback() {
                @Override
                public void onInitFinished(boolean b) {
                    open(path);
                }
            });
        } else {
            open(path);
        }
        // finish runs at once, even while initialisation is still pending; the callback calls the
        // static open, which does not use this activity.
        finish();
    }

    private static void open(String path) {
        try {
            // Any exception from enterUniapp is printed and swallowed, so a failed open just
            // leaves the user on the previous screen.
            new MyMessageReceiver().enterUniapp(Constant.CHAT, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
