/*
 * Loads one resource from the network and, optionally, a local database, and publishes each state
 * through a MediatorLiveData. When the local database is used, fetchData reads it first and lets
 * shouldFetch choose between showing the cache and calling the network. fetchFromNetwork picks
 * createCall or createMoreCall and hands the first response to onFetchFromNetwork. On success,
 * onFetchFromNetwork processes and saves the response on the disk executor, then posts either the
 * saved value or a fresh database read. Subclasses decide through the two postValue hooks how
 * data, status and errors become the emitted RESULT_RES.
 */
package com.rd.reson8.common.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.util.AbsentLiveData;
import com.rd.vecore.utils.Log;

import java.util.concurrent.Executor;

/**
 * A generic class that can provide a resource backed by both the local database and the network.
 *
 * @param <REQUEST>      网络请求返回数据类型
 * @param <REQUEST_MORE> 加载更多时返回数据的类型 当和REQUEST不一致时使用
 * @param <RESULT>       CallResult返回最终数据类型
 */
public abstract class AbstractNetworkBoundResource<RESULT, REQUEST, REQUEST_MORE, RESULT_RES extends Resource<RESULT>> {
    private static final String TAG = "NetworkBoundResource";
    protected final Executor diskIo;
    protected final Executor mainIO;

    //----static methods---
    public static boolean equals(final Object first, final Object second) {
        // Null-safe equality: two nulls are equal, and equals is only called on a non-null first
        // argument.
        return first == second || (first != null && first.equals(second));
    }

    /**
     * When true, each fetch reads the database first and reloads it after a successful save; when
     * false, each fetch goes straight to the network and posts the processed result.
     */
    protected final boolean useLocalDb;

    /**
     * Database source still attached after a failed request, kept so the next fetchData can detach
     * it.
     */
    private LiveData<RESULT> errorDbSource;

    @MainThread
    protected AbstractNetworkBoundResource(Context context, boolean useDb, boolean fetchData) {
        useLocalDb = useDb;
        // Assigned before the optional first fetch, because fetchData attaches its sources to this
        // mediator.
        resultData = new MediatorLiveData<>();
        diskIo = ServiceLocator.getInstance(context).getDiskIO();
        mainIO = ServiceLocator.getInstance(context).getMainThreadIO();
        // Passing false lets a subclass start the first fetch itself once its own fields are set,
        // since this call runs before the subclass constructor body.
        if (fetchData) {
            fetchData(false);
        }
    }

    @MainThread
    public AbstractNetworkBoundResource(Context context, boolean useDb) {
        this(context, useDb, true);
    }

    @MainThread
    protected void fetchData(boolean more) {
        // Detaches the error-reposting observer so a stale error is not emitted again during the
        // new fetch.
        if (errorDbSource != null) {
            resultData.removeSource(errorDbSource);
            errorDbSource = null;
        }

        if (useLocalDb) {
            final LiveData<RESULT> dbSource = loadFromDb();
            resultData.addSource(dbSource, new Observer<RESULT>() {
                @Override
                public void onChanged(@Nullable RESULT data) {
                    // Only the first database emission decides the path; the source is removed
                    // before it is re-added because MediatorLiveData.addSource throws when the
                    // same LiveData gets a different observer.
                    resultData.removeSource(dbSource);
                    if (shouldFetch(data)) {
                        fetchFromNetwork(more, dbSource);
                    } else {
                        // Cached data is enough, so every later database change is posted as
                        // SUCCESS.
                        resultData.addSource(dbSource, new Observer<RESULT>() {
                            @Override
                            public void onChanged(@Nullable RESULT resultType) {
                                postValue(resultData, resultType, Resource.Status.SUCCESS);
                            }
                        });
                    }
                }
            });
        } else {
            fetchFromNetwork(more, null);
        }
    }


