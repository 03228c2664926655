// Replacement of OkGo's Callback (com.lzy.okgo): the steps Request.execute calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /** On the calling thread, before the call is built. */
    void onStart(Request<T, ? extends Request> request);

    /** On the main thread. */
    void onSuccess(Response<T> response);

    /** On the main thread. */
    void onError(Response<T> response);

    /** On the main thread, after onSuccess or onError. */
    void onFinish();
}
