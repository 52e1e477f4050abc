/*
 * Runs the edit-and-release screen for the short video held by the RecorderAPIImpl singleton.
 * onCreate reads the shared ShortVideoInfoImpl record to set the collage and host flags and the
 * preview aspect ratio, shows ReleaseFragment as the bottom menu, and waits for the player frame's
 * first size change before it loads media into the VirtualVideoView. Menu callbacks from the
 * fragment interfaces swap the single mMenuFragment through changeToFragment, and most player
 * callbacks and back handling branch on which fragment is current. Edits such as trim, effects,
 * filter and music range are written back into the shared record and applied by reload(), which
 * rebuilds playback; the publish, save, draft and exit paths then hand navigation to
 * RecorderAPIImpl and finish. A main-looper Handler carries cover-thumbnail and go-to-main
 * messages sent from pool threads, and it also drives the looping trim preview.
 */
package com.rd.reson8.shoot;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.FURenderer;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.backend.api.RequestParamBase;
import com.rd.reson8.backend.api.crs.RequestCRSPublishParam;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.KeyboardManager;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.ThreadPoolUtils;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.fragment.AbstractEffectFragment;
import com.rd.reson8.shoot.fragment.CoverFragment;
import com.rd.reson8.shoot.fragment.DoodleFragment;
import com.rd.reson8.shoot.fragment.EffectFragment2;
import com.rd.reson8.shoot.fragment.MixFilterFragment;
import com.rd.reson8.shoot.fragment.ReleaseFragment;
import com.rd.reson8.shoot.fragment.ReleaseTrimFragment;
import com.rd.reson8.shoot.fragment.ReleaseVideoTrimFragment;
import com.rd.reson8.shoot.fragment.VoiceFragment;
import com.rd.reson8.shoot.listener.IFragmentRecorder;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.IShootMenuListener;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑
 */
public class ReleaseActivity extends BaseActivity implements IFragmentRelease, IFragmentRecorder, IShootMenuListener, AbstractEffectFragment.IEffectHandler {

    /**
     * Threshold on the width/height ratio of the editing video. A video at least this wide keeps
     * its own ratio as the preview ratio (720x960 gives exactly 0.75, so it is kept). A narrower
     * video uses the screen ratio instead.
     */
    public static final float MAX_HOR_VIDEO = 0.75f;

    /**
     * Request code that the publish dialog passes to onChangeMusic. The result comes back through
     * onActivityResult, which forwards it to the current menu fragment.
     */
    public static final int MUSIC_RESQUEST_CODE = 101;//截取音乐

    @BindView(R.id.player_parent)
    PreviewFrameLayout mPlayerParent;
    @BindView(R.id.player)
    VirtualVideoView mVideoPlayer;
    @BindView(R.id.iv_play_state)
    ImageView mIvPlayState;

    @BindView(R.id.player_frame)
    PreviewFrameLayout mPlayerFrameLayout;
    @BindView(R.id.rl_full_screen_cover)
    RelativeLayout mRlFullScreenCover;
    /**
     * The one fragment shown in rl_fragment_menu, changed only by changeToFragment. Player
     * callbacks, back handling and start/pause compare against it by reference to decide what to
     * do.
     */
    private Fragment mMenuFragment;//底部menu
    private ReleaseFragment mReleaseFragment;//发布
    private VoiceFragment mVoiceFragment;//混音
    private ReleaseTrimFragment mReleaseTrimFragment;//截取声音;
    private ReleaseVideoTrimFragment mReleaseVideoTrimFragment;//截取视频
    private DoodleFragment mDoodleFragment;//涂鸦字幕
    private MixFilterFragment mFilterFragment;
    private EffectFragment2 mEffectFragment;//特效
    private CoverFragment mCoverFragment;//封面
    /**
     * Set through lockClick; while true, taps on the player do not toggle playback.
     */
    private boolean mLockClick = false;//锁定操作
    /**
     * True when the record's module is the collage module. It selects mix mode in reload, the
     * scene built for covers and snapshots, and collage setup of the trim and voice fragments.
     */
    private boolean mFromCollage = false;//是否来自合拍

    private boolean isInviteOpen = false;
    /**
     * 第多少段 留着上传用
     */
    private int partIndex = 0;
    private String gid = "";


    /**
     * True only for collage records whose CR type equals the fixed value checked in onCreate. It
     * forces both host flags on and makes the cover scene use reloadCollageScene.
     */
    private boolean isLocalCollage = false; //回收处理确定参数

    private String partUids = null;//存放合拍参与者

    /**
     * Background colour applied to the player in preBuild; onCreate replaces the default with the
     * dark_bg_color resource.
     */
    private int nBGColor = Color.BLACK;
    private RecorderAPIImpl mInstance;
    /**
     * Playback snapshot written in onPause and read back in onResume, so the player resumes where
     * it stopped.
     */
    private boolean mLastPlaying;
    private float mLastPlayPostion;
    /**
     * Main-looper handler created in initView. It receives INIT_COVER and MSG_GOTO_MAIN from
     * worker threads and runs mTrimRepeatPreviewRunnable, so anything that posts to it must run
     * after onCreate has reached initView.
     */
    private Handler mHandler;

