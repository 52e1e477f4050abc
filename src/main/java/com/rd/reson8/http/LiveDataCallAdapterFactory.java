/*
 * Lets Retrofit service methods declared as LiveData<ApiResponse<T>> run as a single request. The
 * factory checks the declared return type and builds the Gson-readable response type from the
 * configured envelope class and T. The adapter then wraps the Call in a LiveData that enqueues it
 * when the LiveData first becomes active. The response or failure is posted once as an
 * ApiResponse.
 */
package com.rd.reson8.http;

import android.arch.lifecycle.LiveData;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 把接口方法的返回类型 LiveData&lt;ApiResponse&lt;T&gt;&gt; 适配为一次请求：
 * 第一次被观察时发出请求，应答(jsonType&lt;T&gt;)转为 ApiResponse&lt;T&gt;，只发出一个值，且不为 null
 */
class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    /**
     * The envelope class, such as ApiResponse.jsonVer1.class, that the body is parsed into before
     * being unwrapped.
     */
    private final Class<?> jsonType;

    LiveDataCallAdapterFactory(Class<?> jsonType) {
        this.jsonType = jsonType;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            // Returning null tells Retrofit this factory does not handle the method, so other
            // return types such as Call go to other adapters.
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("type must be LiveData<ApiResponse<T>>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        // The envelope type is parameterized with the inner type. For example, jsonVer1.class with
        // User yields jsonVer1<User>, and the Gson converter deserializes the body into that.
        return new LiveDataCallAdapter<>(TypeToken.getParameterized(jsonType, bodyType).getType());
    }

    private static class LiveDataCallAdapter<R> implements CallAdapter<ApiResponse.jsonVer1<R>, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(final Call<ApiResponse.jsonVer1<R>> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    // compareAndSet lets only the first activation enqueue the call. Later
                    // re-activations, such as an observer being removed and re-added, do not
                    // resend the request; they receive the value already held.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<ApiResponse.jsonVer1<R>>() {
                            @Override
                            public void onResponse(Call<ApiResponse.jsonVer1<R>> call, Response<ApiResponse.jsonVer1<R>> response) {
                                // postValue works from whichever thread runs the callback. Every
                                // outcome, success or HTTP error, becomes a non-null ApiResponse.
                                postValue(new ApiResponse<R>(response));
                            }

                            @Override
                            public void onFailure(Call<ApiResponse.jsonVer1<R>> call, Throwable throwable) {
                                postValue(new ApiResponse<R>(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
