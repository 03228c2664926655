package com.pelvorio.v5.comm.net;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the shop backend. All of them share one OkHttpClient, so cancel() on any
 * instance stops every call in flight. With the system property api.host set, every request goes
 * to that host (path kept).
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(apiHostInterceptor())
            .build();

    public static OkHttpUtils newInstant() {
        return new OkHttpUtils();
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return builder(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(service);
    }

    // For ResponseBody answers only.
    public <T> T createNoneGson(Class<T> service, String baseUrl) {
        return builder(baseUrl).build().create(service);
    }

    public void cancel() {
        client.dispatcher().cancelAll();
    }

    public static MultipartBody.Part uploadFile(String partName, String filePath) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData(partName, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }

    // Sends any request to api.host's scheme, host and port when it is set.
    public static Interceptor apiHostInterceptor() {
        return chain -> {
            Request request = chain.request();
            String host = System.getProperty("api.host");
            if (host == null) {
                return chain.proceed(request);
            }
            HttpUrl target = HttpUrl.get(host);
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    // The shared client's apiHostInterceptor points the calls at api.host when it is set.
    private static Retrofit.Builder builder(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
