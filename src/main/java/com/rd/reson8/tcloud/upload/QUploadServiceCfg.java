/*
 * Carries the settings of one upload to PutObject or MultipartUploadHelper, which read them
 * through the package-private getters. The caller sets the listener, the bucket, and either the
 * single-upload or the multi-part file path and storage path before starting. getUploadUrl builds
 * the target address from the base URL, the bucket and a storage path.
 */
package com.rd.reson8.tcloud.upload;

import android.content.Context;

import com.rd.reson8.VersionManager;
import com.rd.reson8.backend.repository.SubmitRespository;

/**
 * 一次上传的设置：存储桶、文件类型、本地文件与存储路径，以及结果回调
 *
 * 文件上传到接口服务端：PUT {BASE_URL}upload/{bucket}/{path}，应答 {"url":"文件的访问地址"}
 */
public class QUploadServiceCfg {
    private final Context mContext;
    private final String mRegion;
    private SubmitRespository.UploaderListener mUploaderListener;
    private String mUploadBucketName;
    private String mUploadType;
    private String mUploadFileUrl;
    private String mUploadCosPath;
    private String mMultiUploadFileUrl;
    private String mMultiUploadCosPath;

    /**
     * Builds a new, separate config on every call, so each upload holds its own settings.
     */
    public static QUploadServiceCfg instance(Context context, String region) {
        return new QUploadServiceCfg(context, region);
    }

    private QUploadServiceCfg(Context context, String region) {
        mContext = context;
        mRegion = region;
    }

    /**
     * 存储路径在服务端的上传地址
     */
    String getUploadUrl(String cosPath) {
        // One leading slash is dropped so the path joins cleanly. With bucket "b", "/video/a.mp4"
        // gives BASE_URL + "upload/b/video/a.mp4". A null path throws here, which start's catch
        // reports as a failed upload.
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        return VersionManager.BASE_URL + "upload/" + mUploadBucketName + "/" + path;
    }

    SubmitRespository.UploaderListener getUploaderListener() {
        return mUploaderListener;
    }

    public void setUploaderListener(SubmitRespository.UploaderListener uploaderListener) {
        mUploaderListener = uploaderListener;
    }

    public void setUploadBucketName(String uploadBucketName) {
        mUploadBucketName = uploadBucketName;
    }

    public void setUploadType(String uploadType) {
        mUploadType = uploadType;
    }

    String getUploadFileUrl() {
        return mUploadFileUrl;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        mUploadFileUrl = uploadFileUrl;
    }

    String getUploadCosPath() {
        return mUploadCosPath;
    }

    public void setUploadCosPath(String uploadCosPath) {
        mUploadCosPath = uploadCosPath;
    }

    String getMultiUploadFileUrl() {
        return mMultiUploadFileUrl;
    }

    public void setMultiUploadFileUrl(String multiUploadFileUrl) {
        mMultiUploadFileUrl = multiUploadFileUrl;
    }

    String getMultiUploadCosPath() {
        return mMultiUploadCosPath;
    }

    public void setMultiUploadCosPath(String multiUploadCosPath) {
        mMultiUploadCosPath = multiUploadCosPath;
    }
}
