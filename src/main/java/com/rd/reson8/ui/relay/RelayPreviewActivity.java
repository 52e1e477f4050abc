/*
 * Previews a list of relay clips as one sequence and, on confirm, turns them into a single video
 * for the release screen. onCreate reads the clips and the optional music from the intent, and the
 * VirtualVideoView plays them as one scene per clip in list order. Confirm either uses a lone clip
 * as is when its pixel count fits the recording size, or exports all clips joined and then saves a
 * reversed copy. onReverseEnd writes the result into the shared ShortVideoInfoImpl and opens
 * ReleaseActivity. onPause saves the playback position and state, and onResume restores them.
 */
package com.rd.reson8.ui.relay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.RotateImageView;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.widget.CircleProgressDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.RecorderAPIImpl.RecorderAPISetting;
import com.rd.reson8.shoot.ReleaseActivity;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.ExportUtils;

import java.util.ArrayList;

public class RelayPreviewActivity extends BaseActivity {
    /**
     * Intent key for the clip list. getoRelayPreview writes it and onCreate reads it back.
     */
    private static final String PARAM_MEDIA_OBJECTS = "mediaobjects";

    @BindView(R.id.btnRecorderBack)
    RotateImageView mBtnRecorderBack;

    @BindView(R.id.btnRecorderSure)
    ExtButton mBtnRecorderSure;
    @BindView(R.id.mainPlayer)
    VirtualVideoView mVideoPlayer;
    @BindView(R.id.iv_play_state)
    ImageView mIvPlayState;

    /**
     * Set in onPause and read in onResume. The first onResume therefore seeks to 0 without
     * starting playback, which leaves the start to onPlayerPrepared.
     */
    private float mLastPlayPostion = 0.0f;
    private boolean mLastPlaying = false;
    private Unbinder mUnbinder;
    private VirtualVideo mVirtualVideo;
    /**
     * True when the intent carried exactly one clip. It picks the aspect handling in reload and
     * allows the no-export path in prepareReleaseVideo.
     */
    private boolean onlyOneVideo = false;

