// Replacement of com.flipkart.okhttpstats: a listener of PersistentStatsHandler.
package com.flipkart.okhttpstats.handler;

import android.net.NetworkInfo;

import com.flipkart.okhttpstats.model.RequestStats;

public interface OnResponseListener {

    void onResponseSuccess(NetworkInfo info, RequestStats stats);

    void onResponseError(NetworkInfo info, RequestStats stats, Exception e);
}
