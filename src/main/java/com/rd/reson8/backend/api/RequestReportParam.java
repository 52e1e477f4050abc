/*
 * Builds the JSON body for SubmitApi.report. Gson writes each field under its @SerializedName key,
 * next to whatever RequestParamBase contributes. Callers either pass all seven values to the full
 * constructor, or create an empty instance and fill it through the setters.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestReportParam extends RequestParamBase {
    @SerializedName("item_id")
    private String mItemId;
    @SerializedName("item_uid")
    private String mItemUid;
    @SerializedName("pinglun_id")
    private String mPinglunId;
    @SerializedName("pinglun_uid")
    private String mPinglunUid;
    @SerializedName("reason_id")
    private String mReasonId;
    @SerializedName("reason_text")
    private String mReasonText;
    @SerializedName("type")
    private String mtype;

    /**
     * Leaves every field null so the setters can fill them. Gson omits null fields by default, so
     * any key left unset is absent from the body rather than sent as null.
     */
    public RequestReportParam() {
    }

    /**
     * Arguments are stored as given with no checks. The type argument lands in mtype, which is
     * written under the key type.
     */
    public RequestReportParam(String item_id, String item_uid, String pinglun_id, String pinglun_uid, String reason_id, String reason_text, String type) {
        this.mItemId = item_id;
        this.mItemUid = item_uid;
        this.mPinglunId = pinglun_id;
        this.mPinglunUid = pinglun_uid;
        this.mReasonId = reason_id;
        this.mReasonText = reason_text;
        this.mtype = type;
    }

    public void setItemId(String id) {
        this.mItemId = id;
    }

    public void setItemUid(String id) {
        this.mItemUid = id;
    }

    public void setPinglunId(String id) {
        this.mPinglunId = id;
    }

    public void setPinglunUid(String id) {
        this.mPinglunUid = id;
    }

    public void setReasonId(String id) {
        this.mReasonId = id;
    }

    public void setReasonText(String str) {
        this.mReasonText = str;
    }

    public void setType(String str) {
        this.mtype = str;
    }
}
