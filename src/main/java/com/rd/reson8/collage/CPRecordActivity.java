/*
 * Runs a square collage recording screen in which a grid of cells, built from the collage layout
 * rectangles, each show a recorded, joined, downloaded or picked video, and at most one cell at a
 * time hosts the live camera, tracked by usedCameraIndex. Startup waits for the preview frame's
 * first size change, then builds the cells, may download collage parts, and restores saved MixInfo
 * data before choosing the camera cell. Recorder callbacks append clip segments to the shared clip
 * list held by RecorderAPIImpl's ShortVideoInfoImpl and advance the progress bar. Saving joins
 * those clips through MixJoinHandler, and the result comes back on mHandler and is stored in the
 * cell's MixInfo. The other cells play back together in one VirtualVideo scene rebuilt by reload,
 * every change is persisted through saveMixListToDB and syncToDB, and the gallery, trim, edit,
 * drag, release, invite and music screens report back through onActivityResult.
 */
package com.rd.reson8.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.FURenderer;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.collage.fragment.CpRecorderFragment;
import com.rd.reson8.collage.fragment.MixMusicFragment;
import com.rd.reson8.collage.utils.CollageHandler;
import com.rd.reson8.collage.utils.MixItemHolder;
import com.rd.reson8.collage.utils.MixJoinHandler;
import com.rd.reson8.collage.widget.ExtUploadVideoTextView;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.listener.IRecorderFace;
import com.rd.reson8.common.listener.onItemCheckedListener;
import com.rd.reson8.common.utils.DeviceUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.shoot.TrimActivity;
import com.rd.reson8.shoot.fragment.FaceShapeFragment;
import com.rd.reson8.shoot.fragment.FaceUFragment;
import com.rd.reson8.shoot.fragment.FaceuFilterHandler;
import com.rd.reson8.shoot.fragment.MixFilterFragment;
import com.rd.reson8.shoot.listener.IFuCallBack;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.model.AudioInfo;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ExtShortVInfo;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.ExtProgressBar;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IRecorderMenu so the bottom recorder fragment can drive recording, delay, filters and
 * release, and IFuCallBack so face-effect fragments can reach the shared FURenderer.
 */
