// Plain stand-in for the Aliyun push SDK's Oppo channel register: the vendor channel can't be had here, it only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "register");
    }
}
