package com.pelvorio.v5.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelvorio.v5.MyApplication;

/**
 * Short toasts, callable from any thread: off the main thread the toast is posted to the main
 * looper.
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toast(Context context, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void toast(String msg) {
        toast(MyApplication.getInstance(), msg);
    }

    public static void show(String msg) {
        toast(MyApplication.getInstance(), msg);
    }
}
