/*
 * Runs the camera recording screen. It prepares the RecorderCore engine and a FURenderer
 * face-effect renderer, swaps the bottom panel between RecorderFragment and the effect fragments,
 * and adds each recorded clip to the shared clip list that RecorderAPIImpl holds. onStart
 * configures and prepares the engine with RecorderCallback, whose callbacks restore the filter,
 * track progress, stop at the maximum duration and save each clip. mPendingGotoEdit links onSure,
 * onGetRecordStatus and onRecordEnd, so joining starts only after the last clip is saved.
 * isRecording, isFinish and needPostRecycleCameraView decide whether onStop releases the camera
 * view at once or defers it until the recording ends.
 */
package com.rd.reson8.shoot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.faceunity.FURenderer;
import com.faceunity.entity.Effect;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.listener.IRecorderFace;
import com.rd.reson8.common.listener.onItemCheckedListener;
import com.rd.reson8.common.utils.DeviceUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.fragment.BigEyeFragment;
import com.rd.reson8.shoot.fragment.CameraEffectHandler;
import com.rd.reson8.shoot.fragment.FaceLiftFragment;
import com.rd.reson8.shoot.fragment.FaceShapeFragment;
import com.rd.reson8.shoot.fragment.FaceUFragment;
import com.rd.reson8.shoot.fragment.FaceuFilterHandler;
import com.rd.reson8.shoot.fragment.MusicFragment;
import com.rd.reson8.shoot.fragment.RecordFilterFragment;
import com.rd.reson8.shoot.fragment.RecorderFragment;
import com.rd.reson8.shoot.fragment.SoundEffectFragment;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IFuCallBack;
import com.rd.reson8.shoot.listener.IRecorderMenu;
import com.rd.reson8.shoot.listener.IShootRecordMenu;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.vecore.VirtualVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制视频
 */
public class RecorderActivity extends BaseActivity implements IFragmentRecorder, IRecorderFace, IShootRecordMenu, IFuCallBack {
    /**
     * Request codes for results handled in onActivityResult; the edit screen's result uses the
     * literal 20 there, so a new code must not reuse 20.
     */
    public static final int SELECT_MUSIC = 401;//获取音乐
    private static final int RELAY_INVITE_FRIEND = 402;//邀请朋友
    public static final int RS_GALLERY_VIDEO = 403;//选择可视化视频
    public static final int REQUEST_CODE_TRIM = 404;//裁剪视频

    /**
     * Bound by ButterKnife in onCreate and set to null in onDestroy, so it is only usable between
     * those two calls.
     */
    @BindView(R.id.touch_view)
    GlTouchView mTouchView;
    @BindView(R.id.preview_view)
    RelativeLayout mPreviewView;
    /**
     * Holds the filter list and the checked filter index; onSureBg and the swipe callbacks read
     * indices and lookup paths from it.
     */
    private CameraEffectHandler mCameraEffectHandler;
    /**
     * Shared by the touch view and RecorderCore, so pinch gestures on the view reach the camera
     * zoom.
     */
    private LiveCameraZoomHandler mCameraZoomHlr;
    /**
     * Receives every engine event; it is passed to RecorderCore.onPrepare on each onStart.
     */
    private RecorderCallback mRecorderCallback;

    /**
     * Kept as fields so that a repeated failure callback can dismiss the old dialog before it
     * shows a new one, leaving at most one of each kind on screen.
     */
    private Dialog permissionDialog;
    private Dialog audioFailedDialog;
    private Dialog mCameraFailedDialog;

    private Unbinder mUnbinder;
    /**
     * Panel fragments are created the first time they are needed and then reused; changeFragment
     * puts one at a time into custom_layout.
     */
    private MusicFragment mMusicFragment;//音乐裁剪
    private RecorderFragment mRecorderFragment;//录制底部操作
    private FaceLiftFragment mFaceLiftFragment;//美型
    private FaceUFragment mFaceUFragment;//FaceU
    private RecordFilterFragment mRecordFilterFragment;//滤镜
    private BigEyeFragment mBigEyeFragment;//大眼
    private SoundEffectFragment mSoundEffectFragment;//特效声音
    private FaceShapeFragment mFaceShapeFragment;//脸型处理

    /**
     * The current filter index survives onStop and onStart, because onInitializeRecorder checks it
     * again after each re-prepare.
     */
    private int mCurrentFilterIndex = 0;//底部滤镜当前所选索引
    /**
     * The left and right neighbours of the current filter, with wrap-around, recomputed by
     * onSureBg before and after each swipe.
     */
    private int mLastFitlerIndex;//底部滤镜左边滤镜索引
    private int mRightFilterIndex;//底部滤镜右边滤镜索引
    /**
     * Remembered face-lift and eye levels; initFaceU applies them to every new renderer, so they
     * outlive a renderer rebuild.
     */
    private float mFaceLift = 0.5f;//美型记录
    private float mBigEyeValue = 0.1f;//大眼记录
    /**
     * The direction of the last swipe step; onFilterChangeEnd reads it to decide which neighbour
     * becomes the checked filter.
     */
    private boolean mLeftOright = false;//是否向左滑动

