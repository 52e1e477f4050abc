/*
 * Builds an OkHttp request from headers and an RdUriRequest, then either enqueues it with the
 * given callback or runs it synchronously and returns the body text.
 */
package com.rd.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 
 * 功能说明:最终调用网络的方法，构造对象，发起请求
 */
public class RdRequstHttp {

    /**
     * @param mCall          receives the call before it is sent, so the caller can cancel it; may be null
     * @param client         okclient
     * @param headers        headers
     * @param reqData        reqData
     * @param responseBack   回调，为null时同步请求
     * @return string
     */
    public static String doMake(AtomicReference<Call> mCall, OkHttpClient client, ArrayList<NameValuePair> headers, RdUriRequest reqData, Callback responseBack) throws Exception {

		String strResult = "";
		Response response = null;
		okhttp3.Request.Builder reqBuilder;
		try {
			reqBuilder = new okhttp3.Request.Builder();

            if (headers != null) {

				int isize = headers.size();
				for (int i = 0; i < isize; i++) {
					NameValuePair item = headers.get(i);
					reqBuilder.addHeader(item.getKey(), item.getValue());
				}
			}
            //处理长连接
			reqBuilder.addHeader("Connection", "Keep-Alive");
			// addHeader appends after the caller's headers, so a Charset header supplied by the
			// caller is sent alongside this one rather than replaced.
			reqBuilder.addHeader("Charset", "UTF-8");

            if (reqData != null) {
				reqBuilder.url(reqData.getUrl());
				ArrayList<NameValuePair> params = reqData.getParams();
				okhttp3.FormBody.Builder formBuilder = new FormBody.Builder();
				// A non-null form list makes a POST even when empty; a null list with no string
				// leaves the request a GET.
				if (params != null) {
					int icount = params.size();
					if (icount > 0) {
						for (int i = 0; i < icount; i++) {
							NameValuePair nv = params.get(i);
							formBuilder.add(nv.getKey(), nv.getValue());
						}
					}
					reqBuilder.post(formBuilder.build());
				}

				// A second post() replaces the form body, so a non-empty string wins over form
				// data.
				String strparams = reqData.getParamStr();

                if (!TextUtils.isEmpty(strparams)) {
                    //判断参数类型为json.
					if (strparams.contains("{") && strparams.contains("}")) {
						reqBuilder.post(RequestBody.create(RdMediaType.MEDIA_TYPE_JSON, strparams.trim()));
					} else {
						reqBuilder.post(RequestBody.create(RdMediaType.MEDIA_TYPE_MARKDOWN, strparams.trim()));
					}

				}

			}
            //是同步还是异步
			boolean isAsync = responseBack != null;

			Request httpRequest = reqBuilder.build();

			// The Call is stored before it is sent, so another thread can cancel it mid-flight.
			Call call = client.newCall(httpRequest);
			if (mCall != null) {
				mCall.set(call);
			}

            if (isAsync) {

				call.enqueue(responseBack);

			} else {
				response = call.execute();
			}

			// Only the synchronous path has a response here; an enqueued call returns "" and its
			// result goes to the callback. A non-2xx reply also returns "".
			if (response != null) {
				if (response.isSuccessful()) {

					ResponseBody body = response.body();
					if (body != null) {
						strResult = body.string();
					}

				} else {
					response.close();
				}

			}

		} catch (Exception e) {

			throw e;

		}

		return strResult;
	}

}
