// Replacement of com.flipkart.okhttpstats: hands each exchange's stats, with the active network, to its listeners.
package com.flipkart.okhttpstats.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.flipkart.okhttpstats.model.RequestStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores nothing and only forwards to listeners, while the okhttp-stats handler also saves average
 * network speed in SharedPreferences.
 */
public class PersistentStatsHandler implements NetworkRequestStatsHandler {

    private final ConnectivityManager connectivityManager;
    private final List<OnResponseListener> listeners = new ArrayList<>();

    public PersistentStatsHandler(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void addListener(OnResponseListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onResponseReceived(RequestStats stats) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        for (OnResponseListener l : listeners) l.onResponseSuccess(info, stats);
    }

    @Override
    public void onHttpExchangeError(RequestStats stats, IOException e) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        for (OnResponseListener l : listeners) l.onResponseError(info, stats, e);
    }
}
