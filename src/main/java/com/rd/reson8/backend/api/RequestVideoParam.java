/*
 * Body for ServerApi.getVideoDetailInfo. It sends video_id, and sends the commetsCount value under
 * the key pinglun_count.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestVideoParam extends RequestParamBase {
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("pinglun_count")
    private int commetsCount;

    public RequestVideoParam(String videoId, int commetsCount) {
        this.videoId = videoId;
        this.commetsCount = commetsCount;
    }

    /**
     * This convenience form fixes the count at 30, so callers that omit it always ask for 30.
     */
    public RequestVideoParam(String videoId) {
        this.videoId = videoId;
        this.commetsCount = 30;
    }


}
