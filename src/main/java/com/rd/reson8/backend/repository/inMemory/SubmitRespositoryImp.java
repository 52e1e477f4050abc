/*
 * Sends report, blacklist and report-reason requests through a SubmitApi, and uploads local files
 * to COS storage. An upload first asks the server for a bucket and a path for the file's type.
 * goUpLoad then fixes the final path and region from the VersionManager version and starts a plain
 * or multipart transfer on a new thread. For a list of files, upload(List) sorts and tags the
 * files, and getUpLoadInfo and the private upload then alternate, one file at a time. The ordered
 * list, the type map and the output map are passed down the whole chain.
 */
package com.rd.reson8.backend.repository.inMemory;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.reson8.VersionManager;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.RequestReportParam;
import com.rd.reson8.backend.api.RequestUploadParam;
import com.rd.reson8.backend.api.SubmitApi;
import com.rd.reson8.backend.api.user.RequestShieldParam;
import com.rd.reson8.backend.model.ReportReasonInfo;
import com.rd.reson8.backend.model.backend.ReportReasonItem;
import com.rd.reson8.backend.model.backend.ReportReasonList;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.common.repository.NetworkBoundResourceList;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.upload.MultipartUploadHelper;
import com.rd.reson8.tcloud.upload.PutObject;
import com.rd.reson8.tcloud.upload.QUploadServiceCfg;
import com.rd.xpk.editor.utils.EditorUtils;
import com.tencent.cos.xml.common.Region;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRespositoryImp implements SubmitRespository {
    /**
     * mDiskIO starts the avatar upload off the caller's thread; mMainTheradIo re-posts every
     * callback of a list upload, so the caller gets them there rather than on the transfer
     * threads.
     */
    private Executor mDiskIO, mMainTheradIo;
    /**
     * Every server request in this class goes through this API: report reasons, reports, blacklist
     * and upload addresses.
     */
    private SubmitApi mServerApi;
    /**
     * Used only by goUpLoad to build the upload configuration; getReportList uses the context
     * passed to it instead.
     */
    private Context mContext;


    /**
     * Only stores its collaborators; no request is made until a method is called.
     */
    public SubmitRespositoryImp(Context context, Executor mainTheradIo, Executor disk_io, SubmitApi serverApi) {
        mContext = context;
        mMainTheradIo = mainTheradIo;
        mDiskIO = disk_io;
        mServerApi = serverApi;
    }

    @Override
    public LiveData<ResourceList<ReportReasonInfo>> getReportList(final Context context, final int pageSize) {
        return new NetworkBoundResourceList<ReportReasonInfo, ReportReasonList>(context, pageSize) {
            @Override
            protected List<ReportReasonInfo> onProcessResponse(@NonNull ReportReasonList item) {
                List<ReportReasonInfo> giftInfoList = new ArrayList<ReportReasonInfo>();
                for (ReportReasonItem consumeItem : item.getItem()) {
                    giftInfoList.add(new ReportReasonInfo(consumeItem));
                }
                total = giftInfoList.size();
                return giftInfoList;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ReportReasonList>> createCall() {
                // The request carries only base parameters, so every call fetches the same reason
                // list.
                return mServerApi.getReportList(new RequestParamBase());
            }


        }.asLiveData();
    }

    @Override
    public void submitReport(String item_id, String item_uid, String pinglun_id, String pinglun_uid, String reason_id, String reason_text, String type, final UserActionListener listener) {
        RequestReportParam param = new RequestReportParam(item_id, item_uid, pinglun_id, pinglun_uid, reason_id, reason_text, type);
        // The observer stays registered after the first result, unlike the upload observers below,
        // which remove themselves.
        mServerApi.report(param).observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage + ",code:" + stringApiResponse.code);
                }
            }
        });
    }

    @Override
    public void setShield(String id, String todo, final UserActionListener listener) {
        RequestShieldParam param = new RequestShieldParam(id, todo);
        mServerApi.user_add_blacklist(param).observeForever(new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<String> stringApiResponse) {
                if (stringApiResponse.isSuccessful()) {
                    listener.onSuccess(stringApiResponse.data);
                } else {
                    listener.onFailed(stringApiResponse.errorMessage + ",code:" + stringApiResponse.code);
                }
            }
        });
    }

    @Override
    public boolean uploadAvatar(final String avaterFile, final UploaderListener uploaderListener) {
        if (uploaderListener == null || TextUtils.isEmpty(avaterFile)) {
            return false;
        }

        mDiskIO.execute(new Runnable() {
            @Override
            public void run() {
                upLoad(avaterFile, "avatar", uploaderListener);
            }
        });

        return true;
    }

    /**
     * Uploads one file of a list and, on success, starts the next one. The next file is found by
     * the current file's position in srcFilePathList, which is why upload(List) removes
     * duplicates: indexOf returns the first match, so a repeated path would always lead to the
     * same successor.
     */
    private void upload(final String srcUploadFilePath, final String bucketName, final String uploadCosPath, final ArrayList<String> srcFilePathList, final HashMap<String, String> srcFilePathMap, final HashMap<String, String> outPutPathMap, final UploaderListener uploaderListener) {
        String strType = srcFilePathMap.get(srcUploadFilePath);
        int nIndex = srcFilePathList.indexOf(srcUploadFilePath);
        String strNextFile = "";
        if (nIndex + 1 < srcFilePathList.size()) {
            strNextFile = srcFilePathList.get(nIndex + 1);
        }
        final String finalStrNextFile = strNextFile;
        // The wrapped listener moves progress, the final result and failures onto the main
        // executor. A failure ends the chain: later files are never uploaded, and the paths
        // already collected are not delivered.
        goUpLoad(srcUploadFilePath, bucketName, uploadCosPath, strType, new UploaderListener() {
            @Override
            public void onProgressChanged(final String srcFile, final long progress, final long max) {
                mMainTheradIo.execute(new Runnable() {
                    @Override
                    public void run() {
                        uploaderListener.onProgressChanged(srcFile, progress, max);
                    }
                });
            }

            @Override
            public void onUploadSuccess(HashMap<String, String> outPutMap) {
                // Only this file's entry is copied from the transfer's result map into the shared
                // output map, keyed by its local path.
                outPutPathMap.put(srcUploadFilePath, outPutMap.get(srcUploadFilePath));
                // An empty next path marks the end of the list. The next file asks for its own
                // upload address, so no two files share a cloud path.
                if (!TextUtils.isEmpty(finalStrNextFile)) {
                    getUpLoadInfo(finalStrNextFile, srcFilePathList, srcFilePathMap, outPutPathMap, uploaderListener);
                } else {
                    mMainTheradIo.execute(new Runnable() {
                        @Override
                        public void run() {
                            uploaderListener.onUploadSuccess(outPutPathMap);
                        }
                    });
                }
            }

            @Override
            public void onUploadFailed(final String string) {
                mMainTheradIo.execute(new Runnable() {
                    @Override
                    public void run() {
                        uploaderListener.onUploadFailed(string);
                    }
                });
            }
        });
    }

    @Override
    public boolean upload(final List<String> srcFilePaths, final UploaderListener uploaderListener) {
        if (uploaderListener == null || srcFilePaths == null || srcFilePaths.size() == 0) {
            return false;
        }
        final HashMap<String, String> srcFilePathMap = new HashMap<>();
        final HashMap<String, String> outPutPathMap = new HashMap<>();
        ArrayList<String> srcFilePathList = new ArrayList<>();
        HashMap<String, String> srcVideoFilePathMap = new HashMap<>();
        HashMap<String, String> srcMusicFilePathMap = new HashMap<>();
        HashMap<String, String> srcPictureFilePathMap = new HashMap<>();
        ArrayList<String> srcVideoFilePaths = new ArrayList<>();
        ArrayList<String> srcMusicFilePaths = new ArrayList<>();
        ArrayList<String> srcPictureFilePaths = new ArrayList<>();
        if (srcFilePaths != null) {
            // Paths whose MIME type is not video, audio or image are dropped; if none match, false
            // is returned and no listener callback fires.
            for (int i = 0; i < srcFilePaths.size(); i++) {
                // Keeps only the first occurrence of each path. For ["a.jpg","b.mp4","a.jpg"],
                // index 2 has indexOf 0, so it is skipped.
                if (srcFilePaths.indexOf(srcFilePaths.get(i)) != i) {
                    continue;
                }
                String fileType = EditorUtils.getMimeType(srcFilePaths.get(i));
                if (fileType.startsWith("video")) {
                    srcVideoFilePathMap.put(srcFilePaths.get(i), "");
                    srcVideoFilePaths.add(srcFilePaths.get(i));
                }
                if (fileType.startsWith("audio")) {
                    srcMusicFilePathMap.put(srcFilePaths.get(i), "");
                    srcMusicFilePaths.add(srcFilePaths.get(i));
                }
                if (fileType.startsWith("image")) {
                    srcPictureFilePathMap.put(srcFilePaths.get(i), "");
                    srcPictureFilePaths.add(srcFilePaths.get(i));
                }
            }
        }
        // Upload order is fixed: pictures, then audio, then video, so the first file is a picture
        // whenever one is given.
        for (int i = 0; i < srcPictureFilePaths.size(); i++) {
            srcFilePathList.add(srcPictureFilePaths.get(i));
            srcFilePathMap.put(srcPictureFilePaths.get(i), "cover");
        }
        for (int i = 0; i < srcMusicFilePaths.size(); i++) {
            srcFilePathList.add(srcMusicFilePaths.get(i));
            srcFilePathMap.put(srcMusicFilePaths.get(i), "music");
        }
        for (int i = 0; i < srcVideoFilePaths.size(); i++) {
            srcFilePathList.add(srcVideoFilePaths.get(i));
            srcFilePathMap.put(srcVideoFilePaths.get(i), "video");
        }
        if (srcFilePathList.size() > 0) {
            // Each file asks for an upload address with its own type just before it is uploaded,
            // starting with the first one.
            getUpLoadInfo(srcFilePathList.get(0), srcFilePathList, srcFilePathMap, outPutPathMap, uploaderListener);
            return true;
        }
        return false;
    }

    /**
     * Single-file upload used by uploadAvatar. It fetches an address for strType, then hands over
     * to goUpLoad with the caller's listener, without chaining or thread switching.
     */
    private void upLoad(final String srcUploadFilePath, final String strType, final UploaderListener uploaderListener) {
        final LiveData<ApiResponse<Object>> liveData = getUploadAddress(strType);
        liveData.observeForever(new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                // Removing the observer on the first change makes each address request answer
                // exactly once.
                liveData.removeObserver(this);
                if (null != objectResource) {
                    if (objectResource.isSuccessful()) {
                        String bucketName = "";
                        String uploadCosPath = "";
                        try {
                            // The response data is turned into JSON through Gson, so either layout
                            // can be read. The demo version reads bucket and upload_address from
                            // group[0].item. The other versions read bucketname and filepath from
                            // the top level.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(objectResource.data));
                            if (VersionManager.getVersion() == VersionManager.Version.demo) {
                                JSONObject jsonItem = jsonObject.getJSONArray("group").getJSONObject(0).getJSONObject("item");
                                JSONObject json = new JSONObject(jsonItem.toString());
                                bucketName = json.getString("bucket");
                                uploadCosPath = json.getString("upload_address");
                            } else {
                                bucketName = jsonObject.getString("bucketname");
                                uploadCosPath = jsonObject.getString("filepath");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing key or a wrong layout fails the upload with the exception
                            // text, and no transfer starts.
                            uploaderListener.onUploadFailed(e.toString());
                            return;
                        }
                        goUpLoad(srcUploadFilePath, bucketName, uploadCosPath, strType, uploaderListener);
                    } else {
                        uploaderListener.onUploadFailed(objectResource.errorMessage);
                    }
                } else {
                    // A null response is reported as a plain "upload failed".
                    uploaderListener.onUploadFailed("upload failed");
                }


            }
        });
    }

    /**
     * Address step of the list chain. It reads the file's type from srcFilePathMap, asks the
     * server for a bucket and a path, and passes them to the private upload, which transfers the
     * file and calls back here for the next one.
     */
    private void getUpLoadInfo(final String srcUploadFilePath, final ArrayList<String> srcFilePathList, final HashMap<String, String> srcFilePathMap, final HashMap<String, String> outPutPathMap, final UploaderListener uploaderListener) {
        String strType = srcFilePathMap.get(srcUploadFilePath);
        final LiveData<ApiResponse<Object>> liveData = getUploadAddress(strType);
        liveData.observeForever(new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                liveData.removeObserver(this);
                if (null != objectResource) {
                    if (objectResource.isSuccessful()) {
                        String bucketName = "";
                        String uploadCosPath = "";
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(objectResource.data));
                            if (VersionManager.getVersion() == VersionManager.Version.demo) {
                                JSONObject jsonItem = jsonObject.getJSONArray("group").getJSONObject(0).getJSONObject("item");
                                JSONObject json = new JSONObject(jsonItem.toString());
                                bucketName = json.getString("bucket");
                                uploadCosPath = json.getString("upload_address");
                            } else {
                                bucketName = jsonObject.getString("bucketname");
                                uploadCosPath = jsonObject.getString("filepath");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            uploaderListener.onUploadFailed(e.toString());
                            return;
                        }
                        // The parsing above is the same as in upLoad; only this continuation
                        // differs.
                        upload(srcUploadFilePath, bucketName, uploadCosPath, srcFilePathList, srcFilePathMap, outPutPathMap, uploaderListener);

                    } else {
                        uploaderListener.onUploadFailed(objectResource.errorMessage);
                    }

                } else {
                    uploaderListener.onUploadFailed("upload failed");
                }
            }
        });

    }

    private LiveData<ApiResponse<Object>> getUploadAddress(String type) {
        // The type decides which address the server hands out, for example "cover", "music",
        // "video" or "avatar".
        return mServerApi.geUploadAddress(new RequestUploadParam(type));
    }

    /**
     * The server's path is turned into the final object key, and the region is chosen from the
     * version.
     */
    private void goUpLoad(String srcUploadFilePath, String bucketName, String uploadCosPath, String type, UploaderListener uploaderListener) {
        String region = "";
        if (VersionManager.getVersion() == VersionManager.Version.demo) {
            // In the demo version, the part before the first "/" is dropped and the type is put in
            // front. For example, "k/f1" with type "cover" and the file "/s/p.png" becomes
            // "cover/f1.png".
            uploadCosPath = uploadCosPath.substring(uploadCosPath.indexOf("/"));
            uploadCosPath = type + uploadCosPath + "." + srcUploadFilePath.substring(srcUploadFilePath.lastIndexOf(".") + 1);
            region = Region.AP_Chengdu.getRegion();
        } else if (VersionManager.getVersion() == VersionManager.Version.dev) {
            // The dev, warner and warnerDev versions keep the server path and only add the file
            // extension, so "u/f1" becomes "u/f1.mp4". Any other version leaves the path unchanged
            // and the region empty.
            uploadCosPath = uploadCosPath + "." + srcUploadFilePath.substring(srcUploadFilePath.lastIndexOf(".") + 1);
            region = Region.AP_Guangzhou.getRegion();
        } else if (VersionManager.getVersion() == VersionManager.Version.warner || VersionManager.getVersion() == VersionManager.Version.warnerDev) {
            uploadCosPath = uploadCosPath + "." + srcUploadFilePath.substring(srcUploadFilePath.lastIndexOf(".") + 1);
            region = Region.AP_Beijing.getRegion();
        }
        final QUploadServiceCfg qUploadServiceCfg = QUploadServiceCfg.instance(mContext, region);
        qUploadServiceCfg.setUploaderListener(uploaderListener);
        qUploadServiceCfg.setUploadBucketName(bucketName);
        qUploadServiceCfg.setUploadType(type);
        File file = new File(srcUploadFilePath);
        // Files larger than 2 MB go through multipart upload
        boolean usePartUpload = (file.length() > 2097152L);
        if (usePartUpload) {
            qUploadServiceCfg.setMultiUploadFileUrl(srcUploadFilePath);
            qUploadServiceCfg.setMultiUploadCosPath(uploadCosPath);

            // Each transfer runs on its own new thread, not on the executors. Progress and results
            // reach the listener set in the configuration above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MultipartUploadHelper multipartUploadHelper = new MultipartUploadHelper(qUploadServiceCfg);
                    multipartUploadHelper.start();
                }
            }).start();
        } else {
            qUploadServiceCfg.setUploadFileUrl(srcUploadFilePath);
            qUploadServiceCfg.setUploadCosPath(uploadCosPath);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PutObject putObject = new PutObject(qUploadServiceCfg);
                    putObject.start();
                }
            }).start();
        }
    }
}
