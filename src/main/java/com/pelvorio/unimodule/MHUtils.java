package com.pelvorio.unimodule;

import android.content.Context;
import android.view.WindowManager;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * uni-app module of the app; init keeps the context and the window params it shares with the other module.
 */
public class MHUtils extends UniModule {
    public static Context context;
    public static WindowManager.LayoutParams wmParams;

    public static void init(Context context, WindowManager.LayoutParams wmParams) {
        MHUtils.context = context;
        MHUtils.wmParams = wmParams;
    }
}
