/*
 * Edits one picture-in-picture segment. It reads the MixInfo at the current part index from the
 * shared short-video info in RecorderAPIImpl, previews it, and lets the user switch between
 * filter, effect and sound panels. When the user moves on, it either exports a new file or reuses
 * the source or reversed file, writes the result back into the MixInfo, and leaves. It leaves
 * either by setting a result or by relaunching MixRecordActivity. The shared info holds the
 * working effect list and filter, and resetToDefault clears them on open and on exit. A finish
 * asked for while the page is paused is put off through isExported until onResume.
 */
package com.rd.reson8.collage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.reson8.collage.fragment.MixSoundEffectFragment;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.DeviceUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.fragment.AbstractEffectFragment;
import com.rd.reson8.shoot.fragment.EffectFragment2;
import com.rd.reson8.shoot.fragment.MixFilterFragment;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.EffectType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.VideoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 画中画编辑页
 */
@Deprecated
public class MixEditActivity extends BaseActivity implements IFragmentRelease,
        MixSoundEffectFragment.IMixSound, AbstractEffectFragment.IEffectHandler {
    /**
     * Intent extra key under which onEditSure returns the updated MixInfo, used when the page was
     * opened from mix recording.
     */
    static final String MIX_DATA = "mixInfo";
    /**
     * Boolean intent extra read in onCreate. When true, leaving sets a result for the caller;
     * otherwise MixRecordActivity is brought back to the top.
     */
    static final String FROM_MIX_RECORD = "from_mix_record";
    @BindView(R.id.vv)
    VirtualVideoView mPlayer;
    @BindView(R.id.iv_play_state)
    ImageView mIvPlayState;
    @BindView(R.id.btnMixFilter)
    RadioGroup mMixMenuGroup;
    Unbinder unbinder;

    /**
     * Copy of the FROM_MIX_RECORD extra. It picks between setResult and onBackMixRecord in
     * onBackPressedImp and onEditSure.
     */
    private boolean isFromMix = false;

    /**
     * Fragment last placed in the menu container by changeFragment. It is compared with
     * mMixEffectFragment so playback positions reach the effect panel only while that panel is
     * shown.
     */
    private Fragment mMenuFragment;
    /**
     * Segment being edited, taken from the shared mix list at the current part index. The effect
     * list, filter, video path and edit state chosen here are written back into it.
     */
    private MixInfo info;
    private VirtualVideo virtualVideo;
    private EffectFragment2 mMixEffectFragment;
    private MixSoundEffectFragment mVoiceFragment;
    /**
     * Edit path of the segment when the page opened. After a successful export it goes to
     * addEditedPath before setEditPath stores the new output.
     */
    private String editPath = null;
    private boolean isRecord = false;
    /**
     * Source duration from getMediaInfo; getDuration falls back to the player's duration when this
     * is 0.1 or less.
     */
    private float duration;
    private float mVideoAsp;
    /**
     * Position saved in onPause and sought to again in onResume; -1 means no position has been
     * saved yet.
     */
    private float lastProgress = -1;
    private boolean bPrepared = false;
    private VirtualVideo mSnapshotEditor;
    /**
     * isExporting stops onResume from seeking while a reverse or export runs. isExported records
     * that finishing was asked for while the page was not running. isRunning is true from
     * onStart/onResume until onPause.
     */
    private boolean isExporting = false, isExported = false, isRunning = false;
    private Handler mHandler;
    /**
     * Message code that rebuilds a thumbnail scene on the main looper; onStop and onDestroy remove
     * pending ones.
     */
    private final int INIT_THUMBNAIL = 1;

    private MixFilterFragment mMixFilterFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate, and only on screens without a notch.
        if (!DeviceUtils.hasNotchScreen(this)) {
            final Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Each time system UI visibility changes, the navigation and status bars are hidden again:
        // sticky immersive mode on API 19 and above, low profile below.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        if (Build.VERSION.SDK_INT >= 19) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });

        TAG = "MixEditActivity";
        isFromMix = getIntent().getBooleanExtra(FROM_MIX_RECORD, false);
        ShortVideoInfoImpl mShort = RecorderAPIImpl.getInstance().getShortVideoInfo();
        int partIndex = mShort.getMPartIndex();
        List<MixInfo> mixInfos = mShort.getMixInfos();
        // A missing mix list or a part index past its end closes the page without a message; a
        // null entry closes it with a toast.
        if (mixInfos == null || mixInfos.size() <= partIndex) {
            finish();
            return;
        }
        info = mixInfos.get(partIndex);
        if (info == null) {
            finish();
            onToast(R.string.open_mix_edit_failed);
            return;
        }
        // editPath is read before resetToDefault. resetToDefault clears the shared editing state
        // so nothing from an earlier edit carries over, and it must run before initView copies
        // this segment's effects and filter back in.
        editPath = info.getEditPath();
        resetToDefault();
        setContentView(R.layout.activity_mix_edit_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        final VideoConfig vc = new VideoConfig();
        // getMediaInfo fills vc and returns the duration; the float division gives the
        // width-to-height ratio, e.g. 720x1280 gives 0.5625.
        duration = VirtualVideo.getMediaInfo(info.getSrcVideo(), vc);
        mVideoAsp = vc.getVideoWidth() / (vc.getVideoHeight() + 0.0f);

        // The main-looper handler answers INIT_THUMBNAIL by building a new scene holding the
        // source video through reload(Scene); onEffect sends that message each time it runs.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == INIT_THUMBNAIL) {
                    Scene scene = VirtualVideo.createScene();
                    reload(scene);
                }
            }
        };
        String reversePath = info.getReversePath();
        // Recorded segments also append their saved clip list to the shared clip list after
        // onMixEdit registers the source.
        if (info.getState() == MixInfo.RECORDED_VIDEO) {//录制的视频
            isRecord = true;
            RecorderAPIImpl.getInstance().onMixEdit(this, null, info.getSrcVideo(), isRecord, reversePath);
            List<ClipVideoInfo> list = info.getClipList();
            if (list != null && list.size() > 0) {
                for (ClipVideoInfo info : list) {
                    RecorderAPIImpl.getInstance().getShortVideoInfo().getClipVideos().add(info);
                }
            }
        } else {
            isRecord = false;
            RecorderAPIImpl.getInstance().onMixEdit(this, null, info.getSrcVideo(), isRecord, reversePath);
        }
        // When no reversed file exists yet, reversing is started in the background; isExporting is
        // set for that start and cleared again once setup is done below.
        if (TextUtils.isEmpty(reversePath) || !FileUtils.isExist(reversePath)) {
            isExporting = true;
            RecorderAPIImpl.getInstance().reverseVideo(this, info.getSrcVideo(), isRecord);
        }
        // The preview uses the original audio without music; export end and onDestroy set both
        // back to true.
        RecorderAPIImpl.getInstance().exportOriginalAudio(true);
        RecorderAPIImpl.getInstance().exportMusic(false);
        // The saved effects are put into a new list before it goes to the shared info, so the
        // segment's own list stays the baseline that isEquals and onNextClicked compare against.
        final ArrayList<EffectInfo> temp = new ArrayList<>();
        List<EffectInfo> old = info.getEffectList();
        if (old != null && old.size() > 0) {
            for (EffectInfo tmp : old) {
                temp.add(tmp);
            }
        }
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(temp);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setFilterType(info.getFilter());
        initListener();
        // Filter and effect buttons open their panels; any other checked id opens the sound panel.
        mMixMenuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.btnVideoFilter) {
                    onFilter();
                } else if (checkedId == R.id.btnVideoEffect) {
                    onEffect();
                } else {
                    onVoice();
                }
            }
        });
        isExporting = false;
        // The effect panel is shown first; onEffect also seeks to 0 and queues the thumbnail
        // scene.
        onEffect();
        try {
            // fixPlayer sizes the view by the source aspect ratio, then the shared info is loaded
            // into the player; a load error is only logged, leaving the preview empty.
            Utils.fixPlayer(mVideoAsp, mPlayer);
            mPlayer.setPreviewAspectRatio(0);
            RecorderAPIImpl.getInstance().loadAllMedia(mPlayer, null);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the source video to the given scene as one full-frame, aspect-filling clip in linear
     * order. It is used for the thumbnail handler and the snapshot editor.
     */
    private void reload(Scene scene) {
        try {
            MediaObject mediaObject = scene.addMedia(info.getSrcVideo());
            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            // Normalized rectangle from 0 to 1 on both axes, so the clip covers the whole frame.
            mediaObject.setShowRectF(new RectF(0, 0, 1, 1));
            scene.setPermutationMode(PermutationMode.LINEAR_MODE);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the page becomes visible, page 3 is recorded as the current page in the
        // short-video info and the app config, and the shared info is saved.
        RecorderAPIImpl.getInstance().getShortVideoInfo().setCrashEdPage(3);
        RecorderAppConfig.getIntance().saveCurrentPage(3);
        RecorderAPIImpl.getInstance().syncToDB();
        isRunning = true;
    }


    /**
     * Clears the working effect list, both editing paths and the filter (0) in the shared info. It
     * is called on open, on leaving with Back and after the edit is confirmed.
     */
    private void resetToDefault() {
        ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (info != null) {
            info.setEffectInfos(null);
            info.setEditingVideoPath(null);
            info.setEditingReverseVideoPath(null);
            info.setFilterType(0);
        }
    }


    /**
     * Always clears shared editing state and finishes. When opened from mix recording it also
     * detaches the reverse listener, cancels reversing and returns the given result code.
     */
    private void onBackPressedImp(int resultCode) {
        resetToDefault();
        if (isFromMix) {
            RecorderAPIImpl.getInstance().setOnReverseListener(null);
            onCancelReverse();
            setResult(resultCode);
        } else {
            onBackMixRecord();
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // The give-up dialog appears only when the working effects or filter differ from the saved
        // segment; otherwise the page closes at once.
        if (!isEquals()) {
            SysAlertDialog.createAlertDialog(this, "",
                    getString(R.string.giveup_edit),// 内容
                    getString(R.string.cancel),// 左边
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            CoreUtils.hideVirtualBar(MixEditActivity.this);
                        }
                    }, getString(R.string.sure),// 右边
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            onBackPressedImp(RESULT_CANCELED);
                        }
                    }, false, null).show();
        } else {
            onBackPressedImp(RESULT_CANCELED);
        }
    }

    /**
     * Compares the working state with the saved segment: first the effect counts, then the filter,
     * then each effect by index with equals. Example: both lists empty and the same filter gives
     * true; two effects against one gives false before the filter is checked.
     */
    private boolean isEquals() {
        List<EffectInfo> effectInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();
        int len;
        if (effectInfos != null) {
            len = effectInfos.size();
        } else {
            len = 0;
        }
        List<EffectInfo> oldEffect = info.getEffectList();
        int oldLen;
        if (oldEffect != null)
            oldLen = oldEffect.size();
        else
            oldLen = 0;
        if (len != oldLen) {
            return false;
        }
        if (info.getFilter() != RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex()) {
            return false;
        }
        boolean isEquals = true;
        for (int i = 0; i < len; i++) {
            // Equal lengths mean the saved list is non-null whenever the loop body runs, since len
            // is above 0.
            isEquals = effectInfos.get(i).equals(info.getEffectList().get(i));
            if (!isEquals) {
                break;
            }
        }
        return isEquals;
    }

    private void initListener() {
        // Prepare sets the flag that gates play toggling and resume. Completion only shows the
        // play icon. Each position update goes to the effect panel while it is the current menu.
        mPlayer.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                bPrepared = true;
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + "....." + extra);
                onToast(R.string.preview_error);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                pausePlayer();
            }

            @Override
            public void onGetCurrentPosition(float position) {
                if (mMixEffectFragment == mMenuFragment) {
                    mMixEffectFragment.setPosition(position);
                }
            }


        });
    }


    /**
     * If an export ended while the page was paused, the edit is finished now. Otherwise, once the
     * player is ready and nothing is exporting, the saved position is restored and the play icon
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        CoreUtils.hideVirtualBar(this);
        isRunning = true;
        if (isExported) {
            onEditSure();
        } else if (!isExporting && bPrepared) {
            if (lastProgress != -1) {
                mPlayer.seekTo(lastProgress);
            }
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
            mIvPlayState.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Pauses a prepared player and keeps its position for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
        if (bPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            lastProgress = mPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(INIT_THUMBNAIL);
        }
    }


    /**
     * Restores both audio export flags, drops pending messages, and releases the player and the
     * snapshot editor before unbinding the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RecorderAPIImpl.getInstance().exportOriginalAudio(true);
        RecorderAPIImpl.getInstance().exportMusic(true);
        if (mHandler != null) {
            mHandler.removeMessages(INIT_THUMBNAIL);
            mHandler = null;
        }
        if (mPlayer != null) {
            mPlayer.setOnPlaybackListener(null);
            mPlayer.stop();
            mPlayer.cleanUp();
            mPlayer = null;
        }
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
        mMixFilterFragment = null;
        mMixEffectFragment = null;
        mVoiceFragment = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        System.gc();
        System.runFinalization();
    }


    @OnClick(R.id.ivBack)
    public void onMBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tv_next)
    public void onNextClicked() {
        // Stops playback and any running reverse, and keeps a finished reversed file on the
        // segment. It then decides between export and direct confirmation from the working effects
        // and filter.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        pausePlayer();
        RecorderAPIImpl.getInstance().setOnReverseListener(null);
        onCancelReverse();
        int oldCount = 0;
        boolean needExport = false;
        String reversePath = RecorderAPIImpl.getInstance().getShortVideoInfo().getEditingReverseVideoPath();
        if (!TextUtils.isEmpty(reversePath) && FileUtils.isExist(reversePath)) {
            info.setReversePath(reversePath);
        }

        List<EffectInfo> effectInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();
        int effectCount;
        if (effectInfos != null) {
            effectCount = effectInfos.size();
        } else {
            effectCount = 0;
        }
        if (effectCount > 0) {
            List<EffectInfo> oldEffect = info.getEffectList();
            EffectInfo effectInfo;
            // A single reverse effect over the whole video can reuse the reversed file directly
            if (effectCount == 1 && (effectInfo = effectInfos.get(0)) != null
                    && effectInfo.getEffectType() == EffectType.REVERSE && effectInfo.getStartTime() == 0
                    && effectInfo.getEndTime() == VirtualVideo.getMediaInfo(info.getSrcVideo(), null)) {
                // Example: one REVERSE effect from 0 to the source duration makes the existing
                // reversed file the segment's video, with no export.
                needExport = false;
                info.setVideoInfo(info.getReversePath(), ModeUtils.getDuration(info.getSrcVideo()));
                info.setEdited(true);
            } else {
                // Any other non-empty effect list is exported when its count differs from the
                // saved one, or when any pair at the same index differs in filter id, type, start
                // or end. Example: saved [A 0–2s], new [A 0–3s] leads to export.
                if (oldEffect != null) oldCount = oldEffect.size();
                if (oldCount != effectCount) {
                    needExport = true;
                } else {
                    if (oldEffect != null) {
                        int len = oldEffect.size();
                        for (int i = 0; i < len; i++) {
                            EffectInfo tmp = oldEffect.get(i);
                            EffectInfo tEffect = effectInfos.get(i);
                            if (tmp.getFilterId() != tEffect.getFilterId() ||
                                    tmp.getEffectType() != tEffect.getEffectType() ||
                                    tmp.getStartTime() != tEffect.getStartTime() ||
                                    tmp.getEndTime() != tEffect.getEndTime()) {
                                needExport = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // With no effects the segment points back at its source video.
            info.setVideoInfo(info.getSrcVideo(), ModeUtils.getDuration(info.getSrcVideo()));
        }
        // Without an effect export, a changed filter decides the case: filter index 0 points the
        // segment back at the source, and any other index requires an export.
        if (needExport == false) {
            if (info.getFilter() != RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex()) {
                if (RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex() == 0)
                    info.setVideoInfo(info.getSrcVideo(), ModeUtils.getDuration(info.getSrcVideo()));
                else
                    needExport = true;
            }
        }
        if (needExport) {
            onExport();
        } else {
            onEditSure();
        }
    }

    private void onCancelReverse() {
        RecorderAPIImpl.getInstance().onCancelReverseVideo();
    }

    /**
     * Confirms only while the page is running; otherwise isExported makes onResume call it again.
     * The effects and filter are copied into the segment before resetToDefault clears them, so
     * this order must stay.
     */
    private void onEditSure() {
        if (isRunning) {
            info.setEffectList(RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos());
            info.setFilter(RecorderAPIImpl.getInstance().getShortVideoInfo().getFilterIndex());
            RecorderAPIImpl.getInstance().syncToDB();
            resetToDefault();
            if (isFromMix) {
                Intent result = new Intent();
                result.putExtra(MIX_DATA, info);
                setResult(RESULT_OK, result);
            } else {
                onBackMixRecord();
            }
            finish();
        } else
            isExported = true;
    }


    private void onBackMixRecord() {
        Intent intent = new Intent(this, MixRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void pausePlayer() {
        mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
        mIvPlayState.setVisibility(View.VISIBLE);
    }

    private void startPlayer() {
        mIvPlayState.setBackgroundResource(R.drawable.btn_player_pause);
        mIvPlayState.setVisibility(View.GONE);
    }


    /**
     * commitAllowingStateLoss lets the panel swap happen even after state has been saved;
     * mMenuFragment is updated even when no manager is returned.
     */
    private void changeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null)
            fm.beginTransaction()
                    .replace(R.id.rl_fragment_menu, fragment)
                    .commitAllowingStateLoss();
        mMenuFragment = fragment;
    }

    /**
     * Builds the export config from the source: frame rate capped at 30, bitrate capped at
     * 4,000,000, keyframe interval 1, source size kept, software decoding and hardware encoding.
     * Example: a 60 fps, 10 Mbps source exports at 30 fps, 4 Mbps.
     */
    private void onExport() {
        VideoConfig videoConfig = new VideoConfig();
        VirtualVideo.getMediaInfo(info.getSrcVideo(), videoConfig);
        videoConfig.setVideoFrameRate(Math.min(videoConfig.getVideoFrameRate(), 30));
        videoConfig.setVideoEncodingBitRate(Math.min(videoConfig.getVideoEncodingBitRate(), 4000000));
        videoConfig.setKeyFrameTime(1);
        videoConfig.setVideoSize(videoConfig.getVideoWidth(), videoConfig.getVideoHeight());
        videoConfig.enableHWDecoder(false);
        videoConfig.enableHWEncoder(true);
        virtualVideo = new VirtualVideo();
        try {
            // Original audio is exported only for segments that were not recorded; music is left
            // out.
            RecorderAPIImpl.getInstance().exportOriginalAudio(!isRecord);
            RecorderAPIImpl.getInstance().exportMusic(false);
            RecorderAPIImpl.getInstance().loadAllMedia(virtualVideo, null, this, null);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        final String outpath = RecorderAPIImpl.getInstance().getMixEditFileName();
        // Cleared so a flag left from an earlier run cannot finish the page early.
        isExported = false;
        RecorderAPIImpl.getInstance().exportEdit(virtualVideo, this, outpath, videoConfig, new ExportListener() {
            CircleProgressDialog dialog;

            @Override
            public void onExportStart() {
                isExporting = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                dialog = SysAlertDialog.showCircleProgressDialog(
                        MixEditActivity.this,
                        getString(R.string.join_media), false, false);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // The dialog comes from onExportStart, which is expected to run before any
                // progress call.
                dialog.setMax(max);
                dialog.setProgress(progress);
                return true;
            }

            @Override
            public void onExportEnd(int nResult) {
                // The export editor is released and the audio flags restored whatever the result.
                virtualVideo.release();
                isExporting = false;
                RecorderAPIImpl.getInstance().exportOriginalAudio(true);
                RecorderAPIImpl.getInstance().exportMusic(true);
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                // On success the old edit path is recorded, the output becomes the edit path, the
                // clip list is kept as the last edited videos, and gotoPlay finishes. On failure
                // the partial output is deleted.
                if (nResult >= VirtualVideo.RESULT_SUCCESS) {
                    info.addEditedPath(editPath);
                    info.setEdited(true);
                    info.setEditPath(outpath);
                    info.setLastEditedVideos(info.getClipList());
                    gotoPlay(outpath);
                } else {
                    onToast(getString(R.string.export_failed));
                    LogUtil.e("Export failed,result:" + nResult);
                    FileUtils.deleteAll(outpath);
                }
            }
        });
    }

    /**
     * Points the segment at the exported file and its duration, restores the audio flags, then
     * confirms through onEditSure.
     */
    private void gotoPlay(String outpath) {
        info.setVideoInfo(outpath, ModeUtils.getDuration(outpath));
        RecorderAPIImpl.getInstance().exportOriginalAudio(true);
        RecorderAPIImpl.getInstance().exportMusic(true);
        onEditSure();
    }

    @Override
    public void onBack() {
    }

    @Override
    public VirtualVideoView getPlayer() {
        return mPlayer;
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
            mIvPlayState.setVisibility(View.GONE);
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
        }
    }

    @Override
    public void seekTo(float second) {
        mPlayer.seekTo(second);
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public float getDuration() {
        // Prefers the duration read from the source file; values of 0.1 or less fall back to the
        // player's duration.
        return duration > 0.1F ? duration : mPlayer.getDuration();
    }

    @Override
    public float getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPublish() {
    }

    @Override
    public void onSave() {
    }

    @Override
    public void onTrim() {
    }

    @Override
    public void onVideoTrim() {
    }

    @Override
    public void onVoice() {
        if (mVoiceFragment == null) {
            mVoiceFragment = new MixSoundEffectFragment();
        }
        mPlayer.setAutoRepeat(false);
        changeFragment(mVoiceFragment);
    }

    @Override
    public void onEffect() {
        mPlayer.seekTo(0);
        if (mMixEffectFragment == null) {
            mMixEffectFragment = EffectFragment2.newInstance(true);
        }
        changeFragment(mMixEffectFragment);
        mHandler.removeMessages(INIT_THUMBNAIL);
        mHandler.sendEmptyMessage(INIT_THUMBNAIL);
    }

    @Override
    public void onDoodle() {
    }

    @Override
    public void onFilter() {
        mPlayer.seekTo(0);
        if (mMixFilterFragment == null) {
            mMixFilterFragment = new MixFilterFragment();
        }
        changeFragment(mMixFilterFragment);
    }


    /**
     * Rewinds, turns auto-repeat on and checks the filter button, which opens the filter panel
     * through the group listener, then starts playback.
     */
    @Override
    public void backToMainMenu() {
        mPlayer.seekTo(0);
        mPlayer.setAutoRepeat(true);
        mMixMenuGroup.check(R.id.btnVideoFilter);
        start();
    }

    /**
     * Reloads the shared info into the player and starts it; on a load error it returns without
     * starting.
     */
    @Override
    public void reload() {
        try {
            Utils.fixPlayer(mVideoAsp, mPlayer);
            RecorderAPIImpl.getInstance().loadAllMedia(mPlayer, null);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        start();
    }

    @Override
    public void changeFilterType(int fiterIndex, String nFilterType) {
        // A paused player is started so the new filter is seen at once.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            start();
        }
        RecorderAPIImpl.getInstance().changeFilter(fiterIndex, nFilterType);
    }

    @Override
    public void lockClick(boolean lock) {

    }

    @Override
    public void onCropRangeChanged(float start, float end) {

    }

    @Override
    public void onVideoTrimPreview(float trimStart, float trimEnd) {

    }

    @Override
    public void onVideoTrimSure(float trimStart, float trimEnd) {

    }

    @Override
    public void onSound(int value) {

    }

    @Override
    public int getCurrentValue() {
        // The sound panel reads the segment's original audio factor as its current value.
        return info.getOriginalFactor();
    }

    @Override
    public MediaObject getReverseMediaObjcet() {
        return null;
    }

    @Override
    public boolean enableMultiEffect() {
        return true;
    }


    @OnClick({R.id.vv, R.id.iv_play_state})
    public void onViewClicked(View view) {
        // Taps do nothing until the player is prepared; after that they toggle between play and
        // pause and update the icon.
        if (bPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                pausePlayer();
            } else {
                mPlayer.start();
                startPlayer();
            }
        }
    }

    /**
     * Creates a separate VirtualVideo holding one scene with the source video, used for
     * thumbnails.
     */
    private void getSnapshotEditorImp() {
        mSnapshotEditor = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        reload(scene);
        mSnapshotEditor.addScene(scene);
    }

    /**
     * Builds the snapshot editor on first use and then returns the same one until onDestroy
     * releases it.
     */
    public VirtualVideo getSnapshotEditor() {
        if (mSnapshotEditor == null) {
            getSnapshotEditorImp();
        }
        return mSnapshotEditor;
    }

    @Override
    public ArrayList<EffectInfo> getEffectInfos() {
        // Returns a new list with the current working effects; empty when the shared info has
        // none.
        final ArrayList<EffectInfo> tmp = new ArrayList<>();
        List<EffectInfo> data = RecorderAPIImpl.getInstance().getShortVideoInfo().getEffectInfos();
        if (data != null) {
            int len = data.size();
            for (int i = 0; i < len; i++) {
                tmp.add(data.get(i));
            }
        }
        return tmp;
    }

    @Override
    public void updateEffects(ArrayList<EffectInfo> list) {
        // Pauses if needed, clears the old effects from the player, passes the new list to the
        // engine and the shared info, applies it to the player, and resumes only if it was
        // playing.
        boolean isPlaying = mPlayer.isPlaying();
        if (isPlaying) {
            mPlayer.pause();
        }
        RecorderAPIImpl.getInstance().getVirtualVideo().clearEffects(mPlayer);
        RecorderAPIImpl.getInstance().updateEffects(list);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(list);
        RecorderAPIImpl.getInstance().getVirtualVideo().updateEffects(mPlayer);
        if (isPlaying) {
            mPlayer.start();
        }
    }

    @Override
    public void updateEffectsReload(ArrayList<EffectInfo> list, float seekto) {
        boolean isPlaying = mPlayer.isPlaying();
        if (isPlaying) {
            mPlayer.pause();
        }
        // Stores the list and then fully reloads the player, which starts playback on success, so
        // the player plays after this call even if it was paused, then seeks to the given time.
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(list);
        reload();
        seekTo(seekto);
    }

    @Override
    public VirtualVideo getSnapVideo() {
        return getSnapshotEditor();
    }

    @Override
    public void onEffectSure(ArrayList<EffectInfo> list) {
        // Commits the effect list to the shared info and saves it; the segment itself is only
        // updated in onEditSure.
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEffectInfos(list);
        RecorderAPIImpl.getInstance().syncToDB();
    }
}
