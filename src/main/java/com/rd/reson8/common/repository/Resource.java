/*
 * Holds one result with a status, an error code and a message, and the static factories build the
 * common states. status(ApiResponse) maps a successful response to SUCCESS and any other to
 * FAILED, copying code and errorMessage.
 */
package com.rd.reson8.common.repository;

import android.support.annotation.NonNull;

import com.rd.reson8.http.ApiResponse;

public class Resource<R> {

    public enum Status {RUNNING, FAILED, SUCCESS, SUCCESS_NO_MORE}

    public final R data;
    public final Status status;
    public final String msg;
    public final int code;

    public boolean isSuccessful() {
        // Relies on enum order: SUCCESS and SUCCESS_NO_MORE count as successful, and so would any
        // constant added after SUCCESS.
        return status.ordinal() >= Status.SUCCESS.ordinal();
    }

    protected Resource(R data, Status status, int code, String msg) {
        this.data = data;
        this.status = status;
        this.msg = msg;
        this.code = code;
    }


    @NonNull
    public static <R> Resource<R> loading(R data) {
        return new Resource<R>(data, Status.RUNNING, 0, null);
    }

    @NonNull
    public static <R> Resource<R> success(R data) {
        return new Resource<R>(data, Status.SUCCESS, 0, null);
    }

    public static <R> Resource<R> status(R data, Status status) {
        return new Resource<>(data, status, 0, null);
    }

    public static <R> Resource<R> status(ApiResponse response) {
        // Unchecked cast of the response data to R.
        return new Resource<R>((R) response.data, response.isSuccessful() ? Status.SUCCESS : Status.FAILED,
                response.code, response.errorMessage);
    }

    @NonNull
    public static Resource error(int code, String msg) {
        return new Resource<>(null, Status.FAILED, code, msg);
    }

    @NonNull
    public static <R> Resource<R> error(R data, int code, String msg) {
        return new Resource<>(data, Status.FAILED, code, msg);
    }

    @NonNull
    public static <R> Resource<R> error(R data, ApiResponse response) {
        return new Resource<R>(data, Status.FAILED, response.code, response.errorMessage);
    }


}