    /**
     * Its MediaObject instances are added both to the preview VirtualVideo and to the export one.
     * It is cleared and nulled in onDestroy.
     */
    private ArrayList<MediaObject> list = new ArrayList<>();
    private CircleProgressDialog mProgressDialog;
    /**
     * Optional. It is mixed into the preview and, when present, stored on ShortVideoInfoImpl as
     * the hoster music.
     */
    private MusicInfo hosterMusic;
    private static final String PARAM_HOSTER_MUSIC = "hoster_music";
    private String gid;
    private String partUserIds;
    private static final String PARAM_HOSTER_DESC = "title";
    private String desc = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepareReleaseVideo needs these shared recorder settings for size and bitrate. Without
        // them the screen calls onGotoMain and closes.
        if (null == RecorderAPIImpl.setting) {
            RecorderAPIImpl.getInstance().onGotoMain(this);
            finish();
        } else {
            CoreUtils.hideVirtualBar(this);
            setContentView(R.layout.activity_preview_relay_part_layout);
            TAG = "RelayPreviewActivity";
            // Binding must follow setContentView, since the views are looked up in the content
            // just set.
            mUnbinder = ButterKnife.bind(this);
            list = getIntent().getParcelableArrayListExtra(PARAM_MEDIA_OBJECTS);
            hosterMusic = getIntent().getParcelableExtra(PARAM_HOSTER_MUSIC);
            desc = getIntent().getStringExtra(PARAM_HOSTER_DESC);
            // A missing or empty list closes the screen before initPlayer runs, so the later steps
            // can index list.get(0).
            if (list == null || list.size() == 0) {
                finish();
            } else {
                mBtnRecorderBack.setImageResource(R.drawable.btn_exit);
                onlyOneVideo = list.size() == 1;
                gid = getIntent().getStringExtra("param_gid");
                partUserIds = getIntent().getStringExtra("part_video_uid");
                initPlayer();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Creates the single VirtualVideo that reload reuses, and wires player callbacks before the
     * first build.
     */
    private void initPlayer() {
        mVirtualVideo = new VirtualVideo();
        mVideoPlayer.setAutoRepeat(false);
        // Only the prepared or error callback below dismisses this loading dialog.
        SysAlertDialog.showLoadingDialog(this, R.string.loading);
        mVideoPlayer.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                // The player is not playing when it becomes prepared, so this toggle starts
                // playback automatically.
                onStateClickImp();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                onToast(RelayPreviewActivity.this.getString(R.string.preview_error));
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // Auto-repeat is off, so at the end the play icon shows again and a tap restarts
                // playback through onStateClickImp.
                mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
                mIvPlayState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetCurrentPosition(float v) {

            }
        });
        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStateClickImp();
            }
        });
        reload();

    }

    /**
     * Decides on the player's actual state, so taps on the video, taps on the icon and the
     * prepared callback all go through one path.
     */
    private void onStateClickImp() {
        if (mVideoPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    private void reload() {
        float mVideoAsp = 0;
        // Pausing and resetting first stops scenes from an earlier build piling up on the same
        // VirtualVideo.
        mVideoPlayer.pause();
        mVirtualVideo.reset();
        if (!onlyOneVideo) {
            // 存在扁视频的话需要适配
            boolean hasVerVideo = false;
            for (int i = 0, len = list.size(); i < len; i++) {
                // Adding 0.0f keeps the division in floating point. A 720x1280 clip gives 0.5625,
                // below 4/3, so it counts as narrow, while 1920x1080 gives about 1.78 and does
                // not. A height of 0 gives infinity or NaN, and neither passes the test.
                if (list.get(i).getWidth() / (list.get(i).getHeight() + 0.0f) < 4.0f / 3) {
                    hasVerVideo = true;
                    break;
                }
            }
            // One narrow clip among several is enough to switch the whole preview to the expanding
            // fit mode.
            if (hasVerVideo) {
                mVideoPlayer.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
            } else {
                mVideoPlayer.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
            }
        } else {
            //只有一个视频的话判断与画面比是否需要fixPlayer
            mVideoAsp = list.get(0).getWidth() / (list.get(0).getHeight() + 0.0f);
            // A lone clip's own ratio, for example 0.5625 for 720x1280, goes to Utils.fixPlayer to
            // size the player.
            Utils.fixPlayer(mVideoAsp, mVideoPlayer);
        }
        reload(mVirtualVideo);
        // If adding the music throws InvalidArgumentException, the exception is only logged and
        // the preview builds without music.
        if (hosterMusic != null) {
            try {
                mVirtualVideo.addMusic(VirtualVideo.createMusic(hosterMusic.getMusicPath()));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        try {
            // Build must come after all scenes and music are added. The seek then starts the
            // preview from the beginning.
            mVirtualVideo.build(mVideoPlayer);
            mVideoPlayer.seekTo(0);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onReverseEnd. A result of -11 is passed on to this
        // screen's caller, and any other result discards the session through onBackPressedImp.
        if (requestCode == 20) {
            if (resultCode == -11) {
                setResult(-11);
                finish();
            } else {
                onBackPressedImp();
            }
        }
    }

    /**
     * Hides the play-state icon while playing and sets its pause drawable.
     */
    public void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_pause);
            mIvPlayState.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the play icon so that a tap on it resumes playback.
     */
    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            // 播放状态改变
            mIvPlayState.setBackgroundResource(R.drawable.btn_player_play);
            mIvPlayState.setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        mVideoPlayer.stop();
    }

    @Override
    protected void onResume() {
        CoreUtils.hideVirtualBar(this);
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo(mLastPlayPostion);
            if (mLastPlaying)
                mVideoPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is read before pausing, because after pause isPlaying would read false.
        mLastPlaying = mVideoPlayer.isPlaying();
        mLastPlayPostion = mVideoPlayer.getCurrentPosition();
        mVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
        // The listener is removed first, so no playback callback runs while the player stops and
        // releases.
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnPlaybackListener(null);
            mVideoPlayer.stop();
            mVideoPlayer.cleanUp();
            mVideoPlayer = null;
        }
        // Unbinding comes after the player cleanup, because unbind sets mVideoPlayer to null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        System.gc();
        System.runFinalization();
    }

    @OnClick(R.id.btnRecorderBack)
    public void onMBtnRecorderBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btnRecorderSure)
    public void onMBtnRecorderSureClicked() {
        // Pausing first keeps the preview from playing during the join and reverse exports.
        pause();
        prepareReleaseVideo();
    }

    @OnClick(R.id.iv_play_state)
    public void onMIvPlayStateClicked() {
        onStateClickImp();
    }

    /**
     * Puts each clip in its own linear scene in list order and hides its background border. The
     * same MediaObject instances go into whichever VirtualVideo is passed, preview or export.
     */
    private void reload(VirtualVideo mVirtualVideo) {
        for (MediaObject media : list) {
            Scene scene = VirtualVideo.createScene();
            scene.setPermutationMode(PermutationMode.LINEAR_MODE);
            media.setBackgroundVisiable(false);// 设置无边框
            scene.addMedia(media);
            mVirtualVideo.addScene(scene);
        }
    }

    private void prepareReleaseVideo() {
        // Stays true unless a lone clip can be used without re-encoding.
        boolean needExport = true;
        if (onlyOneVideo) {
            VideoConfig videoConfig = new VideoConfig();
            String src = list.get(0).getMediaPath();
            // Compares pixel counts, not dimensions. With recording settings of 720x1280 (921600
            // pixels), a 1280x720 clip also passes, while a 1080x1920 clip (2073600 pixels) needs
            // export. A getMediaInfo result of 0 or less forces export.
            if (VirtualVideo.getMediaInfo(src, videoConfig) > 0
                    && videoConfig.getVideoWidth() * videoConfig.getVideoHeight() <= RecorderAPIImpl.setting.videoWidth * RecorderAPIImpl.setting.videoHeight) {//如果只有一段，且视频大小不超过录制大小
                needExport = false;
                // The source file goes straight to onReverseEnd with no reversed path and a result
                // of 0, skipping both join and reversal.
                onReverseEnd(src, null, 0);//直接保存原始视频
            }
        }
        if (needExport) {//否者直接压制
            mProgressDialog = SysAlertDialog.showCircleProgressDialog(this, getString(R.string.join_media), true,
                    false);
            // Shows a nonzero value before the first onExporting call arrives.
            mProgressDialog.setProgress(1);
            VirtualVideo join = new VirtualVideo();
            reload(join);
            VideoConfig temp = new VideoConfig();
            // The joined file is encoded at the recording size and bitrate, at 24 frames per
            // second, with key frame time 0.
            temp.setVideoSize(RecorderAPIImpl.setting.videoWidth, RecorderAPIImpl.setting.videoHeight);
            temp.setVideoFrameRate(24);
            temp.setKeyFrameTime(0);
            temp.setVideoEncodingBitRate(RecorderAPIImpl.setting.videoRecordBitrate);
            // The timestamp gives each join its own temp file name.
            final String tmp = PathUtils.getTempPath() + "/relay_temp_join_" + System.currentTimeMillis() + ".mp4";
            join.export(this, tmp, temp, new ExportListener() {

                @Override
                public void onExportStart() {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                @Override
                public boolean onExporting(int progress, int max) {
                    if (mProgressDialog != null) {
                        mProgressDialog.setMax(max);
                        mProgressDialog.setProgress(progress);
                    }
                    return true;
                }

                @Override
                public void onExportEnd(int result) {
                    // On success a fast reversal of the joined file follows, and the progress
                    // dialog stays open until it ends.
                    if (result >= VirtualVideo.RESULT_SUCCESS) {
                        reverseVideo(RelayPreviewActivity.this, tmp, true);
                    } else {
                        onToast(getString(R.string.join_clip_failed));
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes a reversed copy to a new temp path. On success onReverseEnd receives both paths and
     * the result. On failure the dialog closes and the reversed file is deleted. When fast is
     * false, the copy is re-encoded in software at the source's size and frame rate.
     */
    private void reverseVideo(Context context, final String editingVideoPath, boolean fast) {
        final String reverseVideoPath = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        ExportListener reverseListener = new ExportListener() {

            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int nProgress, int nMax) {
                return true;
            }

            @Override
            public void onExportEnd(int nResult) {
                if (nResult >= VirtualVideo.RESULT_SUCCESS) {
                    onReverseEnd(editingVideoPath, reverseVideoPath, nResult);
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    FileUtils.deleteAll(reverseVideoPath);
                }
            }

        };
        if (fast) {
            ExportUtils.fastReverseSave(context, editingVideoPath, reverseVideoPath, reverseListener);
        } else {// 慢速倒播
            VideoConfig reverseConfig = new VideoConfig();
            VirtualVideo.getMediaInfo(editingVideoPath, reverseConfig);
            reverseConfig.setVideoSize(reverseConfig.getVideoWidth(), reverseConfig.getVideoHeight());
            reverseConfig.enableHWDecoder(false);
            reverseConfig.enableHWEncoder(false);
            reverseConfig.setVideoFrameRate(reverseConfig.getVideoFrameRate());
            reverseConfig.setAspectRatio(0.0f);
            ExportUtils.reverseSave(context, editingVideoPath, reverseVideoPath, reverseConfig, reverseListener);
        }
    }

    /**
     * Replaces the clips in the shared ShortVideoInfoImpl with this single file and records the
     * reversed path and the music choice. The reversed path is null on the direct path.
     * ReleaseActivity then reads everything from there.
     */
    private void onReverseEnd(String editingVideoPath, String reverseVideoPath, int nResult) {
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        shortVideoInfo.setMShortModule(RecorderAPISetting.MODULE_SHOOT);
        shortVideoInfo.setEditingVideoPath(editingVideoPath);
        // The clip's flag is true only when nResult equals RESULT_SUCCESS_AND_ALL_KEY_FRAMES.
        ClipVideoInfo clipVideoInfo = new ClipVideoInfo(editingVideoPath, nResult == VirtualVideo.RESULT_SUCCESS_AND_ALL_KEY_FRAMES);
        // Clearing first leaves exactly one clip, the joined file or the original.
        shortVideoInfo.getClipVideos().clear();
        shortVideoInfo.getClipVideos().add(clipVideoInfo);
        shortVideoInfo.setImporedVideo(true);
        shortVideoInfo.setEditingReverseVideoPath(reverseVideoPath);
        if (hosterMusic != null) {
            shortVideoInfo.setMusicInfo(new MusicInfoImpl(hosterMusic));
            shortVideoInfo.setIsHosterMusic(true);
        } else {
            shortVideoInfo.setIsHosterMusic(false);
        }
        Intent intent = new Intent(RelayPreviewActivity.this, ReleaseActivity.class);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Opens the release screen, then this screen reports -11 to its caller and closes at once.
        RelayPreviewActivity.this.startActivityForResult(intent, 20);
        setResult(-11);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Clears the shared clip list and deletes the session unless it is a draft. It then reports
     * cancel to the caller and closes.
     */
    private void onBackPressedImp() {
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (shortVideoInfo != null) {
            RecorderAPIImpl.getInstance().getClipVideos().clear();
            if (!shortVideoInfo.isDraftVideo()) {
                shortVideoInfo.delete();
            }
        }

        setResult(Activity.RESULT_CANCELED);

        finish();
    }

    /**
     * Starts this screen with request code 20. context must be an Activity because of the cast,
     * and the extra keys must match those read in onCreate.
     */
    static void getoRelayPreview(Context context, ArrayList<MediaObject> list, String gid, String partUserIds, MusicInfo musicInfo, String desc) {
        Intent i = new Intent(context, RelayPreviewActivity.class);
        i.putExtra(PARAM_MEDIA_OBJECTS, list);
        i.putExtra("param_gid", gid);
        i.putExtra("part_video_uid", partUserIds);
        i.putExtra(PARAM_HOSTER_DESC, desc);
        i.putExtra(PARAM_HOSTER_MUSIC, musicInfo);
        ((Activity) context).startActivityForResult(i, 20);
    }


}