    private InputMethodManager mInputMethodManager;

    private ModeInfo mCollageModeInfo;

    private boolean isInitVideo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The navigation bar flag is set on the window attributes before super.onCreate and
        // setContentView, so it is already in place when the layout is first inflated.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attributes);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);

        // Screen width over height; for example 1080x1920 gives 0.5625. It sizes the player frame
        // and is the fallback preview ratio.
        final DisplayMetrics mentrics = CoreUtils.getMetrics();
        mPlayerParentAsp = mentrics.widthPixels / (float) (mentrics.heightPixels);
        TAG = "ReleaseActivity";
        mUnbinder = ButterKnife.bind(this);
        // Without the static setting, or without a current record further down, the screen cannot
        // work. It returns to main and finishes before any view or player setup.
        if (RecorderAPIImpl.setting == null) {
            RecorderAPIImpl.getInstance().onGotoMain(this);
            finish();
            return;
        }

        nBGColor = getResources().getColor(R.color.dark_bg_color);
        mInstance = RecorderAPIImpl.getInstance();
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (shortVideoInfo == null) {
            RecorderAPIImpl.getInstance().onGotoMain(this);
            finish();
            return;
        }
        // Drops any cover bitmap still held on the shared record before editing starts.
        shortVideoInfo.setCoverBmp(null);
        // The collage module marks a collage. Collage edits always start as non-imported with the
        // original audio on.
        mFromCollage = shortVideoInfo.getMShortModule() == RecorderAPISetting.MODULE_COLLAGE;
        if (mFromCollage) {
            //如果是合拍则还原导入为false   声音为原声
            shortVideoInfo.setImporedVideo(false);
            shortVideoInfo.setOriginalAudioEnabled(true);
            partIndex = shortVideoInfo.getMPartIndex();
            final int modeId = shortVideoInfo.getCollageModeId();
            mCollageModeInfo = CollageModeHandler.getInstance().getModeInfo(modeId);
            isLocalCollage = shortVideoInfo.getCRType() == 101;
        }

        isInviteOpen = shortVideoInfo.getCRType() == ShortVideoInfoImpl.CR_OPEN_INVITE;

