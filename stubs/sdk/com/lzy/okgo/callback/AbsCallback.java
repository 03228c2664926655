// Replacement of OkGo's AbsCallback (com.lzy.okgo): empty defaults; onSuccess and convertResponse stay abstract.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }
}