    private void fetchFromNetwork(boolean more, final LiveData<RESULT> dbSource) {
        // While the request is in flight, cached rows are shown with RUNNING status.
        if (dbSource != null)
            resultData.addSource(dbSource, new Observer<RESULT>() {
                @Override
                public void onChanged(@Nullable RESULT resultType) {
                    postValue(resultData, resultType, Resource.Status.RUNNING);
                }
            });
        if (more) {
            final LiveData<ApiResponse<REQUEST_MORE>> apiResponse = createMoreCall();
            resultData.addSource(apiResponse, new Observer<ApiResponse<REQUEST_MORE>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<REQUEST_MORE> requestApiResponse) {
                    // Only the first response is handled; both sources are detached so later
                    // emissions cannot start another round.
                    resultData.removeSource(apiResponse);
                    if (dbSource != null) {
                        resultData.removeSource(dbSource);
                    }
                    onFetchFromNetwork(true, dbSource, requestApiResponse);
                }
            });
        } else {
            final LiveData<ApiResponse<REQUEST>> apiResponse = createCall();
            resultData.addSource(apiResponse, new Observer<ApiResponse<REQUEST>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<REQUEST> requestApiResponse) {
                    resultData.removeSource(apiResponse);
                    if (dbSource != null) {
                        resultData.removeSource(dbSource);
                    }
                    onFetchFromNetwork(false, dbSource, requestApiResponse);
                }
            });
        }

    }

    private <T> void onFetchFromNetwork(final boolean more, LiveData<RESULT> dbSource, final ApiResponse<T> requestApiResponse) {
        // A missing response becomes an error whose ApiResponse wraps a NullPointerException, with
        // null data.
        if (null == requestApiResponse) {
            Log.w(TAG, "requestApiResponse is null");
            postValue(resultData, null, new ApiResponse<T>(new NullPointerException("requestApiResponse is null")));
        } else if (requestApiResponse.isSuccessful()) {
            // Processing and saving run on the disk executor, matching the WorkerThread hooks.
            diskIo.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        RESULT result;
                        if (more) {
                            result = processMoreResponse((REQUEST_MORE) requestApiResponse.data);
                        } else {
                            result = processResponse((REQUEST) requestApiResponse.data);
                        }
                        // By default saveCallResult returns the processed value unchanged.
                        final RESULT saveResult = saveCallResult(result);
                        if (useLocalDb) {
                            // addSource must run on the main thread, hence the hop; here the
                            // posted value comes from the reloaded database, not from saveResult.
                            mainIO.execute(new Runnable() {
                                @Override
                                public void run() {
                                    resultData.addSource(loadFromDb(), new Observer<RESULT>() {
                                        @Override
                                        public void onChanged(@Nullable RESULT result) {
                                            postValue(resultData, result, Resource.Status.SUCCESS);
                                        }
                                    });
                                }
                            });
                        } else {
                            // Called from the disk thread; both postValue implementations shown
                            // call LiveData.postValue, which accepts calls from background
                            // threads.
                            postValue(resultData, saveResult, Resource.Status.SUCCESS);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any exception from processing or saving is posted as an error wrapping
                        // that exception, with null data.
                        ApiResponse<T> ap = new ApiResponse<T>(ex);
                        postValue(resultData, null, ap);
                    }
                }
            });
        } else {
            if (dbSource != null) {
                // Cached data travels with the error, and each later change of the db source
                // re-posts it with the same error until fetchData runs again.
                errorDbSource = dbSource;
                resultData.addSource(dbSource, new Observer<RESULT>() {
                    @Override
                    public void onChanged(@Nullable RESULT resultType) {
                        postValue(resultData, resultType, requestApiResponse);
                    }
                });
            } else {
                // With no cached source, the error is posted with null data.
                postValue(resultData, null, requestApiResponse);
            }
        }
    }


    /**
     * Turns data plus a status into the emitted value; called for RUNNING and SUCCESS states.
     */
    protected abstract void postValue(MediatorLiveData<RESULT_RES> result, RESULT resultType, Resource.Status status);


    /**
     * Error variant: the ApiResponse supplies the failure code and message.
     */
    protected abstract void postValue(MediatorLiveData<RESULT_RES> result, RESULT resultType, ApiResponse apResponse);

    @WorkerThread
    protected abstract RESULT processResponse(REQUEST item);

    @WorkerThread
    protected abstract RESULT processMoreResponse(REQUEST_MORE item);


    protected MediatorLiveData<RESULT_RES> resultData;


    /**
     * Observers of this LiveData see every state the instance emits, including later pages and
     * retries.
     */
    public LiveData<RESULT_RES> asLiveData() {
        return resultData;
    }

    @WorkerThread
    protected RESULT saveCallResult(@NonNull RESULT item) {
        return item;
    }

    /**
     * 如果本地没有缓存过数据则请求网络
     */
    @MainThread
    protected boolean shouldFetch(@Nullable RESULT data) {

        return data == null;
    }

    @MainThread
    @NonNull
    protected LiveData<RESULT> loadFromDb() {
        return AbsentLiveData.create();
    }

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<REQUEST>> createCall();

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<REQUEST_MORE>> createMoreCall();
}
