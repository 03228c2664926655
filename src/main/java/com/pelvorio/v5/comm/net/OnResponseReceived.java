/*
 * Implements the okhttp-stats response listener with one log line per finished request: debug
 * level on success, and error level with the exception on failure. Both lines carry the same
 * fields.
 */
package com.pelvorio.v5.comm.net;

import android.net.NetworkInfo;
import android.util.Log;

import com.flipkart.okhttpstats.handler.OnResponseListener;
import com.flipkart.okhttpstats.model.RequestStats;

/**
 * Logs the stats of every request: url, status code, response size and time taken.
 */
public class OnResponseReceived implements OnResponseListener {

    private static final String TAG = "OnResponseReceived";

    @Override
    public void onResponseSuccess(NetworkInfo info, RequestStats stats) {
        // The time is end minus start, so start 1000 and end 1250 gives time=250ms.
        Log.d(TAG, "onResponseSuccess: url=" + stats.getUrl() + " code=" + stats.getStatusCode()
                + " size=" + stats.getResponseSize() + " time=" + (stats.getEndTime() - stats.getStartTime()) + "ms");
    }

    @Override
    public void onResponseError(NetworkInfo info, RequestStats stats, Exception e) {
        // Passing e as the last argument makes Log.e print its stack trace under the message.
        Log.e(TAG, "onResponseError: url=" + stats.getUrl() + " code=" + stats.getStatusCode()
                + " size=" + stats.getResponseSize() + " time=" + (stats.getEndTime() - stats.getStartTime()) + "ms", e);
    }
}
