/*
 * Central singleton for recording, editing, drafting and publishing short videos. It holds the
 * current ShortVideoInfoImpl draft, the greenDAO DAO that stores drafts, a static
 * RecorderAPISetting with size, bitrate and duration limits, and one VirtualVideo editor that
 * preview and publish both use. Entry points such as onShoot, onCollage, onRelay, goShoot, goRelay
 * and continueShortVideoEdit replace or reset the draft and the setting, then launch activities.
 * Those activities call loadAllMedia to rebuild scenes, audio, effects, filter and subtitles into
 * the editor; publishVideo later rebuilds it again and exports it. initialize must run first: it
 * creates the DAO and sets the flag that checkInitialized tests, and export progress and host
 * navigation go through the APICallback it stores.
 */
package com.rd.reson8.shoot;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.rd.lib.utils.BitmapUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.shoot.api.APICallback;
import com.rd.reson8.shoot.api.PublishVideoBaseFragment;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;
import com.rd.reson8.shoot.model.AudioInfo;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.DaoMaster;
import com.rd.reson8.shoot.model.DaoSession;
import com.rd.reson8.shoot.model.ExtShortVInfo;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImplDao;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.EffectManager;
import com.rd.reson8.shoot.utils.ReleaseUtils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.vecore.RdVECore;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InitializeException;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.SubtitleObject;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.models.Watermark;
import com.rd.vecore.utils.ExportUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Every caller reaches this class through getInstance, so all of them share one draft, one editor
 * and one set of static flags.
 */
public class RecorderAPIImpl {
    private static final String TAG = "RecorderAPIImpl";
    /**
     * Minimum length, in seconds, passed into every RecorderAPISetting built here.
     */
    public static final   float  MIN_VIDEO_DURATION  = 3f;//视频最低时长
    /**
     * Upper limit used only by onCollageSetting; the shoot and relay modes take their limit from
     * getMaxRecordDuration.
     */
    public static final   float  MAX_VIDEO_DURATION  = 15.0f;//最大15s
    /**
     * 300 * 60 = 18000 seconds, the recording limit that getMaxRecordDuration gives a user whose
     * isStar() is true.
     */
    public static final   int    SHOOT_START_MAX     = 300 * 60;
    public static final   float  MIN_STAR_SHOOT      = 121f;
    public static final   int    UNKNOW_PART         = -1;//未知
    /**
     * Aspect value 1 (square). Publishing and thumbnails use it for collages, and
     * getMaxMixDuration uses it as its starting floor.
     */
    public static final   float  COLLAGE_ASP         = 1f;
    /**
     * Static and replaced by each *Setting method. doPublishVideo reads the size, frame rate,
     * publish bitrate and maxVideoDuration from it, and continueShortVideoEdit reads
     * recorderModule, so it must be built before either runs.
     */
    public static       RecorderAPISetting setting;
    /**
     * Static. The publish export listener sets it true on start and false on end, and each entry
     * point refuses to start while it is true.
     */
    private static        boolean isPublishing = false;
    /**
     * Notified once after a reverse export succeeds, then cleared; onCancelReverseVideo also
     * clears it.
     */
    private        OnReverseListener    mOnReverseListener;//逆序完成回调
    /**
     * Cached instance of mPublishFragmentClass. prepareVideo and saveEditingVideoToDraft drop it
     * so that the next getPublishFragment call builds a fresh one.
     */
    private        PublishVideoBaseFragment mPublishFragment;//发布fragment


    /**
     * File-name prefix for the joined temp video when the draft has no base path.
     */
    private static final String               TEMP_EDIT             = "editing";
    private              boolean              mDebuggable           = true;
    /**
     * Static context kept from initialize. getUid(mContext) uses it to scope every draft query to
     * the current user.
     */
    private static       Context              mContext;
    private static       RecorderAPIImpl
                                              mInstance;
    private              APICallback          mAPICallback;

    /**
     * Current draft. Entry points replace it, export success or failure sets it to null, and
     * loadShortVideoInfo restores the newest stored draft at startup.
     */
    private              ShortVideoInfoImpl   mShortVideoInfo;
    private              ShortVideoInfoImplDao
                                              mShortVideoInfoDao;
    /**
     * Bound to the main looper. publishVideo posts its work here, and the gallery-save path posts
     * its final clear here.
     */
    private              Handler              mHandler              = new Handler(
            Looper.getMainLooper());

    private              ArrayList<MixInfo>   mMixList              = new ArrayList<>();
    private              boolean              mInitialized;
    /**
     * Stored by publishVideo and handed to APICallback.onPublish inside prepareVideo.
     */
    private              RequestParamBase     mRequestParamBase;//请求参数

    /**
     * Instantiated by reflection with its no-argument constructor in getPublishFragment.
     */
    private              Class<?>             mPublishFragmentClass;
    private              String               mPublishVideoPath;//发布视频路径

    /**
     * True from joinAndReverse or reverseVideo until the join fails or the reverse export ends.
     */
    private              boolean              isReverseIng          = false;
    /**
     * Polled by the reverse export's onExporting; once it is true, onExporting returns false and
     * the export stops.
     */
    private              boolean              mbCancelReverseVideo  = false;
    /**
     * When true, loadAllMedia builds the collage scene and part audio instead of the single
     * editing video.
     */
    private              boolean              mIsMix                = false;//是否为合成编辑
    /**
     * -1 means every collage part is composed together; any other value selects one part to edit
     * on its own.
     */
    private              int                  mPartIndex            = -1;//当前合成的index
    /**
     * Created once in the constructor and reset by each loadAllMedia call, so preview and publish
     * share its state.
     */
    private              VirtualVideo         mVirtualVideo;//编辑器
    /**
     * Read by addMusicResource: when false, the per-clip original audio is not added.
     */
    private              boolean              bExprotOriginalAudio  = true;//导出原声?
    /**
     * Read by addMusicResource: when false, the background music track is not added.
     */
    private              boolean              bExportMusic          = true;//是否导出音乐
    /**
     * Static watermark settings from setWatermark. doPublishVideo applies them to every later
     * publish.
     */
    private static       RectF                watermarkShowRectF;
    private static       String               watermarkPath;

