/*
 * Sends a recorded short video through export, preview building, upload and server submission, and
 * also launches the screens the recorder asks for. onExportStart and onPublish store the record
 * and the request before onExportEnd runs. onExportEnd reads the exported video, takes a cover
 * frame, may trim audio and may build a webp preview; each step passes control to the next through
 * an ICallback, ending in uploadFile and then publishData. The request's type decides whether a
 * collage is joined, created or published. Progress and results go to the single OnExportListener
 * through a main-thread Handler, which deletes the record on success or moves it to drafts on
 * failure.
 */
package com.rd.reson8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rd.lib.utils.FileUtils;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.crs.RequestCRCreateParam;
import com.rd.reson8.backend.api.crs.RequestCRJoinParam;
import com.rd.reson8.backend.api.crs.RequestCRSPublishParam;
import com.rd.reson8.backend.api.crs.RequsetVideoBase;
import com.rd.reson8.backend.api.crs.UploadMusicParam;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.collage.CPRecordActivity;
import com.rd.reson8.collage.MixEditActivity;
import com.rd.reson8.collage.MixRecordActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.api.APICallback;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.ReleaseUtils;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.hMusic.SelectMusicActivity;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.message.InviteFriendsActivity;
import com.rd.reson8.ui.relay.RelayPartActivity;
import com.rd.vecore.Music;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.ExportUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance holds the state of one upload at a time. A new export overwrites the stored
 * record, request and file list.
 */
public class APICallbackImpl implements APICallback {
    private static APICallbackImpl mInstance;
    private Context mContext;
    /**
     * Set to true by onExportStart. Cleared when an export fails, when an export finishes without
     * a request, or by onSuccessImp and onFailedImp.
     */
    private boolean isUploading = false;

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Returns null before onExportStart, and after the handler clears mShortVideoInfo on success
     * or failure.
     */
    public String getUploadingGid() {
        if (mShortVideoInfo != null) {
            return mShortVideoInfo.getGid();
        }
        return null;
    }

    /**
     * Shares of the 0–100 progress bar: export fills 0–50, webp 50–65 and upload 65–100.
     */
    private final int EXPORT_SIZE = 50, WEBP_SIZE = 15, UPLOAD_SIZE = 35;
    private final int MAX_SIZE = EXPORT_SIZE + WEBP_SIZE + UPLOAD_SIZE;


    private RequestParamBase mRequestParamBase;
    /**
     * Local temp paths for the current upload, reset to null on each completed export. They are
     * the keys looked up in the upload result map and the files clearTempFile deletes.
     */
    private String srcCover, srcWebp, srcTrimMusic;
    private MusicInfoImpl mMusicInfo;
    private ShortVideoInfoImpl mShortVideoInfo;
    /**
     * nCover is a time in the video, in the same unit as vduration, where the cover frame is taken
     * and the webp window starts. onPublish overwrites it.
     */
    private float nCover = 0.05f, nWebp = 0.05f;
    /**
     * The upload list. The video path is always added first, because onUploadSuccess reads the
     * video URL through files.get(0).
     */
    private ArrayList<String> files = null;
    private String TAG = "APICallackImpl";
    /**
     * What codes handled by mHandler.
     */
    private static final int MSG_PROGRESS = 20001;
    private static final int MSG_UPLOAD_SUCCESS = 20002;
    private static final int MSG_UPLOAD_FAILED = -200;


    protected OnExportListener mOnExportListener;

    /**
     * Stores one listener; a later call replaces the earlier one.
     */
    public void addFocusChangeListener(OnExportListener onExportListener) {
        mOnExportListener = onExportListener;
    }

    public interface OnExportListener {
        void uploadFailed(String msg);

        void onExportEnd(String value, int shareType, boolean isCompleted);

        void onExporting(int position, int count, ShortVideoInfoImpl shortVideoInfo);

    }

    /**
     * In this class every step reports through onSuccess, even on failure, passing null; callers
     * then check the path before using it.
     */
    public interface ICallback {
        void onSuccess(String value);
    }

