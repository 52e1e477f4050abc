/*
 * Supplies one lazily created OkHttp client and hands a client to Fresco's factory to get an image
 * pipeline builder.
 */
package com.rd.veuisdk.utils;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Fresco's image pipeline fetching through one shared OkHttp client (Fresco's own
 * OkHttpImagePipelineConfigFactory does the work).
 */
public class MyOkHttpImagePipelineConfigFactory {

    private static OkHttpClient mHttpClient;

    /**
     * Synchronized so that concurrent first calls build only one client; both the connect and read
     * timeouts are 30 seconds.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return mHttpClient;
    }

    /**
     * Any client can be passed here; it does not have to be the one getHttpClient returns.
     */
    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
    }
}
