// Plain stand-in for the Aliyun push SDK's Vivo channel register: the vendor channel can't be had here, it only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.d("VivoRegister", "register");
    }
}
