/*
 * Declares actions a user submits: shielding another user, uploading an avatar or files, sending a
 * report and fetching report reasons. The write actions report their results through listener
 * callbacks rather than LiveData, and the two upload calls also return a boolean.
 */
package com.rd.reson8.backend.repository;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.backend.model.ReportReasonInfo;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import java.util.HashMap;
import java.util.List;

public interface SubmitRespository {

    void setShield(String myuid, String uid, @NonNull UserActionListener listener);

    boolean uploadAvatar(String avatarpath, @NonNull UploaderListener listener);

    boolean upload(List<String> filePath, @NonNull UploaderListener listener);

    void submitReport(String uid, String reportid, String reasonid, String reason, String imgurl, String imgsize, String cs_type, @NonNull UserActionListener listener);

    /**
     * Callback for the upload calls. Failure passes an error message, success passes a map of
     * string results, and progress reports bytes written against total size for each key.
     */
    interface UploaderListener {
        /**
         * 请求失败时会被调用
         */
        public abstract void onUploadFailed(String errorMessage);

        /**
         * 通常是操作成功时被调用
         *
         */
        public  abstract void onUploadSuccess(HashMap<String,String> jsonObject);

        /**
         * 数据上传进度回调
         */
        public  abstract void onProgressChanged(String key,long bytesWritten, long totalSize) ;
    }

    LiveData<ResourceList<ReportReasonInfo>> getReportList(Context context, int count);
}
