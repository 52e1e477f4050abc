/*
 * Paged request for the comments of one video.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestCommentsParam extends RequestPageParam {

    @SerializedName("last_pid")
    public final String lastCommentsId;

    @SerializedName("video_id")
    public final String videoId;


    public RequestCommentsParam(String videoId, String lastCommentId, int lastPosition, int pageSize) {
        // The last comment id goes both to the parent's last_id and to last_pid with the same
        // normalization, so null or empty becomes "" in both.
        super(lastCommentId, lastPosition, pageSize);
        this.lastCommentsId = TextUtils.isEmpty(lastCommentId) ? "" : lastCommentId;
        this.videoId = videoId;
    }
}