    /**
     * Gesture handler for the preview; changeFragment attaches it only while RecorderFragment is
     * the visible panel.
     */
    private GlTouchView.CameraCoderViewListener glListener = new GlTouchView.CameraCoderViewListener() {
        @Override
        public void onSingleTapUp(MotionEvent e) {
            // The focus point is the touch position in the view's own pixel coordinates.
            RecorderCore.cameraFocus((int) e.getX(), (int) e.getY(), null);//聚焦某个点
        }

        @Override
        public void onDoubleTap(MotionEvent e) {
            // Double tap goes through the fragment's camera-switch handler rather than calling
            // RecorderCore directly.
            mRecorderFragment.onBtnSwitchCameraClicked();
        }

        @Override
        public void onFilterChangeStart(boolean leftORight, double filterProportion) {
            mLeftOright = leftORight;
            onSureBg();
        }

        @Override
        public void onFilterChanging(boolean leftORight, double filterProportion) {
            mLeftOright = leftORight;
            // filterProportion is the blend weight between two lookup paths. With 5 filters and
            // current 2, the left neighbour is 1 and the right is 3, so a swipe with leftORight
            // true blends path 2 toward path 3.
            if (leftORight) {
                RecorderCore.setLookupFilter(mCameraEffectHandler.getLookupPath(mCurrentFilterIndex), mCameraEffectHandler.getLookupPath(mRightFilterIndex), filterProportion);
            } else {
                RecorderCore.setLookupFilter(mCameraEffectHandler.getLookupPath(mLastFitlerIndex), mCameraEffectHandler.getLookupPath(mCurrentFilterIndex), filterProportion);
            }
        }

        @Override
        public void onFilterChangeEnd() {
            // Checks the neighbour that the swipe moved toward, then onSureBg recomputes the
            // neighbours from the handler's checked index.
            if (mLeftOright) {
                mCameraEffectHandler.checkItem(mRightFilterIndex, mICameraEffectListener);
            } else {
                mCameraEffectHandler.checkItem(mLastFitlerIndex, mICameraEffectListener);
            }
            onSureBg();
        }

        @Override
        public void onFilterCanceling(boolean leftORight, double filterProportion) {
            mLeftOright = leftORight;
            if (leftORight) {
                RecorderCore.setLookupFilter(mCameraEffectHandler.getLookupPath(mLastFitlerIndex), mCameraEffectHandler.getLookupPath(mCurrentFilterIndex), filterProportion);
            } else {
                RecorderCore.setLookupFilter(mCameraEffectHandler.getLookupPath(mCurrentFilterIndex), mCameraEffectHandler.getLookupPath(mRightFilterIndex), filterProportion);
            }
        }

        @Override
        public void onFilterChangeCanceled() {
            onSureBg();
            mCameraEffectHandler.checkItem(mCurrentFilterIndex, mICameraEffectListener);
        }
    };

