// Plain stand-in for the lib_zxing scanner library: it only keeps that it was set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static boolean initialized;

    public static void initDisplayOpinion(Context context) {
        initialized = true;
    }
}
