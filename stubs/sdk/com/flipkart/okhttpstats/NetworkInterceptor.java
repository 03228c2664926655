// Replacement of com.flipkart.okhttpstats: an interceptor that times each request and hands its stats to the interpreter.
package com.flipkart.okhttpstats;

import com.flipkart.okhttpstats.interpreter.NetworkInterpreter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    private final NetworkInterpreter interpreter;
    private final boolean enabled;

    private NetworkInterceptor(Builder builder) {
        interpreter = builder.interpreter;
        enabled = builder.enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) return chain.proceed(request);
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            interpreter.interpretError(request, e, start, System.currentTimeMillis());
            throw e;
        }
        interpreter.interpretResponse(request, response, start, System.currentTimeMillis());
        return response;
    }

    public static class Builder {

        private NetworkInterpreter interpreter;
        private boolean enabled = true;

        public Builder setNetworkInterpreter(NetworkInterpreter interpreter) {
            this.interpreter = interpreter;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NetworkInterceptor build() {
            return new NetworkInterceptor(this);
        }
    }
}