        // A local collage counts as both host and host release, and otherwise the flags come from
        // the record. The relay branch of exitActivity and the scene chosen for cover thumbnails
        // depend on them.
        if (isLocalCollage) {
            isHost = true;
            isHostRelease = true;
        } else {
            isHost = shortVideoInfo.getIsHost();
            isHostRelease = shortVideoInfo.getIsHostRelease();
        }
        // A collage preview is fixed at a square ratio of 1. For other videos, 1920x1080 gives
        // 1.78, which is at least 0.75 and is kept, while 720x1280 gives 0.5625 and falls back to
        // the screen ratio. If MediaObject creation throws, srcVideoAsp stays 1 and is kept.
        if (shortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_COLLAGE) {
            mPlayerPreviewAsp = 1;
        } else {
            float srcVideoAsp = 1;
            try {
                MediaObject mediaObject = new MediaObject(mInstance.getShortVideoInfo().getEditingVideoPath());
                if (mediaObject != null) {
                    // Adding 0.0f forces float division; integer division would truncate 720/1280
                    // to 0.
                    srcVideoAsp = mediaObject.getWidth() / (mediaObject.getHeight() + 0.0f);
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (srcVideoAsp >= MAX_HOR_VIDEO) {
                mPlayerPreviewAsp = srcVideoAsp;
            } else {
                mPlayerPreviewAsp = mPlayerParentAsp;
            }
        }
        // The shoot module runs after the branch above and overrides whatever host flags came from
        // the record.
        if (shortVideoInfo.getShortModule() == RecorderAPISetting.MODULE_SHOOT) {
            //单机
            isHost = true;
            isHostRelease = true;
        }
        gid = shortVideoInfo.getGid();
        partUids = shortVideoInfo.getPartUid();

        // Original-audio export is switched on for the shared instance before the views and player
        // are set up.
        RecorderAPIImpl.getInstance().exportOriginalAudio(true);
        // initView must run before initPlayer, because it creates mHandler and mReleaseFragment,
        // and both are used once the player's listeners fire.
        initView();
        initPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, page 1 is stored both in the app config and on the
        // record, and the record is synced to the database.
        RecorderAppConfig.getIntance().saveCurrentPage(1);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setCrashEdPage(1);
        RecorderAPIImpl.getInstance().syncToDB();
    }

    private void initView() {
        KeyboardManager keyboardManager = new KeyboardManager(this);
        // Keyboard show/hide and its height are forwarded to the doodle fragment only while it is
        // the current menu and visible. The system virtual bar is hidden again whenever the
        // keyboard closes.
        keyboardManager.setKeyBoardListener(new KeyboardManager.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (mMenuFragment == mDoodleFragment && mDoodleFragment.currentIsVisible()) {
                    mDoodleFragment.onKeyboardChange(isShow, keyboardHeight);
                }
                if (!isShow) {
                    CoreUtils.hideVirtualBar(ReleaseActivity.this);
                }
            }
        });

        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The INIT_COVER message builds a scene for thumbnails. Local or host-release
                // collages rebuild the full collage scene, a non-host collage uses the part mix
                // path, and other videos use the editing video path. The ratio passed to the
                // fragment adds 0.00001f to the height, so a zero height before the player is
                // prepared does not divide by zero.
                if (msg.what == INIT_COVER) {
                    Scene scene = VirtualVideo.createScene();
                    try {
                        if (mFromCollage) {
                            if (isLocalCollage || (isHost && isHostRelease)) {
                                RecorderAPIImpl.getInstance().reloadCollageScene(scene);
                            } else {
                                scene.addMedia(mInstance.getShortVideoInfo().getPartMixPath());
                            }
                        } else {
                            scene.addMedia(mInstance.getShortVideoInfo().getEditingVideoPath());
                        }
                        mCoverFragment.initThumbnail(mVideoPlayer.getDuration(), scene, mVideoPlayer.getVideoWidth() / (mVideoPlayer.getVideoHeight() + 0.00001f));
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == MSG_GOTO_MAIN) {
                    SysAlertDialog.cancelLoadingDialog();
                    //跳转到首页
                    RecorderAPIImpl.getInstance().onGotoMain(ReleaseActivity.this);
                    finish();
                }
            }
        };
        if (!mInstance.getShortVideoInfo().isImportedVideo()) {

        }
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The release fragment is the home menu. It is created once here and kept, and
        // backToMainMenu and onVideoTrimSure return to it.
        mReleaseFragment = new ReleaseFragment();
        mReleaseFragment.setFromCollage(isHost, isHostRelease);
        changeToFragment(mReleaseFragment);
    }

    /**
     * Preview ratio for the VirtualVideoView. It is set in onCreate, applied to mPlayerParent on
     * first layout, and applied to the player in preBuild.
     */
    private float mPlayerPreviewAsp = 1f;
    /**
     * Screen ratio, applied to mPlayerFrameLayout and returned by getPlayerParentAsp.
     */
    private float mPlayerParentAsp = 1f;

    private void initPlayer() {
        // Media loading waits for the frame's first size change, so the player already has a
        // laid-out size. isInitVideo stops later size changes from loading the media again.
        mPlayerFrameLayout.setOnSizeChangedListener(new PreviewFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                if (!isInitVideo) {
                    isInitVideo = true;
                    mPlayerParent.setAspectRatio(mPlayerPreviewAsp);
                    initPlayerData();
                }
            }
        });
        mPlayerFrameLayout.setAspectRatio(mPlayerParentAsp);
    }

    private void initPlayerData() {
        // When the player is prepared, the full-screen cover and loading dialog are hidden and the
        // release fragment shows its menu. An error cancels the trim repeat. Position updates go
        // only to the effect fragment or the audio-trim fragment while it is current; the
        // audio-trim fragment gets the time times 1000, so 2.5 becomes 2500.
        mVideoPlayer.setOnPlaybackListener(new com.rd.vecore.VirtualVideoView.VideoViewListener() {

            @Override
            public void onPlayerPrepared() {
                if (mRlFullScreenCover.getVisibility() == View.VISIBLE)
                    mRlFullScreenCover.setVisibility(View.GONE);
                SysAlertDialog.cancelLoadingDialog();
                if (mReleaseFragment != null) {
                    mReleaseFragment.onReleaseMenuShow();
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
                SysAlertDialog.cancelLoadingDialog();
                onToast(R.string.preview_error);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // After completion the play icon is shown, except on the audio-trim menu, in the
                // same way as pause().
                mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
                if (mMenuFragment == mReleaseTrimFragment) {
                    mIvPlayState.setVisibility(View.INVISIBLE);
                } else {
                    mIvPlayState.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetCurrentPosition(float time) {
                if (mEffectFragment == mMenuFragment) {
                    mEffectFragment.setPosition(time);
                } else if (mReleaseTrimFragment == mMenuFragment) {
                    mReleaseTrimFragment.setVideoProgress((int) (time * 1000));
                }
            }
        });

        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video toggles playback, unless clicks are locked or the audio-trim
                // or doodle menu is current.
                if (!mLockClick) {
                    if (mMenuFragment == mReleaseTrimFragment || mMenuFragment == mDoodleFragment) {
                        return;
                    }
                    if (mVideoPlayer.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                }
            }
        });
        // Both module paths end in reload(), which loads the media and starts playback; auto
        // repeat is then switched on for the release menu.
        final int type = RecorderAPIImpl.getInstance().getShortVideoInfo().getShortModule();
        if (type == RecorderAPISetting.MODULE_COLLAGE) {
            reload();
        } else {
            reload();
        }
        mVideoPlayer.setAutoRepeat(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoreUtils.hideVirtualBar(this);
        if (mVideoPlayer != null) {
            // The position and playing state saved in onPause are restored. On the first resume
            // these are 0 and false, so it only seeks to the start.
            mVideoPlayer.seekTo(mLastPlayPostion);
            if (mLastPlaying) {
                mVideoPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is read before pausing, because pausing would make isPlaying false. The repeat
        // runnable is removed so it cannot restart playback while the screen is hidden.
        mLastPlaying = mVideoPlayer.isPlaying();
        mLastPlayPostion = mVideoPlayer.getCurrentPosition();
        mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
        mVideoPlayer.pause();
    }

    private void changeToFragment(Fragment fragment) {
        // The reference check skips a transaction when the same fragment is requested again.
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, but such a swap is not part of the saved state.
        if (mMenuFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.rl_fragment_menu, fragment).commitAllowingStateLoss();
            mMenuFragment = fragment;
        }
    }


    @Override
    public void onBackPressed() {
        // On the release menu, imported videos always ask before giving up. Recorded videos exit
        // at once only when there are no effects, subtitles or graffiti and neither trim start nor
        // trim end is above 0; otherwise they ask to confirm. The doodle, voice and filter menus
        // handle back themselves, and any other menu returns to the release menu.
        if (mMenuFragment == mReleaseFragment) {
            if (mInstance.getShortVideoInfo().isImportedVideo()) {
                SysAlertDialog.showAlertDialog(this, R.string.release_exit_press_alert, R.string.release_back_press_cancel, null, R.string.release_back_press_giveup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitActivity();
                    }

                });
            } else {
                if (mInstance.getShortVideoInfo().getEffectInfos().size() <= 0 && mInstance.getShortVideoInfo().getSubList().size() <= 0
                        && mInstance.getShortVideoInfo().getGraffitiList().size() <= 0
                        && !(mInstance.getShortVideoInfo().getTrimEnd() > 0.0f)
                        && !(mInstance.getShortVideoInfo().getTrimStart() > 0.0f)) {
                    exitActivity();
                } else {
                    SysAlertDialog.showAlertDialog(this, R.string.release_back_press_alert, R.string.release_back_press_cancel, null, R.string.release_back_press_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitActivity();
                        }

                    });
                }
            }
        } else if (mMenuFragment == mDoodleFragment) {
            mDoodleFragment.onBackPressed();
        } else if (mMenuFragment == mVoiceFragment) {
            mVoiceFragment.onBackPressed();
        } else if (mMenuFragment == mFilterFragment) {
            mFilterFragment.onBackPressed();
        } else {
            backToMainMenu();
        }
    }

    /**
     * 退出当前activity
     */
    private void exitActivity() {
        // Pending reverse-video work is cancelled and RESULT_OK is set before finishing, and
        // imported records lose their clip list.
        RecorderAPIImpl.getInstance().onCancelReverseVideo();
        setResult(RESULT_OK);
        if (mInstance.getShortVideoInfo().isImportedVideo()) {
            mInstance.getShortVideoInfo().setClipVideos(null);
        }
        if (mDoodleFragment != null) {
            mDoodleFragment.clearAll();
        }
        // finish() only schedules the close, so the navigation below still runs. For example, a
        // relay host that is not host release, editing an imported draft, keeps everything:
        // neither the reset nor the delete runs, and no recorder is opened.
        finish();
        // The shoot module: an imported non-draft record is deleted, and a recorded one is cleared
        // before returning to the recorder. The relay module follows the same rules by host flags,
        // and a non-host draft is left untouched. Any other module clears the data and opens the CP
        // recorder.
        if (RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_SHOOT) {
            if (mInstance.getShortVideoInfo().isImportedVideo()) {
                //删除草稿
                if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                    clearTempData();
                    RecorderAPIImpl.getInstance().deleteShortVideoInfo(mInstance.getShortVideoInfo());
                }
            } else {
                clearTempData();
                RecorderAPIImpl.getInstance().gotoRecord(this);
            }
        } else if (RecorderAPIImpl.setting.recorderModule == RecorderAPISetting.MODULE_RELAY) {
            if (isHost) {
                if (isHostRelease) {
                    //删除草稿
                    if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                        clearTempData();
                        RecorderAPIImpl.getInstance().deleteShortVideoInfo(mInstance.getShortVideoInfo());
                    }
                } else {
                    if (mInstance.getShortVideoInfo().isImportedVideo()) {
                        //删除草稿
                        if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                            clearTempData();
                            RecorderAPIImpl.getInstance().deleteShortVideoInfo(mInstance.getShortVideoInfo());
                        }
                    } else {
                        clearTempData();
                        RecorderAPIImpl.getInstance().gotoRecord(this);
                    }
                }
            } else {
                if (!RecorderAPIImpl.getInstance().getShortVideoInfo().isDraftVideo()) {
                    clearTempData();
                    RecorderAPIImpl.getInstance().gotoRecord(this);
                }
            }
        } else {
            clearTempData();
            RecorderAPIImpl.getInstance().gotoCPRecord(this);
        }
    }

    /**
     * 清除缓存文件
     */
    private void clearTempData() {
        // In exitActivity, each record delete and each reopening of a recorder is preceded by this
        // reset of the release data held on the instance.
        RecorderAPIImpl.getInstance().resetReleaseShortData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repeat runnable is removed first, so a queued trim preview cannot reach the player
        // after it has been cleaned up and nulled.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
        }

        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            //掉此接口后如果想PLAYER重新使用，需要重新new
            mVideoPlayer.cleanUp();
            mVideoPlayer = null;
        }
        // The snapshot editor is a second VirtualVideo, built lazily for effect thumbnails, so it
        // is released separately from the player.
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
        mInstance = null;
        mReleaseFragment = null;
        mVoiceFragment = null;

        mReleaseTrimFragment = null;
        mReleaseVideoTrimFragment = null;
        mDoodleFragment = null;
        mFilterFragment = null;
        mEffectFragment = null;
        mCoverFragment = null;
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

    @Override
    public VirtualVideoView getPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
            // On the video-trim menu with a preview range set (DELAY_REPEAT above 0), a callback
            // is posted for when playback reaches the range end. For example, an end of 8 at
            // position 5.5 leaves 2.5, passed through Utils.s2ms as the delay. Nothing is posted
            // if the position is already past the end.
            if (mMenuFragment == mReleaseVideoTrimFragment && DELAY_REPEAT > 0) {
                float remainTime = nTrimPreviewEnd - mVideoPlayer.getCurrentPosition();
                if (remainTime > 0)
                    mHandler.postDelayed(mTrimRepeatPreviewRunnable, Utils.s2ms(remainTime));
            }
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_pause);
            mIvPlayState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void pause() {
        if (mVideoPlayer != null) {
            // Pausing cancels the repeat, so a paused trim preview stays paused.
            mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
            mVideoPlayer.pause();
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
            if (mMenuFragment == mReleaseTrimFragment) {
                mIvPlayState.setVisibility(View.INVISIBLE);
            } else {
                mIvPlayState.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void seekTo(float time) {
        // seekTo, stop and getDuration call the player directly; unlike isPlaying and
        // getCurrentPosition, they need it to be non-null, which holds only until onDestroy.
        mVideoPlayer.seekTo(time);
    }

    @Override
    public void stop() {
        mVideoPlayer.stop();
    }

    @Override
    public boolean isPlaying() {
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }

    @Override
    public float getDuration() {
        return mVideoPlayer.getDuration();
    }

    @Override
    public float getCurrentPosition() {
        return mVideoPlayer != null ? mVideoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPublish() {
        // Playback is stopped first. If the record has no music, the user chooses between
        // publishing anyway and picking music through onChangeMusic; if it has music, it publishes
        // at once. Both paths build the same request: module "shoot", the title from the fragment,
        // an empty GPS city and two empty fields.
        stop();
        if (!mInstance.existsMusic(true)) {
            SysAlertDialog.showAlertDialog(this, R.string.release_publish_press_alert, R.string.release_publish_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //发布
                    String title = mReleaseFragment.getVideoTitle();
                    RequestCRSPublishParam param = new RequestCRSPublishParam("shoot", getTiaozhanTitle(), title, getNotify_uid_list(), getGps_city(), "", "", getJoin_tiaozhan_id(), getTiaozhanStartTime(), getTiaozhanEndTime(), getGroup_desc());
                    publishVideo(param);
                }
            }, R.string.release_publish_select_music, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //截取声音
                    mInstance.onChangeMusic(ReleaseActivity.this, MUSIC_RESQUEST_CODE);
                }
            });
        } else {

            String title = mReleaseFragment.getVideoTitle();
            RequestCRSPublishParam param = new RequestCRSPublishParam("shoot", getTiaozhanTitle(), title, getNotify_uid_list(), getGps_city(), "", "", getJoin_tiaozhan_id(), getTiaozhanStartTime(), getTiaozhanEndTime(), getGroup_desc());
            publishVideo(param);
        }
    }

    private void publishVideo(RequestParamBase requestParamBase) {
        // A result of 0 from checkNetworkInfo shows a toast and keeps the screen. Otherwise the
        // request is handed to the instance, and the screen goes to main and finishes as soon as
        // that call returns.
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            onToast(getString(R.string.please_check_network));
        } else {
            //跳转到首页
            RecorderAPIImpl.getInstance().onCancelReverseVideo();
            mInstance.publishVideo(ReleaseActivity.this, requestParamBase);
            SysAlertDialog.cancelLoadingDialog();
            RecorderAPIImpl.getInstance().onGotoMain(ReleaseActivity.this);
            finish();
        }

    }


    @Override
    public void onSave() {
        // A hint dialog is shown, the editing video is saved as a draft, the result is set to 0
        // and the screen finishes.
        SysAlertDialog.showAutoHideDialog(this, null, getResources().getString(R.string.release_save_draft_toast), 0);
        mInstance.saveEditingVideoToDraft(this);
        setResult(0);
        finish();
    }

    @Override
    public void onTrim() {
        // The audio-trim fragment is built once from the mix list current at that moment; later
        // calls reuse it with the same media. Its crop listener accepts every touch and does
        // nothing when the range changes.
        if (mReleaseTrimFragment == null) {
            mReleaseTrimFragment = new ReleaseTrimFragment();
            if (mFromCollage) {//合拍视频不允许控制
                mReleaseTrimFragment.setFromCollage(mFromCollage);
            }
            mReleaseTrimFragment.initMedia(mInstance.getMixList(), new ReleaseTrimFragment.ICropListener() {
                @Override
                public boolean beginTouch() {
                    return true;
                }

                @Override
                public void onTrimChanged(float start, float end) {//时间改变

                }
            });
        }
        mReleaseTrimFragment.setFromRelease(true);
        changeToFragment(mReleaseTrimFragment);
        start();
    }

    @Override
    public void onVideoTrim() {
        // The video-trim fragment is created once and reused. The start() call after it also
        // schedules the end-of-range callback if a preview range is already set.
        if (mReleaseVideoTrimFragment == null) {
            mReleaseVideoTrimFragment = ReleaseVideoTrimFragment.newInstance();
        }
        changeToFragment(mReleaseVideoTrimFragment);
        start();
    }

    @Override
    public void onVoice() {
        // The voice fragment is created new on every entry, so it always starts with the current
        // collage flag.
        mVoiceFragment = new VoiceFragment();
        mVoiceFragment.setFromCollage(mFromCollage);
        changeToFragment(mVoiceFragment);
    }


    @Override
    public void onEffect() {
        // The effect menu and the cover menu switch auto repeat off; backToMainMenu and
        // onVideoTrimSure switch it back on.
        if (mEffectFragment == null) {
            mEffectFragment = EffectFragment2.newInstance(false);
        }
        mVideoPlayer.setAutoRepeat(false);
        changeToFragment(mEffectFragment);
    }


    @Override
    public void onDoodle() {
        if (mDoodleFragment == null) {
            mDoodleFragment = new DoodleFragment();
        }
        changeToFragment(mDoodleFragment);
    }

    @Override
    public void onFilter() {
        if (mFilterFragment == null) {
            mFilterFragment = MixFilterFragment.newInstance();
        }
        changeToFragment(mFilterFragment);
    }

    @Override
    public void backToMainMenu() {
        mVideoPlayer.setAutoRepeat(true);
        mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
        changeToFragment(mReleaseFragment);
        start();

    }

    @Override
    public void reload() {
        SysAlertDialog.showLoadingDialog(this, R.string.loading);
        try {
            mInstance.setMixPart(-1);
            if (mFromCollage) {
                mInstance.setMix(true);
            } else {
                mInstance.setMix(false);
            }
            mInstance.loadAllMedia(mVideoPlayer, new RecorderAPIImpl.IBuildCallBack() {
                @Override
                public void preBuild() {
                    mVideoPlayer.setPreviewAspectRatio(mPlayerPreviewAsp);
                    mVideoPlayer.setAspectRatioFitMode(AspectRatioFitMode.IGNORE_ASPECTRATIO);
                    mVideoPlayer.setBackgroundColor(nBGColor);
                }
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including MUSIC_RESQUEST_CODE, are forwarded to whichever menu fragment is
        // current.
        if (mMenuFragment != null) {
            mMenuFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 开始录制
     */
    @Override
    public void onStartRecord() {

    }

    /**
     * 停止录制
     */
    @Override
    public void onStopRecord() {

    }

    @Override
    public void onSure() {

    }


    @Override
    public void onCropMusic() {

    }

    @Override
    public void onCropMusicAffirm() {//声音选择了确定
        // After the music crop is confirmed, the player is rebuilt with the new audio, the record
        // is synced and the release menu is restored.
        reload();
        mInstance.syncToDB();
        backToMainMenu();
    }

    @Override
    public void onCropMusicCancel() {
        backToMainMenu();
    }


    @Override
    public void onSoundEffect() {
    }

    @Override
    public void onSoundEffectSure() {
    }

    @Override
    public void onSoundEffectCancel() {
    }

    @Override
    public List<ClipVideoInfo> getClipVideoList() {
        return null;
    }


    @Override
    public void onCameraFilterClick() {

    }

    @Override
    public void changeFilterType(int index, String lookup) {
        // Playback is started so the filter change is visible. The filter itself is not changed
        // for the collage module.
        if (mVideoPlayer != null && !mVideoPlayer.isPlaying()) {
            start();
        }
        // Playback is started even for collage records, but only other modules pass the index and
        // lookup on to changeFilter.
        if (mInstance.getShortVideoInfo().getShortModule() != RecorderAPISetting.MODULE_COLLAGE)
            mInstance.changeFilter(index, lookup);
    }

    @Override
    public void lockClick(boolean isLock) {
        mLockClick = isLock;
    }

    @Override
    public void onCropRangeChanged(float begin, float end) {//editing视频的裁剪，这里其实是保存editing对应的音乐裁剪范围
        // This runs only when music exists. begin and end are stored as the music trim range and
        // applied to the player through updateMusic, and seeking to 0 restarts playback with the
        // new range.
        if (mInstance.existsMusic(true)) {
            MusicInfoImpl musicInfo = mInstance.getMusicInfo();
            musicInfo.setTrimRange(begin, end);
            mInstance.updateMusic(mVideoPlayer);
            seekTo(0);
        }
    }


    private Unbinder mUnbinder;

    /**
     * Message codes for mHandler: INIT_COVER is sent from onCover and MSG_GOTO_MAIN from
     * onMoveDraft.
     */
    private final int INIT_COVER = 3;
    private final int MSG_GOTO_MAIN = 2001;
    /**
     * Start of the current video-trim preview range; each repeat seeks back to it.
     */
    private float lastStartTrimPreviewPosition = 0f;

    /**
     * Length of the preview range passed through Utils.s2ms. It stays 0 until onVideoTrimPreview
     * sets it, and start() schedules the end callback only when it is above 0.
     */
    private int DELAY_REPEAT = 0;
    private float nTrimPreviewEnd = 0;
    /**
     * Loops the preview: it seeks to the range start, restarts playback through start(), then
     * posts itself again after DELAY_REPEAT.
     */
    private Runnable mTrimRepeatPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            seekTo(lastStartTrimPreviewPosition);
            start();
            mHandler.postDelayed(this, DELAY_REPEAT);
        }
    };
    /**
     * Host flags set in onCreate; a local collage or the shoot module forces both to true.
     */
    private boolean isHost = false;
    private boolean isHostRelease = false;


    @Override
    public void onVideoTrimPreview(float startTime, float endTime) {
        lastStartTrimPreviewPosition = startTime;
        nTrimPreviewEnd = endTime;
        DELAY_REPEAT = Utils.s2ms(endTime - startTime);
        mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
        mHandler.post(mTrimRepeatPreviewRunnable);
    }

    @Override
    public void onVideoTrimSure(float startTime, float endTime) {
        mHandler.removeCallbacks(mTrimRepeatPreviewRunnable);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setTrim(startTime, endTime);
        float duration = endTime - startTime;
        if (mDoodleFragment != null) {
            mDoodleFragment.onFixSub(duration);
        }
        mVideoPlayer.setAutoRepeat(true);
        changeToFragment(mReleaseFragment);
        reload();
    }

    @Override
    public void onCover() {
        if (mCoverFragment == null) {
            mCoverFragment = CoverFragment.newInstance();
        }
        mVideoPlayer.setAutoRepeat(false);
        changeToFragment(mCoverFragment);
        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(INIT_COVER);
            }

        });
    }

    @Override
    public void onMoveDraft() {
        pause();
        SysAlertDialog.showLoadingDialog(ReleaseActivity.this, R.string.saving);
        com.rd.lib.utils.ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                String thumbPath = PathUtils.getTempFileNameForSdcard("short_thumb_", "jpg");
                RecorderAPIImpl.getInstance().getThumb(ReleaseActivity.this, RecorderAPIImpl.getInstance().getShortVideoInfo(), 1f, thumbPath);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setPartCoverPath(thumbPath);
                RecorderAPIImpl.getInstance().getShortVideoInfo().moveToDraft();
                RecorderAPIImpl.getInstance().syncToDB();

                if (mHandler != null) {
                    mHandler.removeMessages(MSG_GOTO_MAIN);
                    mHandler.sendEmptyMessage(MSG_GOTO_MAIN);
                }
            }
        });
    }

    @Override
    public float getPlayerParentAsp() {
        return mPlayerParentAsp;
    }

    @Override
    public float getPlayerAsp() {
        return mPlayerPreviewAsp;
    }

    @Override
    public void onCameraFilter(boolean isChanged) {
        backToMainMenu();
    }

    @Override
    public void onSureBg() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            dispatchTouchEvent = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

    /**
     * Hit test of the touch against the focused EditText's window rectangle. The comparisons are
     * strict, so the edges count as outside. For example, a box from left 100 with width 200 keeps
     * the keyboard for x 150 and hides it for x 350. Any other focused view, or none, returns
     * false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private String getMusicId() {
        MusicInfo mMusicInfoImp = RecorderAPIImpl.getInstance().getShortVideoInfo().getMusicInfo();
        String mid;
        if (mMusicInfoImp == null) {
            mid = null;
        } else {
            mid = mMusicInfoImp.getMid();
        }
        return mid;
    }

    private String getInviteWho() {
        return mInstance.getShortVideoInfo().getInviteWho();
    }

    private String getNotify_uid_list() {
        return mReleaseFragment.getNotify_uid_list();
    }

    private String getGps_city() {
        return "";
    }

    /**
     * With a gid and a joined id from the fragment, the result is "id,gid"; with only a gid it is
     * the gid. With no gid, the fragment's value is returned as it is, which may be empty.
     */
    private String getJoin_tiaozhan_id() {
        String jointiaozhanid = "";
        String gid = RecorderAPIImpl.getInstance().getShortVideoInfo().getGid();
        if (!TextUtils.isEmpty(gid)) {
            String tiaozhan = mReleaseFragment.getJoin_tiaozhanId();
            if (!TextUtils.isEmpty(tiaozhan)) {
                jointiaozhanid = tiaozhan + "," + gid;
            } else {
                jointiaozhanid = gid;
            }
        } else {
            jointiaozhanid = mReleaseFragment.getJoin_tiaozhanId();
        }
        return jointiaozhanid;
    }

    private int getTiaozhanEndTime() {
        return mReleaseFragment.getTiaozhanEndTime();
    }

    private long getTiaozhanStartTime() {
        return mReleaseFragment.getTiaozhanStartTime();
    }

    private String getGroup_desc() {
        return mReleaseFragment.getGroup_des();
    }

    /**
     * The title comes from the record's challenge info and is empty if there is none. With no join
     * id, a leading '#' is added when missing, so "dance" becomes "#dance". With a join id, every
     * '#' is removed and the result trimmed, so "#dance " becomes "dance".
     */
    private String getTiaozhanTitle() {
        String contact = "";
        ChallengeBaseInfo challengeBaseInfo = RecorderAPIImpl.getInstance().getShortVideoInfo().getChallengeBaseInfo();
        if (challengeBaseInfo != null) {
            contact = challengeBaseInfo.getTitle();
            String joinTiaozhanId = mReleaseFragment.getJoin_tiaozhanId();
            if (TextUtils.isEmpty(joinTiaozhanId))//未参与挑战,,,事后补加，就需要的#
            {
                if (!contact.startsWith("#")) {
                    contact = "#" + contact;
                }
            } else {
                if (contact.contains("#"))//参与了挑战，但后台没去掉#
                {
                    contact = contact.replace("#", "").trim();
                }
            }
        }
        return contact;
    }

    @OnClick(R.id.iv_play_state)
    public void onViewClicked() {
        if (mVideoPlayer != null) {
            if (mVideoPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    @Override
    public FURenderer getFURenderer() {
        return null;
    }

    private VirtualVideo mSnapshotEditor;

    /**
     * Builds a second VirtualVideo used for snapshots. Collage records always rebuild the full
     * collage scene here, whatever the host flags, and other records use the editing path. If
     * adding media throws, the scene is still added to the editor.
     */
    private void getSnapshotEditorImp() {
        mSnapshotEditor = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        try {
            if (mFromCollage) {
                RecorderAPIImpl.getInstance().reloadCollageScene(scene);
            } else {
                scene.addMedia(mInstance.getShortVideoInfo().getEditingVideoPath());
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mSnapshotEditor.addScene(scene);
    }

    public VirtualVideo getSnapshotEditor() {
        if (mSnapshotEditor == null) {
            getSnapshotEditorImp();
        }
        return mSnapshotEditor;
    }

    @Override
    public ArrayList<EffectInfo> getEffectInfos() {
        ArrayList<EffectInfo> tmp = new ArrayList<EffectInfo>();
        final List<EffectInfo> data = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();//获得视频方法editing
        if (data != null) {
            final int len = data.size();
            for (int i = 0; i < len; ++i) {
                tmp.add(data.get(i));
            }
        }
        return tmp;
    }

    @Override
    public VirtualVideo getSnapVideo() {
        return getSnapshotEditor();
    }

    @Override
    public void updateEffects(ArrayList<EffectInfo> data) {
        boolean isPlaying = mVideoPlayer.isPlaying();
        if (isPlaying) {
            mVideoPlayer.pause();
        }
        RecorderAPIImpl.getInstance().getVirtualVideo().clearEffects(mVideoPlayer);
        RecorderAPIImpl.getInstance().updateEffects(data);

        RecorderAPIImpl.getInstance().getVirtualVideo().updateEffects(mVideoPlayer);
        if (isPlaying) {
            mVideoPlayer.start();
        }
    }

    @Override
    public void updateEffectsReload(ArrayList<EffectInfo> data, float seekto) {
        boolean isPlaying = mVideoPlayer.isPlaying();
        if (isPlaying) {
            mVideoPlayer.pause();
        }
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(data);
        reload();
        seekTo(seekto);
    }

    @Override
    public void onEffectSure(ArrayList<EffectInfo> data) {
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(data);
        RecorderAPIImpl.getInstance().syncToDB();
    }

    @Override
    public MediaObject getReverseMediaObjcet() {
        return null;
    }

    @Override
    public boolean enableMultiEffect() {
        return true;
    }

}
