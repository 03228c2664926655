/*
 * OkHttp interceptor that checks connectivity before each request and fails it early with an
 * IOException when no network is connected.
 */
package com.pelvorio.v5.comm.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvorio.v5.comm.API.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once with Constant.NETWORKERROR when the device has no connected network.
 */
public class NWInterceptor implements Interceptor {

    private final Context context;

    public NWInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // OkHttp passes this IOException to the caller's error path, with
            // Constant.NETWORKERROR as its message.
            throw new IOException(Constant.NETWORKERROR);
        }
        // When connected, the request is passed on down the chain unchanged.
        return chain.proceed(chain.request());
    }
}
