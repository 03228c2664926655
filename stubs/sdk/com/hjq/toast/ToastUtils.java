// Replacement of com.hjq.toast (ToastUtils): the app only initialises it (it shows its toasts through ToastUtil).
package com.hjq.toast;

import android.app.Application;

public class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
