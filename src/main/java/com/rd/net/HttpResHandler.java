/*
 * Result handler for form requests that passes the given Looper to AsyncHttpResponseHandler and
 * adds nothing else.
 */
package com.rd.net;

import android.os.Looper;

import com.rd.http.AsyncHttpResponseHandler;

/**
 * RdHttpClient 表单请求的结果回调
 */
public class HttpResHandler extends AsyncHttpResponseHandler {

    public HttpResHandler(Looper looper) {
        super(looper);
    }
}