    /**
     * Private constructor so that getInstance is the only way in; the editor is created once here
     * and lives as long as the singleton.
     */
    private RecorderAPIImpl () {
        mVirtualVideo = new VirtualVideo();
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static RecorderAPIImpl getInstance () {
        if (mInstance == null) {
            mInstance = new RecorderAPIImpl();
        }
        return mInstance;
    }

    public boolean isDebuggable () {
        return mDebuggable;
    }

    public boolean isInitialized () {
        return mInitialized;
    }

    /**
     * Returns the draft's live list, so changes made by callers (goShoot clears it) change the
     * draft. It throws NullPointerException when there is no draft.
     */
    public List<ClipVideoInfo> getClipVideos () {
        return mShortVideoInfo.getClipVideos();
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setMixList (ArrayList<MixInfo> mixlist) {
        mMixList = mixlist;
    }

    public ArrayList<MixInfo> getMixList () {
        return mMixList;
    }

    /**
     * 获取index下的合成信息
     */
    public MixInfo getJoinerMix (int index) {
        // Walks the draft's mix list up to index. It returns null for a negative index, a null or
        // empty list, or an index past the end. With three parts, index 2 returns the third one
        // and index 5 returns null. getMixRect is called on each part it passes and its result is
        // ignored.
        ShortVideoInfoImpl shortVideoInfo = getShortVideoInfo();
        List<MixInfo> list = shortVideoInfo.getMixInfos();
        if (index >= 0 && list != null && list.size() > 0) {
            int imax = list.size();
            for (int i = 0; i < imax; i++) {
                MixInfo mix = list.get(i);
                mix.getMixRect();
                if (i == index) {
                    return mix;
                }
            }
        }
        return null;
    }

    /**
     * 短视频时长
     */
    public float getShortVideoDuration () {
        return mShortVideoInfo.getDuration();
    }


    public float getShortVideoDisplayDuration () {
        return mShortVideoInfo.getDisplayDuration();
    }

    /**
     * 获取短视频中真实音频时长
     */
    public float getShortVideoRealAudioDuration () {
        return mShortVideoInfo.getRealDuration();
    }

    /**
     * 获取发布视频fragment
     */
    public PublishVideoBaseFragment getPublishFragment () {
        // Builds the fragment on the first call and caches it until clearPublishFragment,
        // prepareVideo or saveEditingVideoToDraft sets it back to null. It returns null when no
        // class was given or when reflection fails.
        try {
            if (mPublishFragment == null && mPublishFragmentClass != null) {
                mPublishFragment = (PublishVideoBaseFragment) mPublishFragmentClass.newInstance();
            }
            return mPublishFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空publishfragment
     */
    public void clearPublishFragment () {
        mPublishFragment = null;
    }

    public ShortVideoInfoImpl getShortVideoInfo () {
        return mShortVideoInfo;
    }

    /**
     * 获取当前使用音乐
     */
    public MusicInfoImpl getMusicInfo () {
        return mShortVideoInfo.getMusicInfo();
    }

    /**
     * 当前音乐文件是否存在
     */
    public boolean existsMusic (boolean useForEdit) {
        // When the check is not for editing and the draft uses original audio, music counts as
        // absent. Otherwise it returns true only for local music whose file exists.
        // addMusicResource passes true.
        if (!useForEdit && mShortVideoInfo.getOriginalAudioEnabled()) {
            return false;
        }
        MusicInfoImpl musicInfo = getMusicInfo();
        if (musicInfo != null && musicInfo.isLocal()) {
            return new File(musicInfo.getMusicPath()).exists();
        }
        return false;
    }

    /**
     * 当前音乐文件是否存在
     */
    public boolean existsMusic (MusicInfo info) {
        // Null info counts as no music; otherwise FileUtils checks that the path exists.
        if (info == null) {
            return false;
        }
        return FileUtils.isExist(info.getMusicPath());
    }

    /**
     * 初始化
     */
    public <T extends PublishVideoBaseFragment> //
    void initialize (Context context, File basePath, Class<T> publishFragmentClass,
            APICallback callback, boolean debug, String appKey, String appSecret) throws InitializeException {
        // A second call only logs and returns, so the context, callback and debug flag from the
        // first call stay in place. Any exception is wrapped in InitializeException.
        try {
            if (isInitialized()) {
                LogUtil.w("RecorderAPIImpl be initialized.................");
                return;
            }
            clearMix();
            // True on API 29 (Q) and above; passed through to RdVECore.initialize.
            boolean isAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? false : true;
            RdVECore.initialize(context, basePath.getAbsolutePath(), appKey, appSecret, null,
                    debug, isAndroidQ);
            // PathUtils is set up from the same base path. The draft path helpers further down
            // depend on it.
            PathUtils.initialize(context, basePath);
            // Set before EffectManager and the database load. The stored context is needed by
            // getUid inside loadShortVideoInfo.
            mInitialized = true;
            mContext = context;
            mPublishFragmentClass = publishFragmentClass;
            mAPICallback = callback;
            mDebuggable = debug;
            EffectManager.getInstance().init(context);
            // Opens the draft database and makes the current user's newest draft the current one.
            loadShortVideoInfo(context);

        } catch (Exception ex) {
            throw new InitializeException(ex.getMessage(), ex);
        }
    }

    public boolean isPublishing () {
        return isPublishing;
    }

    /**
     * 拍摄视频
     *
     * @param musicInfo             音乐信息
     */
    public boolean onShoot (Context context, MusicInfo musicInfo, Object shortVideoExtraInfo) {
        // The checks run in order (login holder, initialization, publishing, current user), and
        // any failure returns false before the draft changes. Only onShoot has the
        // AbstractItemHolder login check.
        if (!AbstractItemHolder.isLogin(context)) {
            return false;
        }
        if (!checkInitialized()) {
            return false;
        }
        if (isPublishing) {
            Log.e(TAG, "onCamera: video is publishing");
            return false;
        }
        if (onCheckLogin(context)) {
            return false;
        }
        // Clears the collage part index and mix flag so that loadAllMedia treats the new draft as
        // a single video.
        clearMix();
        mShortVideoInfo = new ShortVideoInfoImpl(getUid(context));
        // Builds the shoot setting before the draft is filled, because the limit depends only on
        // the current user.
        onShootSetting();
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            mShortVideoInfo.setMusicInfo(musicInfoImpl);
        }
        else {
            mShortVideoInfo.setOriginalAudioEnabled(true);
        }
        mShortVideoInfo.setExtraInfo(shortVideoExtraInfo);
        mShortVideoInfo.setImporedVideo(false);
        // Module values 0, 1 and 2 in onShoot, onCollage and onRelay equal MODULE_SHOOT,
        // MODULE_COLLAGE and MODULE_RELAY.
        mShortVideoInfo.setVideoModule(0);
        // Self-shot drafts are marked as host and as host release.
        mShortVideoInfo.setIsHost(true);//自拍默认都是host
        mShortVideoInfo.setIsHostRelease(true);
        return true;
    }

    /**
     * 拍摄视频设置参数
     */
    public boolean onShootSetting () {
        // Builds nothing while not initialized or while a publish runs; it returns false in both
        // cases.
        if (checkInitialized()) {
            if (isPublishing) {
                Log.e(TAG, "onShootSetting: video is publishing");
                return false;
            }
            // Shoot mode uses the default 544x960 profile with the limit from
            // getMaxRecordDuration.
            setting = new RecorderAPISetting (MIN_VIDEO_DURATION, getMaxRecordDuration(), RecorderAPISetting.MODULE_SHOOT);
            return true;
        }
        return false;
    }

    /**
     * 获取最大录制时长
     */
    private float getMaxRecordDuration () {
        // The default is 40 seconds when nobody is logged in. A star user gets 18000 seconds; any
        // other user gets their server maximum if it is positive. A maxDuration of 60 gives 60,
        // and 0 gives 40.
        float maxRecordDuration = 40;
        UserInfo userInfo = ServiceLocator.getInstance(mContext).getCurrentUser();
        if (userInfo != null) {
            if (userInfo.isStar()) {
                maxRecordDuration = SHOOT_START_MAX;
            }
            else {
                float getmDuration = userInfo.getMaxDuration();
                maxRecordDuration = getmDuration > 0 ? getmDuration : maxRecordDuration;
            }
        }
        return maxRecordDuration;
    }

    /**
     * 检测登录状态
     *
     * @return 如果没登录返回true,否则返回false
     */

    private static boolean onCheckLogin (Context context) {
        // The result is inverted: true means there is no current user and the caller must stop.
        boolean bException = false;
        UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
        if (userInfo == null) {
            bException = true;
            Log.e(TAG, "onCheckLogin: please login first");
        }
        return bException;
    }


    /**
     * 新建合拍
     *
     * @param musicInfo  合拍音乐
     */
    public boolean onCollage (Context context, MusicInfo musicInfo) {
        // Unlike onShoot, this has no AbstractItemHolder login check and stores no extra info. The
        // collage limit is fixed at 3 to 15 seconds unless setCollageSettingMax changes it.
        if (!checkInitialized()) {
            return false;
        }
        if (isPublishing) {
            Log.e(TAG, " onCollage ：video is publishing");
            return false;
        }
        if (onCheckLogin(context)) {
            return false;
        }
        clearMix();
        mShortVideoInfo = new ShortVideoInfoImpl(getUid(context));
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            mShortVideoInfo.setMusicInfo(musicInfoImpl);
        }
        else {
            mShortVideoInfo.setOriginalAudioEnabled(true);
        }
        onCollageSetting();
        mShortVideoInfo.setImporedVideo(false);
        mShortVideoInfo.setVideoModule(1);
        return true;
    }

    /**
     * 合拍发布参数设置
     */
    public void onCollageSetting () {
        // Fixed 3 to 15 second window with the default 544x960 profile.
        setting = new RecorderAPISetting (MIN_VIDEO_DURATION, MAX_VIDEO_DURATION, RecorderAPISetting.MODULE_COLLAGE);
    }

    /**
     * Changes only a setting that already exists; it does nothing when setting is null.
     */
    public void setCollageSettingMax (float max) {
        if (setting != null) {
            setting.maxVideoDuration = max;
        }
    }

    /**
     * 接力发布参数设置
     */
    public void onRelaySetting () {
        // Relay mode uses the same per-user limit as shoot mode.
        setting = new RecorderAPISetting (MIN_VIDEO_DURATION, getMaxRecordDuration(), RecorderAPISetting.MODULE_RELAY);
    }


    /**
     * 接力拍摄视频
     *
     * @param musicInfo             音乐
     */
    public boolean onRelay (Context context, MusicInfo musicInfo, Object shortVideoExtraInfo) {
        // The setting is built before the new draft, because the limit depends only on the current
        // user.
        if (!checkInitialized()) {
            return false;
        }
        if (isPublishing) {
            Log.e(TAG, "onRelay: video is publishing");
            return false;
        }
        if (onCheckLogin(context)) {
            return false;
        }
        clearMix();
        onRelaySetting();
        mShortVideoInfo = new ShortVideoInfoImpl(getUid(context));
        mShortVideoInfo.setVideoModule(2);
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            mShortVideoInfo.setMusicInfo(musicInfoImpl);
        }
        else {
            mShortVideoInfo.setOriginalAudioEnabled(true);
        }
        mShortVideoInfo.setExtraInfo(shortVideoExtraInfo);
        return true;
    }

    /**
     * Falls back to AppConfiguration's stored uid when nobody is logged in, so draft queries still
     * filter on some uid.
     */
    private static String getUid (Context context) {
        String uid;
        UserInfo info = ServiceLocator.getInstance(context).getCurrentUser();
        uid = info != null ? info.getId() : AppConfiguration.getCurrentUid();
        return uid;
    }

    /**
     * 发起接力
     */
    public void goRelay (Context context, MusicInfo musicInfo, boolean isHost, String gid,
            List<TinyUserInfo> friendArr, CRHosterInfo hInfo, boolean isHosterMusic, int crType) {
        // Works on the existing draft rather than a new one, so a draft must already exist.
        // resetReleaseShortData clears the edit state and syncs it first, then the relay fields
        // are set and synced again.
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        shortVideoInfo.setImporedVideo(false);
        RecorderAPIImpl.getInstance().resetReleaseShortData();
        shortVideoInfo.setMShortModule(RecorderAPISetting.MODULE_RELAY);//接力分配
        shortVideoInfo.setCRHosterInfo(hInfo);
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            // Set to false explicitly because the reused draft may still have original audio
            // enabled from an earlier session.
            shortVideoInfo.setOriginalAudioEnabled(false);
            shortVideoInfo.setMusicInfo(musicInfoImpl);
        }
        else {
            shortVideoInfo.setOriginalAudioEnabled(true);
        }
        shortVideoInfo.setIsHosterMusic(isHosterMusic);
        shortVideoInfo.setIsHost(isHost);
        shortVideoInfo.setGid(gid);
        shortVideoInfo.setInvitedFriendArr(friendArr);
        shortVideoInfo.setIsHostRelease(false);
        shortVideoInfo.setMCrType(crType);
        // The relay fields are saved before RecorderActivity starts with request code 20.
        syncToDB();
        Intent intent = new Intent (context, RecorderActivity.class);
        startActivityForResult(context, intent);
    }

    /**
     * 加入
     */
    public void joinRelay (Context context, MusicInfo musicInfo, boolean isHost, String gid,
            List<TinyUserInfo> friendArr, CRHosterInfo hInfo, boolean isHosterMusic, int crType) {
        goRelay(context, musicInfo, isHost, gid, friendArr, hInfo, isHosterMusic, crType);
    }

    /**
     * Passes no music, so goShoot switches the draft to original audio.
     */
    public void joinChallengeBaseInfo (Context context, ChallengeBaseInfo hInfo) {
        goShoot(context, hInfo, null);
    }

    /**
     * 发起挑战，联合自拍
     */
    public void goShoot (Context context, final ChallengeBaseInfo hInfo, MusicInfo musicInfo) {
        // Reuses the current draft. It resets release data and clears the clip list in place
        // through the live list from getClipVideos.
        RecorderAPIImpl.getInstance().resetReleaseShortData();
        RecorderAPIImpl.getInstance().getShortVideoInfo().setImporedVideo(false);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setMShortModule(RecorderAPISetting.MODULE_SHOOT);//自拍分配
        RecorderAPIImpl.getInstance().getClipVideos().clear();
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            RecorderAPIImpl.getInstance().getShortVideoInfo().setMusicInfo(musicInfoImpl);
            RecorderAPIImpl.getInstance().getShortVideoInfo().setOriginalAudioEnabled(false);
        }
        else {
            RecorderAPIImpl.getInstance().getShortVideoInfo().setOriginalAudioEnabled(true);
        }

