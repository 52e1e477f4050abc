/*
 * Carries request results from a worker thread to a Looper thread. Each send* method wraps its
 * event in a Message aimed at an internal Handler. handleMessage unpacks it and calls the matching
 * on* hook, which subclasses override. Success and failure carry a two-element Object[]; start and
 * finish carry nothing.
 */
package com.rd.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步请求的结果回调：请求线程调用 sendXxxMessage，结果在构造时给定的 Looper(为 null 时为主线程)上回调 onXxx
 */
public class AsyncHttpResponseHandler {
    /**
     * Message.what codes; handleMessage ignores any other value.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;

    private final Handler handler;

    public AsyncHttpResponseHandler(Looper looper) {
        // Bound at construction, so all callbacks run on this looper whichever thread sends.
        handler = new Handler(looper != null ? looper : Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AsyncHttpResponseHandler.this.handleMessage(msg);
            }
        };
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        // By default the status code is dropped, so a subclass may override either success form.
        onSuccess(content);
    }

    public void onFailure(Throwable error, String content) {
    }

    protected void sendSuccessMessage(int statusCode, String responseBody) {
        // Autoboxed status at index 0 and body at index 1; handleMessage casts them back in that
        // order, so both ends must change together.
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{statusCode, responseBody}));
    }

    protected void sendFailureMessage(Throwable e, String responseBody) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{e, responseBody}));
    }

    protected void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    protected void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    protected void handleSuccessMessage(int statusCode, String responseBody) {
        onSuccess(statusCode, responseBody);
    }

    protected void handleFailureMessage(Throwable e, String responseBody) {
        onFailure(e, responseBody);
    }

    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                response = (Object[]) msg.obj;
                handleSuccessMessage((Integer) response[0], (String) response[1]);
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                handleFailureMessage((Throwable) response[0], (String) response[1]);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;
            default:
                break;
        }
    }

    protected void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        // Message.obtain takes a pooled message and sets this handler as its target.
        return Message.obtain(handler, responseMessage, response);
    }
}
