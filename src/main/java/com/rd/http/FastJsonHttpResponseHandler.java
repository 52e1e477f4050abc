/*
 * Turns a JSON envelope response into a typed object for a subclass. sendSuccessMessage parses on
 * the calling thread, then posts the parsed value and the raw text as SUCCESS_JSON_MESSAGE.
 * handleMessage unpacks that message and passes the value through the private onSuccess chain to
 * onSuccess(E). m_nResult and m_strMessage hold the values from the latest parse.
 */
package com.rd.http;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能说明：fastjson解析器，响应结果反序列化引擎
 */
public class FastJsonHttpResponseHandler<E> extends AsyncHttpResponseHandler {
	protected static final int SUCCESS_JSON_MESSAGE = 100;

	private int m_nResult;
	private String m_strMessage;

	public FastJsonHttpResponseHandler() {
		super((Looper) null);
	}

	public FastJsonHttpResponseHandler(Looper looper) {
		super(looper);
	}

	public void onSuccess(E response) {
	}

	@Override
	@Deprecated
	public void onSuccess(String content) {
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
	}

	@Override
	@Deprecated
	public void onFailure(Throwable error, String content) {
	}

	private void onSuccess(E response, String rawResponseBody) {
		onSuccess(m_nResult, m_strMessage, response);
	}

	private void onSuccess(int nResult, String strMessage, E response) {
		onSuccess(response);
	}

	@Override
	protected void sendSuccessMessage(int statusCode, String responseBody) {
		try {
			E jsonResponse = parseResponse(responseBody);
			// Any parse error, such as a missing code field, is reported as a failure with the raw
			// body instead of a success.
			sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, new Object[] { jsonResponse, responseBody }));
		} catch (Exception e) {
			sendFailureMessage(e, responseBody);
		}
	}

	protected E parseResponse(String responseBody) throws JSONException {
		E result = null;
		String s = responseBody.trim();
		// A body not starting with { or [ yields null without parsing; a body starting with [
		// reaches JSONObject, which throws JSONException.
		if (s.startsWith("{") || s.startsWith("[")) {
			long lTime = SystemClock.uptimeMillis();
			try {
				JSONObject jo = new JSONObject(s);

				m_nResult = jo.getInt("code");
				m_strMessage = jo.getString("message");
				// Only code 200 decodes data, so a reply of {"code":500,"message":"x"} still
				// reaches onSuccess, with a null object.
				if (m_nResult == 200) {
					result = parseObject(jo.optString("data"));
				}
			} finally {
				Log.d("ResponseHandler", "parseResponse called,used time:" + (SystemClock.uptimeMillis() - lTime));
			}
		}
		return result;
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS_JSON_MESSAGE:
			Object[] response = (Object[]) msg.obj;
			onSuccess((E) response[0], (String) response[1]);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	private E parseObject(String strRawJson) {
		// The type comes from the runtime class's generic superclass, so new
		// FastJsonHttpResponseHandler<User>(){} decodes data as User.
		ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
		Type type = parameterizedType.getActualTypeArguments()[0];
		// An Object type argument, including a nested one as in List<Object>, skips decoding and
		// yields null.
		if (type.toString().contains(Object.class.getName()))
			return null;
		else
			return JSON.parseObject(strRawJson, type);
	}

	private void onFailure(Throwable e, E errorResponse, String rawResponseBody) {
		onFailure(e, rawResponseBody);
	}

	@Override
	protected void handleFailureMessage(Throwable e, String responseBody) {
		try {
			// The parsed value is not passed on: the public onFailure gets the exception and the
			// raw text, or "" for a null body, and a parse error falls back to the same call.
			if (responseBody != null) {
				E jsonResponse = parseResponse(responseBody);
				onFailure(e, jsonResponse, responseBody);
			} else
				onFailure(e, null, "");
		} catch (Exception e1) {
			onFailure(e, null, responseBody);
		}
	}
}