    private APICallbackImpl() {

    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static APICallbackImpl getInstance() {
        if (mInstance == null) {
            mInstance = new APICallbackImpl();
        }
        return mInstance;
    }

    /**
     * Used for webp compression, music trimming, upload and the publish requests, so it must be
     * set before onExportEnd runs.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onChangeMusic(final Activity inActivity, int requestCode) {
        // The for_result extra is set and the screen is started for a result, so the choice comes
        // back to inActivity with the given requestCode.
        Intent intent = new Intent(inActivity, SelectMusicActivity.class);
        intent.putExtra("for_result", true);
        inActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onChangeMusic(Activity activity, Intent _intent) {
        // Reuses the caller's intent and its extras, retargeted to the music screen, with the
        // fixed request code 20.
        Intent intent = _intent;
        intent.setClass(activity, SelectMusicActivity.class);
        activity.startActivityForResult(intent, 20);
    }

    @Override
    public void onInviteFriends(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, InviteFriendsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onGotoMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front and finishes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void gotoMixRecord(Context mContext) {
        Intent intent = new Intent(mContext, MixRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void gotoCPRecord(Context mContext) {
        Intent intent = new Intent(mContext, CPRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void gotoMixEdit(Context mContext) {
        Intent intent = new Intent(mContext, MixEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void onExportStart(ShortVideoInfoImpl _shortVideoInfo) {
        // Must run before onExportEnd, which dereferences mShortVideoInfo on the upload path.
        isUploading = true;
        mShortVideoInfo = _shortVideoInfo;
    }

    @Override
    public void onExporting(int progress, int max) {
        // Without a request the export is the whole job, so it is scaled to 100; with a request it
        // fills only the first 50. For example, progress 30 of 60 gives 50 here and 25 below.
        // Adding 0f forces float division.
        if (mRequestParamBase == null) {
            if (mOnExportListener != null) {
                mOnExportListener.onExporting((int) (100 * progress / (max + 0f)), 100, mShortVideoInfo);
            }
        } else {
            if (mOnExportListener != null) {
                mOnExportListener.onExporting((int) (EXPORT_SIZE * progress / (max + 0f)), 100, mShortVideoInfo);
            }
        }
    }

    @Override
    public void onPublish(RequestParamBase requestParam, float duration, float webpTime, MusicInfoImpl _musicInfo) {
        // A null requestParam makes onExportEnd stop after the export without uploading. These
        // fields are not cleared after an upload and stay until the next onPublish.
        nCover = duration;
        nWebp = webpTime;
        mRequestParamBase = requestParam;
        mMusicInfo = _musicInfo;
    }

    @Override
    public void onExportEnd(final String videoPath, final boolean isCompleted) {
        if (isCompleted) {
            files = new ArrayList<>();
            srcCover = null;
            srcWebp = null;
            srcTrimMusic = null;
            if (mRequestParamBase != null) {
                VideoConfig vc = new VideoConfig();
                // The returned duration is turned into milliseconds for the request, with
                // negatives clamped to 0. For example, 12.5 becomes 12500.
                float vduration = VirtualVideo.getMediaInfo(videoPath, vc);
                int duration = Math.max(0, (int) (vduration * 1000));
                if (mRequestParamBase instanceof RequestCRJoinParam) {
                    ((RequestCRJoinParam) mRequestParamBase).setVideoInfo(vc.getVideoWidth(), vc.getVideoHeight(), duration);
                } else if (mRequestParamBase instanceof RequestCRCreateParam) {
                    ((RequestCRCreateParam) mRequestParamBase).setVideoInfo(vc.getVideoWidth(), vc.getVideoHeight(), duration);
                } else if (mRequestParamBase instanceof RequestCRSPublishParam) {
                    ((RequestCRSPublishParam) mRequestParamBase).setVideoInfo(vc.getVideoWidth(), vc.getVideoHeight(), duration);
                }

                String thumb = null;
                // A negative nCover skips the cover, and setPartCoverPath then receives null. A
                // cover is uploaded only if the file really exists.
                if (nCover >= 0) {
                    thumb = ModeUtils.getThumb(videoPath, mShortVideoInfo, Math.max(0, nCover));
                }
                mShortVideoInfo.setPartCoverPath(thumb);
                files.add(videoPath);
                if (!TextUtils.isEmpty(thumb) && FileUtils.isExist(thumb)) {
                    srcCover = thumb;
                    files.add(srcCover);
                }

                //处理背景音乐
                if (mMusicInfo != null) {
                    String musicUrl = mMusicInfo.getMusicUrl();
                    // For create requests with local music, the steps run as webp, then audio
                    // trim, then upload. Other request types go through onWebP with no trim.
                    if (TextUtils.isEmpty(musicUrl)) {//本地音乐，裁剪上传
                        if (mRequestParamBase instanceof RequestCRCreateParam) {
                            getWebp(mContext, videoPath, vduration, 0, new ICallback() {
                                @Override
                                public void onSuccess(String webpPath) {
                                    if (com.rd.reson8.utils.FileUtils.isExist(webpPath)) {
                                        srcWebp = webpPath;
                                        files.add(srcWebp);
                                    }

                                    float mFinalDur = mMusicInfo.getDuration();
                                    // A stored duration under 0.1 is treated as unknown and read
                                    // from the music file instead.
                                    if (mFinalDur < 0.1f) {
                                        mFinalDur = VirtualVideo.getMediaInfo(mMusicInfo.getMusicPath(), null, true);
                                    }
                                    float start = mMusicInfo.getTrimStart();
                                    float end = mMusicInfo.getTrimEnd();
                                    //裁剪区间无效时从头截取
                                    if (end > vduration || end < 1.0f) {
                                        start = 0;
                                        end = Math.min(mFinalDur, Math.max(vduration, 30.0f));
                                    }
                                    // The trim end is passed as getTrimMusic's third argument,
                                    // which goes to setTimeRange.
                                    getTrimMusic(mMusicInfo.getMusicPath(), start, end, new ICallback() {
                                        @Override
                                        public void onSuccess(String musicPath) {
                                            if (!TextUtils.isEmpty(musicPath) && com.rd.reson8.utils.FileUtils.isExist(musicPath)) {
                                                srcTrimMusic = musicPath;
                                                files.add(srcTrimMusic);
                                            }
                                            // hasWebp is not set on this path, so the upload
                                            // progress split uses the value left by an earlier
                                            // onWebP, or the initial true.
                                            uploadFile(mContext, files);
                                        }
                                    });
                                }
                            });
                        } else {
                            onWebP(videoPath, vduration);
                        }
                    } else {//有版权音乐
                        // Music with a URL is sent as its id and URL with the request, and nothing
                        // is trimmed.
                        if (mRequestParamBase instanceof RequsetVideoBase) {
                            ((RequsetVideoBase) mRequestParamBase).setMusicInfo(mMusicInfo.getMid(), mMusicInfo.getMusicUrl());
                        }
                        onWebP(videoPath, vduration);
                    }
                } else {// mMusicInfo 为空
                    // With no chosen music, join requests upload no separate audio. Other requests
                    // extract the video's own audio from 0 to vduration.
                    if (!(mRequestParamBase instanceof RequestCRJoinParam)) {
                        getTrimMusic(videoPath, 0, vduration, new ICallback() {
                            @Override
                            public void onSuccess(String musicPath) {
                                if (!TextUtils.isEmpty(musicPath) && com.rd.reson8.utils.FileUtils.isExist(musicPath)) {
                                    srcTrimMusic = musicPath;
                                    files.add(srcTrimMusic);
                                }
                                onWebP(videoPath, vduration);
                            }
                        });
                    } else {
                        onWebP(videoPath, vduration);
                    }
                }
            } else {
                // An export with no request is a plain save: the listener gets completion with no
                // path and no upload starts.
                isUploading = false;
                if (mOnExportListener != null) {
                    mOnExportListener.onExportEnd(null, 0, true);
                }
            }
        } else {
            isUploading = false;
            if (mOnExportListener != null) {
                // A failed or unfinished export reports its path. The share type comes from a
                // publish request's simi_video, or is 0 for other requests.
                int shareType = mRequestParamBase instanceof RequestCRSPublishParam ? ((RequestCRSPublishParam) mRequestParamBase).getSimi_video() : 0;
                mOnExportListener.onExportEnd(videoPath, shareType, isCompleted);
            }
        }
    }

    @Override
    public void gotoPlay(Context mContext, String id) {
        MainPlayActivity.gotoPlay(mContext, id);
    }

    @Override
    public void gotoRelayPart(Context context, String editor) {
        RelayPartActivity.gotoRelayPart2(context, editor);
    }

    private void onWebP(final String videoPath, final float vduration) {
        // 非默认模式的分段视频不生成webp
        boolean isCp = !(mShortVideoInfo.getMShortModule() == RecorderAPISetting.MODULE_SHOOT || !mShortVideoInfo.isPart());
        if (isCp) {
            hasWebp = false;
            uploadFile(mContext, files);
        } else {
            hasWebp = true;
            getWebp(mContext, videoPath, vduration, 0, new ICallback() {
                @Override
                public void onSuccess(String webpPath) {
                    if (!TextUtils.isEmpty(webpPath) && com.rd.reson8.utils.FileUtils.isExist(webpPath)) {
                        srcWebp = webpPath;
                        files.add(webpPath);
                    }
                    uploadFile(mContext, files);
                }
            });
        }
    }

    /**
     * 转webp
     *
     * @param src       源视频
     * @param vduration 视频时长
     * @param index     临时文件序号
     */
    void getWebp(Context mContext, String src, float vduration, final int index, final ICallback iWebCallback) {
        VideoConfig vc = new VideoConfig();
        VideoConfig tmp = new VideoConfig();

        // When the source reports a positive duration, the output size comes from getMaxZoom with
        // limit 480. Otherwise it is a fixed 480x480. The preview is encoded at 3 frames per
        // second.
        if (VirtualVideo.getMediaInfo(src, tmp) > 0) {
            final VirtualVideo.Size size = ModeUtils.getMaxZoom(tmp.getVideoWidth(), tmp.getVideoHeight(), 480);
            vc.setVideoSize(size.width, size.height);
        } else {
            vc.setVideoSize(480, 480);
        }

        vc.setVideoFrameRate(3);
        // index is part of the temp file name prefix.
        String webp = PathUtils.getTempFileNameForSdcard("temp_" + index, "webp");
        // The preview covers the 2 seconds from temp. For example, nCover 5 with vduration 4 gives
        // 2–4; nCover 0.05 with vduration 10 gives 0.05–2.05.
        final float temp = Math.min(nCover, vduration - 2);
        ExportUtils.compressVideoWebp(mContext, src, webp, vc, temp, temp + 2, new ExportUtils.CompressVideoListener() {
            @Override
            public void onCompressStart() {

            }

            @Override
            public void onProgress(int position, int count) {
                // Pending progress messages are dropped so only the latest value waits on the main
                // thread. With integer math, position 2 of 4 gives 50 + 15*2/4 = 57.
                mHandler.removeMessages(MSG_PROGRESS);
                int tProgress = EXPORT_SIZE + WEBP_SIZE * position / count;
                mHandler.obtainMessage(MSG_PROGRESS, tProgress, 100).sendToTarget();
            }

            @Override
            public void onCompressComplete(String src) {
                if (iWebCallback != null) {
                    iWebCallback.onSuccess(src);
                }
            }

            @Override
            public void onCompressError(int error_code) {
                // An error still reports through onSuccess, with null, so the chain goes on and
                // uploads without a webp.
                Log.e(TAG, "onCompressError: " + error_code);
                if (iWebCallback != null) {
                    iWebCallback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Trims audio by exporting a VirtualVideo that holds only this music to a temp m4a. The
     * callback fires with the path on success and with null on a failed export or an
     * InvalidArgumentException.
     */
    private void getTrimMusic(final String srcMusic, final float start, final float duration, final ICallback callback) {
        //截取
        VirtualVideo virtualVideo = new VirtualVideo();
        Music music = VirtualVideo.createMusic(srcMusic);
        music.setTimeRange(start, duration);
        try {
            virtualVideo.addMusic(music, true);
            final String path = PathUtils.getTempFileNameForSdcard("Temp_trim_music_", "m4a");
            VideoConfig vc = new VideoConfig();
            virtualVideo.export(mContext, path, vc, new ExportListener() {
                @Override
                public void onExportStart() {

                }

                @Override
                public boolean onExporting(int progress, int max) {
                    // Returns true for each report without forwarding it, so trimming does not
                    // move the progress bar.
                    return true;
                }

                @Override
                public void onExportEnd(int result) {
                    // Any result at or above RESULT_SUCCESS counts as success.
                    if (result >= VirtualVideo.RESULT_SUCCESS) {
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                }
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

    }

    private void uploadFile(final Context context, final ArrayList<String> files) {
        ServiceLocator.getInstance(context).getSubmitRespository().upload(files, new SubmitRespository.UploaderListener() {

            @Override
            public void onProgressChanged(String scrFile, long progress, long max) {
                // Only the .mp4 upload moves the bar; cover, webp and audio uploads do not. At
                // half the video, hasWebp gives 50+15+17 = 82; without it, 50+50*1/2 = 75.
                if (scrFile.endsWith(".mp4")) {
                    mHandler.removeMessages(MSG_PROGRESS);
                    int tProgress;
                    if (hasWebp) {
                        tProgress = EXPORT_SIZE + WEBP_SIZE + (int) (UPLOAD_SIZE * progress / max);
                    } else {
                        tProgress = EXPORT_SIZE + (int) ((WEBP_SIZE + UPLOAD_SIZE) * progress / max);
                    }
                    mHandler.obtainMessage(MSG_PROGRESS, tProgress, 100).sendToTarget();
                }

            }

            @Override
            public void onUploadSuccess(HashMap<String, String> outPutMap) {
                // outPutMap maps each local path to its uploaded URL, so each URL is looked up by
                // the stored temp path.
                String videoUrl = outPutMap.get(files.get(0));
                String coverUrl = !TextUtils.isEmpty(srcCover) ? outPutMap.get(srcCover) : null;
                String webpUrl = !TextUtils.isEmpty(srcWebp) ? outPutMap.get(srcWebp) : null;
                String musicUrl = !TextUtils.isEmpty(srcTrimMusic) ? outPutMap.get(srcTrimMusic) : null;
                // 上传了裁剪音频时,先提交音乐信息获取id
                if (!TextUtils.isEmpty(musicUrl)) {
                    UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
                    String nickName = userInfo != null ? userInfo.getNickName() : "***";
                    String duration = Integer.toString((int) (1000 * VirtualVideo.getMediaInfo(srcTrimMusic, null)));
                    final String tCoverUrl = coverUrl;
                    final String tWebpUrl = webpUrl;
                    final String tMusicUrl = musicUrl;
                    ReleaseUtils.uploadMusicInfo(context, new UploadMusicParam(musicUrl, duration, coverUrl, context.getString(R.string.upload_music_title, nickName), "")
                            , new ReleaseUtils.IRelease() {
                                @Override
                                public void onUploadSuccess(boolean isSuccess, String msg) {
                                    publishData(videoUrl, tCoverUrl, tWebpUrl, isSuccess ? msg : Integer.toString(-1), tMusicUrl);
                                }
                            });
                } else {
                    // With no uploaded audio, musicUrl is null, so publishData leaves the
                    // request's music info as set earlier.
                    publishData(videoUrl, coverUrl, webpUrl, Integer.toString(-1), musicUrl);
                }
            }

            @Override
            public void onUploadFailed(String string) {
                Log.e("onUploadFailed", "上传失败：" + string);
                // Any upload failure takes the same path as a rejected submission.
                onFailedImp();
            }
        });
    }

    /**
     * The webp and trimmed audio are always deleted. The cover is kept on failure because it is
     * the record's part cover path, and the record moves to drafts.
     */
    private void clearTempFile(boolean isSuccess) {
        com.rd.reson8.utils.FileUtils.deleteAll(srcWebp);
        if (isSuccess) {
            com.rd.reson8.utils.FileUtils.deleteAll(srcCover);
        }
        com.rd.reson8.utils.FileUtils.deleteAll(srcTrimMusic);
    }

    private void onFailedImp() {
        // The flag is cleared at once. The record handling and the listener call happen later on
        // the main thread.
        isUploading = false;
        mHandler.removeMessages(MSG_UPLOAD_FAILED);
        mHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        clearTempFile(false);
    }


    /**
     * Set by onWebP and read by uploadFile to decide whether upload progress starts at 65 or at
     * 50.
     */
    private boolean hasWebp = true;

    /**
     * 发布数据
     */
    private void publishData(final String videoPath, final String coverPath, final String webpPath, String musicId, String customMusicUrl) {
        // Chooses the submission call by request type and sends the uploaded URLs with it.
        if (mRequestParamBase != null) {
            if (!TextUtils.isEmpty(customMusicUrl)) {
                if (mRequestParamBase instanceof RequsetVideoBase) {
                    ((RequsetVideoBase) mRequestParamBase).setMusicInfo(musicId, customMusicUrl);
                }
            }

            if (mRequestParamBase instanceof RequestCRJoinParam) {// 加入合拍
                ((RequestCRJoinParam) mRequestParamBase).setVideoData(videoPath, coverPath, webpPath);
                ReleaseUtils.joinCR(mContext, (RequestCRJoinParam) mRequestParamBase, new ReleaseUtils.IRelease() {
                    @Override
                    public void onUploadSuccess(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            onSuccessImp();
                        } else {
                            onFailedImp();
                        }
                    }
                });

            } else if (mRequestParamBase instanceof RequestCRCreateParam) {// 新建合拍
                ((RequestCRCreateParam) mRequestParamBase).setVideoData(videoPath, coverPath, webpPath);
                ReleaseUtils.createCR(mContext, (RequestCRCreateParam) mRequestParamBase, new ReleaseUtils.IRelease() {
                    @Override
                    public void onUploadSuccess(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            onSuccessImp();
                        } else {
                            onFailedImp();
                        }
                    }
                });
            } else if (mRequestParamBase instanceof RequestCRSPublishParam) {// 微视发布
                ((RequestCRSPublishParam) mRequestParamBase).setSimi_video(mShortVideoInfo.getShareType());
                ((RequestCRSPublishParam) mRequestParamBase).setVideoData(videoPath, coverPath, webpPath);
                ReleaseUtils.publishCRS(mContext, (RequestCRSPublishParam) mRequestParamBase, new ReleaseUtils.IRelease() {
                    @Override
                    public void onUploadSuccess(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            final String gid = mShortVideoInfo.getGid();
                            // When the record has a gid, finishCR is called after publishing.
                            // onSuccessImp runs whatever finishCR reports.
                            if (!TextUtils.isEmpty(gid)) {
                                ReleaseUtils.finishCR(mContext, gid, new ReleaseUtils.IRelease() {
                                    @Override
                                    public void onUploadSuccess(boolean isSuccess, String msg) {
                                        // 合拍完成后,清除该合拍的新消息提示
                                        if (TCC2CMessageMgr.getInstance(mContext).getNewNotifyHosterCount() > 0) {
                                            String notifiMsg = TCC2CMessageMgr.getInstance(mContext).getNewNotifyHosterMsg();
                                            try {
                                                if (!TextUtils.isEmpty(notifiMsg)) {
                                                    String notifyGid = new JSONObject(notifiMsg).optString("gid", "");
                                                    if (notifyGid.equals(gid)) {
                                                        TCC2CMessageMgr.getInstance(mContext).setNewNotifyHosterCount(0, "");
                                                        AbstractItemHolder.sendLocalBroardcast(mContext, "newNotifiyHosterReflesh");
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        onSuccessImp();
                                    }
                                });

                            } else {
                                onSuccessImp();
                            }
                        } else {
                            onFailedImp();
                        }
                    }
                });
            } else { // 不符合任何条件，则上传失败
                // For an unknown request type or a null request, only temp files are removed. No
                // success or failure message is posted and isUploading is left as it is.
                Log.e(TAG, "publishData: ");
                clearTempFile(true);
            }

        } else { // 上传信息实体为空，则上传失败
            clearTempFile(true);
        }
    }

    private void onSuccessImp() {
        // Posts success to the main thread, clears the upload flag, and deletes all temp files,
        // the cover included.
        mHandler.removeMessages(MSG_UPLOAD_SUCCESS);
        mHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        isUploading = false;
        clearTempFile(true);
    }

    /**
     * Bound to the main looper, so listener calls and record changes run on the UI thread whatever
     * thread the upload callbacks use.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (mOnExportListener != null) {
                        mOnExportListener.onExporting(msg.arg1, 100, mShortVideoInfo);
                    }
                    break;
                case MSG_UPLOAD_FAILED:
                    // On failure the record is moved to drafts and saved to the database before
                    // the reference is dropped.
                    mShortVideoInfo.moveToDraft();
                    RecorderAPIImpl.getInstance().syncToDB(mShortVideoInfo);
                    mShortVideoInfo = null;
                    if (mOnExportListener != null) {
                        mOnExportListener.uploadFailed(null);
                    }
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // On success, the local short video record is deleted; after this,
                    // getUploadingGid returns null.
                    mShortVideoInfo.delete();
                    mShortVideoInfo = null;
                    if (mOnExportListener != null) {
                        // shareType is the publish request's simi_video, or 0 for join and create
                        // requests.
                        int shareType = mRequestParamBase instanceof RequestCRSPublishParam ? ((RequestCRSPublishParam) mRequestParamBase).getSimi_video() : 0;
                        mOnExportListener.onExportEnd(null, shareType, true);
                    }
                    break;
            }

        }
    };
}
