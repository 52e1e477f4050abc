/*
 * Plays a source video, passed in by its path, as a looping preview. An attached TrimFragment
 * picks a start and end point, a playback speed and 90-degree turns, and the activity then exports
 * that range to a new MP4 whose path it returns as the activity result. onCreate reads the path,
 * initPlayer probes the media and shows the fragment, and reload rebuilds the preview each time
 * the speed or the angle changes. The fragment drives the activity through the IFragmentTrim
 * callbacks. startTime, endTime, mAngel and the fragment's current speed are shared by the preview
 * and the export. If the hardware encoder fails, the export is retried once with hardware codecs
 * switched off.
 */
package com.rd.reson8.shoot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.DeviceUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.fragment.TrimFragment;
import com.rd.reson8.shoot.listener.IFragmentTrim;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.MiscUtils;

import java.io.File;

/*
  视频裁剪页
 */
public class TrimActivity extends BaseActivity implements IFragmentTrim {
    /**
     * Key under which the exported file path is placed in the result Intent.
     */
    public static final String RESULT_PATH = "result_path";
    /**
     * onTrim stores the source path under this key, and onCreate reads it back.
     */
    private static final String PARAM_TRIM_SRC_VIDEO = "trim_src_video";
    private static final String TRIM_FROM_COLLAGE = "trim_from_collage";
    //裁剪整体配置
    private VideoConfig mTrimVideoConfig = new VideoConfig();
    private Unbinder mUnbinder;
    @BindView(R.id.epv_player)
    VirtualVideoView mVideoPlayer;
    @BindView(R.id.iv_play_state)
    ImageView mIvPlayState;
    private TrimFragment mTrimFragment;
    /**
     * mIsFirstCreate and mIsResume decide whether onPlayerPrepared posts thumbnail creation. It is
     * posted on the first preparation and on any later one not directly preceded by onResume, and
     * both flags are cleared after each preparation.
     */
    private boolean mIsFirstCreate = true;
    private boolean mIsResume = true;
    private String srcVideoPath = null;//原视频
    private VirtualVideo mVirtualVideo = null;
    private float mVideoAsp;
    private float srcDuration = 0;//视频原时长
    private Scene mScene;
    private RecorderAPIImpl mInstance;
    private String mSaveMp4FileName;
    /**
     * startTime and endTime are trim bounds on the preview timeline. The export multiplies them by
     * the speed to get times in the source video.
     */
    private float startTime;
    private float endTime;
    private VirtualVideo mVvSave;
    private final int INIT_THUMBNAIL = 1;//初始化缩略图
    //主线程Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The player's duration is taken after the current speed has been applied, together
            // with the scene that is current at that moment.
            if (msg.what == INIT_THUMBNAIL)
                mTrimFragment.initThumbnail(mVideoPlayer.getDuration(), mScene);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full screen is requested only on screens without a notch.
        if (!DeviceUtils.hasNotchScreen(this)) {
            Window _window = getWindow();
            int _flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            _window.setFlags(_flag, _flag);
        }

        super.onCreate(savedInstanceState);
        // The immersive flags are set again whenever the system UI visibility changes, so the bars
        // hide once more after the user brings them up.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int _flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                // IMMERSIVE_STICKY is only available from KitKat onward; older versions fall back
                // to low-profile mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    _flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    _flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }

