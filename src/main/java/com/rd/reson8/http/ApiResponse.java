/*
 * Turns either a Retrofit response or a thrown error into one result object that callers check
 * with isSuccessful. For a parsed body, the server's code and msg are copied and data is the first
 * entry of the result list. For an HTTP failure, the code is the HTTP status and the message is
 * the error body text. A network or parse error gives code -1 and the exception's message.
 */
package com.rd.reson8.http;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * 一次接口调用的结果：成功时 data 为返回数据，失败时 code/errorMessage 说明原因
 *
 * 服务端应答格式(jsonVer1)：{"code":0,"msg":"ok","result":[{"data":...}]}，code==0 表示成功
 */
public class ApiResponse<T> {
    /**
     * 网络或解析失败时的 code
     */
    public static final int CODE_EXCEPTION = -1;

    public final T data;
    public final int code;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        data = null;
        code = CODE_EXCEPTION;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<? extends jsonVer1<T>> response) {
        jsonVer1<T> body = response.body();
        if (response.isSuccessful() && body != null) {
            code = body.code;
            errorMessage = body.msg;
            List<ResultBean<T>> list = body.getResultList();
            // An empty or missing result list leaves data null even when code is 0, so success
            // does not guarantee non-null data.
            data = (list != null && list.size() > 0) ? list.get(0).getData() : null;
        } else {
            // The HTTP status is used here, so a 404 gives code 404. A 200 with no parsed body
            // gives code 200. Both are non-zero, so isSuccessful is false.
            code = response.code();
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            // An unreadable or blank error body falls back to the HTTP status line's message.
            if (message == null || message.trim().isEmpty()) {
                message = response.message();
            }
            errorMessage = message;
            data = null;
        }
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    /**
     * 服务端应答的外层：code、msg 与结果列表
     */
    public static class jsonVer1<T> {
        int code;
        String msg;
        List<ResultBean<T>> result;

        public List<ResultBean<T>> getResultList() {
            return result;
        }
    }

    public static class ResultBean<T> {
        T data;

        public T getData() {
            return data;
        }
    }

    /**
     * 旧格式：{"code":0,"msg":"ok","data":...}
     */
    public static class json<T> {
        int code;
        String msg;
        T data;
    }
}
