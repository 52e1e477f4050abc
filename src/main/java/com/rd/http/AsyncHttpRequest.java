/*
 * Runs one request as a pool task. It signals start to the handler, passes a callback to
 * RdRequstHttp.doMake, and turns OkHttp's reply or error into handler messages. The Call is
 * published into mcall before sending, so cancelHttp, called from another thread, can abort it,
 * and mCanceled keeps the callbacks quiet after a cancel.
 */
package com.rd.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

 class AsyncHttpRequest implements Runnable   {

    private OkHttpClient client;
    private ArrayList<NameValuePair> headers;
    private RdUriRequest request;
    private AsyncHttpResponseHandler responseHandler;
	private final AtomicReference<Call> mcall = new AtomicReference<Call>();
	private volatile boolean mCanceled;

    public AsyncHttpRequest(OkHttpClient _client,
                            ArrayList<NameValuePair> _headers, RdUriRequest _request,
                            AsyncHttpResponseHandler responseHandler) {

        this.client = _client;
        this.headers = _headers;
        this.request = _request;
        this.responseHandler = responseHandler;
    }




    @Override
    public void run() {

        if (responseHandler != null) {
			responseHandler.sendStartMessage();
		}
        // Passing a callback makes doMake enqueue the call and return at once, freeing this pool
        // thread while OkHttp's own threads wait for the reply.
        makeRequestWithRetries();

    }

    /**
     * cancel 网络请求
     */
    public void cancelHttp() {
        // The flag is set before the call is cancelled, so callbacks that run after this point see
        // it.
        mCanceled = true;
        Call call = mcall.get();
        if (call != null) {
			call.cancel();
        }
    }

    private void makeRequestWithRetries() {
        try {
			RdRequstHttp.doMake(mcall, client, headers, request, new Callback() {

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {

                    if (mCanceled) {
						// A cancelled reply is only closed to release its connection; the handler
						// gets no message, not even finish.
						response.close();
					} else if (responseHandler != null) {
						// string() reads the whole body and closes it; for a non-2xx code the body
						// is read, but only the code is reported.
						String re = response.body().string();
						if (response.isSuccessful()) {
							responseHandler.sendSuccessMessage(response.code(), re);
						} else {
							responseHandler.sendFailureMessage(new IOException("HTTP " + response.code()), "请求失败");
						}
						responseHandler.sendFinishMessage();
					}
					//请求结束后回收请求参数
					request.recycle();
                }

                @Override
                public void onFailure(Call call, IOException e) {

                    if (responseHandler != null && !mCanceled) {
						responseHandler.sendFailureMessage(e, "请求失败");
						responseHandler.sendFinishMessage();
					}
					//请求结束后回收请求参数
					request.recycle();
                }
            });

        } catch (Exception e) {
			// Reached when the request cannot be built or sent, for example when
			// Request.Builder.url rejects a malformed URL.
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(e, "请求失败");
				responseHandler.sendFinishMessage();
			}
			request.recycle();
        }
    }

}
