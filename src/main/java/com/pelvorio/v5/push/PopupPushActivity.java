package com.pelvorio.v5.push;

import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

/**
 * Receives system notifications opened through the push SDK's popup route and dispatches them by
 * "type", like MyMessageReceiver.onNotificationOpened, but without type "6".
 */
public class PopupPushActivity extends AndroidPopupActivity{
    static final String TAG = "PopupPushActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extra) {
        // Extras arrive here as a Map, not as a JSON string. Closes this routing screen once a page
        // is opened.
        if (MyMessageReceiver.open(this, extra.get("type"), extra.get("id"), null)) {
            finish();
        }
    }
}
