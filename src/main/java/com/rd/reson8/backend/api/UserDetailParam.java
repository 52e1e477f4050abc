/*
 * Body for ServerApi.getUserDetail, carrying an author id and two counts. Without @SerializedName,
 * Gson uses the field names author_id, pinglun_count and video_count as the JSON keys.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

/**
 * 作者
 */
@Keep
public class UserDetailParam extends RequestParamBase {
    private String author_id;
    private int pinglun_count;


    private int video_count;


    public UserDetailParam(String author_id, int pinglung_count, int video_count) {
        this.author_id = author_id;
        this.pinglun_count = pinglung_count;
        this.video_count = video_count;
    }
}
