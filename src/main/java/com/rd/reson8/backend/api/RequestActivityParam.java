/*
 * Request body for one activity, sending its id, host id and host video id with a video count and
 * a comment count.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestActivityParam extends RequestParamBase {
    @SerializedName("tiaozhan_id")
    private String id;


    @SerializedName("author_id")
    private String hostId;

    @SerializedName("video_id")
    private String hostVideoId;
    @SerializedName("video_count")
    private int videoCount;
    @SerializedName("pinglun_count")
    private int commetsCount;

    public RequestActivityParam(String id, String hostId, String hostVideoId, int hotVideoCount, int commetsCount) {
        // Null ids become empty strings, so each id key is sent with a string value; the two
        // counts are sent as given.
        this.id = id == null ? "" : id;
        this.hostId = hostId == null ? "" : hostId;
        this.hostVideoId = hostVideoId == null ? "" : hostVideoId;
        this.videoCount = hotVideoCount;
        this.commetsCount = commetsCount;
    }
}