                getWindow().getDecorView().setSystemUiVisibility(_flag);
            }
        });
        setContentView(R.layout.activity_trim);
        mUnbinder = ButterKnife.bind(this);
        TAG = "TrimActivity";
        mInstance = RecorderAPIImpl.getInstance();
        srcVideoPath = getIntent().getStringExtra(PARAM_TRIM_SRC_VIDEO);
        // When the source file is missing the activity finishes at once, and mVirtualVideo and
        // mTrimFragment stay null.
        if (!FileUtils.isExist(srcVideoPath)) {
            finish();
        } else {
            mVirtualVideo = new VirtualVideo();
            mTrimFragment = new TrimFragment();
            initPlayer();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        RecorderAppConfig.getIntance().saveCurrentPage(9);
    }

    @Override
    protected void onResume() {
        CoreUtils.hideVirtualBar(this);
        mIsResume = true;
        start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        pause();
        super.onPause();
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {
        //获取信息，mTrimVideoConfig中
        srcDuration = VirtualVideo.getMediaInfo(srcVideoPath, mTrimVideoConfig, true);
        // Adding 0.0f forces float division. For example, 1920x1080 gives about 1.777.
        mVideoAsp = mTrimVideoConfig.getVideoWidth() / (mTrimVideoConfig.getVideoHeight() + 0.0f);
        startTime = 0;
        // The first range is capped at the configured maximum. For example, a maximum of 15 with a
        // 40-unit source gives an endTime of 15.
        endTime = Math.min(RecorderAPIImpl.setting.maxVideoDuration, srcDuration);
        mTrimFragment.setSrcDuration(srcDuration);
        changeToFragment(mTrimFragment);
        // The first preview is built at normal speed.
        reload(1);
        mVideoPlayer.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                // 按下home健后会停留在当前界面,再重新回来
                if (mIsFirstCreate || !mIsResume)
                    mHandler.sendEmptyMessage(INIT_THUMBNAIL); //初始化缩略图
                else
                    mIsResume = false;
                mIsFirstCreate = false;
                mIsResume = false;
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                LogUtil.e("onPlayerError," + what + "," + extra);
                TrimActivity.this.showErrorDialog();
                return false;
            }

            @Override
            public void onPlayerCompletion() {
            }

            @Override
            public void onGetCurrentPosition(float currentTimeMs) {
                // The preview loops inside the range. With start 2 and end 8, a position of 1.9
                // (more than 0.05 before the start) or of 8.1 seeks back to 2.
                if (currentTimeMs < startTime - 0.05f)
                    mVideoPlayer.seekTo(startTime);
                if (currentTimeMs > endTime)
                    mVideoPlayer.seekTo(startTime);

            }
        });
        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer.isPlaying())
                    pause();
                else
                    start();
            }
        });
    }

    /**
     * 视频加载失败
     */
    private void showErrorDialog() {
        // The dialog cannot be cancelled or dismissed by touch, so its OK button, which goes back,
        // is the only way out, and the player is hidden behind it.
        Dialog dialog = SysAlertDialog.showAlertDialog(this, 0,
                R.string.video_load_failed, android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrimActivity.this.onBackPressed();
                    }
                }, 0, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        mVideoPlayer.setVisibility(View.GONE);
    }

    /**
     * Fragment 切换
     */
    private void changeToFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        // commitAllowingStateLoss lets the swap go ahead even after the instance state has been
        // saved, without throwing.
        ft.beginTransaction().replace(R.id.rl_fragment_menu, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Both VirtualVideo instances and the player are released and set to null, and the view
        // bindings are dropped, so nothing holds native resources after destruction.
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.cleanUp();
            mVideoPlayer = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.reset();
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mVvSave != null) {
            mVvSave.reset();
            mVvSave.release();
            mVvSave = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * 导出裁剪好的视频
     */
    @Override
    public void onSure() {
        pause();
        exportVideo();
    }

    /**
     * Hardware codecs start enabled on Jelly Bean MR2 and later. After an encoder failure the flag
     * is cleared and stays off for this activity.
     */
    private boolean mHWCodecEnabled = CoreUtils.hasJELLY_BEAN_MR2();

    private void exportVideo() {
        // Any earlier export object, such as one from a failed attempt before a retry, is released
        // before a new one is created.
        if (mVvSave != null) {
            mVvSave.reset();
            mVvSave.release();
        }
        mVvSave = new VirtualVideo();
        VideoConfig videoConfig = new VideoConfig();
        mSaveMp4FileName = RecorderAPIImpl.getInstance().getTrimMp4FileName();
        videoConfig.enableHWEncoder(mHWCodecEnabled);
        videoConfig.enableHWDecoder(mHWCodecEnabled);

        // The frame rate is clamped to 8..30: a source at 60 exports at 30, and one at 5 exports
        // at 8.
        videoConfig.setVideoFrameRate(Math.min(30, Math.max(8, mTrimVideoConfig.getVideoFrameRate())));

        // The bitrate is clamped to between 1,000,000 and 4,000,000 bits per second.
        videoConfig.setVideoEncodingBitRate(Math.min(4000000, Math.max(1000000, mTrimVideoConfig.getVideoEncodingBitRate())));
        videoConfig.setKeyFrameTime(1);
        Log.e(TAG, "exportVideo: src:" + mTrimVideoConfig.getVideoWidth() + "*" + mTrimVideoConfig.getVideoHeight());
        Rect clip = new Rect();
        // The player's on-screen aspect ratio is used as the target shape for portrait-like
        // output.
        float mPlayerAsp = mVideoPlayer.getWidth() / (mVideoPlayer.getHeight() + 0.0f);
        int srcW, srcH;
        // A turn of 90 or 270 degrees swaps width and height. Because mAngel only ever grows by
        // 90, % 180 tells the two cases apart.
        if (mAngel % 180 == 0) {
            srcW = mTrimVideoConfig.getVideoWidth();
            srcH = mTrimVideoConfig.getVideoHeight();
        } else {
            srcH = mTrimVideoConfig.getVideoWidth();
            srcW = mTrimVideoConfig.getVideoHeight();
        }
        // Rotated aspects below 4:3 (for example 0.5625 for a turned 16:9 clip) are exported at
        // the player's aspect with a crop rectangle from fixClipRect. Wider videos keep their full
        // frame, sized by fixZoomTarget against 720.
        if (getRotateVideoAsp() < 1.3333334f) {
            videoConfig.setAspectRatio(720, mPlayerAsp);
            MiscUtils.fixClipRect(mPlayerAsp, srcW, srcH, clip);
        } else {
            Rect target = new Rect();
            MiscUtils.fixZoomTarget(srcW, srcH, target,
                    720);
            videoConfig.setVideoSize(target.width(), target.height());
        }

        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject mo = scene.addMedia(srcVideoPath);
            float speed = mTrimFragment.getCurrentSpeed();
            // Preview times are mapped to source times through the speed and clamped to [0,
            // srcDuration]. With start 2, end 8 and speed 2, the source range is 4..16.
            float ts = Math.max(0, (startTime * speed));
            float te = Math.min(srcDuration, (endTime * speed));
            mo.setTimeRange(ts, te);
            // In the wide branch the clip rectangle stays empty, so no crop is applied.
            if (!clip.isEmpty())
                mo.setClipRectF(new RectF(clip));
            mo.setAngle(mAngel);
            mo.setSpeed(speed);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVvSave.addScene(scene);
        mVvSave.export(this, mSaveMp4FileName, videoConfig,
                mListenerSave);
    }

    private ExportListener mListenerSave = new ExportListener() {
        // The progress dialog is created on the first export start and reused across a retry,
        // since later starts find it already set.
        private CircleProgressDialog dialog;

        @Override
        public void onExportStart() {
            if (dialog == null)
                dialog = SysAlertDialog.showCircleProgressDialog(
                        TrimActivity.this, getString(R.string.join_media),
                        true, false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public boolean onExporting(int nProgress, int nMax) {
            if (dialog != null) {
                dialog.setProgress(nProgress);
                dialog.setMax(nMax);
            }
            return true;
        }

        @Override
        public void onExportEnd(int nResult) {
            // Any result at or above RESULT_SUCCESS counts as success. The clip records whether
            // every frame came out as a key frame.
            if (nResult >= VirtualVideo.RESULT_SUCCESS) {
                if (!TextUtils.isEmpty(mSaveMp4FileName)) {
                    ShortVideoInfoImpl shortVideoInfo = mInstance.getShortVideoInfo();
                    ClipVideoInfo clipVideoInfo = new ClipVideoInfo(mSaveMp4FileName,
                            nResult == VirtualVideo.RESULT_SUCCESS_AND_ALL_KEY_FRAMES);
                    shortVideoInfo.getClipVideos().add(clipVideoInfo);
                    //标记
                    shortVideoInfo.setImporedVideo(true);
                    // The trim on the shared short-video info is reset to zero before the result
                    // is returned.
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setTrim(0, 0);
                    gotoEditing();
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } else {
                // The partial output is deleted on every failure. A cancel ends here, an encoder
                // error with hardware codecs on retries the export, and other errors show a
                // failure message.
                new File(mSaveMp4FileName).delete();
                if (nResult == VirtualVideo.RESULT_SAVE_CANCEL) {
                } else if ((nResult == VirtualVideo.RESULT_CORE_ERROR_ENCODE_VIDEO || nResult == VirtualVideo.RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER) && mHWCodecEnabled) {
                    mHWCodecEnabled = false;
                    exportVideo();
                } else {
                    dialog.setMessage(getString(R.string.generate_video_fail));
                    dialog.setCancelable(true);
                }
            }
        }
    };

    protected void gotoEditing() {
        // This clears the shared clip list, including the clip just added in onExportEnd, and
        // hands the file path back to the caller through RESULT_PATH.
        RecorderAPIImpl.getInstance().getShortVideoInfo().getClipVideos().clear();
        Intent result = new Intent();
        result.putExtra(RESULT_PATH, mSaveMp4FileName);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            // While playing, the icon is switched to pause and hidden; pause shows the play icon
            // again.
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_pause);
            mIvPlayState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
            mIvPlayState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void seekTo(float sec) {
        mVideoPlayer.seekTo(sec);
    }

    private int mAngel = 0;

    @Override
    public void onRotate() {
        onSetRotate();
    }

    //视频旋转90度造成的横竖屏转换
    private void onSetRotate() {
        // Each turn adds 90 degrees, with no wrap-around, and rebuilds the preview at the current
        // speed. The new aspect ratio comes from getRotateVideoAsp.
        mAngel += 90;
        reload(mTrimFragment.getCurrentSpeed());

    }

    @Override
    public boolean isPlaying() {
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }


    @Override
    public void setStartTime(float startTime) {//设置裁剪开始时间
        this.startTime = startTime;
        // Moving either bound seeks back to the start of the range, so the preview replays the new
        // selection from its beginning.
        seekTo(startTime);
    }

    @Override
    public void setEndTime(float endTime) {
        this.endTime = endTime;
        seekTo(startTime);
    }

    /**
     * 旋转后的宽高比
     */
    private float getRotateVideoAsp() {
        // At 90 or 270 degrees the aspect ratio is inverted. For example, 1.777 becomes about
        // 0.5625.
        return mAngel % 180 == 0 ? mVideoAsp : 1 / mVideoAsp;
    }

    @Override
    public void reload(float speed) {
        // Both the player and the VirtualVideo are reset before the scene is rebuilt, and the
        // player view is resized to the rotated aspect. mScene is replaced, so later thumbnails
        // use the new scene.
        mVideoPlayer.reset();
        mVirtualVideo.reset();
        Utils.fixPlayer(getRotateVideoAsp(), mVideoPlayer);
        mVideoPlayer.setAutoRepeat(true);
        try {
            mScene = VirtualVideo.createScene();
            MediaObject mediaObject = mScene.addMedia(srcVideoPath);
            mediaObject.setAngle(mAngel);

            mediaObject.setSpeed(speed);
            mVirtualVideo.addScene(mScene);
            mVirtualVideo.build(mVideoPlayer);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            showErrorDialog();
            return;
        } catch (InvalidStateException e) {
            e.printStackTrace();
            showErrorDialog();
            return;
        }

        start();
    }


    /**
     * The context must be an Activity, because it is cast to one to start this screen for a result
     * under requestCode.
     */
    public static void onTrim(Context context, String mSrcPath, boolean isFromCollage, int requestCode) {
        Intent intent = new Intent(context, TrimActivity.class);
        intent.putExtra(TRIM_FROM_COLLAGE, isFromCollage);
        intent.putExtra(PARAM_TRIM_SRC_VIDEO, mSrcPath);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
