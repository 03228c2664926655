// Replacement of OkGo's Request (com.lzy.okgo), doing the real work of the members the app calls.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/** One request: its own headers and params, merged with OkGo's common ones when it runs. */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Builds the request (method, address, body) from the merged params. */
    protected abstract okhttp3.Request.Builder generateRequest(Map<String, String> params);

    public void execute(Callback<T> callback) {
        callback.onStart(this);
        OkGo okGo = OkGo.getInstance();
        Map<String, String> allParams = new LinkedHashMap<>(okGo.getCommonParams().urlParamsMap);
        allParams.putAll(params.urlParamsMap);
        Map<String, String> allHeaders = new LinkedHashMap<>(okGo.getCommonHeaders().headersMap);
        allHeaders.putAll(headers.headersMap);
        okhttp3.Request.Builder builder = generateRequest(allParams);
        for (Map.Entry<String, String> e : allHeaders.entrySet()) builder.header(e.getKey(), e.getValue());
        Handler main = new Handler(Looper.getMainLooper());
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // Up to OkGo's retry count more tries after an IOException, unless the call was cancelled.
                if (!call.isCanceled() && retries < okGo.getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                } else {
                    finish(Response.error(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Parsed here, on OkHttp's worker thread.
                try {
                    finish(Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    response.close();
                    finish(Response.error(t));
                }
            }

            private void finish(Response<T> result) {
                main.post(() -> {
                    if (result.isSuccessful()) callback.onSuccess(result);
                    else callback.onError(result);
                    callback.onFinish();
                });
            }
        });
    }
}
