// Plain stand-in for the Aliyun push SDK's AndroidPopupActivity: it hands the opened notification in its
// intent (MessageReceiver's title, summary and extraMap extras) to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra(MessageReceiver.EXTRA_TITLE), intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                MessageReceiver.parseMap(intent.getStringExtra(MessageReceiver.EXTRA_MAP)));
    }

    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
