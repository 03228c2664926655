// Plain stand-in for the Aliyun push SDK's Meizu channel register: the vendor channel can't be had here, it only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "register");
    }
}
