/*
 * Converts dp to whole pixels by screen density, rounding half up: 10dp at density 2.75 gives
 * (int)(27.5+0.5)=28.
 */
package com.pelvorio.v5.comm.tools;

import android.content.Context;

public class DpUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
