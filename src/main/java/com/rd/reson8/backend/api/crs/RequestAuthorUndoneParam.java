/*
 * Paging body tied to an author that also repeats the last id under last_vid.
 */
package com.rd.reson8.backend.api.crs;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.rd.reson8.backend.api.RequestPageParam;

@SuppressLint("ParcelCreator")
@Keep
public class RequestAuthorUndoneParam extends RequestPageParam {
    private String last_vid = "";
    private String author_id;

    public RequestAuthorUndoneParam(String last_Id, int lastPosition, int pageSize,String author_id) {
        super(last_Id, lastPosition, pageSize);
        // Null or empty ids become empty strings. Gson therefore writes these keys with empty
        // values instead of dropping them as it would for null.
        this.author_id = TextUtils.isEmpty(author_id) ? "" : author_id;
        this.last_vid = TextUtils.isEmpty(last_Id) ? "" : last_Id;

    }

}