    /**
     * Swipe, tap and double-tap gestures are active only with the recording panel shown, so swipes
     * cannot change filters while another panel is open. commitAllowingStateLoss lets the swap run
     * after the state is saved, for example from a result callback, without throwing; the swap can
     * then be lost if the activity is restored.
     */
    private void changeFragment(Fragment fragment) {
        if (fragment instanceof RecorderFragment) {
            mTouchView.setViewHandler(glListener);
        } else {
            mTouchView.setViewHandler(null);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction().replace(R.id.custom_layout, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Captured once in onCreate; onRecordBegin reads the total duration recorded so far from it.
     */
    private ShortVideoInfoImpl mShortVideoInfo;
    /**
     * Set in onStartRecord and read in onRecordEnd to build the ClipVideoInfo for the clip just
     * finished.
     */
    private String mRecordingClipVideoPath;//当前录制的视频
    private String mRecordingClipAudioPath;//当前录制的音频

    /**
     * Set in onPause when a recording was interrupted; onStop reads it to defer releasing the
     * camera view.
     */
    private boolean isRecording = false;//是否录制中
    /**
     * Set by finish, which already releases the camera view, so onStop skips releasing it again.
     */
    private boolean isFinish = false;
    /**
     * Set by onStop while a recording is being stopped; onRecordEnd does the deferred release, and
     * onResume clears the flag when the screen comes back first.
     */
    private boolean needPostRecycleCameraView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate. The fullscreen flag is only added on
        // devices without a notch, and it is cleared again once the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!DeviceUtils.hasNotchScreen(this)) {
            Window _window = getWindow();
            _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        FURenderer.initFURenderer(this);
        // Applies the immersive flags again on every system UI visibility change, so the bars hide
        // once more after the user reveals them; API 19 and later get sticky immersive mode, older
        // versions get low-profile mode.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
        TAG = "RecorderActivity";
        // Without a recorder setting the screen goes to the main page and finishes. Calling finish
        // inside onCreate skips onStart, which would otherwise read the null setting in
        // onInitializeRecorder.
        if (RecorderAPIImpl.setting == null) {
            RecorderAPIImpl.getInstance().onGotoMain(this);
            finish();
        } else {
            mCameraEffectHandler = new CameraEffectHandler(this);
            RecorderCore.UnnableOrientation();

            // The music trim is clamped and the fragment references are cleared before the layout
            // is inflated and any panel is created.
            mShortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
            fixMusicTrim();
            resetFragments();
            setContentView(R.layout.activity_recorder);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Binding has to come before any use of mTouchView or mPreviewView below.
            mUnbinder = ButterKnife.bind(this);
            // Created before onStart's first checkItem call and before any swipe; every filter
            // change refreshes the recording panel's filter display through it.
            mICameraEffectListener = new CameraEffectHandler.ICameraEffectListener() {
                @Override
                public void onFilterId(int filterId) {
                    if (mRecorderFragment != null) {
                        mRecorderFragment.checkFilter();
                    }
                }
            };
            mTouchView.setViewHandler(glListener);
            mCameraZoomHlr = new LiveCameraZoomHandler(this, null);
            mTouchView.setZoomHandler(mCameraZoomHlr);
            mRecorderFragment = RecorderFragment.newInstance();//底部菜单
            mRecorderFragment.setIRecorderMenu(mIRecorderMenu);
            changeFragment(mRecorderFragment);
            // Created last, but still within onCreate, so it exists when onStart passes it to
            // onPrepare.
            mRecorderCallback = new RecorderCallback();//后台录制回调
        }
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground: it resets the saved page markers, writes them to
        // the database and prepares the recorder again, because onStop may have released the
        // camera view.
        RecorderAppConfig.getIntance().saveCurrentPage(0);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setCrashEdPage(0);
        RecorderAPIImpl.getInstance().syncToDB();
        onInitializeRecorder();
        super.onStart();
    }

    private FURenderer mFURenderer;

    /**
     * Destroys any previous renderer before creating one, so only one renderer is live at a time,
     * and applies the remembered face-lift and eye levels to the new one. It is called from
     * onInitializeRecorder and again after returning from the edit or gallery screens.
     */
    private void initFaceU() {
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
        }
        mFURenderer = new FURenderer(this);
        mFURenderer.onSurfaceCreated();
        mFURenderer.onCheekThinningSelected(mFaceLift);
        mFURenderer.setEyeLevel(mBigEyeValue);
    }

    /**
     * Releases the previous camera view, builds the encoder configuration from
     * RecorderAPIImpl.setting and the saved front-camera choice, and sets it before onPrepare. The
     * renderer must exist before enableFaceU reads isSupportFace from it.
     */
    private void onInitializeRecorder() {
        RecorderCore.recycleCameraView();//关闭后台活动
        RecorderConfig config = new RecorderConfig();
        config.setVideoSize(RecorderAPIImpl.setting.videoWidth, RecorderAPIImpl.setting.videoHeight);
        config.setEnableFront(RecorderAppConfig.getIntance().isFront());
        config.setEnableBeautify(false);
        config.setEnableFrontMirror(true);
        config.setVideoFrameRate(RecorderAPIImpl.setting.videoFrameRate);
        config.setVideoBitrate(RecorderAPIImpl.setting.videoRecordBitrate);
        config.setEnableHW(true);
        config.setKeyFrameTime(3);
        config.setEnableAutoFocus(true);
        config.setEnableAutoFocusRecording(true);
        RecorderCore.setEncoderConfig(config);

        initFaceU();

        RecorderCore.enableFaceU(mFURenderer.isSupportFace());
        RecorderCore.setCameraZoomHandler(mCameraZoomHlr);

        mFURenderer.setIsFront(config.isEnableFront());
        //初始长宽，是否使用前置摄像头，主要结合返回的预览View和后台活动
        RecorderCore.onPrepare(mPreviewView, mRecorderCallback);

        // Applies the remembered filter index again after each re-prepare.
        mCameraEffectHandler.checkItem(mCurrentFilterIndex, mICameraEffectListener);//检索滤镜
    }

    /**
     * The item listener is set again each time the panel opens; a selection builds an Effect from
     * the item path, hands it to the renderer and clears FaceuFilterHandler's last checked item.
     */
    @Override
    public void onFaceU() {//底部FaceU
        if (mFaceUFragment == null) {
            mFaceUFragment = FaceUFragment.newInstance();
        }
        mFaceUFragment.setItemListener(new onItemCheckedListener() {
            @Override
            public void onItem(String itemPath) {
                Effect effect = new Effect(itemPath, 0, itemPath, 1, 1, 0);
                mFURenderer.onEffectSelected(effect);
                FaceuFilterHandler.resetLastChecked();
            }
        });
        changeFragment(mFaceUFragment);
    }

    @Override
    public void onFaceUSure() {
        changeFragment(mRecorderFragment);
    }

    @Override
    public void onFuSure() {
        changeFragment(mRecorderFragment);
    }

    @Override
    public void onSureBg() {//底部滤镜
        mCurrentFilterIndex = mCameraEffectHandler.getCheckedIndex();
        int count = mCameraEffectHandler.getFilterCount();
        mLastFitlerIndex = 0;
        if ((mLastFitlerIndex = mCurrentFilterIndex - 1) < 0) {
            mLastFitlerIndex = count - 1;
        }
        mRightFilterIndex = mCurrentFilterIndex;
        if (mRightFilterIndex < count - 1) {
            mRightFilterIndex++;
        } else {
            mRightFilterIndex = 0;
        }

    }

    @Override
    public void onRecordBeautyClick() {
        if (mFaceShapeFragment == null) {
            mFaceShapeFragment = new FaceShapeFragment();
        }
        changeFragment(mFaceShapeFragment);
    }

    /**
     * The panel opens at the remembered level; onFaceLiftSure stores the confirmed level, and
     * initFaceU applies it to the next new renderer.
     */
    @Override
    public void onFaceLiftClick() {
        if (mFaceLiftFragment == null) {
            mFaceLiftFragment = new FaceLiftFragment();
        }
        mFaceLiftFragment.setLevel(mFaceLift);
        changeFragment(mFaceLiftFragment);
    }

    @Override
    public void onFaceLiftSure(float value) {
        mFaceLift = value;
        changeFragment(mRecorderFragment);
    }

    /**
     * Works like the face-lift panel, with mBigEyeValue as the remembered level that initFaceU
     * applies through setEyeLevel.
     */
    @Override
    public void onBigEyeClick() {
        if (mBigEyeFragment == null) {
            mBigEyeFragment = new BigEyeFragment();
        }
        mBigEyeFragment.setBigEye(mBigEyeValue);
        changeFragment(mBigEyeFragment);
    }

    @Override
    public void onBigEyeSure(float value) {
        mBigEyeValue = value;
        changeFragment(mRecorderFragment);
    }

    /**
     * Returns null before the first onStart and after finish or onDestroy have released the
     * renderer.
     */
    @Override
    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    @Override
    protected void onResume() {
        // Coming back to the foreground cancels any release of the camera view that onStop
        // deferred.
        super.onResume();
        CoreUtils.hideVirtualBar(this);
        needPostRecycleCameraView = false;
    }

    /**
     * Pauses the renderer. A recording that is preparing or running is stopped through the
     * fragment, and isRecording is set so that onStop leaves the camera view for onRecordEnd to
     * release.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mFURenderer != null) {
            mFURenderer.onPause();
        }
        isRecording = false;
        if (RecorderCore.isPreparing() || RecorderCore.isRecording()) {//录制中断
            isRecording = true;
            mRecorderFragment.stopRecord(false, false);
        }

    }

    /**
     * Skipped when finishing, because finish has already released everything. Otherwise the camera
     * view is released now if nothing was recording, or later in onRecordEnd if a recording is
     * still being stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //后台活动
        if (!isFinish) {
            if (!isRecording) {
                needPostRecycleCameraView = false;
                RecorderCore.recycleCameraView();
            } else {
                needPostRecycleCameraView = true;
            }
        }
    }

    /**
     * Each panel gets the first chance at the back key, in this order. The chain relies on each
     * fragment returning 0 when it has nothing to handle, because references stay set after a
     * panel closes. A nonzero result from RecorderFragment means it has already handled the key
     * itself.
     */
    @Override
    public void onBackPressed() {
        if (mMusicFragment != null && mMusicFragment.onBackPressed() != 0) {//音乐裁剪返回
            onCropMusicAffirm();
        } else if (mRecordFilterFragment != null && mRecordFilterFragment.onBackPressed() != 0) {//滤镜返回
            onCameraFilter(true);
        } else if (mRecorderFragment != null && mRecorderFragment.onBackPressed() != 0) {//底部返回，由底部菜单自行处理
        } else if (mSoundEffectFragment != null && mSoundEffectFragment.onBackPressed() != 0) {//特效返回
            onSoundEffectCancel();
        } else if (mFaceLiftFragment != null && mFaceLiftFragment.onBackPressed() != 0) {//美型返回
            onFaceLiftSure(mFaceLift);
        } else if (mBigEyeFragment != null && mBigEyeFragment.onBackPressed() != 0) {//大眼返回
            onBigEyeSure(mBigEyeValue);
        } else if (mFaceShapeFragment != null && mFaceShapeFragment.onBackPressed() != 0) {//脸型返回
            onFuSure();
        } else if (mFaceUFragment != null && mFaceUFragment.onBackPressed() != 0) {//FaceU返回
            onFaceUSure();
        } else {
            // With nothing recording and no saved clips, the screen closes at once, and a
            // non-draft video's data is discarded; otherwise the user is asked to confirm first.
            if (!RecorderCore.isPreparing() && !RecorderCore.isRecording() && RecorderAPIImpl.getInstance().getClipVideos().size() <= 0) {
                if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                    RecorderAPIImpl.getInstance().getClipVideos().clear();
                    RecorderAPIImpl.getInstance().getShortVideoInfo().delete();
                }
                setResult(RESULT_CANCELED);
                finish();
            } else {
                SysAlertDialog.createAlertDialog(RecorderActivity.this, "", getString(R.string.giveup_recording), getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CoreUtils.hideVirtualBar(RecorderActivity.this);
                                dialog.dismiss();
                            }
                        }, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops any running recording, discards a non-draft video's
                        // clips and data, and closes the screen with RESULT_CANCELED; a draft
                        // keeps its data.
                        dialog.dismiss();
                        if (RecorderCore.isPreparing() || RecorderCore.isRecording()) {
                            RecorderCore.stopRecord();
                        }
                        if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                            RecorderAPIImpl.getInstance().getClipVideos().clear();
                            RecorderAPIImpl.getInstance().getShortVideoInfo().delete();
                        }
                        RecorderActivity.this.setResult(RESULT_CANCELED);
                        RecorderActivity.this.finish();
                    }
                }, false, null).show();
            }
        }
    }

    /**
     * Sets isFinish, then releases the camera view, the receiver, the engine and the renderer. It
     * is called before navigation in onActivityResult and gotoEditing, so those later screens
     * start with the camera already released.
     */
    @Override
    public void finish() {
        super.finish();
        isFinish = true;
        RecorderCore.recycleCameraView();//关闭后台录制的View
        RecorderCore.unRegisterReceiver();
        RecorderCore.onDestory();
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
            mFURenderer = null;
        }
        FaceuFilterHandler.resetLastChecked();
    }


    /**
     * Releases the view, the handlers and the listeners. The renderer is null-checked because
     * finish may already have destroyed it, and fields never created on the no-setting path of
     * onCreate are null here as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTouchView != null) {
            mTouchView.recycle();
            mTouchView = null;
        }
        if (mCameraEffectHandler != null) {
            mCameraEffectHandler.recycle();
            mCameraEffectHandler = null;
        }
        mCameraZoomHlr = null;
        glListener = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRecorderCallback = null;
        resetFragments();
        mICameraEffectListener = null;
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
            mFURenderer = null;
        }
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * Clears any pending edit from an earlier onSure, asks RecorderAPIImpl for new clip file
     * names, and records at the panel's current speed, which onRecordEnd stores with the clip.
     */
    @Override
    public void onStartRecord() {//开始录制
        mPendingGotoEdit = false;
        mRecordingClipVideoPath = RecorderAPIImpl.getInstance().getRecordMp4FileName();
        mRecordingClipAudioPath = RecorderAPIImpl.getInstance().getRecordM4aFileName();
        RecorderCore.startRecord(mRecordingClipVideoPath, mRecordingClipAudioPath, mRecorderFragment.getRecordSpeed());
    }

    @Override
    public void onStopRecord() {
        RecorderCore.stopRecord();
    }

    /**
     * Set by onSure while a recording is running, or by onGetRecordStatus when the maximum is
     * reached; onRecordEnd then calls gotoEditing after the clip is saved, and onGetRecordStatus
     * ignores progress while it is set.
     */
    private boolean mPendingGotoEdit;//停止后进入编辑

    @Override
    public void onSure() {
        // Only an active recording defers the move to editing; in every other state the clips are
        // joined at once.
        mPendingGotoEdit = RecorderCore.isRecording();
        if (mPendingGotoEdit) {// 如果正在录制，先停止，录制结束后再进入编辑
            mRecorderFragment.stopRecord(false, false);
        } else {
            gotoEditing();
        }
    }

    /**
     * Joins the recorded clips behind a progress dialog. On success it resets the trim to 0 and 0
     * and sets the original mix factor to 0 when music is present, then navigates. When the join
     * fails, the dialog is closed and the user stays on this screen. Request code 20 comes back to
     * onActivityResult.
     */
    protected void gotoEditing() {
        RecorderAPIImpl.getInstance().joinAndReverse(this, new RecorderAPIImpl.ClipVideoJoinListener() {
            CircleProgressDialog dialog;

            @Override
            public void onJoinStart() {
                dialog = SysAlertDialog.showCircleProgressDialog(RecorderActivity.this,
                        RecorderActivity.this.getString(R.string.join_media), true, false);
            }

            @Override
            public void onJoining(int nProgress, int nMax) {

            }

            @Override
            public void onJoinPost(boolean result) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (result) {
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setTrim(0f, 0f);
                    MusicInfo musicInfo = RecorderAPIImpl.getInstance().getMusicInfo();
                    if (musicInfo != null) {
                        RecorderAPIImpl.getInstance().setOriginalMixFactor(0);
                    }

                    // The relay module goes to the relay part and closes this screen. Other modules
                    // open the release screen for result with request code 20, forwarding the host
                    // flags and group id.
                    if (RecorderAPIImpl.getInstance().getShortVideoInfo().getMShortModule() == RecorderAPISetting.MODULE_RELAY) {
                        RecorderAPIImpl.getInstance().gotoRelayPart(RecorderActivity.this, RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingVideoPath());
                        RecorderActivity.this.finish();
                    } else {
                        Intent i = new Intent(RecorderActivity.this, ReleaseActivity.class);
                        i.putExtra("isHost", getIntent().getBooleanExtra("isHost", false));
                        i.putExtra("is_host_release", getIntent().getBooleanExtra("is_host_release", false));
                        i.putExtra("param_gid", getIntent().getStringExtra("param_gid"));
                        RecorderAPIImpl.getInstance().onEditVideo(RecorderActivity.this, i, 20);
                    }
                }
            }
        });
    }

    /**
     * Marks the shared music panel as opened from recording each time it is shown.
     */
    @Override
    public void onCropMusic() {
        if (mMusicFragment == null) {
            mMusicFragment = MusicFragment.newInstance();
        }
        mMusicFragment.setFromRelease(false);
        changeFragment(mMusicFragment);
    }

    @Override
    public void onCropMusicAffirm() {
        changeFragment(mRecorderFragment);
    }

    @Override
    public void onCropMusicCancel() {
        changeFragment(mRecorderFragment);
    }

    @Override
    public void onSoundEffect() {
        if (mSoundEffectFragment == null) {
            mSoundEffectFragment = SoundEffectFragment.newInstance();
        }
        changeFragment(mSoundEffectFragment);
    }

    /**
     * Confirming sound effects writes them to the database; cancelling only returns to the
     * recording panel.
     */
    @Override
    public void onSoundEffectSure() {
        changeFragment(mRecorderFragment);
        RecorderAPIImpl.getInstance().syncToDB();

    }

    @Override
    public void onSoundEffectCancel() {
        changeFragment(mRecorderFragment);
    }

    /**
     * Returns the shared list itself, so onRecordEnd's add changes the clips held by
     * RecorderAPIImpl directly.
     */
    @Override
    public List<ClipVideoInfo> getClipVideoList() {
        return RecorderAPIImpl.getInstance().getClipVideos();
    }

    /**
     * Gives the filter panel the same handler, so the panel and swipe gestures both work on one
     * checked index.
     */
    @Override
    public void onCameraFilterClick() {
        if (mRecordFilterFragment == null) {
            mRecordFilterFragment = RecordFilterFragment.newInstance();
        }
        mRecordFilterFragment.setCameraEffectHandler(mCameraEffectHandler);
        changeFragment(mRecordFilterFragment);
    }

    /**
     * The sure flag is not read; confirming and cancelling both return to the recording panel.
     */
    @Override
    public void onCameraFilter(boolean sure) {
        changeFragment(mRecorderFragment);
    }

    private CameraEffectHandler.ICameraEffectListener mICameraEffectListener = null;

    /**
     * For the edit screen's code 20, result -11 is passed up to the caller and this screen
     * finishes. RESULT_OK clamps the music trim again and rebuilds the renderer, and any other
     * result only rebuilds the renderer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {//编辑返回
            if (resultCode == -11) {
                setResult(-11);
                finish();
            } else if (resultCode == RESULT_OK) {
                fixMusicTrim();
                initFaceU();
            } else {
                initFaceU();
            }
        } else if (requestCode == SELECT_MUSIC) {
            if (resultCode == RESULT_OK) {
                // A returned music clears the imported-video flag, enables the original audio and
                // replaces the music, or clears it when the extra is null; the panel then checks
                // its music trim again.
                MusicInfo musicInfo = data.getParcelableExtra("music_info");
                ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
                RecorderAPIImpl.getInstance().getShortVideoInfo().setImporedVideo(false);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setOriginalAudioEnabled(true);
                if (musicInfo != null) {
                    MusicInfoImpl musicInfoImpl = new MusicInfoImpl(musicInfo);
                    shortVideoInfo.setMusicInfo(musicInfoImpl);
                } else {
                    shortVideoInfo.setMusicInfo(null);
                }
                RecorderAPIImpl.getInstance().syncToDB(shortVideoInfo);
                mRecorderFragment.checkTrimMusic();
            }
        } else if (requestCode == RELAY_INVITE_FRIEND) {
            if (resultCode == RESULT_OK) {//选择朋友
                int crtype = data.getIntExtra("cr_type", 103);
                // The chosen cooperation type and invited friends are stored on the short video
                // and written to the database.
                ArrayList<TinyUserInfo> mlist = data.getParcelableArrayListExtra("invited_friend_arr");
                ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
                info.setMCrType(crtype);
                info.setInvitedFriendArr(mlist);
                RecorderAPIImpl.getInstance().syncToDB(info);
            }
        } else if (requestCode == RS_GALLERY_VIDEO) {//选取视频数据传递
            // A picked video with a non-empty path goes on to trimming, and the trimmed result
            // arrives as REQUEST_CODE_TRIM; a cancelled pick only rebuilds the renderer.
            if (RESULT_OK == resultCode) {
                String vPath = ModeUtils.getAbsolutePath(data);
                if (!TextUtils.isEmpty(vPath)) {
                    TrimActivity.onTrim(this, vPath, false, REQUEST_CODE_TRIM);
                }
            } else {
                initFaceU();
            }
        } else if (requestCode == REQUEST_CODE_TRIM) {//裁剪视频数据
            // An imported video replaces the recorded clips. In the relay module it goes to the
            // relay part; otherwise the clip list is cleared and holds only this file. finish runs
            // before navigating, which releases the camera.
            if (resultCode == RESULT_OK) {
                RecorderAPIImpl.getInstance().resetReleaseShortData(false);
                String filePath = data.getStringExtra("result_path");
                ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
                if (shortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_RELAY) {
                    shortVideoInfo.setImporedVideo(true);

                    shortVideoInfo.setEditingVideoPath(filePath);
                    RecorderAPIImpl.getInstance().syncToDB();
                    finish();
                    RecorderAPIImpl.getInstance().gotoRelayPart(this, filePath);
                } else {
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setImporedVideo(true);
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setOriginalAudioEnabled(true);

                    shortVideoInfo.setEditingVideoPath(filePath);
                    RecorderAPIImpl.getInstance().getClipVideos().clear();
                    RecorderAPIImpl.getInstance().getClipVideos().add(new ClipVideoInfo(filePath, false));
                    RecorderAPIImpl.getInstance().syncToDB();
                    finish();
                    RecorderAPIImpl.getInstance().goRelayShootRelease(this);
                }
            }
        }
    }

    /**
     * Clamps the start to 0 or more and the end to start plus maxVideoDuration, capped by the
     * music length. With duration 30 and max 15, start -2 gives 0 to 15, and start 20 gives 20 to
     * 30.
     */
    private void fixMusicTrim() {//裁剪掉尾部的音乐
        MusicInfoImpl musicInfo = RecorderAPIImpl.getInstance().getMusicInfo();
        if (musicInfo != null) {
            float trimStart = Math.max(0, musicInfo.getTrimStart());
            musicInfo.setTrimRange(trimStart, Math.min(musicInfo.getDuration(), RecorderAPIImpl.setting.maxVideoDuration + trimStart));
        }
    }

    /**
     * Clears six panel references so that later opens create fresh fragments; it runs in onCreate
     * before any panel exists and again in onDestroy.
     */
    private void resetFragments() {
        mMusicFragment = null;
        mRecordFilterFragment = null;
        mFaceLiftFragment = null;
        mBigEyeFragment = null;
        mFaceUFragment = null;
        mRecorderFragment = null;
    }

    /**
     * Menu handed to RecorderFragment. Only onInvite, onFilter, onDelay, onFaceu, onFaceLift,
     * onBigEye and onMusicTrim act; the other methods do nothing or return null or 0. It is built
     * along with the instance, so it exists when onCreate passes it to the fragment.
     */
    private IRecorderMenu mIRecorderMenu = new IRecorderMenu() {//底部菜单
        @Override
        public void onNext() {
        }

        @Override
        public void onInvite() {
            // Sends the module and cooperation type to the invite screen; the answer is handled as
            // RELAY_INVITE_FRIEND in onActivityResult.
            Intent i = new Intent();
            ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
            i.putExtra("crs_shortModule", shortVideoInfo.getShortModule());
            i.putExtra("cr_type", shortVideoInfo.getCRType());
            RecorderAPIImpl.getInstance().onInviteFriends(RecorderActivity.this, i, RELAY_INVITE_FRIEND);
        }

        @Override
        public void onContinueRecord() {
        }

        @Override
        public void onBack() {
        }

        @Override
        public void onTitlebarVisible() {
        }

        @Override
        public void onModeListOFaceu() {
        }

        @Override
        public MusicInfoImpl getMusic() {
            return null;
        }

        @Override
        public float getCurDuration() {
            return 0;
        }

        @Override
        public void onCropMusicCancel() {
        }

        @Override
        public void onCropMusicAffirm(boolean re) {
        }

        @Override
        public void onCancelLastRecord() {
        }

        @Override
        public void onFilter() {//底部滤镜
            onCameraFilterClick();
        }

        @Override
        public void onBeautify() {
        }

        @Override
        public void onDelay() {
            if (mRecorderFragment != null) {
                mRecorderFragment.onRecorderDelayClicked();
            }
        }

        @Override
        public void onFaceu() {
            onFaceU();
        }

        @Override
        public void onFaceLift() {//美型
            onFaceLiftClick();
        }

        @Override
        public void onBigEye() {//大眼
            onBigEyeClick();
        }

        @Override
        public void onStartRecord() {
        }

        @Override
        public VirtualVideoView getMediaPlayer() {
            return null;
        }

        @Override
        public void onMusicTrim() {//裁剪音乐
            onCropMusic();
        }

        @Override
        public void stopMusic() {
        }

        @Override
        public MixInfo getCurrentMixInfo() {
            return null;
        }
    };

    /**
     * Engine callbacks for one recording session. lastClipsDuration and reachedMax describe the
     * clip in progress and are reset in onRecordBegin.
     */
    class RecorderCallback implements IRecorderCallBack {
        private float lastClipsDuration;//上次片段时长
        private boolean reachedMax;//达到最大时长

        @Override
        public void onPermissionFailed(int nResult, String strResultInfo) {
            LogUtil.e(TAG, "onPermissionFailed" + nResult + "-->" + strResultInfo);
            // Only result -101 opens a dialog, and it shows the engine's message text; other
            // permission failures are only logged. The dialog cannot be cancelled, so the user
            // must either exit or open the app settings.
            if (nResult == -101) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                permissionDialog = SysAlertDialog.showAlertDialog(RecorderActivity.this,
                        getString(R.string.dialog_tips), strResultInfo,
                        getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        },
                        getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CoreUtils.gotoAppInfo(RecorderActivity.this, getPackageName());
                            }
                        });
                permissionDialog.setCancelable(false);
                permissionDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onRecordFailed(int nResult, String strResultInfo) {
            LogUtil.e(TAG, "onRecordFailed->" + nResult + "..." + strResultInfo);
            // Swipe filtering is turned back on whenever a recording fails, as it is in
            // onRecordEnd.
            GlTouchView.enableMoveFilter(true);

            if (nResult == -3) {// 缺少audio权限
                if (audioFailedDialog != null) {
                    audioFailedDialog.dismiss();
                    audioFailedDialog = null;
                }
                audioFailedDialog = SysAlertDialog.showAlertDialog(RecorderActivity.this,
                        getString(R.string.dialog_tips),
                        getString(R.string.permission_onaudio),
                        getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        },
                        getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CoreUtils.gotoAppInfo(RecorderActivity.this, getPackageName());
                            }
                        });
                audioFailedDialog.setCancelable(false);
                audioFailedDialog.setCanceledOnTouchOutside(false);
            }

            // Every failure except -4 resets the panel's recording state.
            if (-4 != nResult) {
                mRecorderFragment.stopRecord(false, true);
                mRecorderFragment.onRecordEnd();
            }
        }

        @Override
        public void onRecordEnd(int nResult, String strResultInfo) {
            // Does the release of the camera view that onStop deferred, once the interrupted
            // recording reports its end. It is wrapped in a try block so that an error there
            // cannot stop the clip from being saved.
            if (needPostRecycleCameraView) {
                needPostRecycleCameraView = false;
                try {
                    RecorderCore.recycleCameraView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GlTouchView.enableMoveFilter(true);
            // Results of 1 or more count as a finished clip. The clip length is the displayed
            // progress minus the total at record start: 4.0 recorded before and progress 6.5 gives
            // a 2.5 clip. When the maximum duration was reached, progress is taken as
            // maxVideoDuration, so with 15 and 12.3 before, the clip is 2.7.
            if (nResult >= 1) {
                float speed = (float) mRecorderFragment.getRecordSpeed();
                float display = mRecorderFragment.getProgress();
                if (reachedMax) {
                    display = RecorderAPIImpl.setting.maxVideoDuration;
                }
                ClipVideoInfo info = new ClipVideoInfo(mRecordingClipVideoPath, mRecordingClipAudioPath, speed, nResult == 4, display - lastClipsDuration);
                // Clips of 0.01 or shorter are not kept: the video file is deleted and the user is
                // told the press was too short.
                if (info.getDuration() > 0.01f) {
                    getClipVideoList().add(info);
                    RecorderAPIImpl.getInstance().syncToDB();
                } else {
                    FileUtils.deleteAll(mRecordingClipVideoPath);
                    onToast(getString(R.string.recorder_touch_short));
                }
                mRecorderFragment.onRecordEnd();
                // A pending edit from onSure or from the maximum being reached starts joining only
                // after this clip has been added.
                if (mPendingGotoEdit) {
                    gotoEditing();
                }
            } else {
                LogUtil.e(TAG, "onRecordEnd->" + nResult + "..." + strResultInfo);
            }
        }

        @Override
        public void onRecordBegin(int nResult, String strResultInfo) {
            // Only result 1 counts as a real start. The total duration shown before this clip
            // becomes the baseline that onRecordEnd subtracts.
            if (nResult == 1) {
                lastClipsDuration = mShortVideoInfo.getDisplayDuration();
                reachedMax = false;
                mRecorderFragment.onRecordBegin();
            } else {
                LogUtil.e(TAG, "onRecordBegin->" + nResult + "..." + strResultInfo);
            }
        }

        @Override
        public void onCamera(int nResult, String strResultInfo) {
            if (nResult == -2) {// 缺少camera权限
                if (mCameraFailedDialog != null) {
                    mCameraFailedDialog.dismiss();
                    mCameraFailedDialog = null;
                }
                mCameraFailedDialog = SysAlertDialog.showAlertDialog(RecorderActivity.this,
                        getString(R.string.dialog_tips),
                        getString(R.string.permission_oncamera),
                        getString(R.string.exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        },
                        getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CoreUtils.gotoAppInfo(RecorderActivity.this, getPackageName());
                            }
                        });
                mCameraFailedDialog.setCancelable(false);
                mCameraFailedDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onPrepared(int nResult, String strResultInfo) {
            // After a successful prepare, this restores the saved filter index, gives the renderer
            // to the filter handler and recomputes the swipe neighbours. The renderer's front flag
            // comes from the camera actually opened, and autofocus is triggered when the saved
            // choice is the back camera.
            if (nResult == 1) {
                mTouchView.onPrepared();
                mCameraEffectHandler.onCheckLoad();
                mCameraEffectHandler.resetCameraFilter(RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
                mCameraEffectHandler.setFURenderer(mFURenderer);
                onSureBg();

                mFURenderer.setIsFront(RecorderCore.isFaceFront());
                if (!RecorderAppConfig.getIntance().isFront()) {
                    RecorderCore.cameraAutoFocus();
                }
            } else {
                LogUtil.e(TAG, "onPrepared->" + nResult + "..." + strResultInfo);
            }
        }

        @Override
        public void onGetRecordStatus(int nPosition, int nRecordFPS, int delayed) {
            // Ignored while an edit is pending, so a stop already requested is not sent twice. A
            // false result from setProgress means the maximum is reached: the clip is stopped,
            // onRecordEnd saves it with maxVideoDuration as its end, and editing follows.
            if (mRecorderFragment != null && !mPendingGotoEdit) {
                if (!mRecorderFragment.setProgress(nPosition, Utils.s2ms(lastClipsDuration))) {
                    reachedMax = true;
                    mPendingGotoEdit = true;
                    mRecorderFragment.stopRecord(true, false);
                }
            }
        }
    }
}
