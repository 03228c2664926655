/*
 * Sets the shared request headers when each request starts and turns the response into T by
 * delegating to JsonConvert. The target type comes from the Type constructor, else the Class
 * constructor, else the first type argument of the subclass's generic superclass.
 */
package com.pelvorio.v5.callback;

import com.pelvorio.v5.MyApplication;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {}

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Token and shop id are looked up here in onStart for each request, not stored in fields,
        // so each request sends whatever TokenUtils returns at the moment it starts.
        request.headers("Content-Type", "application/x-www-form-urlencoded")
                .headers("token", TokenUtils.initTokenUtils(MyApplication.getInstance()).getScToken())
                .headers("sid",TokenUtils.initTokenUtils(MyApplication.getInstance()).getShopId())
                .headers("devices", "Android");
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // This needs a parameterised subclass, such as an anonymous new
                // JsonCallback<Foo>(){}; a raw subclass makes the cast to ParameterizedType fail.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else
                return new JsonConvert<T>(clazz).convertResponse(response);
        }

        return new JsonConvert<T>(type).convertResponse(response);
    }
}