        // resetReleaseShortData has already cleared the challenge, so a null hInfo leaves none
        // set.
        if (hInfo != null) {
            RecorderAPIImpl.getInstance().getShortVideoInfo().setChallengeBaseInfo(hInfo);
        }
        Intent intent = new Intent (context, RecorderActivity.class);
        startActivityForResult(context, intent);
    }

    public void goShoot (Context context) {
        goShoot(context, null, null);
    }

    /**
     * Always uses request code 20. Activity is checked first because an Activity is also a
     * ContextWrapper. Any other wrapper has its base context cast to Activity, and a context of
     * neither kind is only logged.
     */
    public static void startActivityForResult (Context context, Intent i) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 20);
        }
        else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            ((Activity) baseContext).startActivityForResult(i, 20);
        }
        else {
            Log.e(TAG, "startActivityForResult: context exception");
        }
    }

    /**
     * 发布参数填写或者
     */
    @Deprecated
    public void goRelayShootRelease (Activity context, ArrayList<TinyUserInfo> arrfriendInfo,
            boolean isHost, boolean isHostRelease) {
        // Stores host, release and invited-friend data on the draft before opening
        // ReleaseActivity.
        getShortVideoInfo().setIsHost(isHost);
        getShortVideoInfo().setIsHostRelease(isHostRelease);
        getShortVideoInfo().setInvitedFriendArr(arrfriendInfo);
        getShortVideoInfo().setIsFromInvite(false);
        Intent intent = new Intent (context, ReleaseActivity.class);
        startActivityForResult(context, intent);
    }

    public void goRelayShootRelease (Activity context) {
        Intent intent = new Intent (context, ReleaseActivity.class);
        startActivityForResult(context, intent);
    }

    /**
     * 历史草稿编辑
     *
     * @param musicInfo           音乐信息
     * @param editingVideoPath    编辑的视频路径
     * @param bRecord             true 编辑的是拍摄视频 false:编辑的是导入视频及短视频
     * @param reverseVideoPath    逆序备份视频路径
     */
    public void onMixEdit (Context context, MusicInfo musicInfo, String editingVideoPath,
            boolean bRecord, String reverseVideoPath) {
        // Clears mIsMix before any other check, so a call rejected for publishing still leaves
        // single-video mode set. A draft is created only if none exists, and its clip list is
        // cleared.
        if (!checkInitialized()) {
            return;
        }

        mIsMix = false;
        if (isPublishing) {
            Log.e(TAG, " onMix ：video is publishing");
            return;
        }
        if (mShortVideoInfo == null) {
            mShortVideoInfo = new ShortVideoInfoImpl(getUid(context));
        }
        mShortVideoInfo.setClipVideos(null);
        if (musicInfo != null) {
            MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
            // The music is trimmed to the editing video's length: with a 12.4-second video, the
            // music range is 0 to 12.4.
            float duration = VirtualVideo.getMediaInfo(editingVideoPath, null);
            musicInfoImpl.setTrimRange(0, duration);
            mShortVideoInfo.setMusicInfo(musicInfoImpl);
        }
        else {
            mShortVideoInfo.setOriginalAudioEnabled(true);
        }

        // Recorded video always enables original audio, even when music was given. Imported video
        // keeps whatever audio flag the music branch above set.
        if (bRecord) {
            mShortVideoInfo.setImporedVideo(false);
            mShortVideoInfo.setOriginalAudioEnabled(true);
            mShortVideoInfo.setEditingVideoPath(editingVideoPath);
            mShortVideoInfo.setEditingReverseVideoPath(reverseVideoPath);
        }
        else {
            mShortVideoInfo.setImporedVideo(true);
            mShortVideoInfo.setEditingVideoPath(editingVideoPath);
            mShortVideoInfo.setEditingReverseVideoPath(reverseVideoPath);
        }
    }

    /**
     * 接力中途裁剪
     */
    public void onRelayPartTrim () {
        // Replaces the draft and uses the second constructor, giving 544x960 with a 6 Mbps record
        // bitrate instead of 8 Mbps.
        if (checkInitialized()) {
            if (isPublishing) {
                Log.e(TAG, "onRelayPartTrim: video is publishing");
                return;
            }
            mShortVideoInfo = new ShortVideoInfoImpl(getUid(mContext));
            setting = new RecorderAPISetting (544, 960, MIN_VIDEO_DURATION, getMaxRecordDuration(), RecorderAPISetting.MODULE_RELAY);
        }
    }

    /**
     * 是否存在编辑短视频
     */
    public boolean existsEditingShortVideo (Context context) {
        // Checks only drafts of type 1 for the current user.
        if (!checkInitialized()) {
            return false;
        }
        return getLastEditingShortVideoInfo(true) != null;
    }

    /**
     * 是否存在短视频
     *
     * @return 存在返回true
     */
    public boolean existsShortVideo (Context context) {
        if (!checkInitialized()) {
            return false;
        }
        // Checks the current user's drafts of any type.
        return getLastEditingShortVideoInfo(false) != null;
    }

    /**
     * 清空拍摄过的数据
     */
    public void clearEditingShortVideo (Context context) {
        if (!checkInitialized()) {
            return;
        }
        // For each type 1 draft of the current user, newest first: delete its files, cancel any
        // collage slot the server had assigned, then remove its row. Finally it cancels any export
        // running on the shared editor.
        List<ShortVideoInfoImpl> lstShortVideoInfos = getShortVideoInfos(1);
        for (ShortVideoInfoImpl item : lstShortVideoInfos) {
            item.delete(true);
            int mShortModlue = item.getMShortModule();
            // Only collage drafts that joined as a part hold a server slot; the slot id comes from
            // the collage mode's list at the draft's part index.
            if (mShortModlue == RecorderAPISetting.MODULE_COLLAGE && item.isPart()) {//合拍中加入的分片
                ModeInfo modeInfo = CollageModeHandler.getInstance().getModeInfo(item.getCollageModeId());
                if (modeInfo != null) {
                    IMixInfo info = modeInfo.getList().get(item.getMPartIndex());
                    if (info != null) {
                        //分配过未合拍---取消
                        ReleaseUtils.cancel_join_collage(context, info.getId(), item.getGid(), null);

                    }
                }
            }
            getShortVideoInfoDao().delete(item);
        }
        mVirtualVideo.cancelExport();
    }

    private void testshort (ShortVideoInfoImpl tmp) {
    }

    /**
     * Rebuilds the static setting from a stored module code. A collage also gets its stored
     * maximum. An unknown code only logs and leaves the previous setting in place.
     */
    private void initModuleSetting (int recorderModule, int max) {

        if (recorderModule == RecorderAPISetting.MODULE_COLLAGE) {
            onCollageSetting();
            setCollageSettingMax(max);
        }
        else if (recorderModule == RecorderAPISetting.MODULE_RELAY) {
            onRelaySetting();
        }
        else if (recorderModule == RecorderAPISetting.MODULE_SHOOT) {
            onShootSetting();
        }
        else {
            Log.e(TAG, "initModuleSetting: recorderModule is error" + recorderModule);
        }
    }

    /**
     * 继续未完成的创作
     *
     * @param shortVideoInfo 草稿库中的短视频信息
     */
    public boolean continueShortVideoEdit (Context context, ShortVideoInfo shortVideoInfo) {
        // A null argument resumes the current user's newest draft of any type; a non-null one must
        // be a ShortVideoInfoImpl because of the cast.
        if (!checkInitialized()) {
            return false;
        }
        if (isPublishing) {
            Log.e(TAG, "continueShortVideoEdit: video is publishing");
            return false;
        }
        if (shortVideoInfo == null) {
            mShortVideoInfo = getLastEditingShortVideoInfo(false);
        }
        else {
            mShortVideoInfo = (ShortVideoInfoImpl) shortVideoInfo;
        }
        if (mShortVideoInfo == null) {
            Log.e(TAG, "continueShortVideoEdit: mShortVideoInfo is nulll");
            return false;
        }
        // The setting has to be rebuilt here, because the page choice below reads
        // setting.recorderModule.
        initModuleSetting(mShortVideoInfo.getShortModule(), mShortVideoInfo.getMax());
        testshort(mShortVideoInfo);
        mShortVideoInfo.restoreEffectIds();
        // Collage drafts resume on page 1 in ReleaseActivity, page 3 in the host's mix editor, and
        // any other page in the host's collage recorder. Other modes open ReleaseActivity for page
        // 1 and RecorderActivity otherwise. These use startActivity, not startActivityForResult.
        int lastPage = mShortVideoInfo.getCrashEdPage();
        if (setting.recorderModule == RecorderAPISetting.MODULE_COLLAGE) { //合拍

            if (lastPage == 1) {//发布界面|||编辑
                Intent intent = new Intent (context, ReleaseActivity.class);
                context.startActivity(intent);
            }
            else if (lastPage == 3) {//合拍编辑界面
                gotoMixEdit(context);
            }
            else {//录制
                gotoCPRecord(context);
            }
        }
        else {
            Intent intent;
            if (lastPage == 1) {//发布界面|||编辑
                intent = new Intent (context, ReleaseActivity.class);
            }
            else {//录制
                intent = new Intent (context, RecorderActivity.class);
            }
            context.startActivity(intent);
        }

        return true;

    }

    /**
     * 获取草稿内容
     *
     * @return 短视频草稿箱库视频集合
     */
    public List<ShortVideoInfo> getDraftShortVideoInfos (Context context) {
        // Returns an empty list before initialization; otherwise it returns the current user's
        // type 2 drafts, newest first, widened to the public interface type.
        if (!checkInitialized()) {
            return new ArrayList<>();
        }
        List<ShortVideoInfoImpl> lstShortVideoInfos = getShortVideoInfos(2);
        List<ShortVideoInfo> result = new ArrayList<>();
        for (ShortVideoInfoImpl item : lstShortVideoInfos) {
            result.add(item);
        }
        return result;
    }


    /**
     * 发布视频
     */
    public void publishVideo (final Context context, RequestParamBase base) {
        // The work is posted to the main looper. If checkNeedExport yields a part with a mix file,
        // that file is copied to the publish path instead of encoded; otherwise doPublishVideo
        // encodes.
        mRequestParamBase = base;
        mHandler.post(new Runnable () {
            @Override
            public void run () {
                MixInfo needExport = checkNeedExport();
                if (needExport != null && !TextUtils.isEmpty(needExport.getMixPath())) {//直接复制
                    prepareVideo();
                    FileUtils.copyFile(new File (needExport.getMixPath()), new File (mPublishVideoPath), new FileUtils.IExport () {
                        @Override
                        public void onProgress (int percent) {
                            // Copy progress is scaled to the encoder's 0 to 1000 range: 45 percent
                            // reports 450 of 1000. Reaching 100 percent ends the publish as a
                            // success.
                            mAPICallback.onExporting(percent * 10, 1000);
                            if (percent >= 100) {
                                isPublishing = false;
                                onExportSuccessedImp(mContext);
                            }
                        }

                        @Override
                        public void onError () {
                            isPublishing = false;
                            onExportFailedImp();
                        }
                    });
                }
                else {
                    doPublishVideo(context);
                }
            }
        });
    }

    private MixInfo checkNeedExport () {
        if (setting.recorderModule == RecorderAPISetting.MODULE_COLLAGE) {
        }
        return null;
    }

    /**
     * Must run before any export or copy because it chooses mPublishVideoPath. The draft's
     * save-to-gallery flag picks the PathUtils name, and then the host is told about the publish
     * and the export start, in that order.
     */
    private void prepareVideo () {
        if (mPublishFragment != null) {
            mPublishFragment = null;
        }
        mPublishVideoPath = PathUtils.getMp4FileNameForSdcard(mShortVideoInfo.getSaveToGallery());
        if (!mIsMix) {
        }

        // Hands the host the request parameters, the draft's cover time, the square collage aspect
        // and the current music.
        mAPICallback.onPublish(mRequestParamBase, getShortVideoInfo().getNCoverTime(), COLLAGE_ASP, getMusicInfo());
        mAPICallback.onExportStart(mShortVideoInfo);
    }

    /**
     * Rebuilds the shared editor through loadAllMedia with no view or context, so it builds with a
     * null view. A failure there reports onExportEnd(null, false) and drops the publish path and
     * the draft.
     */
    private void doPublishVideo (final Context context) {
        prepareVideo();
        try {
            loadAllMedia(null, null);

        } catch (Exception ex) {
            LogUtil.e("Export failed,result:" + ex.getMessage());
            ex.printStackTrace();
            mAPICallback.onExportEnd(null, false);
            mPublishVideoPath = null;
            mShortVideoInfo = null;
            return;
        }
        final VideoConfig vcPublish = new VideoConfig();
        // Publish size, frame rate and bitrate come from the static setting; the two branches
        // below may replace the size.
        vcPublish.setVideoSize(setting.videoWidth, setting.videoHeight);
        vcPublish.setVideoFrameRate(setting.videoFrameRate);
        vcPublish.setVideoEncodingBitRate(setting.videoPublishBitrate);
        vcPublish.setOptimizeForNet(true);
        final float asp = (float) setting.videoWidth / setting.videoHeight;
        Log.e(TAG, "doPublishVideo: " + vcPublish.getVideoWidth() + "*" + vcPublish.getVideoHeight() + ">>" + mShortVideoInfo.isImportedVideo());
        // Collages export square: edge 960 with aspect 1.
        if (mShortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_COLLAGE) {//合拍
            vcPublish.setAspectRatio(960, COLLAGE_ASP);
        }
        else {
            // Imported video publishes at the first clip's own size. The starting values 720 x 0
            // are used only when there are no clips.
            if (mShortVideoInfo.isImportedVideo()) {//导入视频比例需要容错
                int vw = 720;
                int vh = 0;
                if (mShortVideoInfo.getClipVideos().size() > 0) {
                    vw = mShortVideoInfo.getClipVideos().get(0).getVideoWidth();
                    vh = mShortVideoInfo.getClipVideos().get(0).getVideoHeight();
                }
                vcPublish.setVideoSize(vw, vh);//发布和预览相同分辩

            }
        }
        vcPublish.setKeyFrameTime(2);
        Log.e(TAG, "doPublishVideo: >>" + vcPublish.getVideoWidth() + "*" + vcPublish.getVideoHeight() + ">>" + asp);
        // The watermark covers 0 up to the setting's maximum duration, not the draft's actual
        // length.
        if (watermarkPath != null && !watermarkPath.isEmpty()) {
            Watermark watermark = new Watermark(watermarkPath);
            watermark.setShowRect(watermarkShowRectF);
            watermark.setStartTime(0.0f);
            watermark.setEndTime(setting.maxVideoDuration);
            mVirtualVideo.addWatermark(watermark);
        }
        vcPublish.enableHWDecoder(false);
        // The draft is saved before encoding starts, so it stays stored whatever the export
        // result.
        syncToDB();
        // The listener drives isPublishing. It always returns true from onExporting, so publishing
        // is never cancelled from here; any result at or above RESULT_SUCCESS counts as success.
        mVirtualVideo.export(context, mPublishVideoPath, vcPublish, new ExportListener () {
            @Override
            public void onExportStart () {
                isPublishing = true;
            }

            @Override
            public boolean onExporting (int progress, int max) {
                mAPICallback.onExporting(progress, max);
                return true;
            }

            @Override
            public void onExportEnd (int nResult) {
                isPublishing = false;
                if (nResult >= VirtualVideo.RESULT_SUCCESS) {
                    onExportSuccessedImp(context);
                }
                else {
                    LogUtil.e("Export failed,result:" + nResult);
                    onExportFailedImp();
                }
            }
        });
    }

    /**
     * 成功
     */
    private void onExportSuccessedImp (final Context context) {
        // When gallery saving is on, the media-store insert runs on a pool thread and the draft
        // stays current until it finishes. Otherwise the draft is dropped at once.
        if (mShortVideoInfo.getSaveToGallery()) {
            final String saveGalleryPath = mPublishVideoPath;
            // Captured so that the later main-thread clear can compare against it and leave a
            // newer draft alone.
            final ShortVideoInfoImpl savedInfo = mShortVideoInfo;
            ThreadPoolUtils.execute(new Runnable () {
                @Override
                public void run () {
                    insertToGallery(context, saveGalleryPath);
                    // When saving to the gallery, the info is cleared on the main thread only
                    // after the media store insert, and only if no new draft has replaced it.
                    mHandler.post(new Runnable () {
                        @Override
                        public void run () {
                            if (mShortVideoInfo == savedInfo) {
                                mShortVideoInfo = null;
                            }
                        }
                    });
                }
            });
        }
        else {
            mShortVideoInfo = null;
        }
        // The host gets the path before it is set to null. With gallery saving, this happens
        // before the media-store insert finishes.
        mAPICallback.onExportEnd(mPublishVideoPath, true);
        mPublishVideoPath = null;
    }

    /**
     * 发布失败
     */
    private void onExportFailedImp () {
        // Reports failure with no path, then drops both the publish path and the draft, so the
        // next session starts a new one.
        mAPICallback.onExportEnd(null, false);
        mPublishVideoPath = null;
        mShortVideoInfo = null;
    }

    /**
     * Exports any editor to the given path and forwards events to an optional listener.
     * onExporting always returns true, so the listener's return value cannot cancel the export.
     */
    public void exportEdit (VirtualVideo virtualVideo, Context context, String videoPath,//导出
            VideoConfig vcExport, final ExportListener listener) {
        virtualVideo.export(context, videoPath, vcExport, new ExportListener () {
            @Override
            public void onExportStart () {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public boolean onExporting (int progress, int max) {
                if (listener != null) {
                    listener.onExporting(progress, max);
                }
                return true;
            }

            @Override
            public void onExportEnd (int nResult) {
                if (listener != null) {
                    listener.onExportEnd(nResult);
                }
            }
        });

    }

    /********************************************水印相关接口*******************************************************************/

    public void setWatermark (String watermarkPath_, RectF watermarkShowRectF_) {
        // Static, so it affects every later publish until it is set again.
        watermarkPath = watermarkPath_;
        watermarkShowRectF = watermarkShowRectF_;
    }

    /**
     * Reads width, height and duration from the exported file and inserts a media-store video row.
     * Any failure, such as missing metadata that makes parseInt throw, is dropped without notice,
     * and the retriever is released in finally.
     */
    private void insertToGallery (Context context, String videoPath) {
        try {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                ContentValues values = new ContentValues();
                // The title is the upper-cased file name with the first match of ".MP4" removed:
                // "clip_01.mp4" becomes "CLIP_01".
                String title = new File (videoPath).getName().toUpperCase().replaceFirst(".MP4", "");
                values.put(MediaStore.Video.Media.TITLE, title);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DATA, videoPath);
                values.put(MediaStore.Video.Media.ARTIST, "");
                // DATE_TAKEN is the current time in milliseconds, stored as a string.
                values.put(MediaStore.Video.Media.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
                values.put(MediaStore.Video.Media.DESCRIPTION, "");
                values.put(MediaStore.Video.Media.DURATION, Integer.parseInt(duration));
                values.put(MediaStore.Video.Media.WIDTH, Integer.parseInt(width));
                values.put(MediaStore.Video.Media.HEIGHT, Integer.parseInt(height));
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ex) {
            } finally {
                retriever.release();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 保存到草稿箱
     */
    public void saveEditingVideoToDraft (Context context) {
        // The public entry point always asks for temp files to be removed.
        saveEditingVideoToDraft(context, true);
    }

    /**
     * Drafts of type 2 are only re-stamped and upserted. Other types move to drafts first, then
     * either delete their temp files or, in the non-temp case with at most one clip, point the
     * editing path at the first clip.
     */
    private void saveEditingVideoToDraft (Context context, boolean bTempVideo) {
        if (mPublishFragment != null) {
            mPublishFragment = null;
        }
        if (mShortVideoInfo.getVideoInfoType() != 2) {
            mShortVideoInfo.moveToDraft();
            if (bTempVideo) {
                mShortVideoInfo.deleteTempFiles();
            }
            else if (mShortVideoInfo.getClipVideos().size() <= 1) {
                ClipVideoInfo clipVideoInfo = getClipVideos().get(0);
                mShortVideoInfo.setEditingVideoPath(clipVideoInfo.getVideoPath());
            }
        }
        mShortVideoInfo.refreshModifyTime();
        getShortVideoInfoDao().insertOrReplace(mShortVideoInfo);
    }

    /**
     * 改变音乐
     */
    public void onChangeMusic (Activity activity, int requestCode) {
        // Music picking is delegated to the host callback; there is no null check, so initialize
        // must have run.
        mAPICallback.onChangeMusic(activity, requestCode);
    }

    public void onChangeMusic (Activity activity, Intent extra) {
        mAPICallback.onChangeMusic(activity, extra);
    }

    /**
     * 邀请好友，选择好友中
     */
    public void onInviteFriends (Activity activity, Intent extra, int showType) {
        mAPICallback.onInviteFriends(activity, extra, showType);
    }

    /**
     * No null check on the callback here either, unlike the goto* methods below, which skip
     * quietly when it is null.
     */
    public void onGotoMain (Context context) {
        mAPICallback.onGotoMain(context);
    }

    @Deprecated
    public void gotoMixRecord (Context context) {
        if (null != mAPICallback) {
            mAPICallback.gotoMixRecord(context);
        }
    }

    public void gotoCPRecord (Context context) {
        if (null != mAPICallback) {
            mAPICallback.gotoCPRecord(context);
        }
    }

    public void gotoMixEdit (Context context) {
        if (null != mAPICallback) {
            mAPICallback.gotoMixEdit(context);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing RecorderActivity to the front and closes the
     * activities above it.
     */
    public void gotoRecord (Context context) {
        Intent intent = new Intent (context, RecorderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    public void gotoPlay (Context context, String videoId) {
        if (null != mAPICallback) {
            mAPICallback.gotoPlay(context, videoId);
        }
    }

    public void gotoRelayPart (Context context, String path) {
        if (null != mAPICallback) {
            mAPICallback.gotoRelayPart(context, path);
        }
    }

    public void resetReleaseShortData () {
        resetReleaseShortData(true);
    }

    /**
     * Clears what a release had added: cover time 0.5, no effects, graffiti, text or subtitles,
     * trim 0 to 0 (which addMusicResource treats as untrimmed), volumes 50 and 50, no editing or
     * reverse path, and an empty title. The clip list and music stay, and the result is saved.
     */
    public void resetReleaseShortData (boolean isClearChallengeBaseInfo) {
        getShortVideoInfo().setNCoverTime(0.5f);
        getShortVideoInfo().getEffectInfos().clear();
        getShortVideoInfo().setGraffitiList(null);
        getShortVideoInfo().setWordInfoList(null);
        getShortVideoInfo().setSubList(null);
        if (isClearChallengeBaseInfo)
            getShortVideoInfo().setChallengeBaseInfo(null);

        getShortVideoInfo().setTrim(0, 0);

        getShortVideoInfo().setMusicMixFactor(50);
        getShortVideoInfo().setOriginalMixFactor(50);

        getShortVideoInfo().setEditingVideoPath(null);
        getShortVideoInfo().setEditingReverseVideoPath(null);
        getShortVideoInfo().setTitle("");
        syncToDB();
    }

    /**
     * Upserts with a fresh modify time. getLastEditingShortVideoInfo orders by that time, so the
     * synced draft becomes the one resumed next.
     */
    public void syncToDB () {
        if (mShortVideoInfo != null) {
            mShortVideoInfo.refreshModifyTime();
            getShortVideoInfoDao().insertOrReplace(mShortVideoInfo);
        }
        testshort(mShortVideoInfo);
    }

    /**
     * Same upsert for a draft that need not be the current one.
     */
    public void syncToDB (ShortVideoInfoImpl shortVideoInfo) {
        if (shortVideoInfo != null) {
            shortVideoInfo.refreshModifyTime();
            getShortVideoInfoDao().insertOrReplace(shortVideoInfo);
        }
        testshort(shortVideoInfo);
    }

    /**
     * Starts the editor activity, then saves the current draft.
     */
    void onEditVideo (AppCompatActivity Activity, Intent extra, int code) {
        Activity.startActivityForResult(extra, code);

        syncToDB();
    }

    /**
     * Removes only the row; any database error is printed and ignored.
     */
    public void deleteShortVideoInfo (ShortVideoInfoImpl dbShortVideoInfo) {
        if (dbShortVideoInfo != null) {
            Log.e(TAG, "deleteShortVideoInfo: " + dbShortVideoInfo.getVideoInfoType() + ">>>" + dbShortVideoInfo.getId() + ">>" + dbShortVideoInfo.getMShortModule());
            try {
                getShortVideoInfoDao().delete(dbShortVideoInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes every draft of the current user with this gid through item.delete(). It returns
     * false for an empty gid, no matches or a database error, and true once all matches are
     * deleted.
     */
    public boolean deleteShortVideoInfo (String gid) {
        if (!TextUtils.isEmpty(gid)) {
            try {
                QueryBuilder<ShortVideoInfoImpl> queryBuilder = getShortVideoInfoDao().queryBuilder();
                queryBuilder.where(ShortVideoInfoImplDao.Properties.Gid.eq(gid), ShortVideoInfoImplDao.Properties.CurrentShortInfoUid.eq(getUid(mContext)));
                List<ShortVideoInfoImpl> lstShortVideoInfos = queryBuilder.list();
                if (lstShortVideoInfos != null && lstShortVideoInfos.size() > 0) {
                    for (ShortVideoInfoImpl item : lstShortVideoInfos) {
                        item.delete();
                    }
                }
                else {
                    return false;
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * With exactly one clip, that clip becomes the editing video, the reverse starts, and the
     * listener hears join success at once. Any other count returns false so that joinAndReverse
     * joins the clips first.
     */
    public boolean onReverse (Context context, final ClipVideoJoinListener listener) {
        boolean bReverse = true;
        mbCancelReverseVideo = false;
        if (getClipVideos().size() == 1) {
            ClipVideoInfo clipVideoInfo = getClipVideos().get(0);
            mShortVideoInfo.setEditingVideoPath(clipVideoInfo.getVideoPath());
            reverseVideo(context, mShortVideoInfo.getEditingVideoPath(), clipVideoInfo.isSupportFastReverse());
            if (listener != null) {
                listener.onJoinPost(true);
            }
        }
        else {
            bReverse = false;
        }

        return bReverse;
    }

    public boolean isReverseIng () {
        return isReverseIng;
    }

    /**
     * 合并片段到reverse中
     */
    public void joinAndReverse (final Context context, final ClipVideoJoinListener listener) {

        // Set before either path. The join failure branch and the reverse listener clear it again.
        isReverseIng = true;
        if (!onReverse(context, listener)) {

            // Background step picks the temp output path and wraps each clip. A clip that throws
            // InvalidArgumentException fails the whole join.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable () {

                // These fields carry the background step's results to onEnd on the same runnable.
                private ArrayList<MediaObject> mediaObjects;
                private String                 editingVideoPath;

                @Override
                public void onBackground () {

                    String basePath = null;
                    if (getShortVideoInfo() != null) {
                        basePath = getShortVideoInfo().getBasePath();
                    }
                    // The joined file goes to a generic temp name without a draft base path, and
                    // under the base path otherwise.
                    if (TextUtils.isEmpty(basePath)) {
                        editingVideoPath = PathUtils.getTempFileNameForSdcard(TEMP_EDIT, "mp4");
                    }
                    else {
                        editingVideoPath = PathUtils.getRSTempFileName(basePath);
                    }
                    mediaObjects = new ArrayList<>();
                    for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
                        try {
                            mediaObjects.add(new MediaObject(clipVideoInfo.getVideoPath()));
                        } catch (InvalidArgumentException e) {
                            mediaObjects = null;
                            break;
                        }
                    }
                }

                @Override
                public void onEnd () {
                    // A null list means a clip failed to wrap; the join is reported as failed and
                    // no reverse starts.
                    if (mediaObjects == null) {
                        isReverseIng = false;
                        listener.onJoinPost(false);
                        return;
                    }
                    // Joins the clip files into the temp path.
                    ExportUtils.fastSave(context, mediaObjects, editingVideoPath, new ExportListener () {
                        @Override
                        public void onExportStart () {
                            listener.onJoinStart();
                        }

                        @Override
                        public boolean onExporting (int progress, int max) {
                            listener.onJoining(progress, max);
                            return true;
                        }

                        @Override
                        public void onExportEnd (int resultCode) {
                            // The fast reverse is used only when every clip supports it. On
                            // failure the flag is cleared here because no reverse will run, and
                            // the listener hears the result in both cases.
                            Boolean bSuccess = resultCode >= VirtualVideo.RESULT_SUCCESS;
                            if (bSuccess) {
                                mShortVideoInfo.setEditingVideoPath(editingVideoPath);
                                boolean isAllSupportFastReverse = true;
                                for (ClipVideoInfo clipVideoInfo : getClipVideos()) {
                                    if (!clipVideoInfo.isSupportFastReverse()) {
                                        isAllSupportFastReverse = false;
                                        break;
                                    }
                                }
                                reverseVideo(context, mShortVideoInfo.getEditingVideoPath(), isAllSupportFastReverse);
                            }
                            else {
                                isReverseIng = false;
                            }
                            listener.onJoinPost(bSuccess);
                        }
                    });
                }
            });
        }
    }

    public void setOnReverseListener (OnReverseListener onReverseListener) {
        mOnReverseListener = onReverseListener;
    }

    /**
     * The flag makes the running reverse export stop at its next progress callback. Removing the
     * listener means no success notice arrives.
     */
    public void onCancelReverseVideo () {
        mbCancelReverseVideo = true;
        setOnReverseListener(null);
    }

    /**
     * 对视频进行逆序播放
     */
    public void reverseVideo (final Context context, String videoPath, boolean isAllSupportFastReverse) {


        // Resets the cancel flag, so a cancel made before this call has no effect.
        isReverseIng = true;
        mbCancelReverseVideo = false;
        String basePath = null;
        if (getShortVideoInfo() != null) {
            basePath = getShortVideoInfo().getBasePath();
        }
        String reversePath;
        if (TextUtils.isEmpty(basePath)) {
            reversePath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        }
        else {
            // The reverse file goes under the draft base path when there is one, and to a generic
            // temp name otherwise.
            reversePath = PathUtils.getTempFileNameForSdcard(basePath, "reverse", "mp4", true);
        }
        final String reverseVideoPath = reversePath;
        ExportListener reverseListener = new ExportListener () {
            @Override
            public void onExportStart () {

            }

            @Override
            public boolean onExporting (int progress, int max) {
                // Returning false stops the export once onCancelReverseVideo has been called.
                return !mbCancelReverseVideo;
            }

            @Override
            public void onExportEnd (int resultCode) {
                isReverseIng = false;
                // The reverse path is stored only if the export succeeded and a draft still
                // exists; otherwise the output file is deleted.
                if (resultCode >= VirtualVideo.RESULT_SUCCESS && mShortVideoInfo != null) {
                    mShortVideoInfo.setEditingReverseVideoPath(reverseVideoPath);

                    if (mOnReverseListener != null) {
                        mOnReverseListener.onReverseSuccessed();
                        mOnReverseListener = null;
                    }
                }
                else {
                    FileUtils.deleteAll(reverseVideoPath);
                }
            }
        };

        // The fast reverse needs clips that support it. Otherwise getMediaInfo fills the config
        // with the source size and frame rate, and the video is re-encoded with hardware decode
        // and encode turned off.
        if (isAllSupportFastReverse) {
            ExportUtils.fastReverseSave(context, videoPath, reverseVideoPath, reverseListener);
        }
        else {

            final VideoConfig reverseVideoConfig = new VideoConfig();
            VirtualVideo.getMediaInfo(videoPath, reverseVideoConfig);
            reverseVideoConfig.setVideoSize(reverseVideoConfig.getVideoWidth(), reverseVideoConfig.getVideoHeight());
            reverseVideoConfig.enableHWDecoder(false);
            reverseVideoConfig.enableHWEncoder(false);
            reverseVideoConfig.setVideoFrameRate(reverseVideoConfig.getVideoFrameRate());
            reverseVideoConfig.setAspectRatio(0.0f);
            ExportUtils.reverseSave(context, videoPath, reverseVideoPath, reverseVideoConfig, reverseListener);
        }
    }

    //----------------------PathUtils---------------//
    public String getTrimMp4FileName () {
        // These path helpers all build names under the current draft's base path, so a draft must
        // exist.
        return PathUtils.getTrimFileName(mShortVideoInfo.getBasePath());
    }

    /**
     * 获取上次录制临时文件名
     */
    public String getRecordMp4FileName () {
        return PathUtils.getRecordMp4FileName(mShortVideoInfo.getBasePath());
    }

    public String getSubFileName () {
        return PathUtils.getSubFileName(mShortVideoInfo.getBasePath());
    }

    public String getSubFileName (String strPrefix) {
        return PathUtils.getSubFileName(mShortVideoInfo.getBasePath(), strPrefix);
    }


    /**
     * 获取上次录制音乐文件名称
     *
     * @return 上次录制音乐文件名称
     */
    public String getRecordM4aFileName () {
        return PathUtils.getRecordM4aFileName(mShortVideoInfo.getBasePath());
    }

    /**
     * 获取缩略图名称
     *
     * @param srcVideoPath 源视频文件
     * @return 缩略图路径
     */
    public String getThumbFileName (String srcVideoPath) {
        return PathUtils.getThumbFileName(mShortVideoInfo.getBasePath(), srcVideoPath);
    }

    //----------------------PathUtils---------------//

    /**
     * 获取合拍单人视频封面文件名
     */
    @Deprecated
    public String getCollageCoverFileName (String url) {
        return PathUtils.getCollageCoverFileName(mShortVideoInfo.getBasePath(), url);
    }

    /**
     * 获取合拍编辑文件名
     */
    public String getMixEditFileName () {
        return PathUtils.getMixEditFileName(mShortVideoInfo.getBasePath());
    }

    /**
     * 更新当前音乐
     *
     * @param videoView 预览控件
     */
    public void updateMusic (VirtualVideoView videoView) {
        // Pauses the view if it is playing, rebuilds only the music tracks from the draft, pushes
        // them to the view, then resumes.
        try {
            boolean isPlay = videoView.isPlaying();
            if (isPlay) {
                videoView.pause();
            }
            mVirtualVideo.clearMusic();
            addMusicResource();
            mVirtualVideo.updateMusic(videoView);
            if (isPlay) {
                videoView.start();
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    //---------------VE-----------------//

    /**
     * 获取 virtualvideo对象
     */
    public VirtualVideo getVirtualVideo () {
        return mVirtualVideo;
    }

    public void updateEffects (List<EffectInfo> effectInfos) {
        updateEffects(mVirtualVideo, effectInfos);
    }

    /**
     * 播放器改用当前短视频的特效
     */
    public void updateEffects (VirtualVideoView player) {
        // Clears the editor's effects for the player, adds the draft's effects, then applies them,
        // so effects are not stacked on top of old ones.
        mVirtualVideo.clearEffects(player);
        updateEffects(mShortVideoInfo.getEffectInfos());
        mVirtualVideo.updateEffects(player);
    }

    /**
     * 更新特效效果
     *
     * @param effectInfos  特效集合
     */
    public void updateEffects (VirtualVideo virtualVideo, List<EffectInfo> effectInfos) {
        // Does nothing for a null editor or a null or empty list. An effect that throws stops the
        // ones after it from being added.
        if (virtualVideo != null && effectInfos != null && effectInfos.size() > 0) {
            try {
                for (EffectInfo info : effectInfos) {
                    virtualVideo.addEffect(info);
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置合成编辑
     */
    public void setMix (boolean isMix) {
        // Changes only the flag; loadAllMedia reads it on its next run.
        mIsMix = isMix;
    }

    /**
     * 设置合拍片段进行编辑
     */
    public void setMixPart (int partIndex) {
        mPartIndex = partIndex;
    }

    /**
     * 恢复合成状态
     */
    private void clearMix () {
        // Brings back the default of a single video with all collage parts composed, used at the
        // start of each new session.
        mPartIndex = -1;
        mIsMix = false;
    }

    /**
     * 获取短视频标准缩略图
     */
    public String getThumb (Context context, ShortVideoInfo shortVideoInfo, float time, String thumbPath) {
        // Deletes any old thumbnail first. A collage with a part selected takes its snapshot from
        // that part's mix file; an index past the list writes nothing but still returns the path.
        FileUtils.deleteAll(thumbPath);
        if (shortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_COLLAGE) {

            if (-1 != mPartIndex) {

                List<MixInfo> mixList = ((ShortVideoInfoImpl) shortVideoInfo).getMixInfos();
                int len = mixList.size();
                for (int i = 0; i < len; i++) {
                    if (mPartIndex == -1 || i == mPartIndex) {
                        VirtualVideo.getSnapShot(mixList.get(i).getMixPath(), thumbPath, COLLAGE_ASP, 0, 0);
                        break;
                    }
                }
                return thumbPath;
            }
            //组合绘制默认
            VirtualVideo tmpVirtualVideo = new VirtualVideo();
            Scene scene = VirtualVideo.createScene();
            getInstance().reloadCollageScene(scene);
            tmpVirtualVideo.addScene(scene);
            tmpVirtualVideo.setPreviewAspectRatio(COLLAGE_ASP);
            // Width 200 divided by aspect 1 gives a 200 x 200 bitmap, saved at quality 80. The
            // temporary editor is released in finally.
            int width = 200;
            int height = (int) (width / COLLAGE_ASP);
            try {
                Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                if (!tmpVirtualVideo.getSnapshot(context, time, snapshot, true)) {
                    Log.e(TAG, "getThumb: failed" + time + ">>" + thumbPath);
                }
                else {
                    BitmapUtils.saveBitmapToFile(snapshot, 80, thumbPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                tmpVirtualVideo.release();
            }
        }
        else {

            // Non-collage drafts take the snapshot from the editing video file when it exists, and
            // from the draft info otherwise.
            if (FileUtils.isExist(shortVideoInfo.getEditingVideoPath())) {
                RecorderAPI.getSnapShot(shortVideoInfo.getEditingVideoPath(), thumbPath, time);
            }
            else {
                RecorderAPI.getSnapShot(shortVideoInfo, thumbPath, time);
            }
        }

        return thumbPath;
    }

    /**
     * 编辑器加载所有资源
     *
     * @param videoView 预览控件
     */
    public void loadAllMedia (final VirtualVideo virtualVideo, VirtualVideoView videoView,
            Context context, final IBuildCallBack callBack) throws InvalidArgumentException {


        // Rebuilds the editor from the draft: it resets the view and editor, adds the collage
        // scene and part audio or the single trimmed video, then music, effects, filter, subtitles
        // and graffiti, and builds last.
        if (videoView != null) {
            videoView.reset();
        }

        virtualVideo.reset();
        if (mIsMix) {
            Scene scene = VirtualVideo.createScene();
            reloadCollageScene(scene);
            virtualVideo.addScene(scene);
            List<MixInfo> mixList = getShortVideoInfo().getMixInfos();
            int len = mixList.size();
            // Read after the collage scene is added, so it is the length of the composed scene.
            float videoDuration = virtualVideo.getDuration();
            for (int i = 0; i < len; i++) {
                if (-1 == mPartIndex || mPartIndex == i) {
                    List<AudioInfo> oriList = mixList.get(i).getAudioList();
                    if (oriList != null) {
                        for (AudioInfo audio : oriList) {//时间轴超出视频时长时截断
                            float lineFrom = audio.getTimeLineFrom();
                            // Part audio is cut at the video's end. With a 10-second video, a clip
                            // on 8 to 12 is added as 8 to 10, and one on 11 to 14 is skipped and
                            // logged.
                            float lineTo = Math.min(videoDuration, audio.getTimeLineTo());
                            if (lineFrom < lineTo) {
                                try {
                                    virtualVideo.addMusic(audio.getAudioPath(),
                                            audio.getTrimStart(), audio.getTrimEnd(),
                                            audio.getTimeLineFrom(), lineTo, audio.getFactor(), audio.getSpeed(), audio.isOriginal());
                                } catch (InvalidArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                Log.e(TAG, videoDuration + " loadAllMedia exception :>" + audio.getFactor() + ">" + "loadAllMedia: audio" + audio.getAudioPath() + "》》timeLine:" + audio.getTimeLineFrom() + "<>" + audio.getTimeLineTo());

                            }
                        }
                    }

                }
            }
        }
        boolean setReverseVideoPath = false;
        boolean needLoadVideoAudio = false;
        if (!setReverseVideoPath && !mIsMix) {
            Scene scene = VirtualVideo.createScene();
            // In single-video mode the draft's trim range limits the media, and its volume is set
            // independently of the music.
            MediaObject mediaObject = scene.addMedia(mShortVideoInfo.getEditingVideoPath());
            mediaObject.setTimeRange(mShortVideoInfo.getTrimStart(), mShortVideoInfo.getTrimEnd());
            mediaObject.setMixFactor(mShortVideoInfo.getOriginalMixFactor());
            mediaObject.setIndependentMixFactor(true);
            virtualVideo.addScene(scene);
        }

        //加入音乐资源
        addMusicResource(virtualVideo);
        updateEffects(virtualVideo, mShortVideoInfo.getEffectInfos());
        if (needLoadVideoAudio) {
            float audioDuration = VirtualVideo.getMediaInfo(mShortVideoInfo.getEditingVideoPath(), null);
            if (audioDuration > 0) {
                virtualVideo.addMusic(mShortVideoInfo.getEditingVideoPath(), 0, audioDuration, mShortVideoInfo.getOriginalMixFactor(), 1.0f, true);
            }
        }

        // A filter is applied only for an index above 0, using the lookup stored on the draft.
        if (mShortVideoInfo.getFilterIndex() > 0) {
            changeFilter(mShortVideoInfo.getFilterIndex(), mShortVideoInfo.getExtShortVInfo().getLookup(), virtualVideo);
        }
        if (videoView != null) {
            videoView.setBackgroundColor(Color.BLACK);
        }

        //字幕部分
        List<SubtitleObject> subtitles = mShortVideoInfo.getSubList();
        if (subtitles != null && subtitles.size() > 0) {
            for (SubtitleObject subtitleObject : subtitles) {
                virtualVideo.addSubtitle(subtitleObject);
            }
        }
        List<SubtitleObject> paintViewPaths = mShortVideoInfo.getGraffitiList();
        if (paintViewPaths != null && paintViewPaths.size() > 0) {
            for (SubtitleObject item : paintViewPaths) {
                if (item != null) {
                    virtualVideo.addSubtitle(item);
                }
                else {
                    Log.e(TAG, "paint view path is not exist");
                }
            }
        }
        // preBuild runs only when there is both a callback and a view.
        if (callBack != null && videoView != null) {
            callBack.preBuild();
        }

        // A context builds the editor on its own; otherwise it builds into the view, which
        // doPublishVideo passes as null. InvalidStateException from either build is ignored.
        try {
            if (context != null) {
                virtualVideo.build(context);
            }
            else {
                virtualVideo.build(videoView);
            }
        } catch (InvalidStateException e) {

        }
    }

    public void loadAllMedia (VirtualVideoView videoView, final IBuildCallBack callBack) throws InvalidArgumentException {
        loadAllMedia(mVirtualVideo, videoView, null, callBack);
    }


    /**
     * 修改主要音轨音量
     */
    public void setOriginalMixFactorByMixEdit (int originalMixFactor) {
        // Changes only the editor; unlike setOriginalMixFactor it does not store the value on the
        // draft.
        mVirtualVideo.setOriginalMixFactor(originalMixFactor);
    }

    //删除字幕对象
    public void deleteSubtitleObject (VirtualVideoView videoView, SubtitleObject subtitleObject) {
        if (mVirtualVideo != null && videoView != null && subtitleObject != null) {
            mVirtualVideo.deleteSubtitleObject(videoView, subtitleObject);
        }

    }

    /**
     * Starts from COLLAGE_ASP, so the result is never below 1. Parts of 8.2 and 12.5 seconds give
     * 12.5, and a list with no mix paths gives 1.
     */
    public float getMaxMixDuration (List<MixInfo> list) {
        float max = COLLAGE_ASP;
        if (list != null && list.size() > 0) {
            for (MixInfo temp : list) {
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    float duration = VirtualVideo.getMediaInfo(temp.getMixPath(), null);
                    max = Math.max(duration, max);
                }
            }
        }
        return max;
    }

    /**
     * Uses the current draft's parts; there must be a draft.
     */
    public float getMaxMixDuration () {
        List<MixInfo> mixList = getShortVideoInfo().getMixInfos();
        return getMaxMixDuration(mixList);
    }

    /**
     * reload合成视频
     */
    public void reloadCollageScene (Scene scene) {
        // Sets the scene to combination mode with display aspect 1. It then either composes every
        // part at its own rectangle or, in part-edit mode, shows only the selected part at full
        // frame.
        float videoDuration = getMaxMixDuration();
        if (-1 == mPartIndex) {
        }
        scene.setPermutationMode(PermutationMode.COMBINATION_MODE);//组合模式
        scene.setDisAspectRatio(1);
        List<MixInfo> mixList = getShortVideoInfo().getMixInfos();

        ExtShortVInfo extShortVInfo = mShortVideoInfo.getExtShortVInfo();
        String defaultCoverPath = null;//默认封面
        if (extShortVInfo != null) {
            defaultCoverPath = extShortVInfo.getCollageDefaultCover();
        }
        int len = mixList.size();
        for (int i = 0; i < len; i++) {
            MixInfo temp = mixList.get(i);
            // Each part's video keeps its own rectangle, volume, crop and fit mode. A part whose
            // file fails to open gets no video and is treated as missing below.
            if (-1 == mPartIndex) {//合成场景
                MediaObject mixVideo = null;
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    try {
                        mixVideo = new MediaObject(temp.getMixPath());
                        mixVideo.setShowRectF(temp.getMixRect());
                        mixVideo.setMixFactor(temp.getOriginalFactor());
                        mixVideo.setIndependentMixFactor(true);
                        if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                            mixVideo.setClipRectF(temp.getClipRectF());
                        }
                        mixVideo.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                        scene.addMedia(mixVideo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                final String thumbPath = temp.getThumbPath();
                String path = thumbPath;
                // A part with no thumbnail falls back to the collage's default cover.
                if (TextUtils.isEmpty(path)) {
                    path = defaultCoverPath;
                }
                if (!TextUtils.isEmpty(path)) {
                    try {
                        MediaObject mediaObject = new MediaObject(path);
                        // The default cover shown for a part that has no video gets a filter
                        // applied; real thumbnails do not.
                        if (mixVideo == null && !TextUtils.isEmpty(defaultCoverPath) && path.equals(defaultCoverPath)) {
                            mediaObject.changeFilter(65548, 1.0f);
                        }
                        mediaObject.setShowRectF(temp.getMixRect());
                        mediaObject.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                        if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                            mediaObject.setClipRectF(temp.getClipRectF());
                        }
                        mediaObject.setSpeed(1);
                        // Without video, the cover fills the whole timeline. With a shorter video,
                        // it fills the tail: for a 12-second scene and an 8-second part, it is
                        // shown from 8 to 12 with a length of 4.
                        if (mixVideo == null) {
                            mediaObject.setIntrinsicDuration(videoDuration);
                            mediaObject.setTimelineRange(0f, videoDuration);
                            scene.addMedia(mediaObject);
                        }
                        else {
                            if (mixVideo.getDuration() < videoDuration) {//合拍视频
                                mediaObject.setIntrinsicDuration(videoDuration - mixVideo.getDuration());
                                mediaObject.setTimelineRange(mixVideo.getDuration(), videoDuration);
                                scene.addMedia(mediaObject);
                            }
                        }

                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }
            else if (i == mPartIndex) {
                //合拍编辑
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    try {
                        MediaObject mixVideo = new MediaObject(temp.getMixPath());
                        // In part-edit mode the selected part fills the frame with an expanding
                        // fit and keeps its own volume.
                        mixVideo.setShowRectF(new RectF(0, 0, 1.0f, 1.0f));
                        mixVideo.setMixFactor(temp.getOriginalFactor());
                        mixVideo.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        scene.addMedia(mixVideo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 导出原声
     */
    public void exportOriginalAudio (boolean exortOri) {
        // Only a stored flag; it takes effect the next time addMusicResource runs.
        bExprotOriginalAudio = exortOri;
    }

    /**
     * 导出音乐
     */
    public void exportMusic (boolean exportMusic) {
        bExportMusic = exportMusic;
    }

    private void addMusicResource () throws InvalidArgumentException {
        addMusicResource(mVirtualVideo);
    }

    /**
     * Clip audio is laid end to end, each clip taking its display duration. Without a trim (both
     * ends at 0 or below), each clip's audio keeps its own place, cut at the video's end. With a
     * trim, only the part inside the trim window is kept, packed from timeline 0, with source
     * offsets scaled by speed.
     */
    private void addMusicResource (VirtualVideo virtualVideo) throws InvalidArgumentException {
        if (bExprotOriginalAudio) {
            float fTimelineTmp = 0;
            float trimStart = mShortVideoInfo.getTrimStart();
            float trimEnd = mShortVideoInfo.getTrimEnd();
            float tempTrimedLineTo = 0;//真正裁剪结束的点


            float fVideoDuration = virtualVideo.getDuration();
            if (!mIsMix) {
                // Collage audio comes from loadAllMedia's part loop, so clip audio is added only
                // in single-video mode.
                for (ClipVideoInfo clipVideoInfo : mShortVideoInfo.getClipVideos()) {

                    if (!TextUtils.isEmpty(clipVideoInfo.getAudioPath())) {
                        float srcDuration = clipVideoInfo.getDisplayDuration();
                        if (srcDuration > 0) {
                            final float lineStart = fTimelineTmp;
                            final float lineEnd = fTimelineTmp + srcDuration;
                            if (trimStart <= 0 && trimEnd <= 0) {
                                if (lineStart < fVideoDuration) {
                                    virtualVideo.addMusic(clipVideoInfo.getAudioPath(), lineStart, Math.min(lineEnd, fVideoDuration), mShortVideoInfo.getOriginalMixFactor(), clipVideoInfo.getSpeed(), true);
                                }
                                else {
                                    Log.e(TAG, "exception > addMusicResource: no trim:fVideoDuration:" + fVideoDuration + " line: " + lineStart + "<>" + lineEnd);

                                }
                            }
                            else {

                                float mTrimStart = 0;
                                float mTrimEnd = srcDuration;
                                // Skips clips wholly outside the trim window. For clips 0 to 4 and
                                // 4 to 9 with trim 3 to 7, both overlap.
                                if (!(lineStart > trimEnd || lineEnd <= trimStart)) {
                                    boolean needAdd = true;
                                    float tLineFrom = 0;
                                    float tLineTo = 0;
                                    final float mDuration;
                                    float fSpeed = clipVideoInfo.getSpeed();
                                    // At a speed other than 1 the audio file's real length is
                                    // measured, because it differs from the display duration;
                                    // source offsets are then display offsets times speed.
                                    if (fSpeed != 1.0f) {
                                        mDuration = VirtualVideo.getMediaInfo(clipVideoInfo.getAudioPath(), null);
                                    }
                                    else {
                                        mDuration = srcDuration;
                                    }
                                    if (mDuration > 0) {
                                        Log.e(TAG, "addMusicResource: srcLine:" + lineStart + "<>" + lineEnd + ">>mDuration:" + mTrimEnd + ">>>audioDuration:" + mDuration + ">>video:" + srcDuration + "  src:" + VirtualVideo.getMediaInfo(clipVideoInfo.getAudioPath(), null));
                                        tLineFrom = tLineFrom + tempTrimedLineTo;
                                        if (lineStart <= trimStart && trimEnd <= lineEnd) {
                                            tLineTo = tLineTo + tempTrimedLineTo + (trimEnd - trimStart);
                                            mTrimStart = Math.max(0, Math.min(mDuration, (trimStart - lineStart) * fSpeed));
                                            mTrimEnd = Math.min(mDuration, Math.max(0, (trimEnd - lineStart) * fSpeed));
                                        }
                                        else if (lineStart <= trimStart && trimStart < lineEnd) {    //lineStart<=trimStart < lineEnd   2.5 <= 3.5 < 4.5
                                            if (lineEnd <= trimEnd) {   //lineStart<=trimStart <lineEnd<= trimEnd   2.5 <= 3.5 <4.5 < 8.5
                                                tLineTo = tLineTo + tempTrimedLineTo + (lineEnd - trimStart);
                                                mTrimStart = Math.max(0, Math.min(mDuration, (trimStart - lineStart) * fSpeed));
                                                mTrimEnd = Math.min(mDuration, Math.max(0, (trimEnd - lineStart) * fSpeed));
                                            }
                                            else {//lineStart<=trimStart<trimEnd</Line><= lineEnd   2.5<=3.5<5.5<6.5
                                                tLineTo = tLineTo + tempTrimedLineTo + (trimEnd - trimStart);
                                                mTrimStart = Math.max(0, Math.min(mDuration, (trimStart - lineStart) * fSpeed));
                                                mTrimEnd = Math.min(mDuration, Math.max(0, (trimEnd - lineStart) * fSpeed));
                                            }
                                        }
                                        else if (trimStart <= lineStart) {
                                            // For clip 4 to 9 with trim 3 to 7, tmp is min(5, 3) =
                                            // 3, so source 0 to 3 lands on timeline 1 to 4, right
                                            // after the previous piece.
                                            if (trimEnd <= lineEnd) {   //  trimStart<=lineStart<trimEnd </Line><= lineEnd   2 <=2.5<7.5 <8.5
                                                float tmp = Math.min(srcDuration, Math.max(0, (trimEnd - lineStart)));
                                                tLineTo = tLineTo + tempTrimedLineTo + tmp;
                                                mTrimStart = 0;
                                                mTrimEnd = Math.min(mDuration, Math.max(0, ((trimEnd - lineStart) * fSpeed)));
                                            }
                                            else {//trimStart <= lineStart </Line><= lineEnd < trimEnd  3.5<=7.5<8.5<9.5
                                                tLineTo = tLineTo + tempTrimedLineTo + srcDuration;
                                                mTrimStart = 0;
                                                mTrimEnd = mDuration;
                                            }
                                        }
                                        else {
                                            needAdd = false;
                                            Log.e(TAG, "addMusicResource: other>>");
                                        }
                                        if (needAdd) {
                                            // Only non-empty ranges are added. tempTrimedLineTo
                                            // moves forward so that the next clip starts where
                                            // this one ended; in the example, 1 then 4, which
                                            // equals the trim length.
                                            if (mTrimStart < mTrimEnd && tLineFrom < tLineTo) {
                                                tempTrimedLineTo = tempTrimedLineTo + (tLineTo - tLineFrom);
                                                if (tLineFrom < fVideoDuration) {
                                                    virtualVideo.addMusic(clipVideoInfo.getAudioPath(), mTrimStart, mTrimEnd, tLineFrom, Math.min(tLineTo, fVideoDuration), mShortVideoInfo.getOriginalMixFactor(), fSpeed, true);
                                                }
                                                else {
                                                    Log.e(TAG, "addMusicResource: exception>>fVideoDuration:" + fVideoDuration + ">> line:" + tLineFrom + "<>" + tLineTo);
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        Log.e(TAG, "addMusicResource:  audio mDuration exception: " + mDuration + ">>srcDuration：" + srcDuration);
                                    }
                                }
                            }
                            // The untrimmed timeline moves on by this clip's display duration
                            // whether or not its audio was added.
                            fTimelineTmp = fTimelineTmp + srcDuration;
                        }
                        else {
                            Log.e(TAG, "addMusicResource: audio mDuration exption>srcDuration:" + srcDuration);
                        }
                    }
                }
            }
        }
        // Music goes on after the original audio. existsMusic(true) ignores the original-audio
        // flag, so bExportMusic and the file's presence decide alone.
        if (bExportMusic && existsMusic(true)) {
            MusicInfoImpl musicInfo = getMusicInfo();
            virtualVideo.addMusic(musicInfo.getMusicPath(), musicInfo.getTrimStart(), musicInfo.getTrimEnd(), mShortVideoInfo.getMusicMixFactor());
        }

    }


    /**
     * Applies to the editor and records the value on the draft in memory; it reaches the database
     * at the next syncToDB.
     */
    public void setOriginalMixFactor (int originalMixFactor) {
        mVirtualVideo.setOriginalMixFactor(originalMixFactor);
        mShortVideoInfo.setOriginalMixFactor(originalMixFactor);
    }

    /**
     * 设置分片原生视频分片音量
     */
    public void setOriginalCollageItemFactor (int index, int factor) {
        // Only for collage drafts. The part's volume is stored on it, then applied by mix path for
        // gallery-video parts and to each of its audio files otherwise.
        if (mShortVideoInfo != null && mVirtualVideo != null && mShortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_COLLAGE) {
            List<MixInfo> mixInfos = mShortVideoInfo.getMixInfos();
            int len = mixInfos.size();
            for (int i = 0; i < len; i++) {
                if (i == index) {
                    final MixInfo mixInfo = mixInfos.get(i);
                    if (mixInfo != null) {
                        mixInfo.setOriginalFactor(factor);
                        if (mixInfo.getState() == MixInfo.GALLERY_VIDEO) {
                            mVirtualVideo.setOriginalMixFactor(mixInfo.getMixPath(), factor);
                        }
                        else {
                            List<AudioInfo> audioInfoList = mixInfo.getAudioList();
                            if (audioInfoList != null && audioInfoList.size() > 0) {
                                for (AudioInfo audioInfo : audioInfoList) {
                                    mVirtualVideo.setOriginalMixFactor(audioInfo.getAudioPath(), factor);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies to the editor and records the value on the draft in memory.
     */
    public void setMusicMixFactor (int musicMixFactor) {
        mVirtualVideo.setMusicMixFactor(musicMixFactor);
        mShortVideoInfo.setMusicMixFactor(musicMixFactor);
    }

    /**
     * 改变当前视频特效
     */
    public void changeFilter (int filterIndex, String filterLookup) {
        changeFilter(filterIndex, filterLookup, mVirtualVideo);
    }

    /**
     * The index and lookup are stored on the draft even when the lookup file is missing; in that
     * case the editor falls back to filter 0. The draft's ExtShortVInfo must not be null.
     */
    public void changeFilter (int filterIndex, String filterLookup, VirtualVideo virtualVideo) {
        try {
            mShortVideoInfo.setFilterType(filterIndex);
            mShortVideoInfo.getExtShortVInfo().setLookup(filterLookup);
            if (FileUtils.isExist(filterLookup)) {
                virtualVideo.changeFilter(new VisualFilterConfig(filterLookup));
            }
            else {
                virtualVideo.changeFilter(0);
            }

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    //---------------sqlite------------------//

    /**
     * 加载短视频信息到mShortVideoInfo
     */
    private void loadShortVideoInfo (Context context) {
        // Opens the "short_video_info" database, keeps its DAO for every later query, then loads
        // the current user's newest draft.
        RecorderAPIOpenHelper videoInfoHelper = new RecorderAPIOpenHelper(context, "short_video_info");
        DaoMaster daoMaster = new DaoMaster(videoInfoHelper.getWritableDatabase());
        DaoSession dBDaoSession = daoMaster.newSession();
        mShortVideoInfoDao = dBDaoSession.getShortVideoInfoImplDao();
        mShortVideoInfo = getLastEditingShortVideoInfo(false);
    }

    /**
     * Throws IllegalArgumentException until loadShortVideoInfo has created the DAO in initialize.
     */
    public ShortVideoInfoImplDao getShortVideoInfoDao () {
        if (mShortVideoInfoDao == null) {
            throw new IllegalArgumentException("Short video info database not be initialized.");
        }
        return mShortVideoInfoDao;
    }

    /**
     * Returns the current user's single most recently modified draft, only of type 1 when
     * isEditing is true, or null when there is none.
     */
    private ShortVideoInfoImpl getLastEditingShortVideoInfo (boolean isEditing) {
        QueryBuilder<ShortVideoInfoImpl> queryBuilder = getShortVideoInfoDao().queryBuilder();
        String currentUid = getUid(mContext);
        if (isEditing) {
            queryBuilder.where(ShortVideoInfoImplDao.Properties.VideoInfoType.eq((byte) 1), ShortVideoInfoImplDao.Properties.CurrentShortInfoUid.eq(currentUid));
        }
        else {
            queryBuilder.where(ShortVideoInfoImplDao.Properties.CurrentShortInfoUid.eq(currentUid));
        }
        List<ShortVideoInfoImpl> lstShortVideoInfos = queryBuilder.orderDesc(ShortVideoInfoImplDao.Properties.ModifyTime).limit(1).list();
        return lstShortVideoInfos.size() > 0 ? lstShortVideoInfos.get(0) : null;
    }

    /**
     * 清理修改时间早于指定时间点的旧数据
     */
    public void checkUnavailableVideo () {
        // Deletes the draft rows of every user whose modify time is earlier than a fixed
        // millisecond timestamp; any error is printed and ignored.
        try {
            long LIMIT_TIME = Long.parseLong("1582858327000");
            QueryBuilder<ShortVideoInfoImpl> queryBuilder = getShortVideoInfoDao().queryBuilder();
            queryBuilder.where(ShortVideoInfoImplDao.Properties.ModifyTime.lt(LIMIT_TIME));
            List<ShortVideoInfoImpl> list = queryBuilder.list();
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    list.get(i).delete();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Drafts of the given type for the current user, newest first.
     */
    private List<ShortVideoInfoImpl> getShortVideoInfos (int videoInfoType) {
        QueryBuilder<ShortVideoInfoImpl> queryBuilder = getShortVideoInfoDao().queryBuilder();
        String currentUid = getUid(mContext);
        queryBuilder.where(ShortVideoInfoImplDao.Properties.VideoInfoType.eq(videoInfoType),
                ShortVideoInfoImplDao.Properties.CurrentShortInfoUid.eq(currentUid));
        return queryBuilder.orderDesc(ShortVideoInfoImplDao.Properties.ModifyTime).list();
    }

    //---------------sqlite------------------//

    public interface IBuildCallBack {
        /**
         * Called just before the editor builds, and only when loadAllMedia has a view.
         */
        void preBuild ();
    }


    /**
     * 片段合并回调
     */
    public interface ClipVideoJoinListener {
        void onJoinStart ();

        void onJoining (int nProgress, int nMax);

        /**
         * @param bSuccess true joinSuccess;
         */
        void onJoinPost (boolean bSuccess);
    }

    public interface OnReverseListener {
        /**
         * Called once after a reverse succeeds while a draft still exists.
         */
        void onReverseSuccessed ();
    }

    /**
     * 检查init情况
     */
    private boolean checkInitialized () {
        // Logs and returns false before initialize; every public entry point that checks it
        // returns early on false.
        if (!isInitialized()) {
            LogUtil.e("checkInitialized not initialized!");
            return false;
        }
        return true;
    }

    /**
     * Recording and publishing profile. writeToParcel and the Parcel constructor use the same
     * field order, so a field added to one must be added to the other at the same place.
     */
    public static class RecorderAPISetting implements Parcelable {
        public final int videoWidth;
        public final int videoHeight;
        //拍摄码率
        public final int videoRecordBitrate;
        //发布码率
        public final int videoPublishBitrate;
        public final int videoFrameRate;
        public final float minVideoDuration;
        /**
         * Not final, so setCollageSettingMax can raise the collage limit after construction.
         */
        public float maxVideoDuration;
        public static final int MODULE_SHOOT = 0;
        public static final int MODULE_COLLAGE = 1;
        public static final int MODULE_RELAY = 2;
        /**
         * One of the three MODULE_* codes; continueShortVideoEdit branches on it.
         */
        public int recorderModule;

        public RecorderAPISetting (float minVideoDuration, float maxVideoDuration,
                int recordMudle) {
            // Default profile: 544x960, 8 Mbps recording, 3 Mbps publishing, 30 fps.
            this(544, 960, 8000000, 3000000, 30,
                    minVideoDuration, maxVideoDuration, recordMudle);
        }

        public RecorderAPISetting (
                int videoWidth, int videoHeight,
                float minVideoDuration, float maxVideoDuration,
                int recordMudle) {
            // Custom size with 6 Mbps recording, 3 Mbps publishing and 30 fps.
            this(videoWidth, videoHeight, 6000000, 3000000, 30,
                    minVideoDuration, maxVideoDuration, recordMudle);
        }

        RecorderAPISetting (int videoWidth, int videoHeight,
                int videoRecordBitrate, int videoPublishBitrate, int videoFrameRate,
                float minVideoDuration, float maxVideoDuration, int recordMudle) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoRecordBitrate = videoRecordBitrate;
            this.videoPublishBitrate = videoPublishBitrate;
            this.videoFrameRate = videoFrameRate;
            this.minVideoDuration = minVideoDuration;
            this.maxVideoDuration = maxVideoDuration;
            this.recorderModule = recordMudle;
        }


        @Override
        public int describeContents () {
            return 0;
        }

        @Override
        public void writeToParcel (Parcel dest, int flags) {
            // Written in this order; the Parcel constructor reads the fields back in the same
            // order.
            dest.writeInt(this.videoWidth);
            dest.writeInt(this.videoHeight);
            dest.writeInt(this.videoRecordBitrate);
            dest.writeInt(this.videoPublishBitrate);
            dest.writeInt(this.videoFrameRate);
            dest.writeFloat(this.minVideoDuration);
            dest.writeFloat(this.maxVideoDuration);
            dest.writeInt(this.recorderModule);
        }

        protected RecorderAPISetting (Parcel in) {
            this.videoWidth = in.readInt();
            this.videoHeight = in.readInt();
            this.videoRecordBitrate = in.readInt();
            this.videoPublishBitrate = in.readInt();
            this.videoFrameRate = in.readInt();
            this.minVideoDuration = in.readFloat();
            this.maxVideoDuration = in.readFloat();
            this.recorderModule = in.readInt();
        }

        /**
         * Rebuilds a setting through the Parcel constructor, which reads the fields in
         * writeToParcel's order.
         */
        public static final Parcelable.Creator<RecorderAPISetting> CREATOR = new Parcelable.Creator<RecorderAPISetting>() {
            @Override
            public RecorderAPISetting createFromParcel (Parcel source) {
                return new RecorderAPISetting(source);
            }

            @Override
            public RecorderAPISetting[] newArray (int size) {
                return new RecorderAPISetting[size];
            }
        };
    }

}