public class CPRecordActivity extends BaseActivity implements IRecorderMenu, IFuCallBack {
    @BindView(R2.id.ivBack)
    ImageView mBtnBack;
    @BindView(R2.id.player)
    VirtualVideoView player;
    @BindView(R2.id.progress)
    ExtProgressBar sbar;
    @BindView(R2.id.playerParent)
    FrameLayout playerParent;
    @BindView(R2.id.ivCountDown)
    ImageView mIvCountDown;
    @BindView(R2.id.rlDelayLayout)
    RelativeLayout mRlDelayLayout;
    @BindView(R2.id.cpMenuLayout)
    LinearLayout mCpMenuLayout;
    @BindView(R2.id.btn_recorder_switch_camera)
    TextView mBtnRecorderSwitchCamera;
    @BindView(R2.id.bSpeed)
    ExtButton mIvRecorderSpeed;
    @BindView(R2.id.iv_recorder_filter)
    ExtButton mIvRecorderFilter;
    @BindView(R2.id.btnBeatuify)
    ExtButton mIvRecorderBeautify;
    @BindView(R2.id.btn_recorder_delay)
    TextView mBtnRecorderDelay;
    @BindView(R2.id.previewFrame)
    PreviewFrameLayout mPreviewFrame;
    /**
     * Output files for the clip being recorded, named in onStartRecord and read in onRecordEnd to
     * build the ClipVideoInfo and the separate AudioInfo for that segment.
     */
    private String mRecordingClipVideoPath;
    private String mRecordingClipAudioPath;
    /**
     * Set once by onGetRecordStatus when the bar reaches its duration and cleared in
     * initCameraLayout; while true, onRecordEnd uses the full maximum as the clip end and joins
     * the clips automatically.
     */
    private boolean mRecordTimeOut = false;//是否超过最大时长
    /**
     * 选择音乐的结果码
     */
    public static final int SELECT_MUSIC = 301;
    /**
     * Request codes for child activities; MSG_DELAY below shares the value 301 with SELECT_MUSIC,
     * but it only travels through mHandler messages, never through onActivityResult.
     */
    private final int REQUEST_GALLERY = 4;
    private final int REQUEST_TRIM = 16;
    private final int REQUEST_DRAGCOLLAGE = 500;
    private final int REQUST_MIX_EDIT_CODE = 156;
    private final int MSG_DELAY = 301;
    /**
     * 邀请好友回调码
     */
    public static final int COLLAGE_INVITE_FRIEND = 300;
    /**
     * Millisecond limits: MAX mirrors MAX_VIDEO_DURATION and changes after an invite result, while
     * MIN comes from setting.minVideoDuration and gates the edit button and release checks.
     */
    private int MAX;
    private int MIN;
    private long mLastTime;
    private ShortVideoInfoImpl mShortVideoInfo;
    private MusicInfoImpl musicInfo;
    private ModeInfo mCollageModeInfo;
    private CollageInfo mCollageInfo;
    private FaceUFragment faceUFragment;
    private CpRecorderFragment mMixRecorderFragment;
    private MixMusicFragment mMixMusicFragment;
    private MixFilterFragment mMixFilterFragment;
    private VirtualVideo mVirtualVideo;
    private FaceShapeFragment mFaceShapeFragment;
    private Unbinder mUnbinder;
    /**
     * Seconds already recorded in the camera cell, as returned by initBar; onPlayerPrepared seeks
     * the playback there so the other cells line up with the next clip.
     */
    private float newProgress;
    private String mixBorder = "";
    /**
     * One layout per entry of list, in the same order, so index i means the same rectangle in both
     * lists; created in onCreate, refilled by initVideo and dropped in onDestroy.
     */
    private ArrayList<VideoPreviewLayout> listPreview = null;
    /**
     * -1 marks that no cell holds the camera; reload skips the cell at usedCameraIndex because the
     * live preview covers it.
     */
    private final int DEFAULT_CAMERA_INDEX = -1;
    private int usedCameraIndex = DEFAULT_CAMERA_INDEX;
    /**
     * The red recording badge added to the camera cell in onRecordBegin and removed again in
     * onRecordEnd or onJoinSuccessUI.
     */
    private ImageView recordingState;
    private VideoPreviewLayout lastChecked = null;
    /**
     * The MixInfo that the gallery, trim and edit results apply to; set before launching those
     * screens and also refreshed by getCurrentMixInfo.
     */
    private MixInfo currentMix = null;
    /**
     * True between onInitializeRecorder and removeCameraView; the delete-last-clip and delete-cell
     * flows use it to tell whether the camera is currently open.
     */
    private boolean bCameraVisible = false;
    /**
     * Cell whose clips were last joined in onJoinSuccessUI, so a clip can still be undone after
     * the camera has closed; reset to -1 when the camera moves or that cell is deleted.
     */
    private int lastCameraRecordIndex = -1;
    /**
     * Layout entries of the collage mode; their rectangles feed ModeUtils.getRect2Id, which yields
     * the ids used to find holders.
     */
    private List<IMixInfo> list;
    /**
     * Collage length in seconds; the default 15 is replaced in onCreate from the settings and
     * again by the invite result's cr_duration.
     */
    private float MAX_VIDEO_DURATION = 15f;
    /**
     * Camera index saved before opening MixEditActivity and restored when it returns; the gallery
     * path sets it to -1 so no camera is restored afterwards.
     */
    private int lastCameraIndexForEdit = -1;
    /**
     * Index of the cell this user records; set from the saved part index, updated by
     * changeRecorderLayout and persisted through setMPartIndex.
     */
    private int mJoiner;//当前合拍者位置
    private boolean isFromInvite;//是否是从邀请来的
    private boolean isHost;//是否是主拍
    private boolean isHostRelease = false;//是否是主拍发布视频
    private CircleProgressDialog joinDialog;
    /**
     * True when the collage type is 101; affects button visibility, which parts are checked before
     * release, and whether partUid is left empty.
     */
    private boolean isLocalCollage = true;
    private String gid = "";
    /**
     * Guards the size listener so the collage UI runnable is posted only on the first size change.
     */
    private boolean isInitVideo = false;
    /**
     * When true, title bar and per-cell button changes are skipped by the methods that check it.
     */
    private boolean isFullScreen = false;
    /**
     * Posted from the preview frame's size listener: cells are built first, then either collage
     * parts are downloaded (prepareDownload calls onPrepareUIVideo when it succeeds) or the UI is
     * prepared right away.
     */
    private Runnable mRunnableCollageUI = new Runnable() {
        @Override
        public void run() {
            initVideo();
            if ((mCollageInfo != null && !mCollageInfo.isDownSuccess())) {
                onTitleBarVisible(false);
                prepareDownload();
            } else {
                onPrepareUIVideo();
            }
        }
    };
    /**
     * Result of the last reload; gates seeking the player so seeks happen only when a scene was
     * actually built.
     */
    private boolean hasMedia = false;
    /**
     * Recorder callbacks handed to RecorderCore.onPrepare; they update the bar, add clips and
     * react to failures.
     */
    private IRecorderCallBack iListener = new IRecorderCallBack() {
        String TAG = "IRecorderCallBack";
        FrameLayout.LayoutParams lpRecording = null;
        // Milliseconds already recorded when the current clip began; onGetRecordStatus adds it to
        // the recorder position to get the absolute bar position.
        int mVDisplayDuration = 0;

        @Override
        public void onRecordFailed(int nResult, String strResultInfo) {
            Log.e(TAG, "onRecordFailed: " + nResult + strResultInfo);
            onTitleBarVisible(true);
            // A result of -3 opens a non-cancelable dialog about the audio permission, offering
            // exit or the app settings page; other failure codes only restore the title bar.
            if (nResult == -3) {
                if (audioFailedDialog != null) {
                    audioFailedDialog.dismiss();
                    audioFailedDialog = null;
                }
                audioFailedDialog = SysAlertDialog.showAlertDialog(CPRecordActivity.this, getString(com.rd.reson8.shoot.R.string.dialog_tips), getString(com.rd.reson8.shoot.R.string.permission_onaudio), getString(com.rd.reson8.shoot.R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audioFailedDialog.dismiss();
                        audioFailedDialog = null;
                        onForceGoneVirtualBar();
                        finish();
                    }
                }, getString(com.rd.reson8.shoot.R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audioFailedDialog.dismiss();
                        audioFailedDialog = null;
                        onForceGoneVirtualBar();
                        CoreUtils.gotoAppInfo(CPRecordActivity.this, getPackageName());
                    }
                });
                audioFailedDialog.setCancelable(false);
                audioFailedDialog.setCanceledOnTouchOutside(false);
            }
        }

        private Dialog audioFailedDialog;

        @Override
        public void onRecordEnd(int nResult, String strResultInfo) {
            if (!isFullScreen) {
                // Restores the cells and their buttons that onRecordMixUI(true) disabled when
                // recording began.
                onRecordMixUI(false);//这一行莫动
            }
            if (!mRecordTimeOut) {
                onShowCameraUI(true, false);
            }
            onMenuVisible(true);
            if (nResult >= 1) {
                if (DEFAULT_CAMERA_INDEX != usedCameraIndex) {
                    VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
                    if (cameraParent != null && recordingState != null) {
                        cameraParent.removeView(recordingState);
                    }
                }
                float speed = (float) mMixRecorderFragment.getRecordSpeed();
                boolean fastReverse = nResult == 4;
                float display = Utils.ms2s(sbar.getProgress());

                // After a timeout the bar may not have reached its end on the last tick, so the
                // clip end is taken from the maximum duration instead.
                if (mRecordTimeOut) {
                    display = mShortVideoInfo.getMax();
                }
                // Computed before the new clip is added, so it is the start point of this clip on
                // the timeline.
                float lineStart = getAudioDruation();
                final ClipVideoInfo info = new ClipVideoInfo(mRecordingClipVideoPath, mRecordingClipAudioPath, speed, fastReverse, display - lineStart);
                // Clips of 0.01 s or less are discarded: the bar returns to the previous end and
                // the recorded file is deleted.
                if (info.getDuration() > 0.01f) {
                    float line = lineStart + info.getDisplayDuration();
                    // The shared list is the camera cell's working clip list; it is copied into
                    // the cell's MixInfo and persisted right away so a restart keeps the segment.
                    getClipVideoList().add(info);
                    RecorderAPIImpl.getInstance().syncToDB();
                    mMixRecorderFragment.fixBtnCancel();
                    final VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
                    cameraParent.getHolder().getBindMix().setClipList(getClipVideoList());
                    int msLine = Utils.s2ms(line);
                    if (!isFullScreen) {
                        cameraParent.getHolder().getBtnGallery().setVisibility(View.GONE);
                        cameraParent.getHolder().getBtnDelete().setVisibility(View.GONE);
                        // Once the recorded end passes MIN, the branch for the edit button is
                        // taken instead of the one for the gallery button.
                        if (msLine > MIN) {//编辑
                            cameraParent.getHolder().getBtnEdit().setVisibility(View.GONE);
                        } else {
                            cameraParent.getHolder().getBtnGallery().setVisibility(View.GONE);
                        }
                    }

                    try {
                        AudioInfo media = new AudioInfo(mRecordingClipAudioPath, (float) mMixRecorderFragment.getRecordSpeed(), true);
                        media.setTrimStart(0);
                        // The audio was captured at the record speed, so display time times speed
                        // gives its real length, capped by the file; for example, a 2 s clip at
                        // speed 2 with a 3.5 s file gives trimEnd 3.5 and a timeline end of
                        // lineStart + 1.75.
                        float trimEnd = Math.min(info.getDisplayDuration() * speed, media.getDuration());
                        media.setTrimEnd(trimEnd);
                        media.setTimeLine(lineStart, Math.min(line, lineStart + trimEnd / speed));
                        cameraParent.getHolder().getBindMix().addAudio(media);
                        saveMixListToDB();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    sbar.setProgress(msLine);
                    // Moves the bar to the new end and adds a divider there, so each clip boundary
                    // is drawn and can be removed by removeLastItem.
                    sbar.addItemLine(sbar.getProgress());
                    // On timeout the camera controls are hidden, recording is disabled and the
                    // clips are joined at once, with a player rebuild and the dialog dismissed,
                    // without a follow-up callback.
                    if (mRecordTimeOut) {
                        onShowCameraUI(false, false);
                        mMixRecorderFragment.setRecordBtnEnable(false);
                        try {
                            joinAndReverse(null, true, true);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    mMixRecorderFragment.onRecordEnd(mRecordTimeOut);
                } else {
                    sbar.setProgress(Utils.s2ms(lineStart));
                    FileUtils.deleteAll(mRecordingClipVideoPath);
                    mMixRecorderFragment.onRecordEnd(mRecordTimeOut);
                    onForceGoneVirtualBar();
                }

            } else {
                Log.e(TAG, "onRecordEnd: " + nResult + " msg:" + strResultInfo);
            }
        }

        /**
         * @return 获取所有分段视频的总时长
         */
        private float getAudioDruation() {
            List<ClipVideoInfo> infos = getClipVideoList();
            float recordAudioDuration = 0;
            if (infos != null) {
                for (ClipVideoInfo info : infos) {
                    recordAudioDuration += info.getDisplayDuration();
                }
            }
            return recordAudioDuration;
        }

        @Override
        public void onRecordBegin(int nResult, String strResultInfo) {
            float srcAudioDisplayDuration = mShortVideoInfo.getDisplayDuration();
            float srcAudioRealDuration = mShortVideoInfo.getRealDuration();
            mVDisplayDuration = Utils.s2ms(srcAudioDisplayDuration);
            recordingState = null;
            if (nResult == 1) {
                if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
                    recordingState = new ImageView(cameraParent.getContext(), null);
                    recordingState.setImageResource(R.drawable.recording_state);
                    if (lpRecording == null) {
                        lpRecording = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpRecording.gravity = Gravity.RIGHT | Gravity.TOP;
                        int margin = CoreUtils.dpToPixel(8);
                        lpRecording.topMargin = margin;
                        lpRecording.rightMargin = margin;
                    }
                    cameraParent.addView(recordingState, lpRecording);
                    final MixItemHolder holder = listPreview.get(usedCameraIndex).getHolder();
                    if (holder != null) {
                        holder.getBtnGallery().setVisibility(View.GONE);
                    }
                }
                if (srcAudioDisplayDuration < MAX_VIDEO_DURATION && player.getDuration() > 0) {
                    player.seekTo(srcAudioDisplayDuration);
                    player.start();
                }
                //开始跟踪记录的时机
                MixRecordUtil.onRecordBegin(CPRecordActivity.this, (float) mMixRecorderFragment.getRecordSpeed());
            } else {
                onToast("录制失败" + strResultInfo);
            }
        }

        @Override
        public void onPrepared(int nResult, String strResultInfo) {
            dismissJoinDialog();
            if (nResult == 1) {
                checkBeauty();
                mFURenderer.setIsFront(RecorderCore.isFaceFront());
            }
        }

        @Override
        public void onPermissionFailed(int nResult, String strResultInfo) {
            dismissJoinDialog();
        }

        @Override
        public void onGetRecordStatus(int nPosition, int nRecordFPS, int delayed) {
            int nprogress = nPosition + mVDisplayDuration;
            if (nprogress >= sbar.getDuration()) {
                if (!mRecordTimeOut) {
                    mRecordTimeOut = true;
                    stopRecord(true);
                }
            } else {
                sbar.setProgress(nprogress);
            }
        }

        @Override
        public void onCamera(int result, String msg) {

        }
    };
    private float lastProgress = -1;
    private final int FIX_AUDIO_DURATION = 50;
    private boolean hasVideo = false;
    private FURenderer mFURenderer;
    private final int MSG_JOINING = 4569;
    private final int MSG_JOINPOST = 4570;
    private int count = 3;
    private boolean isDelaying = false;
    private Timer timer;
    /**
     * Main-thread handler fed by the delay timer (MSG_DELAY with the remaining count), by join
     * progress (MSG_JOINING with max in arg1 and progress in arg2) and by join completion
     * (MSG_JOINPOST with the flags in arg1 and arg2 and the callback in obj).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_DELAY:
                    // Positive counts show the matching digit with a scale animation; the overlay
                    // is made visible only at 10 and 3, the two starting values. A count of 0 or
                    // less stops the timer, hides the overlay and starts recording.
                    if (msg.arg1 > 0) {
                        onMenuVisible(false);
                        if (msg.arg1 == 10) {
                            mRlDelayLayout.setVisibility(View.VISIBLE);
                            mIvCountDown.setImageResource(R.drawable.delay_10);
                        } else if (msg.arg1 == 9) {
                            mIvCountDown.setImageResource(R.drawable.delay_9);
                        } else if (msg.arg1 == 8) {
                            mIvCountDown.setImageResource(R.drawable.delay_8);
                        } else if (msg.arg1 == 7) {
                            mIvCountDown.setImageResource(R.drawable.delay_7);
                        } else if (msg.arg1 == 6) {
                            mIvCountDown.setImageResource(R.drawable.delay_6);
                        } else if (msg.arg1 == 5) {
                            mIvCountDown.setImageResource(R.drawable.delay_5);
                        } else if (msg.arg1 == 4) {
                            mIvCountDown.setImageResource(R.drawable.delay_4);
                        } else if (msg.arg1 == 3) {
                            mRlDelayLayout.setVisibility(View.VISIBLE);
                            mIvCountDown.setImageResource(R.drawable.delay_3);
                        } else if (msg.arg1 == 2) {
                            mIvCountDown.setImageResource(R.drawable.delay_2);
                        } else if (msg.arg1 == 1) {
                            mIvCountDown.setImageResource(R.drawable.delay_1);
                        }
                        mIvCountDown.startAnimation(AnimationUtils.loadAnimation(CPRecordActivity.this, R.anim.scale_s2l));
                    } else {
                        timer.cancel();
                        timer = null;
                        mRlDelayLayout.setVisibility(View.GONE);
                        isDelaying = false;
                        mMixRecorderFragment.startRecord();
                    }
                    break;

                case MSG_JOINING:
                    if (null != joinDialog) {
                        joinDialog.setMax(msg.arg1);
                        joinDialog.setProgress(msg.arg2);
                    }
                    break;
                case MSG_JOINPOST:
                    onJoinPostImp((IJoinCallBack) msg.obj, msg.arg1 == 1, msg.arg2 == 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取按钮+的id
     *
     * @param index 位置
     * @return btnid
     */
    private int getAddBtnId(int index) {
        return new String("video" + index).hashCode();
    }

    /**
     * Rebuilds every cell from list: a holder keyed by the rectangle id, a blank MixInfo in the
     * OTHER_VIDEO state, an add button, and the gallery, edit and delete buttons from initMixUI.
     * Invited users get click handlers only on their own mJoiner cell; other users get them on
     * every cell. If a camera index is already set, that cell gets the camera again.
     */
    private void initVideo() {
        listPreview.clear();
        isFullScreen = false;
        playerParent.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lpAdd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAdd.gravity = Gravity.CENTER;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            RectF temp = list.get(i).getRectF();
            MixItemHolder holder = new MixItemHolder();
            // The rectangle id is the key that getMixHolder, getMixData and the activity results
            // use later to find this cell.
            holder.setMixId(ModeUtils.getRect2Id(temp));//设置mid
            MixInfo info = new MixInfo(temp);
            info.setState(MixInfo.OTHER_VIDEO); //默认是空白的状态
            holder.setBindMix(info);
            final VideoPreviewLayout itemVideoParent = new VideoPreviewLayout(playerParent.getContext(), null);
            itemVideoParent.setClearBorderLine(true);
            itemVideoParent.setId(i);
            playerParent.addView(itemVideoParent, lp);
            final ImageView add = new ImageView(this, null);
            add.setImageResource(R.drawable.btn_mix_add);
            add.setId(getAddBtnId(i));
            holder.setBtnAdd(add);
            if (isFromInvite) {
                add.setVisibility(View.GONE);
            }
            if (isFromInvite) {
                if (i == mJoiner) {
                    onAddOMixViewListener onAddMix = new onAddOMixViewListener(i);
                    itemVideoParent.setOnClickListener(onAddMix);
                    add.setOnClickListener(onAddMix);
                }
            } else {
                onAddOMixViewListener onAddMix = new onAddOMixViewListener(i);
                itemVideoParent.setOnClickListener(onAddMix);
                add.setOnClickListener(onAddMix);
            }
            itemVideoParent.setCustomRect(temp);
            itemVideoParent.addView(add, lpAdd);
            initMixUI(itemVideoParent, holder, false, false);
            // Invited users and remote collages hide the per-cell gallery, delete and add buttons
            // at creation time.
            if (isFromInvite || !isLocalCollage) {
                holder.getBtnGallery().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.GONE);
                holder.getBtnAdd().setVisibility(View.GONE);
            }
            itemVideoParent.setHolder(holder);
            listPreview.add(itemVideoParent);
            if (usedCameraIndex == i) {
                initCameraLayout(itemVideoParent);
            }
        }
    }

    /**
     * Click handler for a cell and its add button, bound to the cell index it was created for.
     */
    private class onAddOMixViewListener implements View.OnClickListener {

        private int tIndex = -1;

        public onAddOMixViewListener(int index) {
            tIndex = index;
        }

        @Override
        public void onClick(View v) {
            onPlayerStop();
            String mixPath = "";
            if (mJoiner != -1) {
                mixPath = listPreview.get(mJoiner).getHolder().getBindMix().getMixPath();
            }
            // For a remote collage host before release, tapping another cell while the current
            // joiner cell already has clips or a joined file asks for confirmation. Confirming
            // clears that cell's data and moves the camera to the tapped cell without saving.
            if (!isLocalCollage && isHost && !isHostRelease && mJoiner != tIndex && (getClipVideoList().size() > 0 || !TextUtils.isEmpty(mixPath))) {

                SysAlertDialog.showAlertDialog(CPRecordActivity.this, "", getString(R.string.collage_host_limit), getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onForceGoneVirtualBar();
                        VideoPreviewLayout tmp = listPreview.get(mJoiner);
                        onDeleteMixItemData(tmp.getHolder(), tIndex);
                        changeRecorderLayout(tIndex, false, true);
                    }

                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onForceGoneVirtualBar();
                    }
                });

            } else {
                VideoPreviewLayout itemVideoParent = listPreview.get(tIndex);
                int state = itemVideoParent.getHolder().getBindMix().getState();
                // A state of -1 is rejected; otherwise the camera moves to this cell with the old
                // cell saved and the player reloaded, unless the camera is already there.
                if (-1 != state) {
                    if (usedCameraIndex != tIndex) {
                        changeRecorderLayout(tIndex, true, true);
                    }
                } else {
                    Log.e(TAG, "onClick: 无效的操作" + state);
                }
            }
        }
    }

    /**
     * 是否有全部资源,有就返回-1,没有返回缺失的绑定id
     *
     * @return id
     */
    private int getMissingPartBindId() {
        int nid = -1;
        ArrayList<CollageMixInfo> mixInfos = mCollageInfo.getArrayList();
        for (Iterator<CollageMixInfo> iterator = mixInfos.iterator(); iterator.hasNext(); ) {
            CollageMixInfo info = iterator.next();
            if (TextUtils.isEmpty(info.getLocalPath())) {
                nid = info.getMbindId();
                break;
            }
        }
        return nid;
    }


    /**
     * 是否已经全部拍完拍摄完毕
     */
    private boolean isAllPartedLocal() {
        List<MixInfo> mixInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getMixInfos();
        boolean isAllParted = true;
        if (mixInfos != null && mixInfos.size() > 0) {
            for (Iterator<MixInfo> iterator = mixInfos.iterator(); iterator.hasNext(); ) {
                MixInfo info = iterator.next();
                if (TextUtils.isEmpty(info.getMixPath())) {
                    isAllParted = false;
                    break;
                }
            }
        } else {
            return false;
        }
        return isAllParted;
    }

    /**
     * Keeps the music trimmed to the collage length, from 0 to MAX_VIDEO_DURATION; a null music
     * leaves the short video's music as it was.
     */
    private void initMusicData(MusicInfoImpl info) {
        musicInfo = info;
        if (musicInfo != null) {
            musicInfo.setTrimRange(0, MAX_VIDEO_DURATION);
            mShortVideoInfo.setMusicInfo(musicInfo);
        }
    }

    /**
     * Copies every cell's MixInfo in layout order into the short video info and persists it, so
     * the stored list matches listPreview index by index.
     */
    private void saveMixListToDB() {
        List<MixInfo> mixInfoList = new ArrayList<MixInfo>();
        for (VideoPreviewLayout item : listPreview) {
            mixInfoList.add(item.getHolder().getBindMix());
        }

        mShortVideoInfo.setMixInfos(mixInfoList);
        syncToDB();
    }

    /**
     * Moves the camera into the given cell. Clip end points from MixRecordUtil.getMixLines decide
     * whether the cell already has clips, which sets its state, the delete and gallery buttons and
     * the bar. usedCameraIndex is set before the optional player rebuild, so reload leaves this
     * cell out of playback.
     */
    private void onAddImp(int index, boolean reBuildPlayer) {
        final VideoPreviewLayout itemVideoParent = listPreview.get(index);
        MixItemHolder mixItemHolder = itemVideoParent.getHolder();
        MixInfo info = mixItemHolder.getBindMix();
        RectF temp = info.getMixRect();
        initCameraLayout(itemVideoParent);
        lastChecked = itemVideoParent;
        int[] lines = MixRecordUtil.getMixLines(info);
        boolean hasClip = lines != null && lines.length >= 1;
        info.setState(hasClip ? 2 : 1);
        int mixId = ModeUtils.getRect2Id(temp);
        MixItemHolder tempHolder = getMixHolder(mixId);
        tempHolder.getBtnDelete().setVisibility((hasClip || info.getState() == MixInfo.GALLERY_VIDEO) ? View.VISIBLE : View.GONE);
        tempHolder.getBtnGallery().setVisibility(hasClip ? View.GONE : View.VISIBLE);
        onResetAddState(mixId, true);
        usedCameraIndex = index;
        newProgress = initBar(lines);
        // With lines ending at 7000 ms and MIN at 3000, the cell has enough footage, so the edit
        // button replaces the gallery button.
        if (hasClip && lines[lines.length - 1] >= MIN) {
            tempHolder.getBtnGallery().setVisibility(View.GONE);
            tempHolder.getBtnEdit().setVisibility(View.VISIBLE);
        }
        mShortVideoInfo.setMPartIndex(mJoiner);
        // A cell already at the limit, for example newProgress 15.0 s with MAX 15000, disables the
        // record button.
        boolean isTimeOut = Utils.s2ms(newProgress) >= MAX;
        onShowCameraUI(true, false);
        checkBtnRecordState(isTimeOut);
        syncToDB();
        if (reBuildPlayer) initPlayerData();
        onForceGoneVirtualBar();
    }

    /**
     * Enables recording unless the time is used up, and passes the same flag to the fragment's
     * end-of-record state.
     */
    private void checkBtnRecordState(boolean isTimeOut) {
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.setRecordBtnEnable(!isTimeOut);
            mMixRecorderFragment.onRecordEnd(isTimeOut);
        }
    }

    /**
     * Adds the gallery, edit and delete buttons to a cell, positioned from its rectangle by
     * MixRecordUtil. The gallery button shows when the cell has no clips or is past the minimum;
     * edit and delete start hidden. Gallery and edit share one listener class, which decides
     * between the gallery and the editor.
     */
    private void initMixUI(final VideoPreviewLayout item, MixItemHolder holder, boolean hasMoreClip, boolean moreMin) {
        RectF rectF = holder.getBindMix().getMixRect();
        final ExtUploadVideoTextView gallery = new ExtUploadVideoTextView(this);
        boolean showGallery = !hasMoreClip || moreMin;
        gallery.setVisibility(showGallery ? View.VISIBLE : View.GONE);
        onGalleryOEditLisenter lisenter = new onGalleryOEditLisenter(item, holder.getBindMix().getMixRect());
        gallery.setOnClickListener(lisenter);
        item.addView(gallery, MixRecordUtil.fixGalleryLayoutParams(rectF));
        holder.setBtnGallery(gallery);

        ImageView edit = new ImageView(this, null);
        edit.setImageResource(R.drawable.btn_mix_edit);
        edit.setVisibility(View.GONE);
        onGalleryOEditLisenter lisenter1 = new onGalleryOEditLisenter(item, holder.getBindMix().getMixRect());
        edit.setOnClickListener(lisenter1);
        item.addView(edit, MixRecordUtil.fixEditLayoutParams(rectF));
        holder.setBtnEdit(edit);

        ImageView screen = new ImageView(this, null);
        screen.setImageResource(R.drawable.btn_mix_del);
        onScreenODelLisenter mLisenter = new onScreenODelLisenter(item);
        screen.setOnClickListener(mLisenter);
        screen.setVisibility(View.GONE);
        holder.setBtnDelete(screen);
        item.addView(screen, MixRecordUtil.fixDeleteLayoutParams(rectF));
    }

    private class onGalleryOEditLisenter implements View.OnClickListener {
        private VideoPreviewLayout cameraParent;
        private RectF mixRect;

        public onGalleryOEditLisenter(VideoPreviewLayout _cameraParent, RectF _mixRect) {
            cameraParent = _cameraParent;
            mixRect = _mixRect;
        }

        @Override
        public void onClick(View v) {
            // Chooses what a gallery or edit tap does. The camera cell with no gallery video and
            // no clips opens the gallery; a gallery video opens the editor; a recorded cell is
            // joined first when it has no joined file or its clips changed since the last join;
            // anything else opens the editor directly.
            onPlayerStop();
            final int index = listPreview.indexOf(cameraParent);
            MixInfo info = getMixData(ModeUtils.getRect2Id(mixRect));


            if (index == usedCameraIndex && info.getState() != MixInfo.GALLERY_VIDEO && getClipVideoList().size() < 1) {
                //进入到相册
                lastCameraIndexForEdit = -1;
                lastChecked = cameraParent;
                currentMix = cameraParent.getHolder().getBindMix();
                ModeUtils.openGallery(CPRecordActivity.this, REQUEST_GALLERY);

            } else {
                // Remembered so the camera can return to this cell when the editor comes back.
                lastCameraIndexForEdit = usedCameraIndex;
                if (index != -1 && info.getState() == MixInfo.GALLERY_VIDEO) {
                    //进入到视频编辑
                    lastChecked = cameraParent;
                    currentMix = cameraParent.getHolder().getBindMix();
                    onEditItemData(currentMix, index);

                } else {
                    if (info.isRecord()) {

                        if (info.isExistsVideo()) {

                            // True when the current clip list differs from the one used for the
                            // last join, so the joined file is stale.
                            boolean isChanged = checkChanged(info.getLastJoinList(), getClipVideoList());
                            if (isChanged) {
                                onRecordSave(new IJoinCallBack() {

                                    @Override
                                    public void onJoinEnd() {
                                        MixItemHolder holder = cameraParent.getHolder();
                                        // The rejoined file starts unedited: no filter, no
                                        // effects, both volume factors at 50 and the edited flag
                                        // cleared.
                                        holder.getBindMix().setFilter(0);
                                        holder.getBindMix().setEffectList(null);
                                        holder.getBindMix().setOriginalFactor(50);
                                        holder.getBindMix().setEdited(false);
                                        holder.getBindMix().setMusicFactor(50);
                                        if (currentMix.getAudioList() != null && currentMix.getAudioList().size() > 0) {
                                            holder.getBindMix().setState(MixInfo.RECORDED_VIDEO);
                                        }
                                        lastChecked = cameraParent;

                                        if (index == usedCameraIndex)
                                            currentMix = holder.getBindMix();
                                        else
                                            currentMix = cameraParent.getHolder().getBindMix();
                                        onEditItemData(currentMix, index);
                                    }
                                }, false, true);
                            } else {
                                lastChecked = cameraParent;
                                if (index == usedCameraIndex)
                                    currentMix = info;
                                else
                                    currentMix = cameraParent.getHolder().getBindMix();
                                if (currentMix.getAudioList() != null && currentMix.getAudioList().size() > 0) {
                                    currentMix.setState(MixInfo.RECORDED_VIDEO);
                                }
                                onEditItemData(currentMix, index);
                            }
                        } else {
                            onRecordSave(new IJoinCallBack() {
                                @Override
                                public void onJoinEnd() {
                                    lastChecked = cameraParent;
                                    currentMix = cameraParent.getHolder().getBindMix();
                                    if (currentMix.getAudioList() != null && currentMix.getAudioList().size() > 0) {
                                        currentMix.setState(MixInfo.RECORDED_VIDEO);
                                    }
                                    onEditItemData(currentMix, index);
                                }
                            }, false, true);
                        }
                    } else {
                        lastChecked = cameraParent;
                        currentMix = info;
                        onEditItemData(currentMix, index);
                    }
                }
            }
        }
    }

    /**
     * Stops MixRecordUtil tracking and pauses playback before any cell action, so a dialog or
     * screen change does not leave playback running.
     */
    private void onPlayerStop() {
        MixRecordUtil.stopRecord();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private class onScreenODelLisenter implements View.OnClickListener {
        private VideoPreviewLayout cameraParent;

        public onScreenODelLisenter(VideoPreviewLayout _cameraParent) {
            cameraParent = _cameraParent;
        }

        @Override
        public void onClick(View v) {
            onDelMixItemImp(cameraParent);
        }
    }

    /**
     * Swaps the bottom menu fragment; commitAllowingStateLoss lets this run from callbacks after
     * the activity's state has been saved without throwing.
     */
    private void changeToFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        ft.beginTransaction().replace(R.id.rlMenuRecorderFragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Walks every cell and sets its add, gallery, edit and delete visibility from whether it is
     * the cell with mixId, whether the user was invited and whether the cell has video. Empty
     * cells for hosts, local collages or non-invite users get the add icon set again.
     */
    private void onResetAddState(int mixId, boolean isAddOdel) {
        int len = listPreview.size();
        for (int i = 0; i < len; i++) {
            MixItemHolder holder = listPreview.get(i).getHolder();
            ImageView add = holder.getBtnAdd();
            if (holder.getMixId() == mixId) {

                if (isFromInvite) {
                    add.setVisibility(View.GONE);
                    MixInfo mixInfo = holder.getBindMix();
                    boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                    holder.getBtnGallery().setVisibility(itemHasVideo ? View.GONE : View.GONE);
                } else {

                    if (isAddOdel) {
                        MixInfo mixInfo = holder.getBindMix();
                        boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                        holder.getBtnDelete().setVisibility(itemHasVideo ? View.GONE : View.GONE);
                        add.setVisibility(View.GONE);
                    } else {
                        add.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isFromInvite) {
                    add.setVisibility(View.GONE);
                    if (holder.getBindMix().isExistsVideo() || holder.getBindMix().isExistsThumb()) {
                        holder.getBtnDelete().setVisibility(View.GONE);
                        if (i == mJoiner) {
                            holder.getBtnEdit().setVisibility(View.GONE);
                            holder.getBtnDelete().setVisibility(View.GONE);
                        } else {
                            holder.getBtnEdit().setVisibility(View.GONE);
                        }
                        holder.getBtnGallery().setVisibility(View.GONE);
                    } else {
                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            add.setVisibility(View.GONE);
                        } else if (isHost || isLocalCollage) {
                            add.setImageResource(R.drawable.btn_mix_add);
                            add.setVisibility(View.GONE);
                        } else {
                            add.setVisibility(View.GONE);
                        }

                    }
                } else {
                    MixInfo mixInfo = holder.getBindMix();
                    boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                    if (itemHasVideo) {
                        add.setVisibility(View.GONE);
                        holder.getBtnDelete().setVisibility(View.GONE);
                        holder.getBtnEdit().setVisibility(View.GONE);
                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                        } else {
                            holder.getBtnGallery().setVisibility(View.GONE);
                        }
                    } else {

                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            add.setVisibility(View.GONE);
                        } else {
                            add.setImageResource(R.drawable.btn_mix_add);
                            add.setVisibility(View.GONE);
                        }

                    }

                }
            }
        }
    }

    @Override
    public void onFuSure() {
        if (mMixRecorderFragment != null) {
            changeToFragment(mMixRecorderFragment);
        }
    }

    @Override
    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    /**
     * Makes the shared clip list belong to this cell: editing paths and the list are cleared, then
     * the cell's stored clips are copied in. It clears the timeout, seeks playback to the recorded
     * length, creates and prepares the camera view, and rebuilds the cell's buttons.
     */
    private void initCameraLayout(VideoPreviewLayout cameraParent) {
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(null);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingReverseVideoPath(null);
        RecorderAPIImpl.getInstance().getClipVideos().clear();
        boolean hasMoreClips = false;
        MixItemHolder temp = cameraParent.getHolder();
        MixInfo info = temp.getBindMix();
        final List<ClipVideoInfo> clips = info.getClipList();
        if (null != clips && clips.size() > 0) {
            hasMoreClips = true;
            int len = clips.size();
            for (int i = 0; i < len; i++) {
                RecorderAPIImpl.getInstance().getClipVideos().add(clips.get(i));
            }
        }
        mRecordTimeOut = false;
        // Read after the cell's clips are copied into the shared list.
        float recordedTime = RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration();
        if (hasMedia)
            player.seekTo(recordedTime);
        // Whether the recorded time already passes the minimum decides whether initMixUI shows the
        // gallery button.
        boolean moreMin = Utils.s2ms(recordedTime) > MIN;
        mBtnRecorderSwitchCamera.setEnabled(true);
        onInitializeRecorder(cameraParent.createCameraView());
        MixItemHolder holder = cameraParent.getHolder();
        // The old buttons are removed before initMixUI adds new ones, so moving the camera back
        // and forth does not stack duplicate buttons.
        if (null != holder) {
            ImageView full = holder.getBtnDelete();
            if (null != full) {
                cameraParent.removeView(full);
                holder.setBtnDelete(null);
            }
            View gallery = holder.getBtnGallery();
            if (null != full) {
                cameraParent.removeView(gallery);
                holder.setBtnGallery(null);
            }
            View edit = holder.getBtnEdit();
            if (null != full) {
                cameraParent.removeView(edit);
                holder.setBtnEdit(null);
            }
        }
        initMixUI(cameraParent, holder, hasMoreClips, moreMin);
        sbar.setVisibility(View.VISIBLE);
        onShowCameraUI(true, false);
    }

    /**
     * When the current cell was edited and has clips, asks before undoing, because undoing drops
     * the edits; confirming clears the edited data and then runs the normal undo flow. Returns
     * false while that dialog is shown, so the caller does not undo a second time.
     */
    public boolean onCheckCanDeleteRecordClips() {
        boolean isCan = true;
        final MixInfo info = getCurrentMixInfo();
        if (null != info && info.isEdited() && getClipVideoList().size() > 0) {
            isCan = false;
            SysAlertDialog.showAlertDialog(this, "", getString(R.string.mix_record_check_del), getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            info.clearEditedData();
                            onForceGoneVirtualBar();
                            onDeleteLastRecordClip();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onForceGoneVirtualBar();
                        }
                    });
        }
        return isCan;
    }

    /**
     * Undoes the last clip after confirmation. It needs at least one clip and either an open
     * camera cell or a last joined cell. With the camera closed, the last joined cell is the
     * target and gets the camera back afterwards.
     */
    private void onDeleteLastRecordClip() {
        if (getClipVideoList().size() >= 1 && (DEFAULT_CAMERA_INDEX != usedCameraIndex || DEFAULT_CAMERA_INDEX != lastCameraRecordIndex)) {
            SysAlertDialog.createAlertDialog(this, "", getString(com.rd.reson8.shoot.R.string.delete_recorder_item_alert), getString(com.rd.reson8.shoot.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onForceGoneVirtualBar();
                        }
                    }, getString(com.rd.reson8.shoot.R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onForceGoneVirtualBar();
                            int tmp = usedCameraIndex;
                            if (!bCameraVisible && lastCameraRecordIndex != -1) {
                                tmp = lastCameraRecordIndex;
                            }
                            final List<ClipVideoInfo> clips = getClipVideoList();
                            // Removes the newest segment and deletes its video and audio files.
                            ClipVideoInfo clipVideoRemove = clips.remove(clips.size() - 1);
                            if (null != clipVideoRemove) {
                                clipVideoRemove.deleteFiles();//删除所有录制出来的ts+m4a
                            }
                            // Read after the removal, so the bar and the player go back to the end
                            // of the remaining clips.
                            int duration = Utils.s2ms(RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration());
                            sbar.removeLastItem();
                            sbar.setProgress(duration);
                            player.seekTo(Utils.ms2s(duration));
                            boolean hasVideo = clips.size() > 0;
                            MixItemHolder holder = listPreview.get(tmp).getHolder();
                            MixInfo mixInfo = holder.getBindMix();
                            mixInfo.setClipList(clips);
                            mixInfo.deleteLastAudio(); //同步删除视频音画分离的音频
                            // Dropping the last join list and the joined file makes checkChanged
                            // report a change, so the next save joins the remaining clips again.
                            mixInfo.setLastJoinList(null);
                            if (!TextUtils.isEmpty(mixInfo.getMixPath()))
                                FileUtils.deleteAll(mixInfo.getMixPath());//拼接后的文件
                            mixInfo.setVideoInfo(null, 0);
                            // With no clips left, the thumbnail, crop rectangle and crop value are
                            // cleared as well, returning the cell to blank.
                            if (clips.size() == 0) {
                                FileUtils.deleteAll(mixInfo.getThumbPath());
                                mixInfo.setThumbPath(null);
                                mixInfo.setClipRectF(null);
                                mixInfo.setClipValue(null);
                            }
                            onItemMenu(holder);//恢复到没有剪辑之前视图
                            if (!hasVideo) {
                                mMixRecorderFragment.onGoneCancel();
                            }
                            mMixRecorderFragment.checkRightMenu(hasVideo || checkModeHasVideo());
                            checkBtnRecordState(false);
                            saveMixListToDB();
                            if (!bCameraVisible && lastCameraRecordIndex != -1) {
                                usedCameraIndex = DEFAULT_CAMERA_INDEX;
                                changeRecorderLayout(lastCameraRecordIndex, false, true);
                            }
                        }


                    }, false, null).show();
        }
    }

    /**
     * Updates one cell's buttons after an undo, depending on whether its duration has reached MIN;
     * nothing changes in full-screen mode.
     */
    private void onItemMenu(MixItemHolder holder) {
        MixInfo mixInfo = holder.getBindMix();
        if (mixInfo.getDisplayDurationMs() >= MIN) {
            if (!isFullScreen) {
                holder.getBtnGallery().setVisibility(View.GONE);
                holder.getBtnEdit().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.GONE);
            }
        } else {
            //不显示右上角关闭按钮
            if (!isFullScreen) {
                holder.getBtnEdit().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.GONE);
                if (mixInfo.getClipList().size() == 0) {
                    holder.getBtnGallery().setVisibility(View.GONE);
                } else {
                    holder.getBtnGallery().setVisibility(View.GONE);
                }
            }
        }
        if (!isFullScreen) {//for fullscreen no more right menu
            holder.getBtnDelete().setVisibility(View.GONE);
        }
    }

    /**
     * With isPlaying true, hides gallery, delete and add on every cell. Otherwise each cell's
     * buttons are set from whether it has video or a thumbnail, whether it is a RECORD_VIDEO cell
     * with clips past MIN, and whether the user was invited.
     */
    private void resetPlayUIState(boolean isPlaying) {
        int len = listPreview.size();
        for (int i = 0; i < len; i++) {
            MixItemHolder holder = listPreview.get(i).getHolder();
            if (isPlaying) {
                holder.getBtnGallery().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.GONE);
                holder.getBtnAdd().setVisibility(View.GONE);

            } else {
                ImageView add = holder.getBtnAdd();
                if (holder.getBindMix().isExistsVideo() || holder.getBindMix().isExistsThumb()) {
                    add.setVisibility(View.GONE);
                    if (isFromInvite) {
                        holder.getBtnGallery().setVisibility(View.GONE);
                        if (i == mJoiner) {
                            holder.getBtnEdit().setVisibility(View.GONE);
                            holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                            holder.getBtnDelete().setVisibility(View.GONE);
                        } else {
                            holder.getBtnEdit().setVisibility(View.GONE);
                            holder.getBtnDelete().setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBtnEdit().setVisibility(View.GONE);
                        holder.getBtnGallery().setVisibility(View.GONE);
                        holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                        holder.getBtnDelete().setVisibility(View.GONE);
                    }
                } else {
                    if (holder.getBindMix().getState() == MixInfo.RECORD_VIDEO) {
                        add.setVisibility(View.GONE);
                        int count = holder.getBindMix().getClipList().size();

                        if (count > 0) {//有断点拍摄
                            holder.getBtnGallery().setVisibility(View.GONE);
                            int[] lines = MixRecordUtil.getMixLines(holder.getBindMix());
                            if (null != lines && lines.length >= 1 && lines[lines.length - 1] >= MIN) {
                                holder.getBtnEdit().setVisibility(View.GONE);
                            } else {
                                holder.getBtnEdit().setVisibility(View.GONE);
                            }
                        } else {
                            holder.getBtnGallery().setVisibility(View.GONE);
                        }
                        holder.getBtnDelete().setVisibility(View.GONE);
                    } else {
                        if (isFromInvite) {
                            add.setVisibility(View.GONE);
                        } else {
                            add.setVisibility(View.GONE);
                        }
                        holder.getBtnDelete().setVisibility(View.GONE);
                        holder.getBtnGallery().setVisibility(View.GONE);
                        holder.getBtnEdit().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Restores this user's cell index and the invite flag from the saved short video info.
     */
    private void initPartIndex(ShortVideoInfoImpl backup) {
        mJoiner = backup.getMPartIndex();
        isFromInvite = backup.getIsFromInvite();
    }

    @OnClick(R.id.ivBack)
    public void onMBtnBackClicked() {
        onBackPressed();
    }

    /**
     * Notifies the renderer before and after the switch and stores the new facing, which
     * onInitializeRecorder reads the next time the camera opens.
     */
    @OnClick(R.id.btn_recorder_switch_camera)
    public void onMBtnRecorderSwitchCameraClicked() {
        boolean currentIsFront = RecorderCore.isFaceFront();
        mFURenderer.onSwitchCamareBefore();
        RecorderCore.switchCamera();
        mFURenderer.onSwitchCamareAfter(!currentIsFront);
        RecorderAppConfig.getIntance().saveCameraFront(!currentIsFront);
    }

    @OnClick(R.id.bSpeed)
    public void onMIvRecorderSpeedClicked() {
        mMixRecorderFragment.onBtnSpeedClick();
    }

    @OnClick(R.id.iv_recorder_filter)
    public void onMIvRecorderFilterClicked() {
        onFilter();
    }

    @OnClick(R.id.btnBeatuify)
    public void onMIvRecorderBeautifyClicked() {
        onBeautify();
    }

    @OnClick(R.id.btn_recorder_delay)
    public void onMBtnRecorderDelayClicked() {
        onDelay();
    }

    /**
     * Continuation run at the very end of onJoinSuccessUI, after the joined video is stored and
     * the camera is closed.
     */
    interface IJoinCallBack {
        void onJoinEnd();
    }

    /**
     * 检查数值是否变过
     *
     * @param clips
     * @param recordingList
     * @return true值已经被改变
     */
    private boolean checkChanged(List<ClipVideoInfo> clips, List<ClipVideoInfo> recordingList) {
        if (clips == null || recordingList == null) {
            return true;
        }
        if (clips.size() != recordingList.size()) {
            return true;
        }
        boolean result = false;
        int len = clips.size();
        for (int i = 0; i < len; i++) {
            if (!clips.get(i).getAudioPath().equals(recordingList.get(i).getAudioPath())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Moves the camera to cell index and makes it the joiner. It first closes the old camera; if
     * needSaveLastMix is set and the old cell's clips changed since its last join, the move
     * happens in the join callback with a player rebuild. Otherwise the old cell may be reset to
     * blank and the move happens at once. The player is reloaded at the end only when no join is
     * pending and bNeedReload is set.
     */
    private void changeRecorderLayout(final int index, final boolean needSaveLastMix, final boolean bNeedReload) {
        lastCameraRecordIndex = -1;
        if (mMixRecorderFragment != null)
            mMixRecorderFragment.onGoneCancel();
        mJoiner = index;

        final VideoPreviewLayout itemVideoParent = listPreview.get(index);
        MixItemHolder mixItemHolder = itemVideoParent.getHolder();
        MixInfo info = mixItemHolder.getBindMix();
        boolean isChanged = false;
        if (null != info && (info.isExistsVideo() || info.isExistsThumb())) {
            //有历史录制数据 需要切换界面
            if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                MixInfo mixRecording = listPreview.get(usedCameraIndex).getHolder().getBindMix();
                final VideoPreviewLayout oldCamera = listPreview.get(usedCameraIndex);
                removeCameraView(oldCamera);
                MixItemHolder tempHolder = oldCamera.getHolder();
                if (tempHolder != null) {
                    tempHolder.getBtnDelete().setVisibility(View.GONE);
                    tempHolder.getBtnEdit().setVisibility(View.GONE);
                    tempHolder.getBtnGallery().setVisibility(View.GONE);
                }

                if (isFromInvite) {
                    onAddImp(index, false);
                    currentMix = listPreview.get(index).getHolder().getBindMix();
                    usedCameraIndex = index;
                } else {

                    if (mixRecording != null) {
                        isChanged = checkChanged(mixRecording.getLastJoinList(), getClipVideoList());
                    }
                    if (needSaveLastMix) {

                        if (isChanged) {
                            onRecordSave(new IJoinCallBack() {
                                @Override
                                public void onJoinEnd() {
                                    onAddImp(index, true);
                                    currentMix = listPreview.get(index).getHolder().getBindMix();
                                    usedCameraIndex = index;
                                }
                            }, false, false);
                        } else {
                            // If the old cell never produced a joined video, it goes back to blank
                            // (OTHER_VIDEO), so it does not keep showing as the camera cell.
                            if (mixRecording != null && mixRecording.isRecord() && !mixRecording.hasMoreRecordVideo())
                                mixRecording.setState(MixInfo.OTHER_VIDEO);
                            onAddImp(index, false);
                            currentMix = listPreview.get(index).getHolder().getBindMix();
                            usedCameraIndex = index;
                        }
                    } else {
                        onAddImp(index, false);
                        currentMix = listPreview.get(index).getHolder().getBindMix();
                        usedCameraIndex = index;
                    }
                }
            } else {
                // With no camera open, a recorded cell gets the camera, while a gallery or other
                // cell only becomes current and the camera stays closed.
                if (info.isRecord()) {
                    onAddImp(index, false);
                } else {
                    if (isFromInvite) {
                        mixItemHolder.getBtnDelete().setVisibility(View.GONE);
                        mixItemHolder.getBtnGallery().setVisibility(View.GONE);
                    } else {
                        mixItemHolder.getBtnDelete().setVisibility(View.GONE);
                        mixItemHolder.getBtnEdit().setVisibility(View.GONE);
                        mixItemHolder.getBtnGallery().setVisibility(View.GONE);

                    }
                }
                currentMix = info;
                lastChecked = itemVideoParent;
            }
        } else {
            if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                MixInfo mixRecording = listPreview.get(usedCameraIndex).getHolder().getBindMix();

                final VideoPreviewLayout oldCamera = listPreview.get(usedCameraIndex);
                removeCameraView(oldCamera);
                MixItemHolder tempHolder = oldCamera.getHolder();
                if (tempHolder != null) {
                    if (isFromInvite) {
                        tempHolder.getBtnGallery().setVisibility(View.GONE);
                        tempHolder.getBtnDelete().setVisibility(View.GONE);
                    } else {
                        if (tempHolder.getBindMix().isExistsVideo()) {
                            tempHolder.getBtnEdit().setVisibility(View.GONE);
                            tempHolder.getBtnGallery().setVisibility(View.GONE);
                            tempHolder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                            tempHolder.getBtnDelete().setVisibility(View.GONE);

                        } else {
                            tempHolder.getBtnGallery().setVisibility(View.GONE);
                            tempHolder.getBtnDelete().setVisibility(View.GONE);
                            tempHolder.getBtnEdit().setVisibility(View.GONE);

                        }
                    }
                    tempHolder.getBtnAdd().setImageResource(R.drawable.btn_mix_add);
                    tempHolder.getBtnAdd().setVisibility(View.GONE);

                }
                // Invited users do not save; the old cell is reset to blank before the camera
                // moves.
                if (isFromInvite) {
                    tempHolder.getBindMix().setState(MixInfo.OTHER_VIDEO);
                    onAddImp(index, false);
                    currentMix = listPreview.get(index).getHolder().getBindMix();
                } else {
                    if (needSaveLastMix) {
                        if (mixRecording != null) {
                            isChanged = checkChanged(mixRecording.getLastJoinList(), getClipVideoList());
                        }
                        if (isChanged) {
                            onRecordSave(new IJoinCallBack() {
                                @Override
                                public void onJoinEnd() {
                                    onAddImp(index, true);
                                    currentMix = listPreview.get(index).getHolder().getBindMix();
                                }
                            }, false, false);
                        } else {
                            tempHolder.getBindMix().setState(MixInfo.OTHER_VIDEO);
                            onAddImp(index, false);
                            currentMix = listPreview.get(index).getHolder().getBindMix();
                        }
                    } else {
                        tempHolder.getBindMix().setState(MixInfo.OTHER_VIDEO);
                        onAddImp(index, false);
                        currentMix = listPreview.get(index).getHolder().getBindMix();
                    }
                }
            } else {
                onAddImp(index, false);
                currentMix = info;
            }
        }
        // Skipped when a join was started, because the join callback rebuilds the player itself.
        if (!isChanged && bNeedReload) {
            initPlayerData();
        }
        mMixRecorderFragment.setRecordBtnEnable(true);
    }

    /**
     * Clears a cell's video after confirmation. Afterwards the undo target is forgotten if it was
     * this cell, the fragment's right-hand menu is refreshed, and either the camera opens on this
     * cell (when no camera is open) or this cell returns to the recording state.
     */
    private void onDelMixItemImp(final VideoPreviewLayout cameraParent) {
        onPlayerStop();
        final int index = listPreview.indexOf(cameraParent);
        SysAlertDialog.createAlertDialog(this, "", getString(R.string.giveup_video), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onForceGoneVirtualBar();

            }
        }, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onForceGoneVirtualBar();
                onDeleteMixItemData(cameraParent.getHolder(), index);

                if (index == lastCameraRecordIndex) {
                    lastCameraRecordIndex = -1;
                    mMixRecorderFragment.onGoneCancel();
                }
                boolean hasPartVideo = checkModeHasVideo();
                mMixRecorderFragment.checkRightMenu(hasPartVideo);

                if (!bCameraVisible && usedCameraIndex == DEFAULT_CAMERA_INDEX) {
                    usedCameraIndex = DEFAULT_CAMERA_INDEX;
                    changeRecorderLayout(index, false, false);
                } else if (index == usedCameraIndex) {
                    cameraParent.getHolder().getBindMix().setState(MixInfo.RECORD_VIDEO);
                    resetPlayUIState(false);
                    //restore to normal state
                    onShowCameraUI(true, false);
                    checkBtnRecordState(false);

                }
            }
        }, false, null).show();
    }

    /**
     * 检车是否有分拍或编辑过的视频
     *
     * @return 有返回true
     */
    private boolean checkModeHasVideo() {
        int len = listPreview.size();
        boolean hasVideo = false;
        for (int i = 0; i < len; i++) {
            if (listPreview.get(i).getHolder().getBindMix().isExistsVideoOPartVideo()) {
                hasVideo = true;
                break;
            }
        }
        return hasVideo;
    }

    /**
     * 获取mid对应的 index
     *
     * @param mId
     * @return index
     */
    private int getMixHolderIndex(int mId) {
        return MixRecordUtil.getMixHolderIndex(mId, listPreview);
    }

    /**
     * Returns null when no cell has the given rectangle id, because getMixHolderIndex returns -1
     * then.
     */
    private MixInfo getMixData(int mixId) {
        MixItemHolder holder = getMixHolder(mixId);

        return holder != null ? holder.getBindMix() : null;
    }

    private MixItemHolder getMixHolder(int mixId) {
        int index = getMixHolderIndex(mixId);
        return -1 != index ? listPreview.get(index).getHolder() : null;
    }

    /**
     * Resets a cell's MixInfo and hides its buttons. When the cell holds the camera, the shared
     * clip list is cleared and the bar goes back to 0; the player is reloaded and the list
     * persisted.
     */
    private void onDeleteMixItemData(MixItemHolder holder, int index) {

        boolean usedFlag = usedCameraIndex == index;
        if (usedFlag)
            getClipVideoList().clear();
        if (null != holder.getBindMix()) {
            holder.getBindMix().reset();
        }
        holder.getBtnAdd().setImageResource(R.drawable.btn_mix_add);
        holder.getBtnAdd().setVisibility(View.GONE);
        holder.getBtnGallery().setVisibility(View.GONE);
        holder.getBtnEdit().setVisibility(View.GONE);
        holder.getBtnDelete().setVisibility(View.GONE);
        if (usedFlag) newProgress = initBar(null);
        initPlayerData();
        saveMixListToDB();
    }

    private void onProgressBarVisible() {
        sbar.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the screen after the editor or release screen returns: optional player reload,
     * camera reattached when the camera cell is a recorded cell, then buttons refreshed with mix
     * id 0.
     */
    private void removeEditUI(boolean reloadPlayer) {
        if (reloadPlayer) {
            initPlayerData();
        }
        boolean isRecord = false;
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            isRecord = listPreview.get(usedCameraIndex).getHolder().getBindMix().isRecord();
        }
        if (isRecord) {
            resetToCameraPreview();
        }
        onResetAddState(0, false);
    }

    /**
     * Stores ModeUtils.getLastThumb's result for the cell's joined file as its thumbnail; a null
     * info is ignored.
     */
    private void asyncLoadThumb(MixInfo info) {
        if (info != null) {
            String thumb = ModeUtils.getLastThumb(info.getMixPath());
            info.setThumbPath(thumb);
        }
    }

    /**
     * The collage length in milliseconds, used for the bar's full duration.
     */
    private int getDuration() {
        return Utils.s2ms(MAX_VIDEO_DURATION);
    }

    /**
     * Closes recording when every part is done, or when a part-type video has no camera cell:
     * camera controls hidden, record marked ended and disabled.
     */
    private void syncMenuUIState() {
        boolean isAllLocal = isAllPartedLocal();
        if (isAllLocal) {
            onShowCameraUI(false, false);
            mMixRecorderFragment.onRecordEnd(true);
            mMixRecorderFragment.setRecordBtnEnable(false);
        } else {
            if (mShortVideoInfo.isPart() && usedCameraIndex == DEFAULT_CAMERA_INDEX) {
                onShowCameraUI(false, false);
                mMixRecorderFragment.onRecordEnd(true);
                mMixRecorderFragment.setRecordBtnEnable(false);
            }
        }
    }

    /**
     * While recording, every cell is disabled and all its buttons hidden, so taps cannot move the
     * camera. Afterwards cells are enabled and buttons refreshed around the camera cell, so
     * usedCameraIndex must be a valid index when isRecording is false.
     */
    private void onRecordMixUI(boolean isRecording) {
        final int len = listPreview.size();
        if (isRecording) {
            int visible = View.GONE;
            for (int i = 0; i < len; i++) {
                VideoPreviewLayout item = listPreview.get(i);
                item.setEnabled(false);
                MixItemHolder holder = item.getHolder();
                holder.getBtnAdd().setVisibility(visible);

                holder.getBtnEdit().setVisibility(visible);
                holder.getBtnDelete().setVisibility(visible);
                holder.getBtnGallery().setVisibility(visible);
            }
        } else {
            for (int i = 0; i < len; i++) {
                listPreview.get(i).setEnabled(true);
            }
            onResetAddState(listPreview.get(usedCameraIndex).getHolder().getMixId(), false);
        }
    }

    /**
     * Each case records the current page first, then applies the child screen's result to the
     * cells, the player and the stored data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked video goes to the trim screen only when a target mix exists and the path is
            // non-empty; cancelling reloads the player and restores the buttons.
            case REQUEST_GALLERY:
                onSaveCurrentPageImp();
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = ModeUtils.getAbsolutePath(data);
                    if (null != currentMix && !TextUtils.isEmpty(filePath)) {
                        //调用系统视频编辑
                        TrimActivity.onTrim(this, filePath, true, REQUEST_TRIM);
                    }
                } else {
                    initPlayerData();
                    resetPlayUIState(false);
                }
                break;
            // The drag screen returns the reordered MixInfo list; each non-null entry replaces the
            // cell at the same index, so the list must be at least as long as listPreview.
            case REQUEST_DRAGCOLLAGE:
                onSaveCurrentPageImp();
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<MixInfo> infos = data.getParcelableArrayListExtra("mix_media");
                    int len = listPreview.size();
                    for (int i = 0; i < len; i++) {
                        MixInfo tmp = infos.get(i);
                        if (tmp != null)
                            listPreview.get(i).getHolder().setBindMix(tmp);
                    }
                    initPlayerData();
                    saveMixListToDB();
                }

                break;

            // A trimmed gallery video closes the camera, then becomes the current mix's video in
            // GALLERY_VIDEO state with the expanding fit mode. The camera controls are hidden
            // because a gallery cell cannot record.
            case REQUEST_TRIM:
                onSaveCurrentPageImp();
                if (resultCode == Activity.RESULT_OK) {
                    if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                        removeCameraView(listPreview.get(usedCameraIndex));
                        resetToPreviewState();
                    }
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(null);
                    String filePath = data.getStringExtra("result_path");
                    // The stored duration is never below the minimum, so a 2.1 s trim with a 3 s
                    // minimum is recorded as 3 s.
                    currentMix.setVideoInfo(filePath, filePath, Math.max(ModeUtils.getDuration(filePath), RecorderAPIImpl.setting.minVideoDuration));
                    currentMix.setState(MixInfo.GALLERY_VIDEO);//distinct recorder
                    currentMix.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                    MixItemHolder holder = listPreview.get(getMixHolderIndex(currentMix.getId())).getHolder();
                    if (null != holder) {
                        holder.getBtnAdd().setVisibility(View.GONE);
                        holder.getBtnGallery().setVisibility(View.GONE);
                        holder.getBtnEdit().setVisibility(View.VISIBLE);
                        holder.getBtnDelete().setVisibility(View.VISIBLE);
                        asyncLoadThumb(currentMix);
                        loadPlayer();
                    } else {
                        initPlayerData();
                    }
                    onShowCameraUI(false, false);
                    saveMixListToDB();
                    syncMenuUIState();
                    if (mMixRecorderFragment != null) {
                        mMixRecorderFragment.onRecordEnd(true);
                        mMixRecorderFragment.checkRightMenu(checkModeHasVideo());
                    }
                }
                resetPlayUIState(false);
                lastChecked = null;

                break;
            // The edited MixInfo replaces the cell that has the same rectangle id, and the camera
            // index saved before editing is restored. Effects are cleared whether the edit was
            // confirmed or cancelled.
            case REQUST_MIX_EDIT_CODE:
                onSaveCurrentPageImp();
                /**********特效去除**************/
                mShortVideoInfo.getEffectInfos().clear();
                if (resultCode == Activity.RESULT_OK) {
                    MixInfo info = data.getParcelableExtra("mixInfo");
                    int tmp = ModeUtils.getRect2Id(info.getMixRect());
                    int mRecordingUI = getMixHolderIndex(tmp);
                    MixItemHolder holder = listPreview.get(mRecordingUI).getHolder();
                    holder.setBindMix(info);
                    saveMixListToDB();
                    asyncLoadThumb(info);
                    usedCameraIndex = lastCameraIndexForEdit;
                    lastCameraIndexForEdit = -1;
                    onProgressBarVisible();
                    removeEditUI(true);
                } else {
                    usedCameraIndex = lastCameraIndexForEdit;
                    lastCameraIndexForEdit = -1;
                    removeEditUI(false);
                    lastChecked = null;
                    syncToDB();

                }

                break;
            // Request code 20 comes from gotoRelease. A result of -11 is passed up and the screen
            // closes; any other result reopens the camera on mJoiner when that cell is a recorded
            // one, otherwise the menu state is synced.
            case 20:
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                } else {
                    onSaveCurrentPageImp();
                    usedCameraIndex = DEFAULT_CAMERA_INDEX;
                    boolean isRecord = false;
                    if (mJoiner >= 0 && mJoiner <= listPreview.size() - 1) {
                        MixInfo tmp = listPreview.get(mJoiner).getHolder().getBindMix();
                        isRecord = tmp.isRecord();
                        if (isRecord) {
                            usedCameraIndex = mJoiner;
                        }
                    }
                    removeEditUI(true);
                    if (!isRecord) syncMenuUIState();
                }
                break;
            // The invite screen returns the collage length (default 15) and type (default 101,
            // which counts as local); MAX, the bar and the stored info follow. Music is trimmed
            // again and the player rebuilt only when the length changed.
            case COLLAGE_INVITE_FRIEND:
                if (resultCode == Activity.RESULT_OK) {
                    float old = MAX_VIDEO_DURATION;
                    MAX_VIDEO_DURATION = data.getIntExtra("cr_duration", 15);
                    RecorderAPIImpl.getInstance().setCollageSettingMax(MAX_VIDEO_DURATION);
                    int ms = Utils.s2ms(MAX_VIDEO_DURATION);
                    MAX = ms;
                    sbar.setDuration(ms);
                    int crtype = data.getIntExtra("cr_type", 101);
                    this.isLocalCollage = crtype == 101;
                    ArrayList<TinyUserInfo> mlist = data.getParcelableArrayListExtra("invited_friend_arr");
                    ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
                    info.setMax((int) MAX_VIDEO_DURATION);
                    info.setMCrType(crtype);
                    info.setInvitedFriendArr(mlist);
                    RecorderAPIImpl.getInstance().syncToDB(info);
                    if (old != MAX_VIDEO_DURATION) {
                        initMusicData(mShortVideoInfo.getMusicInfo());
                        initPlayerData();
                    }
                    setTitlebarCameraMenuEnable(true);

                }
                break;
            // A null music info clears the music; either way the trim range is set again,
            // persisted and the player rebuilt so playback uses the new track.
            case SELECT_MUSIC:
                if (resultCode == Activity.RESULT_OK) {
                    MusicInfo musicInfo = data.getParcelableExtra("music_info");
                    if (null != musicInfo) {
                        MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
                        mShortVideoInfo.setMusicInfo(musicInfoImpl);
                    } else {
                        mShortVideoInfo.setMusicInfo(null);
                    }
                    initMusicData(mShortVideoInfo.getMusicInfo());
                    syncToDB();
                    initPlayerData();

                }
                break;
        }
    }

    /**
     * Toggles the top menu and back button together, except in full-screen mode.
     */
    private void onTitleBarVisible(boolean visible) {
        if (!isFullScreen) {
            mCpMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            mBtnBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 初始化协拍data
     */
    private void init(ShortVideoInfoImpl backup) {
        gid = backup.getGid();
        initPartIndex(backup);
        isLocalCollage = (backup.getCRType() == 101);
        isHost = backup.getIsHost();
        isHostRelease = backup.getIsHostRelease();
        mCollageModeInfo = MixRecordUtil.createCollageMode();
        initModeData(mCollageModeInfo);
        mCollageInfo = backup.getCollageInfo();

    }

    private void initModeData(ModeInfo info) {
        list = info.getList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!DeviceUtils.hasNotchScreen(this)) {
            Window _window = getWindow();
            _window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
        setContentView(R.layout.activity_cp_mix_record_layout);
        FURenderer.initFURenderer(this);
        mUnbinder = ButterKnife.bind(this);
        listPreview = new ArrayList<>();
        TAG = "MixRecordActivity";
        if (RecorderAPIImpl.setting == null) {
            Log.e(TAG, "onCreate: setting 异常");
            finish();
        } else {
            mShortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
            mShortVideoInfo.setVideoModule(1);
            this.MIN = Utils.s2ms(RecorderAPIImpl.setting.minVideoDuration);
            this.MAX_VIDEO_DURATION = RecorderAPIImpl.setting.maxVideoDuration;
            this.MAX = Utils.s2ms(MAX_VIDEO_DURATION);
            mJoiner = 0;
            init(mShortVideoInfo);
            initMusicData(mShortVideoInfo.getMusicInfo());
            /*初始化底部bar*/
            int duration = getDuration();
            sbar.setDuration(duration);
            mVirtualVideo = new VirtualVideo();
            initPlayerListener(player);
            mJoiner = mShortVideoInfo.getMPartIndex();
            mPreviewFrame.setOnSizeChangedListener(new PreviewFrameLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    // The first size change posts the collage setup 300 ms later; later size
                    // changes are ignored.
                    if (!isInitVideo) {
                        isInitVideo = true;  //仅执行一次
                        mPreviewFrame.removeCallbacks(mRunnableCollageUI);
                        mPreviewFrame.postDelayed(mRunnableCollageUI, 300);
                    }
                }
            });
            // A 1:1 frame matches the square 480x480 recording size set in onInitializeRecorder.
            mPreviewFrame.setAspectRatio(1);//设置视频预览区比例
            player.setPreviewAspectRatio(1);
        }
    }

    /**
     * Finds the cell whose rectangle id matches; returns null for a null rectangle or when nothing
     * matches.
     */
    private VideoPreviewLayout getTarget(final RectF rectF) {
        if (null != rectF) {
            for (VideoPreviewLayout item : listPreview) {
                if (ModeUtils.getRect2Id(item.getVideoRectF()) == ModeUtils.getRect2Id(rectF)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 显示UI
     */
    private void initVideoData() {
        if (null != mCollageInfo) {

            ArrayList<CollageMixInfo> list = mCollageInfo.getArrayList();
            int len = list.size();
            for (int j = 0; j < len; j++) {
                CollageMixInfo info = list.get(j);
                MixInfo tmp = new MixInfo(info.getRectF());
                // The host's parts and parts with status 2 use the downloaded video. Other parts
                // show only their cover thumbnail. Either becomes GALLERY_VIDEO if its file
                // exists, otherwise blank.
                if (info.isHost() || info.getStatus() == 2) {
                    String localpath = info.getLocalPath();
                    if (!TextUtils.isEmpty(localpath) && FileUtils.isExist(localpath)) {
                        tmp.setVideoInfo(localpath, localpath, VirtualVideo.getMediaInfo(localpath, null));
                        tmp.setPartVideoId(info.getPartUid());
                        tmp.setState(MixInfo.GALLERY_VIDEO);
                        asyncLoadThumb(tmp);
                    } else {
                        tmp.setState(MixInfo.OTHER_VIDEO);
                    }

                } else {
                    if (!TextUtils.isEmpty(info.getConverUrl())) {
                        String pathPic = info.getThumbLocalPath();
                        if (FileUtils.isExist(pathPic)) {
                            tmp.setThumbPath(pathPic);
                            tmp.setPartVideoId(info.getPartUid());
                            tmp.setState(MixInfo.GALLERY_VIDEO);
                        } else {
                            tmp.setState(MixInfo.OTHER_VIDEO);
                        }
                    } else {
                        tmp.setState(MixInfo.OTHER_VIDEO);
                    }
                }
                VideoPreviewLayout item = getTarget(info.getRectF());
                item.getHolder().setBindMix(tmp);//更新数据
            }

        }
    }

    /**
     * 初始化视频的数据(player and virtual video)
     */
    private void onPrepareUIVideo() {
        onTitleBarVisible(true);
        initFragment();
        SysAlertDialog.showLoadingDialog(this, R.string.loading);
        initVideoData();
        List<MixInfo> mixInfos = mShortVideoInfo.getMixInfos();
        if (mixInfos != null && mixInfos.size() > 0) {
            for (Iterator<MixInfo> iterator = mixInfos.iterator(); iterator.hasNext(); ) {
                MixInfo info = iterator.next();
                VideoPreviewLayout tmp = getTarget(info.getMixRect());
                tmp.getHolder().setBindMix(info);//更新数据
            }
        } else {
            saveMixListToDB();
        }
        //check right menu
        boolean hasVideo = checkModeHasVideo();
        if (mMixRecorderFragment != null)
            mMixRecorderFragment.checkRightMenu(hasVideo);
        // An invited user's blank cell is switched to RECORD_VIDEO first so it opens as a
        // recording cell.
        if (isFromInvite) {
            MixInfo info = listPreview.get(mJoiner).getHolder().getBindMix();
            if (info.getState() == MixInfo.OTHER_VIDEO) {
                info.setState(MixInfo.RECORD_VIDEO);
            }
            changeRecorderLayout(mJoiner, false, false);
        } else {
            if (!isHostRelease)
                changeRecorderLayout(mJoiner, false, false);
        }

        initPlayerData();
        resetPlayUIState(false);

        // For a host release, the first part without a local file gets the camera; when all are
        // present, recording is disabled.
        if (isHostRelease) {
            saveMixListToDB();
            int noVideoId = getMissingPartBindId();
            if (noVideoId != -1) {
                mJoiner = MixRecordUtil.getJoinIndex(noVideoId, list);
                changeRecorderLayout(mJoiner, true, false);
            } else {
                //show menu state
                onShowCameraUI(false, false);
                mMixRecorderFragment.onRecordEnd(true);
                mMixRecorderFragment.setRecordBtnEnable(false);
            }

        } else {
            if (mShortVideoInfo.getCRType() == 101) {
                //for Local
                boolean isRecord = false;
                if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    isRecord = listPreview.get(usedCameraIndex).getHolder().getBindMix().isRecord();
                }
                if (!isRecord) syncMenuUIState();
            } else {
                if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    //for Invited
                    onShowCameraUI(true, false);
                    checkBtnRecordState(sbar.getProgress() >= MAX);
                } else {
                    //show menu state
                    onShowCameraUI(false, false);
                    checkBtnRecordState(true);
                }
            }
        }
        // With no camera cell, recording is marked ended and the camera switch disabled.
        if (usedCameraIndex == DEFAULT_CAMERA_INDEX) {
            mMixRecorderFragment.onRecordEnd(true);
            setTitlebarCameraMenuEnable(false);
        }
    }

    /**
     * Updates the modify time and writes the short video info through its DAO, replacing any
     * stored row.
     */
    public void syncToDB() {
        if (mShortVideoInfo != null) {
            mShortVideoInfo.refreshModifyTime();
            RecorderAPIImpl.getInstance().getShortVideoInfoDao().insertOrReplace(mShortVideoInfo);
        }
    }

    /**
     * 开始下载分拍资源，获取成功显示UI
     */
    private void prepareDownload() {
        final CollageHandler mCollageHandler = new CollageHandler(this);
        mCollageHandler.startDown(mCollageInfo, isHost, new CollageHandler.ICollageListener() {
            @Override
            public void onFinished(boolean sucessed, String defaultCover) {
                if (sucessed) {
                    mShortVideoInfo.getExtShortVInfo().setCollageDefaultCover(defaultCover);
                    mCollageInfo.setDownSuccess(sucessed);
                    syncToDB();
                    String srcMusicPath = mCollageInfo.getMusicPath();
                    if (!TextUtils.isEmpty(srcMusicPath)) {
                        musicInfo = new MusicInfoImpl(mCollageInfo.getMusicPath(), "", "", "", null);
                        musicInfo.setMusicUrl(mCollageInfo.getMusicUrl());
                        musicInfo.setMid(mCollageInfo.getMusicId());
                        if (musicInfo != null) {
                            musicInfo.setTrimRange(0, MAX_VIDEO_DURATION);
                            mShortVideoInfo.setMusicInfo(musicInfo);
                        }
                    } else {
                        musicInfo = null;
                        mShortVideoInfo.setMusicInfo(musicInfo);
                    }
                    onPrepareUIVideo();
                } else {
                    mCollageInfo.setDownSuccess(false);
                    SysAlertDialog.showAlertDialog(CPRecordActivity.this, "", getString(R.string.download_failed_msg), getString(R.string.try_again), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            onForceGoneVirtualBar();
                            prepareDownload();
                        }
                    }, getString(R.string.exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            setResult(-11);
                            finish();
                        }
                    });
                }

            }
        });
    }

    /**
     * footer temp
     */
    private void initFragment() {
        mMixRecorderFragment = CpRecorderFragment.newInstance();
        changeToFragment(mMixRecorderFragment);
    }

    /**
     * Recreates the face renderer on every start, because removeCameraView and initFaceU destroy
     * the previous one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        onSaveCurrentPageImp();
        initFaceU();
    }

    /**
     * Destroys any previous renderer before creating the new one so only one is active.
     */
    private void initFaceU() {
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
        }
        mFURenderer = new FURenderer(this);
        mFURenderer.onSurfaceCreated();
    }

    /**
     * Writes page marker 2 to the app config and to the short video info when one exists.
     */
    private void onSaveCurrentPageImp() {
        RecorderAppConfig.getIntance().saveCurrentPage(2);
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (shortVideoInfo != null) {
            shortVideoInfo.setCrashEdPage(2);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mFURenderer != null)
            mFURenderer.onResume();

        onForceGoneVirtualBar();
    }

    /**
     * 强制隐藏虚拟导航栏
     */
    private void onForceGoneVirtualBar() {
        CoreUtils.hideVirtualBar(this);
    }

    /**
     * Stops tracking, pauses playback and the music UI, and remembers the player position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mFURenderer != null)
            mFURenderer.onPause();

        MixRecordUtil.stopRecord();
        if (player != null) {
            if (player.isPlaying()) player.pause();
            stopMusic();
            lastProgress = player.getCurrentPosition();
        } else {
            lastProgress = -1;
        }

    }

    /**
     * Opens the editor only for a cell with a video; the part index is persisted first, and the
     * result returns through REQUST_MIX_EDIT_CODE.
     */
    private void onEditItemData(MixInfo currentMix, int editPartIndex) {
        if (null != currentMix && currentMix.isExistsVideo()) {
            Intent intent = new Intent(this, MixEditActivity.class);
            mShortVideoInfo.setMPartIndex(editPartIndex);
            syncToDB();
            intent.putExtra("mixInfo", currentMix);
            intent.putExtra("from_mix_record", true);
            startActivityForResult(intent, REQUST_MIX_EDIT_CODE);
        } else {
            Log.e(TAG, "onEditItemData:  no video");
        }
    }

    /**
     * Releases the recorder's camera view, the recorder and the renderer, then removes the camera
     * view from the cell and marks the camera closed.
     */
    private void removeCameraView(VideoPreviewLayout parent) {
        RecorderCore.recycleCameraView();
        RecorderCore.onDestory();
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
        }
        if (null != parent) {
            parent.removeCameraView();
        }
        bCameraVisible = false;
    }

    /**
     * Open face-shape or face-effect fragments take the back press first. Otherwise, when anything
     * has been recorded, joined or collaged, leaving requires confirmation.
     */
    @Override
    public void onBackPressed() {
        if ((mFaceShapeFragment != null && (mFaceShapeFragment.onBackPressed() != 0))
                ) {
            onTitleBarVisible(true);
            onBack();
        } else if (faceUFragment != null && (faceUFragment.onBackPressed() != 0)) {
            onTitleBarVisible(true);
            onBack();
        } else if (hasVideo || getClipVideoList().size() > 0 || hasMixVideo()
                || mShortVideoInfo.hasCollageVideo()) {
            SysAlertDialog.createAlertDialog(this, "", getString(R.string.giveup_mixing), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onForceGoneVirtualBar();
                }
            }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onForceGoneVirtualBar();
                    onBackPressedImp();
                }
            }, false, null).show();
        } else {
            onBackPressedImp();
        }
    }

    /**
     * True when any cell with a holder and a MixInfo has a joined video; it stops at the first
     * one.
     */
    private boolean hasMixVideo() {
        boolean hasMixVideo = false;
        for (Iterator<VideoPreviewLayout> iterator = listPreview.iterator(); iterator.hasNext(); ) {
            VideoPreviewLayout item = iterator.next();
            MixItemHolder holder = item.getHolder();
            if (holder == null) {
                continue;
            }
            MixInfo info = holder.getBindMix();
            if (info == null) {
                continue;
            }
            hasMixVideo = info.isExistsVideo();
            if (hasMixVideo) {
                break;
            }

        }
        return hasMixVideo;
    }

    /**
     * Leaving without a draft deletes the stored short video info; drafts are kept.
     */
    private void onBackPressedImp() {
        if (mShortVideoInfo != null && !mShortVideoInfo.isDraftVideo()) {
            mShortVideoInfo.delete();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.ivBack)
    public void onBtnBackClicked() {
        onBackPressed();
    }

    /**
     * Hosts doing a release and local collages check every part, others only their own cell.
     * Result 1 opens the release screen and closes the camera; otherwise a toast shows the minimum
     * in whole seconds, for example MIN 3000 shows 3.
     */
    private void gotoReleaseImp() {
        onForceGoneVirtualBar();
        boolean isCheckEveryPart = (isHost && isHostRelease) || isLocalCollage;
        int result = checkMinRelease(isCheckEveryPart);
        if (result == 1) {
            gotoRelease();
            usedCameraIndex = DEFAULT_CAMERA_INDEX;
            lastChecked = null;
        } else {
            String min = Integer.toString(MIN / 1000);
            if (result == 0) {//空Mode
                onToast(getString(R.string.collage_release_limit, min));
            } else {
                if (isCheckEveryPart) {
                    onToast(getString(R.string.collage_release_limit, min));
                } else {
                    onToast(getString(R.string.collage_part_limit, min));
                }
            }
        }
    }

    /**
     * Opens the drag screen with every cell's MixInfo, but only when at least one cell has a
     * joined file or a thumbnail.
     */
    private void gotoDragCollageImp() {
        ArrayList<MixInfo> mediaObjects = new ArrayList<MixInfo>();
        int len = listPreview.size();
        boolean hasMedia = false;
        for (int i = 0; i < len; i++) {
            MixInfo info = listPreview.get(i).getHolder().getBindMix();
            mediaObjects.add(info);
            if (!TextUtils.isEmpty(info.getMixPath()) || !TextUtils.isEmpty(info.getThumbPath())) {
                hasMedia = true;
            }
        }
        if (!hasMedia) {
            onToast(getString(R.string.novideo_drag));
        } else {
            DragCollageActivity.gotoDragCollage(this, mediaObjects, REQUEST_DRAGCOLLAGE);
        }
    }

    /**
     * In every-part mode any cell without video gives 0; otherwise the shortest duration must
     * reach MIN minus the 50 ms tolerance. For example, with MIN 3000 a shortest part of 2.97 s
     * (2970 ms, at least 2950) gives 1. In single mode only the mJoiner cell counts, and an
     * out-of-range index leaves the duration at 0, which gives -1.
     */
    private int checkMinRelease(boolean checkEveryPart) {
        int result = -1;
        if (checkEveryPart) {
            float mduration = RecorderAPIImpl.setting.maxVideoDuration;
            for (Iterator<VideoPreviewLayout> iterator = listPreview.iterator(); iterator.hasNext(); ) {
                VideoPreviewLayout item = iterator.next();
                MixInfo tmp = item.getHolder().getBindMix();
                if (tmp.isExistsVideo()) {
                    mduration = Math.min(mduration, tmp.getDuration());
                } else {
                    result = 0;
                    break;
                }
            }
            if (result != 0) {
                if (Utils.s2ms(mduration) >= MIN - FIX_AUDIO_DURATION) {
                    result = 1;
                } else {
                    result = -1;
                }
            }
        } else {
            int len = listPreview.size();
            float mduration = 0;
            for (int i = 0; i < len; i++) {
                if (mJoiner == i) {
                    MixInfo tmp = listPreview.get(i).getHolder().getBindMix();
                    mduration = tmp.getDuration();
                    break;
                }
            }
            if (Utils.s2ms(mduration) >= MIN - FIX_AUDIO_DURATION) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }

    /**
     * With a camera cell open, the recorded length must exceed MIN minus 50 ms; with MIN 3000,
     * 2.95 s or less shows a toast and returns false.
     */
    private boolean checkRecordVideoDurationForRelease() {
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            float duration = RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration();
            if (duration <= Utils.ms2s(MIN - FIX_AUDIO_DURATION)) {
                onToast(getString(R.string.need_min, Integer.toString(MIN / 1000)));
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the current length, module, collage type and mode to the invite screen; the result
     * comes back through COLLAGE_INVITE_FRIEND.
     */
    @Override
    public void onInvite() {
        Intent i = new Intent();
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        i.putExtra("cr_duration", shortVideoInfo.getMax());
        i.putExtra("crs_shortModule", shortVideoInfo.getShortModule());
        i.putExtra("cr_type", shortVideoInfo.getCRType());
        ModeInfo mCollageModeInfo = CollageModeHandler.getInstance().getModeInfo(shortVideoInfo.getCollageModeId());
        i.putExtra("collage_mode", mCollageModeInfo);
        RecorderAPIImpl.getInstance().onInviteFriends(this, i, COLLAGE_INVITE_FRIEND);
    }

    @Override
    public void onTitlebarVisible() {
        onForceGoneVirtualBar();
        onTitleBarVisible(true);

    }

    @Override
    public void onBack() {
        if (mMixRecorderFragment != null) {
            changeToFragment(mMixRecorderFragment);
        }
    }

    @Override
    public MusicInfoImpl getMusic() {
        return musicInfo;
    }

    /**
     * Looks up the camera cell's MixInfo through its layout rectangle and also stores it in
     * currentMix; returns null when no camera is open.
     */
    @Override
    public MixInfo getCurrentMixInfo() {
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            RectF mixRect = list.get(usedCameraIndex).getRectF();
            currentMix = getMixData(ModeUtils.getRect2Id(mixRect));
            return currentMix;
        }
        return null;
    }

    /**
     * Continuing to record drops the current mix's edits before recording starts.
     */
    @Override
    public void onContinueRecord() {
        if (currentMix != null) currentMix.clearEditedData();
        mMixRecorderFragment.startRecord();
    }

    /**
     * Starts a clip only when the recorder is neither recording nor preparing: the last checked
     * cell becomes RECORD_VIDEO, new output names are taken, and cells, camera controls and menus
     * are locked until onRecordEnd.
     */
    @Override
    public void onStartRecord() {
        try {
            if (!RecorderCore.isRecording() && !RecorderCore.isPreparing()) {
                if (null != lastChecked) {
                    lastChecked.getHolder().getBindMix().setState(MixInfo.RECORD_VIDEO);
                }
                mRecordingClipVideoPath = RecorderAPIImpl.getInstance().getRecordMp4FileName();
                mRecordingClipAudioPath = RecorderAPIImpl.getInstance().getRecordM4aFileName();
                RecorderCore.startRecord(mRecordingClipVideoPath, mRecordingClipAudioPath, mMixRecorderFragment.getRecordSpeed());
                onRecordMixUI(true);
                onShowCameraUI(false, false);
                onMenuVisible(false);
            } else {
                onToast(getString(R.string.is_recording));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopMusic() {
        onTitleBarVisible(true);
    }

    @Override
    public void onCropMusicAffirm(boolean isChangedTrim) {
        changeToFragment(mMixRecorderFragment);
        if (isChangedTrim) initPlayerData();
    }

    @Override
    public void onCropMusicCancel() {
        changeToFragment(mMixRecorderFragment);
    }

    /**
     * Pauses playback and tracking before telling the recorder to stop; onRecordEnd then receives
     * the result.
     */
    private void stopRecord() {
        if (player.isPlaying()) {
            player.pause();
        }
        MixRecordUtil.stopRecord();
        RecorderCore.stopRecord();
    }

    @Override
    public void onFilter() {
        onTitleBarVisible(false);
        if (mMixFilterFragment == null) {
            mMixFilterFragment = MixFilterFragment.newInstance();
        }
        changeToFragment(mMixFilterFragment);
    }

    @Override
    public void onFaceLift() {
    }

    @Override
    public void onBigEye() {

    }

    @Override
    public void onFaceu() {
        onTitleBarVisible(false);
        if (faceUFragment == null) {
            faceUFragment = new FaceUFragment();
        }
        faceUFragment.setItemListener(new onItemCheckedListener() {
            @Override
            public void onItem(String itemPath) {
                if (mFURenderer != null)
                    mFURenderer.setFaceUItem(itemPath);
                FaceuFilterHandler.resetLastChecked();
            }
        });
        faceUFragment.setIRFace(new IRecorderFace() {
            @Override
            public void onFaceU() {
            }

            @Override
            public void onFaceUSure() {
                onTitleBarVisible(true);
                onBack();
            }
        });
        changeToFragment(faceUFragment);
    }

    @Override
    public void onModeListOFaceu() {

    }

    /**
     * The bar duration in seconds.
     */
    @Override
    public float getCurDuration() {
        return sbar.getDuration() / 1000f;
    }

    @Override
    public void onBeautify() {
        if (null == mFaceShapeFragment) {
            mFaceShapeFragment = FaceShapeFragment.newInstance();
        }

        changeToFragment(mFaceShapeFragment);
    }

    /**
     * Undoes the last clip, unless the edited-cell check shows its own dialog.
     */
    @Override
    public void onCancelLastRecord() {
        if (onCheckCanDeleteRecordClips()) {
            onDeleteLastRecordClip();
        }
    }

    /**
     * Stops playback and tracking, then moves toward release. With a camera cell open, a mix that
     * can export with the current clips goes straight to release; otherwise the recorded length
     * must pass the minimum, and the clips are joined with release in the callback. Without a
     * camera it goes straight to the release check.
     */
    @Override
    public void onNext() {
        mLastTime = System.currentTimeMillis();
        MixRecordUtil.stopRecord();
        if (player.isPlaying())
            player.pause();
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            if (null == currentMix) {
                RectF mixRect = list.get(usedCameraIndex).getRectF();
                currentMix = getMixData(ModeUtils.getRect2Id(mixRect));
            }
            if (null != currentMix && currentMix.isExportCommon(getClipVideoList())) {
                gotoReleaseImp();
            } else if (checkRecordVideoDurationForRelease()) {
                mLastTime = System.currentTimeMillis();
                onRecordSave(new IJoinCallBack() {

                    @Override
                    public void onJoinEnd() {
                        mLastTime = System.currentTimeMillis();
                        gotoReleaseImp();
                    }
                }, false, true);
            }
        } else {
            gotoReleaseImp();
        }
    }

    /**
     * The camera cell's shared working clip list; without a short video info a new empty list is
     * returned, so anything added to it is not kept.
     */
    public List<ClipVideoInfo> getClipVideoList() {
        return RecorderAPIImpl.getInstance().getShortVideoInfo() != null ? RecorderAPIImpl.getInstance().getShortVideoInfo().getClipVideos() : new ArrayList<ClipVideoInfo>();

    }

    @Override
    public VirtualVideoView getMediaPlayer() {
        return player;
    }

    /**
     * Clears the bar, restores the full duration, adds the given end points in milliseconds and
     * moves to the last one. Returns that position in seconds, or 0 for a null or empty array.
     */
    private float initBar(int[] lineArr) {
        int duration = getDuration();
        sbar.removeItems();
        sbar.setDuration(duration);
        int lastProgress = 0;
        if (lineArr != null && lineArr.length > 0) {
            sbar.addItemLines(lineArr);
            lastProgress = lineArr[lineArr.length - 1];
            sbar.setProgress(lastProgress);
        } else {
            sbar.setProgress(0);
        }
        onProgressBarVisible();
        return Utils.ms2s(lastProgress);
    }

    /**
     * Marks the camera as gone for UI purposes: camera switch disabled and usedCameraIndex set
     * back to -1.
     */
    private void resetToPreviewState() {
        mBtnRecorderSwitchCamera.setEnabled(false);
        usedCameraIndex = DEFAULT_CAMERA_INDEX;
    }

    /**
     * Reattaches the camera to the current camera cell, when one is set.
     */
    private void resetToCameraPreview() {
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
            initCameraLayout(cameraParent);
        }
    }

    /**
     * Creates a new music fragment on every call and shows it.
     */
    @Override
    public void onMusicTrim() {
        mMixMusicFragment = MixMusicFragment.newInstance();
        changeToFragment(mMixMusicFragment);
    }

    /**
     * Offers the delay menu only while recording time remains; the first item selects a 3-second
     * countdown, any other a 10-second one.
     */
    @Override
    public void onDelay() {
        if (checkMaxDuration()) {
            SysAlertDialog.showListviewAlertMenu(this, getString(R.string.delay_title), getResources().getStringArray(R.array.delay_menu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        count = 3;
                    } else {
                        count = 10;
                    }
                    onForceGoneVirtualBar();
                    onDelayImp();
                }
            }, null, false).setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Starts one countdown at a time. The timer posts the current count every 1000 ms and then
     * decrements it on the timer thread, so a count of 3 yields messages 3, 2, 1, 0, and recording
     * starts on the 0 message about 3 seconds later.
     */
    private void onDelayImp() {
        if (!isDelaying) {
            isDelaying = true;
            if (mRlDelayLayout.getVisibility() != View.VISIBLE) {
                GlTouchView.enableMoveFilter(false);
                onRecordMixUI(true);
                if (count == 10) {
                    mIvCountDown.setImageResource(R.drawable.delay_10);
                } else {
                    mIvCountDown.setImageResource(R.drawable.delay_3);
                }
                mMixRecorderFragment.setRecordBtnEnable(false);
                timer = new Timer();
                onShowCameraUI(false, false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(MSG_DELAY, count, count).sendToTarget();
                        count--;
                    }
                }, 0, 1000);
            }
        }
    }

    /**
     * Enables or disables the camera switch and forwards the same flag to the fragment's camera
     * controls.
     */
    private void onShowCameraUI(boolean isShow, boolean isHideViewCallBack) {
        setTitlebarCameraMenuEnable(isShow);
        if (mMixRecorderFragment != null)
            mMixRecorderFragment.setCameraUIShow(isShow, isHideViewCallBack);
    }

    private void setTitlebarCameraMenuEnable(boolean isShow) {
        if (isShow) {
            mBtnRecorderSwitchCamera.setEnabled(true);
        } else {
            mBtnRecorderSwitchCamera.setEnabled(false);
        }

    }

    /**
     * Returns true while the recorded length is below the bar duration; at or past it, a toast
     * shows the limit in seconds.
     */
    private boolean checkMaxDuration() {
        boolean result = false;
        float max = Utils.ms2s(sbar.getDuration());
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration() >= max) {
            onToast(String.format(getString(R.string.over_max_record_time), max));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Shows or hides the fragment menu and, outside full screen, the back button and top menu
     * together.
     */
    private void onMenuVisible(boolean isShow) {
        if (mMixRecorderFragment != null)
            mMixRecorderFragment.onMenuVisible(isShow);
        if (!isFullScreen) {
            if (isShow) {
                mBtnBack.setVisibility(View.VISIBLE);
                mCpMenuLayout.setVisibility(View.VISIBLE);
            } else {
                mBtnBack.setVisibility(View.GONE);
                mCpMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the recorder, its receiver and the renderer as soon as the activity finishes, not
     * later in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        RecorderCore.recycleCameraView();
        RecorderCore.unRegisterReceiver();
        RecorderCore.onDestory();
        if (null != mFURenderer) {
            mFURenderer.onDestroy();//destroy FaceU
            mFURenderer = null;
        }
        FaceuFilterHandler.resetLastChecked();
    }

    /**
     * Stops only when the recorder is active or preparing; the title bar is restored either way.
     */
    private void stopRecord(boolean _isTimeOut) {
        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            stopRecord();
        }
        stopMusic();
    }

    /**
     * When the player is ready it closes the loading dialog and, with a camera open, seeks to the
     * recorded end. On completion with no camera open, it rewinds to 0 and resets the buttons.
     */
    private void initPlayerListener(VirtualVideoView player) {
        player.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                onForceGoneVirtualBar();
                if (hasMedia && usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    player.seekTo(newProgress);
                }

            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                Log.e(TAG, "onPlayerError: " + what + "..." + extra);
                onToast("预览失败");
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                LogUtil.i(TAG, usedCameraIndex + "onPlayerCompletion:  播放完毕-->" + player.getDuration() + "..." + player.getCurrentPosition());
                if (hasMedia && usedCameraIndex == DEFAULT_CAMERA_INDEX) {
                    resetPlayUIState(false);
                    player.seekTo(0);
                    stopMusic();
                }
            }

            @Override
            public void onGetCurrentPosition(float current) {
            }
        });
        player.setOnInfoListener(new VirtualVideo.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                LogUtil.i(TAG, "onInfo: " + what + "..." + extra + "..." + obj);
                return true;
            }
        });
    }

    /**
     * Rebuilds the scene from scratch and builds it into the player only when reload added media;
     * a build failure is logged and leaves the player as it was.
     */
    private void reload() {
        mVirtualVideo.reset();
        player.setAspectRatioFitMode(AspectRatioFitMode.IGNORE_ASPECTRATIO);
        hasMedia = reload(mVirtualVideo);
        if (hasMedia) {
            try {
                mVirtualVideo.build(player);
            } catch (InvalidStateException e) {
                e.printStackTrace();
                Log.e(TAG, "initPlayerData: build exception: " + e.toString());
            }
        } else {
            Log.e(TAG, "initPlayerData: 没有视频!" + hasMedia);
        }
    }

    /**
     * Skips the rebuild until the cells exist.
     */
    private void initPlayerData() {
        if (listPreview.size() > 0)
            reload();
    }


    /**
     * Joins only when a camera cell has clips; otherwise it goes straight to the success step,
     * which still closes the camera cell and runs the callback.
     */
    private void onRecordSave(final IJoinCallBack callBack, final boolean reBuild, final boolean dismissJoinDialog) {
        mLastTime = System.currentTimeMillis();
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            if (getClipVideoList().size() > 0)
                try {
                    joinAndReverse(callBack, reBuild, dismissJoinDialog);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    dismissJoinDialog();
                }
            else {
                onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);
            }
        } else {
            onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);
        }

    }

    /**
     * Builds partUid before opening the release screen: empty for local collages or when this is
     * not a host release. Otherwise it is the comma-joined part video ids of cells with video or a
     * thumbnail, excluding the current user's id; for example, "a," and "b," become "a,b" after
     * the trailing comma is cut.
     */
    private void gotoRelease() {
        mLastTime = System.currentTimeMillis();
        SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
        if (mShortVideoInfo.getCRType() == 101 || !isHostRelease) {
            mShortVideoInfo.setPartUid("");
        } else {
            final int len = listPreview.size();
            StringBuffer sb = new StringBuffer();
            String myUid = "";
            if (getCurrentUser() != null)
                myUid = getCurrentUser().getId();
            String SPLIT_LINE = ",";
            for (int i = 0; i < len; i++) {
                MixInfo info = listPreview.get(i).getHolder().getBindMix();
                if ((info.isExistsVideo() || info.isExistsThumb()) && (!TextUtils.isEmpty(info.getPartVideoId()) && !info.getPartVideoId().equals(myUid))) {
                    sb.append(info.getPartVideoId() + SPLIT_LINE);
                }

            }
            String sbStr = sb.toString();
            if (sbStr.contains(SPLIT_LINE)) {
                String partVIds = sbStr.substring(0, sbStr.lastIndexOf(SPLIT_LINE));
                mShortVideoInfo.setPartUid(partVIds);
            } else mShortVideoInfo.setPartUid(sbStr);
        }//非主拍者及本拍摄模式的partId为""
        /***********特效去除***********/
        mShortVideoInfo.getEffectInfos().clear();
        /**********************************/
        saveMixListToDB();//同步
        mLastTime = System.currentTimeMillis();
        SysAlertDialog.cancelLoadingDialog();
        onForceGoneVirtualBar();
        Intent intent = new Intent(this, ReleaseActivity.class);
        startActivityForResult(intent, 20);
    }

    /**
     * 重新build美拍scene
     *
     * @return hasMedia
     */
    private boolean reload(VirtualVideo virtualVideo) {
        mixBorder = "asset:///transition_collage_bg.png";
        Scene scene = VirtualVideo.createScene();
        scene.setPermutationMode(PermutationMode.COMBINATION_MODE);
        scene.setDisAspectRatio(1.0f);
        boolean tmpHasMedia = false;
        if (!TextUtils.isEmpty(mixBorder)) {
            try {
                MediaObject thumb = new MediaObject(this, mixBorder);
                thumb.setIntrinsicDuration(RecorderAPIImpl.setting.maxVideoDuration);
                thumb.setTimelineRange(0, RecorderAPIImpl.setting.maxVideoDuration);
                thumb.setShowRectF(new RectF(0, 0, 1, 1));
                thumb.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                thumb.setSpeed(1.0f);
                tmpHasMedia = true;
                scene.addMedia(thumb);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        ExtShortVInfo ext = mShortVideoInfo.getExtShortVInfo();
        String defaultCover = null;
        if (ext != null) {
            defaultCover = ext.getCollageDefaultCover();
        }
        int len = listPreview.size();
        for (int i = 0; i < len; i++) {
            MixInfo temp = listPreview.get(i).getHolder().getBindMix();
            // The camera cell is skipped because its live preview covers that rectangle.
            if (usedCameraIndex != i && temp != null) {
                MediaObject media = null;
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    try {
                        media = new MediaObject(temp.getMixPath());
                        media.setForceSWDecoder(true);
                        media.setShowRectF(temp.getMixRect());
                        media.setMixFactor(temp.getOriginalFactor());
                        media.setSpeed(1);
                        media.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                        if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty())
                            media.setClipRectF(temp.getClipRectF());
                        scene.addMedia(media);
                        tmpHasMedia = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        media = null;
                    }
                }
                String strThumb = temp.getThumbPath();
                if (TextUtils.isEmpty(strThumb)) {
                    strThumb = defaultCover;
                }

                if (!TextUtils.isEmpty(strThumb)) {
                    float nduration = 0;
                    if (null != media) {
                        nduration = media.getDuration();
                    }
                    if (nduration < RecorderAPIImpl.setting.maxVideoDuration) {
                        try {
                            MediaObject thumb = new MediaObject(strThumb);
                            // A thumbnail standing in for a missing video gets an extra filter
                            // from changeFilter.
                            if (null == media)
                                thumb.changeFilter(65548, 1);
                            thumb.setIntrinsicDuration(RecorderAPIImpl.setting.maxVideoDuration - nduration);
                            thumb.setTimelineRange(nduration, RecorderAPIImpl.setting.maxVideoDuration);
                            thumb.setShowRectF(temp.getMixRect());
                            thumb.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                            thumb.setSpeed(1);
                            if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty())
                                thumb.setClipRectF(temp.getClipRectF());
                            scene.addMedia(thumb);
                            tmpHasMedia = true;
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (media != null) {
                    List<AudioInfo> oriList = temp.getAudioList();
                    if (null != oriList && oriList.size() > 0) {
                        for (Iterator<AudioInfo> iterator = oriList.iterator(); iterator.hasNext(); ) {
                            AudioInfo audio = iterator.next();
                            // Audio must have volume, a start before its end and a start inside
                            // the collage; its end is capped, so a 12 to 18 s clip in a 15 s
                            // collage plays from 12 to 15.
                            if (audio.getFactor() > 0 && audio.getTimeLineFrom() < audio.getTimeLineTo() && audio.getTimeLineFrom() < MAX_VIDEO_DURATION) {
                                float lineFrom = audio.getTimeLineFrom();
                                float lineTo = Math.min(MAX_VIDEO_DURATION, audio.getTimeLineTo());
                                try {
                                    virtualVideo.addMusic(audio.getAudioPath(), audio.getTrimStart(), audio.getTrimEnd(), lineFrom, lineTo, audio.getFactor(), audio.getSpeed(), audio.isOriginal());
                                } catch (InvalidArgumentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e(TAG, "reload: audio error >line:" + audio.getTimeLineFrom() + "<>" + audio.getTimeLineTo() + "  MAX_VIDEO_DURATION :" + MAX_VIDEO_DURATION);
                            }
                        }
                    }
                }


            }
        }
        virtualVideo.addScene(scene);
        return tmpHasMedia;
    }


    /**
     * Closes any old dialog, shows a progress dialog and joins the shared clip list. Progress and
     * completion are handed to mHandler, so the dialog and cell updates run on the handler's
     * thread; the joined path is stored as the editing path before the completion message is sent.
     */
    private void joinAndReverse(final IJoinCallBack callBack, final boolean reBuild, final boolean dismissJoinDialog) throws InvalidArgumentException {
        mLastTime = System.currentTimeMillis();
        dismissJoinDialog();
        joinDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.join_media), true, false);
        joinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onForceGoneVirtualBar();
            }
        });
        MixJoinHandler.joinClips(this, getClipVideoList(), new MixJoinHandler.ClipVideoJoinListener() {

            @Override
            public void onJoinStart() {
            }

            @Override
            public void onJoining(int nProgress, int nMax) {
                mHandler.obtainMessage(MSG_JOINING, nMax, nProgress).sendToTarget();
            }

            @Override
            public void onJoinPost(String result) {
                RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(result);
                mHandler.obtainMessage(MSG_JOINPOST, reBuild ? 1 : 0, dismissJoinDialog ? 1 : 0, callBack).sendToTarget();
            }
        });
    }


    /**
     * Handler-side continuation of a finished join.
     */
    private void onJoinPostImp(IJoinCallBack callBack, boolean reBuild, boolean dismissJoinDialog) {
        mLastTime = System.currentTimeMillis();
        onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);
    }


    /**
     * Completes a save for the camera cell: the undo target is remembered, the badge and camera
     * are removed, and the joined path, duration and thumbnail are stored (a replaced thumbnail
     * file is deleted). The clip list and last-join list are set to the current clips, so
     * checkChanged reports no change, and effects are reset. The camera index is cleared before
     * the callback runs, so callbacks start from a no-camera state.
     */
    private void onJoinSuccessUI(IJoinCallBack callBack, boolean reBuild, boolean dismissJoinDialog) {
        mLastTime = System.currentTimeMillis();
        if (-1 != usedCameraIndex) {
            lastCameraRecordIndex = usedCameraIndex;
            VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
            if (null != cameraParent) {
                ImageView imageView = getRecordingState();
                if (imageView != null)
                    cameraParent.removeView(imageView);
                removeCameraView(cameraParent); //关闭摄像头
                onShowCameraUI(false, true); //隐藏footer
            }
            onMenuVisible(true);//显示headerLayout
            MixItemHolder holder = getMixHolder(ModeUtils.getRect2Id(list.get(usedCameraIndex).getRectF()));
            if (null != holder) {
                holder.getBindMix().setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                holder.getBindMix().setState(MixInfo.RECORDED_VIDEO);
                ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
                final String videoPath = info.getEditingVideoPath();
                holder.getBindMix().setVideoInfo(videoPath, videoPath, ModeUtils.getDuration(videoPath));
                final String thumb = ModeUtils.getLastThumb(videoPath);
                if (!TextUtils.isEmpty(thumb) && FileUtils.isExist(thumb)) {
                    String oldThumb = holder.getBindMix().getThumbPath();
                    if (!TextUtils.isEmpty(oldThumb) && !oldThumb.equals(thumb)) {
                        holder.getBindMix().setThumbPath(thumb);
                        FileUtils.deleteAll(oldThumb);
                    } else {
                        holder.getBindMix().setThumbPath(thumb);
                    }
                }
                holder.getBindMix().setClipList(info.getClipVideos());//更新可以撤销的m4a+ts文件列表及时间
                holder.getBindMix().setLastJoinList(info.getClipVideos());
                //以下几行用于去除拼接文件的所有特效
                holder.getBindMix().setFilter(0);
                holder.getBindMix().setEffectList(null);
                holder.getBindMix().setLastEditedVideos(info.getClipVideos());
                holder.getBindMix().setEdited(false);
                holder.getBindMix().setReversePath(null);
                //切换视图状态
                saveMixListToDB();
                onAddedVideoUI(holder);
            }
            usedCameraIndex = DEFAULT_CAMERA_INDEX;
            // Passing null makes this call do nothing.
            asyncLoadThumb(null);
            if (reBuild)
                loadPlayer();
        }
        //含编辑视图状态
        resetToPreviewState();
        resetPlayUIState(false);

        //隐藏加载界面
        if (dismissJoinDialog) {
            dismissJoinDialog();
        }
        if (callBack != null) {
            callBack.onJoinEnd();
        }
        onForceGoneVirtualBar();
    }

    private void loadPlayer() {
        onProgressBarVisible();
        initPlayerData();
    }

    /**
     * Exposes the badge view added to the camera cell while recording, or null.
     */
    public ImageView getRecordingState() {
        return recordingState;
    }

    /**
     * Hides the add, delete and edit buttons and sets the delete icon on a cell that just got its
     * joined video.
     */
    private void onAddedVideoUI(MixItemHolder holder) {
        if (holder != null) {
            holder.getBtnAdd().setVisibility(View.GONE);
            holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
            holder.getBtnDelete().setVisibility(View.GONE);
            holder.getBtnEdit().setVisibility(View.GONE);
        }
    }

    /**
     * Closes and forgets the join progress dialog, and hides the navigation bar again.
     */
    private void dismissJoinDialog() {
        if (null != joinDialog) {
            joinDialog.dismiss();
            joinDialog = null;
        }
        onForceGoneVirtualBar();
    }

    /**
     * Cancels the pending setup runnable, the countdown timer and queued delay messages, then
     * releases the player, the virtual video and the view bindings, and drops references to cells
     * and fragments.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreviewFrame != null)
            mPreviewFrame.removeCallbacks(mRunnableCollageUI);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(MSG_DELAY);
        MixRecordUtil.recycle();

        if (player != null) {
            player.setOnPlaybackListener(null);
            player.stop();
            player.cleanUp();
            player = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (listPreview != null) {
            listPreview.clear();
            listPreview = null;
        }
        mMixRecorderFragment = null;
        faceUFragment = null;
        mMixFilterFragment = null;
        mMixMusicFragment = null;
        iListener = null;
        recordingState = null;
        lastChecked = null;
        currentMix = null;
        System.gc();
        System.runFinalization();

    }

    /**
     * Clears the camera container and any on-screen overlay, configures the recorder and recreates
     * the face renderer before preparing. The prepare result comes back through
     * iListener.onPrepared.
     */
    private void onInitializeRecorder(RelativeLayout m_rlPreviewLayout) {
        RecorderCore.recycleCameraView();
        int re = m_rlPreviewLayout.getChildCount();
        if (re > 0) {
            m_rlPreviewLayout.removeAllViews();
        }
        if (RecorderCore.isRegistedOsd()) {
            RecorderCore.registerOSD(null);
        }
        // Records square 480x480 at 24 fps and 6,000,000 bits per second, with front camera use
        // taken from the saved setting and beauty level 5.
        RecorderConfig config = new RecorderConfig().setVideoSize(480, 480)
                .setVideoFrameRate(24)
                .setVideoBitrate(6000 * 1000)
                .setKeyFrameTime(0)
                .setEnableFront(RecorderAppConfig.getIntance().isFront())
                .setEnableBeautify(true)
                .setBeauitifyLevel(5)
                .setEnableFrontMirror(true)
                .setZOrderOnTop(true)
                .setZOrderMediaOverlay(true)
                .setEnableAutoFocus(true)
                .setEnableAutoFocusRecording(true);
        initFaceU();
        RecorderCore.enableFaceU(mFURenderer.isSupportFace());
        mFURenderer.setIsFront(config.isEnableFront());

        RecorderCore.setEncoderConfig(config);
        RecorderCore.onPrepare(m_rlPreviewLayout, iListener);
        bCameraVisible = true;

    }

    /**
     * Lets the recorder fragment apply its beauty setting once the recorder is prepared.
     */
    private void checkBeauty() {
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.checkBeauty();
        }
    }
}
