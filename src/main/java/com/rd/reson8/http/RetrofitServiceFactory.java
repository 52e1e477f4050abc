/*
 * Builds Retrofit service proxies that share one Gson instance and one OkHttpClient from a lazily
 * created singleton. Each create call builds a fresh Retrofit for the given base URL. It pairs
 * Gson body conversion with the LiveData adapter for the given envelope type.
 */
package com.rd.reson8.http;

import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口服务：请求与应答为 JSON(Gson)，接口方法返回 LiveData&lt;ApiResponse&lt;T&gt;&gt; 或 Call
 */
public class RetrofitServiceFactory {
    private static RetrofitServiceFactory instance;

    private final Gson mGson = new Gson();
    /**
     * The timeouts are 15 s to connect and 30 s for each read and write, and they apply to every
     * service made by this factory.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized RetrofitServiceFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceFactory();
        }
        return instance;
    }

    private RetrofitServiceFactory() {
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * @param jsonType 服务端应答外层的类型，如 ApiResponse.jsonVer1.class
     * @param baseUrl  接口地址，以 / 结尾
     */
    public <T> T create(Context context, Class<T> service, Class<?> jsonType, String baseUrl) {
        // Retrofit's builder rejects a base URL whose path does not end in "/". Services whose
        // methods return Call fall through to Retrofit's built-in adapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory(jsonType))
                .build();
        return retrofit.create(service);
    }
}
