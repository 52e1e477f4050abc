/*
 * Runs the collage recording screen: one tile per rect of the chosen mode, where at most one tile
 * at a time hosts the live camera while the other tiles show recorded, trimmed or downloaded parts
 * composed into one VirtualVideo preview. Tiles are built after the preview frame is first sized,
 * then bound to downloaded or stored MixInfo data. changeRecorderLayout moves the camera between
 * tiles, and joins a tile's recorded clips first when they changed since the last join. Recorded
 * clips gather in the shared clip list of RecorderAPIImpl's short-video info, and join results are
 * applied through mHandler. Every change to tile data is written back with saveMixListToDB and
 * syncToDB, while gallery, trim, edit, drag, invite, music and release screens return through
 * onActivityResult, which restores the camera index and reloads the preview.
 */
package com.rd.reson8.collage;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.FURenderer;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.api.RecorderCore;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.collage.fragment.CollageModeFragment;
import com.rd.reson8.collage.fragment.MixMusicFragment;
import com.rd.reson8.collage.fragment.MixRecorderFragment;
import com.rd.reson8.collage.listener.ICollageMenu;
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
import com.rd.reson8.shoot.model.AudioInfo;
import com.rd.reson8.shoot.model.ClipVideoInfo;
import com.rd.reson8.shoot.model.ExtShortVInfo;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.reson8.shoot.ui.FullScreenProgressBar;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.shoot.utils.CameraMenuHandler;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.shoot.utils.ReleaseUtils;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频拼接界面（多个视频拼在一起）
 */
public class MixRecordActivity extends BaseActivity implements ICollageMenu, IFuCallBack {

    /**
     * Plays the scene built by reload(VirtualVideo); the camera tile is left out of that scene, so
     * the player shows the background and the other tiles only. It is set to null in onDestroy
     * after cleanup.
     */
    @BindView(R.id.m_vv_player)
    VirtualVideoView player;
    /**
     * Container for the tile views; initVideo empties it and adds one full-size VideoPreviewLayout
     * per mode rect, and each tile places itself inside it through setCustomRect.
     */
    @BindView(R.id.m_ll_progress)
    FrameLayout playerParent;

    /**
     * Indicator image added at the top right of the camera tile in onRecordBegin and removed in
     * onRecordEnd or onJoinSuccessUI; onRecordBegin resets it to null first.
     */
    private ImageView recordingState;
    /**
     * Progress bar measured in milliseconds: its duration is the maximum length, its progress
     * follows recording, and its item lines mark where each recorded clip ends, so undo can step
     * back one line at a time.
     */
    @BindView(R.id.m_sbar)
    FullScreenProgressBar sbar;
    /**
     * Progress dialog for clip joining; joinAndReverse dismisses any earlier one before creating a
     * new one, and dismissJoinDialog clears the field so a late MSG_JOINING message finds null and
     * is ignored.
     */
    private CircleProgressDialog joinDialog;
    /**
     * Set once the recorder reaches the bar's duration in onGetRecordStatus; onRecordEnd then uses
     * the stored maximum as the clip end and joins at once. initCameraLayout clears it for each
     * new camera session.
     */
    private boolean mRecordTimeOut = false;
    /**
     * Request code of the invite screen; its result can change the maximum duration and the
     * collage type.
     */
    public static final int COLLAGE_INVITE_FRIEND = 300;//邀请好友
    /**
     * Request code of the music picker. MSG_DELAY has the same value, but it is used only as a
     * Handler message code, so the two never meet in the same switch.
     */
    public static final int SELECT_MUSIC = 301;
    /**
     * Request codes of the gallery picker, the trim screen, the drag-collage screen and the mix
     * editor, each handled by its own case in onActivityResult; the release screen uses the
     * literal 20.
     */
    private final int REQUEST_GALLERY = 4;
    private final int REQUEST_TRIM = 16;
    private final int REQUEST_DRAGCOLLAGE = 500;
    private final int REQUST_MIX_EDIT_CODE = 156;
    /**
     * Message code for the countdown ticks that the Timer in onDelayImp posts once a second; arg1
     * carries the remaining count.
     */
    private final int MSG_DELAY = 301;
    /**
     * Background image for the scene; reload(VirtualVideo) assigns it before building, and it is
     * read only after that assignment.
     */
    private String mixBorder = "";

    /**
     * Tiles in mode order: a tile's index here equals its view id and its index in list, which is
     * why indices from list, listPreview and usedCameraIndex are used interchangeably.
     */
    private ArrayList<VideoPreviewLayout> listPreview = null;

    /**
     * Marker value meaning no tile, shared by usedCameraIndex, lastCameraRecordIndex and
     * lastCameraIndexForEdit.
     */
    private final static int DEFAULT_CAMERA_INDEX = -1;
    /**
     * Index of the tile that hosts the camera, or DEFAULT_CAMERA_INDEX when none does; reload
     * skips this tile, and recording callbacks store clips into it.
     */
    private int usedCameraIndex = DEFAULT_CAMERA_INDEX;
    /**
     * Tile most recently chosen for gallery, edit or camera use; onStartRecord marks its MixInfo
     * RECORD_VIDEO before a clip starts.
     */
    private VideoPreviewLayout lastChecked = null;
    /**
     * MixInfo that the next gallery, trim, edit or release step works on; changeRecorderLayout,
     * the gallery/edit listener and getCurrentMixInfo update it.
     */
    private MixInfo currentMix = null;
    private FURenderer mFURenderer;
    /**
     * True between onInitializeRecorder and removeCameraView; undo and delete use it to tell a
     * live camera apart from clips that were already joined and the camera closed.
     */
    private boolean bCameraVisible = false;
    /**
     * Tile whose clips onJoinSuccessUI last joined and whose camera it closed; undo reopens the
     * camera there, and changeRecorderLayout clears it.
     */
    private int lastCameraRecordIndex = DEFAULT_CAMERA_INDEX;
    /**
     * Output files of the clip being recorded, named in onStartRecord and turned into a
     * ClipVideoInfo and an AudioInfo in onRecordEnd.
     */
    private String mRecordingClipVideoPath;
    private String mRecordingClipAudioPath;
    /**
     * Rect entries of the current mode, set by initModeData; their order fixes the tile indices.
     */
    private List<IMixInfo> list;
    /**
     * Maximum length in seconds; the default is replaced by the setting in onCreate and by the
     * invite result.
     */
    private float MAX_VIDEO_DURATION = 15;
    /**
     * Seconds up to the last clip line of the camera tile, as returned by initBar;
     * onPlayerPrepared seeks the preview there so it lines up with what is already recorded.
     */
    private float newProgress;
    /**
     * Camera index saved when the mix editor is opened from a tile, and put back into
     * usedCameraIndex by the editor's result, whether accepted or cancelled.
     */
    private int lastCameraIndexForEdit = DEFAULT_CAMERA_INDEX;
    private MusicInfoImpl musicInfo;
    /**
     * Minimum part length in milliseconds, taken from the setting's minVideoDuration in onCreate.
     */
    private int MIN;//最小
    private boolean isHost = false;
    private boolean isFromInvite = false;
    /**
     * Index of the tile this user records into; loaded from the stored part index, moved by
     * changeRecorderLayout, and used by invite rules, release checks and leaving.
     */
    private int mJoiner = 0;
    /**
     * Set for a host at the release stage; onPrepareUIVideo then moves the camera to the first
     * part without a local file, and the drag button stays enabled.
     */
    private boolean isHostRelease = false;
    /**
     * True when the stored CR type is 101; other types hide the gallery, delete and add buttons of
     * every tile and apply the host part limit on tile taps.
     */
    private boolean isLocalCollage = true;
    /**
     * Group id sent with cancel_join_collage when a non-host leaves the screen.
     */
    private String gid = "";
    private ShortVideoInfoImpl mShortVideoInfo;
    private CollageInfo mCollageInfo;
    /**
     * Created on first use of the more button; pause and back ask it to close itself.
     */
    private CameraMenuHandler mCameraMenuHandler;
    /**
     * Timeline reused by every reload: it is reset before each rebuild and released in onDestroy.
     */
    private VirtualVideo mVirtualVideo;
    //------------------UI构建--------------------------------------------
    private boolean isInitVideo = false;
    /**
     * Runs once per activity, 300 ms after the preview frame is first sized. Tiles must exist
     * before either branch because both bind data to them; a collage whose download has not
     * finished downloads first, and the download callback then prepares the UI.
     */
    private Runnable mRunnableCollageUI = new Runnable() {
        @Override
        public void run() {
            initVideo();
            if (mCollageInfo != null && !mCollageInfo.isDownSuccess()) {
                onTitleBarVisible(false);
                prepareDownload();
            } else {
                onPrepareUIVideo();
            }
        }
    };

    /**
     * Maximum length in milliseconds, kept in step with MAX_VIDEO_DURATION; onAddImp and
     * onPrepareUIVideo compare bar progress against it.
     */
    private int MAX;//最大


    /**
     * Mode in use; init and onCreate finish the activity when the stored mode id yields none.
     */
    private ModeInfo mCollageModeInfo;


    /**
     * Id for the add button of tile index, taken from the hash of "video" plus the index, so the
     * same index gets the same id after every rebuild.
     */
    private int getAddBtnId(int index) {
        return ("video" + index).hashCode();
    }

    /**
     * Square preview frame whose first size change starts the one-time tile build.
     */
    @BindView(R.id.m_pfl_preview)
    PreviewFrameLayout mPreviewFrame;


    /**
     * Music trim panel, recreated by every onMusicTrim call.
     */
    private MixMusicFragment mMixMusicFragment;
    /**
     * Filter panel, created on the first onFilter call and reused afterwards.
     */
    private MixFilterFragment mMixFilterFragment;

    /**
     * Rebuilds one tile per rect of the current mode, each bound to a fresh MixInfo in state
     * OTHER_VIDEO. For invites, only the joiner's tile reacts to taps and all add buttons are
     * hidden. Remote collages and invites hide the gallery, delete and add buttons.
     */
    private void initVideo() {
        // The list and the container are emptied first because onModeChanged calls this again for
        // a new mode.
        listPreview.clear();
        // Fresh tiles start outside full-screen mode.
        isFullScreen = false;
        playerParent.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lpAdd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAdd.gravity = Gravity.CENTER;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            RectF temp = list.get(i).getRectF();
            MixItemHolder holder = new MixItemHolder();
            // getTarget compares these rect-derived ids, so it returns the first tile whose id
            // matches a given rect.
            holder.setMixId(ModeUtils.getRect2Id(temp));

            MixInfo info = new MixInfo(temp);
            // Each tile starts as OTHER_VIDEO with an empty MixInfo; onPrepareUIVideo later swaps
            // in downloaded or stored data by rect.
            info.setState(MixInfo.OTHER_VIDEO);
            holder.setBindMix(info);

            VideoPreviewLayout itemVideoParent = new VideoPreviewLayout(playerParent.getContext(), null);
            itemVideoParent.setClearBorderLine(true);
            // The view id equals the tile index.
            itemVideoParent.setId(i);
            playerParent.addView(itemVideoParent, lp);
            ImageView add = new ImageView(this, null);
            add.setImageResource(R.drawable.btn_mix_add);
            add.setId(getAddBtnId(i));
            holder.setBtnAdd(add);
            // For invites, add buttons start hidden and only the joiner's tile gets a click
            // listener, so taps on other tiles do nothing.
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
            // Passing false, false makes showGallery = !false || false = true, so the gallery
            // button shows and the edit button hides.
            initMixUI(itemVideoParent, holder, false, false);
            // Remote collages and invites keep all three buttons hidden regardless of what
            // initMixUI chose.
            if (isFromInvite || !isLocalCollage) {
                holder.getBtnGallery().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.GONE);
                holder.getBtnAdd().setVisibility(View.GONE);
            }
            itemVideoParent.setHolder(holder);
            listPreview.add(itemVideoParent);
            // If usedCameraIndex still points at this index, the camera is rebuilt inside the new
            // tile; onModeChanged clears the index first, so a mode change starts without a
            // camera.
            if (usedCameraIndex == i) {
                initCameraLayout(itemVideoParent);
            }
        }
    }

    /**
     * Click handler for a tile and its add button, bound to a fixed tile index; it stops recording
     * and playback, then moves the camera to that tile, asking first when a remote host would lose
     * an existing part.
     */
    private class onAddOMixViewListener implements View.OnClickListener {
        private int tIndex = -1;

        public onAddOMixViewListener(int index) {
            this.tIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Recording and playback stop before any layout change so no clip or preview runs into
            // a rebuilt tile.
            onPlayerStop();
            String mixPath = "";
            if (mJoiner != -1) {
                mixPath = listPreview.get(mJoiner).getHolder().getBindMix().getMixPath();
            }
            // A host of a remote collage before the release stage may hold only one part: choosing
            // another tile while the joiner's tile has clips or a joined file asks to discard it.
            // Confirming clears that tile's data and moves the camera without saving the old part.
            if (!isLocalCollage && isHost && !isHostRelease && mJoiner != tIndex &&
                    (getClipVideoList().size() > 0 || !TextUtils.isEmpty(mixPath))) {
                SysAlertDialog.showAlertDialog(MixRecordActivity.this, "", getString(R.string.collage_host_limit),
                        getString(R.string.sure), new DialogInterface.OnClickListener() {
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
                // A state of -1 is refused with a log; a tile that already hosts the camera is
                // left alone, otherwise the camera moves there, saving the old tile's clips if
                // they changed and rebuilding the preview.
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
     * Copies each tile's bound MixInfo into the shared short-video info in tile order and writes
     * the whole record, so the stored order matches listPreview.
     */
    private void saveMixListToDB() {
        List<MixInfo> mixInfoList = new ArrayList<>();
        for (VideoPreviewLayout item : listPreview) {
            mixInfoList.add(item.getHolder().getBindMix());
        }
        mShortVideoInfo.setMixInfos(mixInfoList);
        syncToDB();
    }

    /**
     * 添加进UI
     *
     * @param index        索引
     * @param reBuildPlayer 重建播放器
     */
    private void onAddImp(int index, boolean reBuildPlayer) {
        VideoPreviewLayout itemVideoParent = listPreview.get(index);
        MixItemHolder mixItemHolder = itemVideoParent.getHolder();
        MixInfo info = mixItemHolder.getBindMix();
        RectF temp = info.getMixRect();
        // Attaches the camera to the tile and loads the tile's saved clips into the shared clip
        // list, so recording continues after them.
        initCameraLayout(itemVideoParent);
        lastChecked = itemVideoParent;
        // Clip end points in milliseconds; for example a tile with clips ending at 2000 and 4500
        // yields {2000, 4500}.
        int[] lines = MixRecordUtil.getMixLines(info);
        boolean hasClip = lines != null && lines.length >= 1;
        // State 2 when the tile has at least one clip line, otherwise state 1.
        info.setState(hasClip ? 2 : 1);
        int mixId = ModeUtils.getRect2Id(temp);
        MixItemHolder tempHolder = getMixHolder(mixId);
        // Delete shows when the tile has clips or is a gallery video, and gallery shows only while
        // it has no clips.
        tempHolder.getBtnDelete().setVisibility(hasClip || info.getState() == MixInfo.GALLERY_VIDEO ? View.VISIBLE : View.GONE);
        tempHolder.getBtnGallery().setVisibility(hasClip ? View.GONE : View.VISIBLE);
        // This tile's id with true refreshes the buttons of the other tiles and hides this tile's
        // add button.
        onResetAddState(mixId, true);
        usedCameraIndex = index;
        // The bar is redrawn from the lines and newProgress takes the last line in seconds, so
        // {2000, 4500} gives 4.5.
        newProgress = initBar(lines);
        if (hasClip && lines[lines.length - 1] >= MIN) {
            tempHolder.getBtnGallery().setVisibility(View.GONE);
            tempHolder.getBtnEdit().setVisibility(View.VISIBLE);
        }
        // Stores which tile this user records into before the record is saved below.
        mShortVideoInfo.setMPartIndex(mJoiner);
        // Recording stays enabled only below the maximum; for example 15.0 s recorded against a
        // MAX of 15000 ms disables it.
        boolean timeOut = Utils.s2ms(newProgress) >= MAX;

        onShowCameraUI(true, false);
        checkBtnRecordState(timeOut);
        syncToDB();
        // Callers reaching this after a join pass true so the preview picks up the new joined
        // file; other callers rely on changeRecorderLayout's final reload.
        if (reBuildPlayer) {
            initPlayerData();
        }
        onForceGoneVirtualBar();
    }

    /**
     * Enables the record button only below the maximum and tells the recorder fragment whether
     * recording has ended.
     */
    private void checkBtnRecordState(boolean isTimeOut) {
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.setRecordBtnEnable(!isTimeOut);
            mMixRecorderFragment.onRecordEnd(isTimeOut);
        }
    }

    /**
     * 初始化view
     *
     * @param item            item 容器
     * @param holder          holder
     * @param hasMoreClip     视频片段 大于0
     * @param hasMoreDuration 视频时长 大于最小时长
     */
    private void initMixUI(final VideoPreviewLayout item, final MixItemHolder holder, boolean hasMoreClip, boolean hasMoreDuration) {
        RectF rectF = holder.getBindMix().getMixRect();
        ExtUploadVideoTextView gallery = new ExtUploadVideoTextView(MixRecordActivity.this);//画廊
        // Gallery and edit are always shown opposite each other: no clips gives gallery, clips
        // with hasMoreDuration false give edit, and clips with hasMoreDuration true give gallery
        // again.
        boolean showGallery = (!hasMoreClip || hasMoreDuration);
        gallery.setVisibility(showGallery ? View.VISIBLE : View.GONE);
        // The same listener type serves gallery and edit; at click time it chooses between the
        // gallery picker and the editor from the tile's state and the clip count.
        onGalleryOEditLisenter lisenter = new onGalleryOEditLisenter(item, holder.getBindMix().getMixRect());
        gallery.setOnClickListener(lisenter);
        // Layout params are derived from the tile rect so each button sits inside the tile's area.
        item.addView(gallery, MixRecordUtil.fixGalleryLayoutParams(rectF));
        holder.setBtnGallery(gallery);

        ImageView edit = new ImageView(MixRecordActivity.this, null);//编辑
        edit.setImageResource(R.drawable.btn_mix_edit);
        edit.setVisibility(!showGallery ? View.VISIBLE : View.GONE);
        onGalleryOEditLisenter lisenter1 = new onGalleryOEditLisenter(item, holder.getBindMix().getMixRect());
        edit.setOnClickListener(lisenter1);
        item.addView(edit, MixRecordUtil.fixEditLayoutParams(rectF));
        holder.setBtnEdit(edit);

        ImageView screen = new ImageView(MixRecordActivity.this, null);//删除
        screen.setImageResource(R.drawable.btn_mix_del);
        onScreenODelLisenter mLisenter = new onScreenODelLisenter(item);
        screen.setOnClickListener(mLisenter);
        // Delete starts visible; onResetAddState, onItemMenu and resetPlayUIState hide it again
        // when the tile holds nothing.
        screen.setVisibility(View.VISIBLE);
        holder.setBtnDelete(screen);
        item.addView(screen, MixRecordUtil.fixDeleteLayoutParams(rectF));
    }


    /**
     * Stops recording through MixRecordUtil and pauses the preview if it plays; called before tile
     * changes, gallery, edit and delete.
     */
    private void onPlayerStop() {
        MixRecordUtil.stopRecord();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    private MixRecorderFragment mMixRecorderFragment;
    private CollageModeFragment mCollageModeFragment;
    private FaceShapeFragment mFaceShapeFragment;
    private FaceUFragment faceUFragment;


    /**
     * Replaces the menu area with the given panel; commitAllowingStateLoss lets this run from
     * result and dialog callbacks even after the activity state was saved.
     */
    private void changeToFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        ft.beginTransaction().replace(R.id.rlMenuRecorderFragment,
                fragment).commitAllowingStateLoss();
    }

    /**
     * 重置添加的按钮
     *
     * @param mixId
     * @param isAddOdel
     */
    private void onResetAddState(int mixId, boolean isAddOdel) {
        // Refreshes every tile's buttons relative to one current tile id; with isAddOdel true,
        // empty tiles hide gallery, and the current tile hides its add button.
        int len = listPreview.size();
        for (int i = 0; i < len; i++) {
            MixItemHolder holder = listPreview.get(i).getHolder();
            ImageView add = holder.getBtnAdd();
            if (holder.getMixId() != mixId) {
                // Invite rules: an empty tile shows add only in add mode or for a host or local
                // collage; a filled tile hides delete and gallery, and only the joiner's tile gets
                // edit and delete back.
                if (isFromInvite) {
                    add.setVisibility(View.GONE);
                    if (!holder.getBindMix().isExistsVideo() && !holder.getBindMix().isExistsThumb()) {
                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            add.setVisibility(View.VISIBLE);
                        } else if (isHost || isLocalCollage) {
                            add.setImageResource(R.drawable.btn_mix_add);
                            add.setVisibility(View.VISIBLE);
                        } else {
                            add.setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBtnDelete().setVisibility(View.GONE);
                        if (i == mJoiner) {
                            holder.getBtnEdit().setVisibility(View.VISIBLE);
                            holder.getBtnDelete().setVisibility(View.VISIBLE);
                        } else {
                            holder.getBtnEdit().setVisibility(View.GONE);
                        }
                        holder.getBtnGallery().setVisibility(View.GONE);
                    }

                } else {
                    // A tile counts as filled when it has recorded video or is a gallery video;
                    // filled tiles hide add and show edit and delete, empty ones show add.
                    MixInfo mixInfo = holder.getBindMix();
                    boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                    if (itemHasVideo) {
                        add.setVisibility(View.GONE);
                        holder.getBtnDelete().setVisibility(itemHasVideo ? View.VISIBLE : View.GONE);
                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            holder.getBtnEdit().setVisibility(View.VISIBLE);
                        } else {
                            holder.getBtnEdit().setVisibility(View.VISIBLE);
                            holder.getBtnGallery().setVisibility(View.GONE);
                        }
                    } else {//不存在视频
                        if (isAddOdel) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            add.setVisibility(View.VISIBLE);
                        } else {
                            add.setImageResource(R.drawable.btn_mix_add);
                            add.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (isFromInvite) {
                    add.setVisibility(View.GONE);
                    MixInfo mixInfo = holder.getBindMix();
                    boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                    holder.getBtnGallery().setVisibility(itemHasVideo ? View.GONE : View.VISIBLE);
                } else if (isAddOdel) {
                    MixInfo mixInfo = holder.getBindMix();
                    boolean itemHasVideo = mixInfo.hasMoreRecordVideo() || mixInfo.getState() == MixInfo.GALLERY_VIDEO;
                    holder.getBtnDelete().setVisibility(itemHasVideo ? View.VISIBLE : View.GONE);
                    add.setVisibility(View.GONE);
                } else {
                    add.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initCameraLayout(VideoPreviewLayout cameraParent) {

        // Editing paths and the shared clip list are cleared and refilled from this tile's clips,
        // so undo and joining work on this tile alone.
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(null);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingReverseVideoPath(null);
        RecorderAPIImpl.getInstance().getClipVideos().clear();
        MixItemHolder temp = cameraParent.getHolder();
        MixInfo info = temp.getBindMix();
        List<ClipVideoInfo> clips = info.getClipList();
        boolean hasMoreClips = false;
        if (clips != null && clips.size() > 0) {
            hasMoreClips = true;
            int len = clips.size();
            for (int i = 0; i < len; i++) {
                RecorderAPIImpl.getInstance().getClipVideos().add(clips.get(i));
            }
        }

        mRecordTimeOut = false;
        // Read after the copy, then the preview seeks to it when the scene has media.
        float recordedTime = RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration();
        if (hasMedia) {
            player.seekTo(recordedTime);
        }
        // For example MIN 3000 with 2.5 s recorded gives 2500 > 3000, false, so a tile with clips
        // gets edit from initMixUI instead of gallery.
        boolean moreMin = Utils.s2ms(recordedTime) > MIN;
        mSwitchCamera.setEnabled(true);
        mBtnRecorderRandom.setEnabled(true);
        // onInitializeRecorder recycles any earlier camera view before preparing the recorder in
        // the new camera layout.
        onInitializeRecorder(cameraParent.createCameraView());
        MixItemHolder holder = cameraParent.getHolder();
        // When the tile has a delete button, it and the gallery and edit buttons are removed
        // before initMixUI adds new ones, so buttons do not stack up.
        if (holder != null) {
            ImageView full = holder.getBtnDelete();
            if (full != null) {
                cameraParent.removeView(full);
                holder.setBtnDelete(null);
            }
            View gallery = holder.getBtnGallery();
            if (full != null) {
                cameraParent.removeView(gallery);
                holder.setBtnGallery(null);
            }
            View edit = holder.getBtnEdit();
            if (full != null) {
                cameraParent.removeView(edit);
                holder.setBtnEdit(null);
            }
        }
        initMixUI(cameraParent, holder, hasMoreClips, moreMin);
        sbar.setVisibility(View.VISIBLE);
        onShowCameraUI(true, false);

    }

    /**
     * Returns false when it already handled the request: an edited camera tile with clips first
     * asks whether to drop the edits, and confirming goes on to the normal undo prompt. Otherwise
     * it returns true and the caller prompts.
     */
    public boolean onCheckCanDeleteRecordClips() {
        boolean canDelete = true;
        MixInfo info = getCurrentMixInfo();
        if (info != null && info.isEdited() && getClipVideoList().size() > 0) {
            canDelete = false;
            SysAlertDialog.showAlertDialog(this, "", getString(R.string.mix_record_check_del),
                    getString(R.string.delete), new DialogInterface.OnClickListener() {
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
        return canDelete;
    }

    /**
     * Removes the last recorded clip after confirmation; nothing happens without clips or when
     * neither a camera tile nor a last joined tile is known.
     */
    private void onDeleteLastRecordClip() {
        if (getClipVideoList().size() < 1) {
            return;
        }
        if (usedCameraIndex == DEFAULT_CAMERA_INDEX && lastCameraRecordIndex == DEFAULT_CAMERA_INDEX) {
            return;
        }
        SysAlertDialog.createAlertDialog(MixRecordActivity.this, "",
                getString(com.rd.reson8.shoot.R.string.delete_recorder_item_alert),
                getString(com.rd.reson8.shoot.R.string.cancel),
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
                        // After a join the camera is closed, so the clip belongs to
                        // lastCameraRecordIndex rather than usedCameraIndex.
                        if (!bCameraVisible && lastCameraRecordIndex != DEFAULT_CAMERA_INDEX) {//最后添加的
                            tmp = lastCameraRecordIndex;
                        }
                        List<ClipVideoInfo> clips = getClipVideoList();
                        // The removed clip's files are deleted with it.
                        ClipVideoInfo clipVideoRemove = clips.remove(clips.size() - 1);
                        if (clipVideoRemove != null) {
                            clipVideoRemove.deleteFiles();
                        }
                        // Read after the removal; the bar drops its last line and both bar and
                        // preview move to this position.
                        int duration = Utils.s2ms(RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration());
                        sbar.removeLastItem();

                        sbar.setProgress(duration);
                        player.seekTo(Utils.ms2s(duration));
                        boolean hasVideo = clips.size() > 0;
                        // Music can be picked again only once no clips remain.
                        mBtnSelectMusic.setEnabled(!hasVideo);
                        VideoPreviewLayout item = listPreview.get(tmp);
                        MixItemHolder holder = item.getHolder();
                        MixInfo mixInfo = holder.getBindMix();
                        // The tile takes the shortened list, drops its last audio and its joined
                        // file, and clears lastJoinList so checkChanged reports a change and the
                        // next save joins again.
                        mixInfo.setClipList(clips);
                        mixInfo.deleteLastAudio();
                        mixInfo.setLastJoinList(null);
                        if (!TextUtils.isEmpty(mixInfo.getMixPath())) {
                            FileUtils.deleteAll(mixInfo.getMixPath());
                        }
                        mixInfo.setVideoInfo(null, 0.0f);
                        // With no clips left the thumbnail file and crop data go too, so the tile
                        // reads as empty.
                        if (clips.size() == 0) {
                            FileUtils.deleteAll(mixInfo.getThumbPath());
                            mixInfo.setThumbPath(null);
                            mixInfo.setClipRectF(null);
                            mixInfo.setClipValue(null);
                        }
                        onItemMenu(holder);
                        if (!hasVideo) {
                            mMixRecorderFragment.onGoneCancel();
                        }
                        mMixRecorderFragment.checkRightMenu(hasVideo || checkModeHasVideo());
                        checkBtnRecordState(false);
                        saveMixListToDB();
                        // usedCameraIndex is cleared first so changeRecorderLayout does not treat
                        // the closed camera as open, then the camera reopens on that tile without
                        // saving.
                        if (!bCameraVisible && lastCameraRecordIndex != DEFAULT_CAMERA_INDEX) {//最后添加的
                            usedCameraIndex = DEFAULT_CAMERA_INDEX;
                            changeRecorderLayout(lastCameraRecordIndex, false, true);
                        }
                    }

                }, false, null).show();

    }

    /**
     * Edit requires the minimum duration. Delete finally follows whether the slot has clips,
     * overriding the branches above.
     */
    private void onItemMenu(MixItemHolder holder) {
        MixInfo mixInfo = holder.getBindMix();
        // With MIN 3000, a 3500 ms tile shows edit and hides gallery, while a 2000 ms tile hides
        // edit and shows gallery only when it has no clips; in full-screen mode nothing changes.
        if (mixInfo.getDisplayDurationMs() >= MIN) {
            if (!isFullScreen) {
                holder.getBtnGallery().setVisibility(View.GONE);
                holder.getBtnEdit().setVisibility(View.VISIBLE);
                holder.getBtnDelete().setVisibility(View.VISIBLE);
            }
        } else {
            if (!isFullScreen) {
                holder.getBtnEdit().setVisibility(View.GONE);
                holder.getBtnDelete().setVisibility(View.VISIBLE);
                if (mixInfo.getClipList().size() == 0) {
                    holder.getBtnGallery().setVisibility(View.VISIBLE);
                } else {
                    holder.getBtnGallery().setVisibility(View.GONE);
                }
            }
        }
        if (!isFullScreen) {
            holder.getBtnDelete().setVisibility(mixInfo.getClipList().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * While playing, gallery, delete and add are hidden on every tile; otherwise each tile's
     * buttons are rebuilt from its video, thumbnail, state and clip lines.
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
                // A tile without video or thumbnail: in RECORD_VIDEO it shows gallery only without
                // clips and edit once its last clip line reaches MIN; other empty tiles show add
                // unless this is an invite.
                if (!holder.getBindMix().isExistsVideo() && !holder.getBindMix().isExistsThumb()) {
                    if (holder.getBindMix().getState() == MixInfo.RECORD_VIDEO) {
                        add.setVisibility(View.GONE);
                        int count = holder.getBindMix().getClipList().size();
                        if (count > 0) {
                            holder.getBtnGallery().setVisibility(View.GONE);
                            int[] lines = MixRecordUtil.getMixLines(holder.getBindMix());
                            if (lines != null && lines.length >= 1 && lines[lines.length - 1] >= MIN) {
                                holder.getBtnEdit().setVisibility(View.VISIBLE);
                            } else {
                                holder.getBtnEdit().setVisibility(View.GONE);
                            }

                        } else {
                            holder.getBtnGallery().setVisibility(View.VISIBLE);
                        }

                        holder.getBtnDelete().setVisibility(View.GONE);
                    } else {
                        if (isFromInvite) {
                            add.setVisibility(View.GONE);
                        } else {
                            add.setVisibility(View.VISIBLE);
                        }
                        holder.getBtnDelete().setVisibility(View.GONE);
                        holder.getBtnGallery().setVisibility(View.GONE);
                        holder.getBtnEdit().setVisibility(View.GONE);
                    }
                } else {
                    // A tile with video or thumbnail hides add; in invites only the joiner's tile
                    // gets edit and delete.
                    add.setVisibility(View.GONE);
                    if (isFromInvite) {
                        holder.getBtnGallery().setVisibility(View.GONE);
                        if (i == mJoiner) {
                            holder.getBtnEdit().setVisibility(View.VISIBLE);
                            holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                            holder.getBtnDelete().setVisibility(View.VISIBLE);
                        } else {
                            holder.getBtnEdit().setVisibility(View.GONE);
                            holder.getBtnDelete().setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBtnEdit().setVisibility(View.VISIBLE);
                        holder.getBtnGallery().setVisibility(View.GONE);
                        holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                        holder.getBtnDelete().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @OnClick(R.id.m_btn_select_music)
    public void onMBtnSelectMusicClicked() {
        // Opens the music picker; its answer arrives under SELECT_MUSIC.
        RecorderAPIImpl.getInstance().onChangeMusic(MixRecordActivity.this, SELECT_MUSIC);
    }

    @OnClick(R.id.m_btn_recorder_menu_more)
    public void onMBtnRecorderMenuMoreClicked() {
        if (mCameraMenuHandler == null) {
            mCameraMenuHandler = new CameraMenuHandler(MixRecordActivity.this, this);
        }
        // The menu handler is created once with this activity as its callback target.
        mCameraMenuHandler.show(mBtnRecorderMenuMore, 6);
    }

    @Override
    public void onFuSure() {
        // Confirming face effects returns the menu area to the recorder panel.
        if (mMixRecorderFragment != null) {
            changeToFragment(mMixRecorderFragment);
        }
    }

    @Override
    public FURenderer getFURenderer() {
        // Renderer created by initFaceU; it is null after finish.
        return mFURenderer;
    }

    /**
     * Tells whether the joined clips differ from the current ones: a null list or a different size
     * counts as changed, otherwise audio paths are compared by position, so [a, b] against [a, c]
     * is changed and [a, b] against [a, b] is not. Callers join again only when this is true.
     */
    private boolean checkChanged(List<ClipVideoInfo> clips, List<ClipVideoInfo> recordingList) {

        if (clips == null || recordingList == null || clips.size() != recordingList.size()) {
            return true;
        }
        boolean changed = false;
        int len = clips.size();
        for (int i = 0; i < len; i++) {
            if (!clips.get(i).getAudioPath().equals(recordingList.get(i).getAudioPath())) {
                changed = true;
                break;
            }
        }
        return changed;
    }

    @BindView(R.id.m_ll_mix_titilebar)
    LinearLayout mMixTitilebarLayout;
    @BindView(R.id.m_ll_mix_titilebar_fullscreen)
    LinearLayout mMixTitilebarFullscreenLayout;
    @BindView(R.id.m_iv_switch_camere)
    ImageView mSwitchCamera;
    @BindView(R.id.m_iv_recorder_random)
    ImageView mBtnRecorderRandom;

    /**
     * Moves the camera to tile index and makes it the joiner. When another tile holds the camera,
     * that camera is removed; with needSaveLastMix and changed clips, those clips are joined first
     * and onAddImp runs on the target from the join callback.
     */
    private void changeRecorderLayout(final int index, final boolean needSaveLastMix, final boolean bNeedReload) {
        lastCameraRecordIndex = DEFAULT_CAMERA_INDEX;
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.onGoneCancel();
        }
        mJoiner = index;
        VideoPreviewLayout itemVideoParent = listPreview.get(index);
        final MixItemHolder mixItemHolder = itemVideoParent.getHolder();
        MixInfo info = mixItemHolder.getBindMix();
        boolean isChanged = false;
        // The target already has a video or thumbnail.
        if (info != null && (info.isExistsVideo() || info.isExistsThumb())) {
            if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                MixInfo mixRecording = listPreview.get(usedCameraIndex).getHolder().getBindMix();
                VideoPreviewLayout oldCamera = listPreview.get(usedCameraIndex);
                removeCameraView(oldCamera);
                MixItemHolder tempHolder = oldCamera.getHolder();
                if (tempHolder != null) {
                    tempHolder.getBtnDelete().setVisibility(View.GONE);
                    tempHolder.getBtnEdit().setVisibility(View.GONE);
                    tempHolder.getBtnGallery().setVisibility(View.GONE);
                }
                if (isFromInvite) {
                    // Invites switch without saving the old tile.
                    onAddImp(index, false);
                    currentMix = listPreview.get(index).getHolder().getBindMix();
                    usedCameraIndex = index;
                } else {
                    if (mixRecording != null) {
                        isChanged = checkChanged(mixRecording.getLastJoinList(), getClipVideoList());
                    }
                    // With a changed join the target is set up only after the join finishes, with
                    // a player rebuild; the reload at the end is then skipped because isChanged is
                    // true.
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
                            // The old slot keeps RECORD_VIDEO only when it actually has recorded
                            // video. Otherwise it returns to OTHER_VIDEO so it shows as empty.
                            if (mixRecording != null && mixRecording.isRecord() && !mixRecording.hasMoreRecordVideo()) {
                                mixRecording.setState(MixInfo.OTHER_VIDEO);
                            }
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
                //跳到录制状态
                if (info.isRecord()) {
                    onAddImp(index, false);
                } else {
                    // With no camera open, a filled tile that is not recording gets no camera;
                    // only its buttons change.
                    if (isFromInvite) {
                        mixItemHolder.getBtnDelete().setVisibility(View.GONE);
                        mixItemHolder.getBtnGallery().setVisibility(View.GONE);
                    } else {
                        mixItemHolder.getBtnDelete().setVisibility(View.GONE);
                        mixItemHolder.getBtnEdit().setVisibility(View.GONE);
                        mixItemHolder.getBtnGallery().setVisibility(View.VISIBLE);
                    }
                }
                currentMix = info;
                lastChecked = itemVideoParent;
            }
        } else {
            // Empty target: the old camera tile's buttons follow whether it has video, and its
            // state goes back to OTHER_VIDEO unless its clips are joined first.
            if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                MixInfo mixRecording = listPreview.get(usedCameraIndex).getHolder().getBindMix();
                VideoPreviewLayout oldCamera = listPreview.get(usedCameraIndex);
                removeCameraView(oldCamera);
                MixItemHolder tempHolder = oldCamera.getHolder();
                if (tempHolder != null) {
                    if (isFromInvite) {
                        tempHolder.getBtnGallery().setVisibility(View.GONE);
                        tempHolder.getBtnDelete().setVisibility(View.GONE);
                    } else if (tempHolder.getBindMix().isExistsVideo()) {
                        tempHolder.getBtnEdit().setVisibility(View.VISIBLE);
                        tempHolder.getBtnGallery().setVisibility(View.GONE);
                        tempHolder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
                        tempHolder.getBtnDelete().setVisibility(View.VISIBLE);
                    } else {
                        tempHolder.getBtnGallery().setVisibility(View.GONE);
                        tempHolder.getBtnDelete().setVisibility(View.GONE);
                        tempHolder.getBtnEdit().setVisibility(View.GONE);
                    }
                    tempHolder.getBtnAdd().setImageResource(R.drawable.btn_mix_add);
                    tempHolder.getBtnAdd().setVisibility(View.GONE);
                }
                if (isFromInvite) {
                    tempHolder.getBindMix().setState(MixInfo.OTHER_VIDEO);
                    onAddImp(index, false);
                    currentMix = listPreview.get(index).getHolder().getBindMix();
                } else if (needSaveLastMix) {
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
            } else {
                onAddImp(index, false);
                currentMix = info;
            }
        }
        // A pending join reloads through its callback, so the reload here runs only without a
        // change and when bNeedReload asks for it.
        if (!isChanged && bNeedReload) {
            initPlayerData();
        }
        // Needs the recorder panel, which onPrepareUIVideo creates before it first calls this
        // method.
        mMixRecorderFragment.setRecordBtnEnable(true);
    }

    /**
     * Asks before discarding a tile's part; confirming clears its data, refreshes music and menu
     * state, and either moves the camera to the emptied tile when none is open or resets the
     * camera tile in place.
     */
    private void onDelMixItemImp(final VideoPreviewLayout cameraParent) {
        onPlayerStop();
        final int index = listPreview.indexOf(cameraParent);
        SysAlertDialog.createAlertDialog(MixRecordActivity.this, "", getString(R.string.giveup_video),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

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
                        // A deleted tile that was last joined can no longer be undone into.
                        if (index == lastCameraRecordIndex) {
                            lastCameraRecordIndex = DEFAULT_CAMERA_INDEX;
                            mMixRecorderFragment.onGoneCancel();
                        }
                        boolean hasPartVideo = checkModeHasVideo();
                        mMixRecorderFragment.checkRightMenu(hasPartVideo);
                        mBtnSelectMusic.setEnabled(!hasPartVideo);
                        // With no camera open, the camera moves to the emptied tile without
                        // saving.
                        if (!bCameraVisible && usedCameraIndex == DEFAULT_CAMERA_INDEX) {
                            usedCameraIndex = DEFAULT_CAMERA_INDEX;
                            changeRecorderLayout(index, false, false);
                        } else if (index == usedCameraIndex) {
                            cameraParent.getHolder().getBindMix().setState(MixInfo.RECORD_VIDEO);
                            resetPlayUIState(false);
                            onShowCameraUI(true, false);
                            checkBtnRecordState(false);
                        }
                    }
                }, false, null).show();
    }

    /**
     * True when any tile has a video or a part video; the loop stops at the first one.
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
     * 根据分镜id获取索引
     */
    private int getMixHolderIndex(int mId) {
        // Index of the tile with this id; getMixHolder and getMixData turn -1 into null.
        return MixRecordUtil.getMixHolderIndex(mId, listPreview);
    }

    /**
     * 获取分镜内数据
     */
    private MixInfo getMixData(int mixId) {
        MixItemHolder holder = getMixHolder(mixId);
        return holder != null ? holder.getBindMix() : null;
    }

    private MixItemHolder getMixHolder(int mixId) {
        int index = getMixHolderIndex(mixId);
        return -1 != index ? listPreview.get(index).getHolder() : null;
    }

    @BindView(R.id.m_btn_recorder_menu_more)
    ImageView mBtnRecorderMenuMore;
    @BindView(R.id.m_iv_hoster_crop)
    ImageView mBtnHosterCrop;
    @BindView(R.id.m_btn_select_music)
    ImageView mBtnSelectMusic;

    private void onProgressBarVisible() {
        sbar.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the last thumbnail of the tile's joined file; a null info, as passed by
     * onJoinSuccessUI, is ignored.
     */
    private void asyncLoadThumb(final MixInfo info) {
        if (info == null) {
            return;
        }
        String thumb = ModeUtils.getLastThumb(info.getMixPath());
        info.setThumbPath(thumb);
    }

    /**
     * Maximum length for the bar, for example 15 s gives 15000.
     */
    private int getDuration() {
        return Utils.s2ms(MAX_VIDEO_DURATION);
    }

    /**
     * Whether the last reload put anything into the scene; seeking and completion handling depend
     * on it.
     */
    private boolean hasMedia = false;

    /**
     * 同步菜单UI状态
     */
    private void syncMenuUIState() {
        // Turns off camera controls and recording when every stored part has a joined file, or
        // when this is a part entry without an open camera; otherwise the controls stay as they
        // are.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_MUSIC:
                // A missing music extra clears the music; either way the trim range is reset, the
                // record saved and the preview rebuilt.
                if (resultCode == RESULT_OK) {
                    MusicInfo musicInfo = data.getParcelableExtra("music_info");
                    if (musicInfo != null) {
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
            case COLLAGE_INVITE_FRIEND://邀请朋友回调
                if (resultCode == RESULT_OK) {
                    // The old maximum is kept so music and preview are rebuilt only when it
                    // changed, for example from 15 to 30.
                    float old = MAX_VIDEO_DURATION;
                    MAX_VIDEO_DURATION = data.getIntExtra("cr_duration", 15);
                    RecorderAPIImpl.getInstance().setCollageSettingMax(MAX_VIDEO_DURATION);
                    // The new maximum goes to the recorder API, the bar and the stored info
                    // together so they agree.
                    int ms = Utils.s2ms(MAX_VIDEO_DURATION);
                    MAX = ms;
                    sbar.setDuration(ms);
                    sbar.setDurationPerCircle(ms);
                    int crtype = data.getIntExtra("cr_type", 101);
                    // Type 101 again selects a local collage.
                    isLocalCollage = (crtype == 101);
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
            //拖拽拼接回调
            case REQUEST_DRAGCOLLAGE:
                // Each tile takes the MixInfo at the same position in the drag result, and null
                // entries leave the tile's data as it was; the returned list needs at least as
                // many entries as there are tiles.
                onSaveCurrentPageImp();
                if (resultCode == RESULT_OK) {
                    ArrayList<MixInfo> infos = data.getParcelableArrayListExtra("mix_media");
                    int len = listPreview.size();
                    for (int i = 0; i < len; i++) {
                        MixInfo tmp = infos.get(i);
                        if (tmp != null) {
                            listPreview.get(i).getHolder().setBindMix(tmp);
                        }
                    }
                    initPlayerData();
                    saveMixListToDB();
                }
                break;
            case REQUST_MIX_EDIT_CODE:
                onSaveCurrentPageImp();
                // Effect infos are cleared whatever the editor returns.
                mShortVideoInfo.getEffectInfos().clear();
                if (resultCode == RESULT_OK) {
                    MixInfo info = data.getParcelableExtra("mixInfo");
                    // The edited MixInfo goes back to the tile whose rect id matches, and the
                    // camera index saved before editing is restored.
                    int tmp = ModeUtils.getRect2Id(info.getMixRect());
                    int mRecordingUI = getMixHolderIndex(tmp);
                    MixItemHolder holder = listPreview.get(mRecordingUI).getHolder();
                    holder.setBindMix(info);
                    saveMixListToDB();
                    asyncLoadThumb(info);
                    usedCameraIndex = lastCameraIndexForEdit;
                    lastCameraIndexForEdit = DEFAULT_CAMERA_INDEX;
                    onProgressBarVisible();
                    removeEditUI(true);
                } else {
                    // Cancelling restores the camera index and buttons without rebuilding the
                    // preview.
                    usedCameraIndex = lastCameraIndexForEdit;
                    lastCameraIndexForEdit = DEFAULT_CAMERA_INDEX;
                    removeEditUI(false);
                    lastChecked = null;
                    syncToDB();
                }
                break;
            case REQUEST_GALLERY:
                onSaveCurrentPageImp();
                if (resultCode == RESULT_OK) {
                    // A picked file goes on to the trim screen only when a target tile is set;
                    // cancelling rebuilds the preview and buttons.
                    String filePath = ModeUtils.getAbsolutePath(data);
                    if (currentMix != null && !TextUtils.isEmpty(filePath)) {
                        TrimActivity.onTrim(MixRecordActivity.this, filePath, true, REQUEST_TRIM);
                    }
                } else {
                    initPlayerData();
                    resetPlayUIState(false);
                }
                break;
            case 20://发布页回调
                // -11 from the release screen is passed on to this screen's caller and closes it.
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                } else {

                    onSaveCurrentPageImp();
                    // Otherwise the camera returns to the joiner's tile only if that tile is still
                    // recording; removeEditUI then rebuilds the preview and the camera.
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
                    if (!isRecord) {
                        syncMenuUIState();
                    }
                }
                break;
            case REQUEST_TRIM://裁剪界面
                onSaveCurrentPageImp();
                if (resultCode == RESULT_OK) {
                    if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                        removeCameraView(listPreview.get(usedCameraIndex));//移除相机
                        resetToPreviewState();
                    }
                    RecorderAPIImpl.getInstance().getShortVideoInfo().setEditingVideoPath(null);
                    String filePath = data.getStringExtra("result_path");
                    // The trimmed video is at least the minimum duration long and marks the slot
                    // finished (GALLERY_VIDEO), fitted by crop. Any open camera is closed first.
                    currentMix.setVideoInfo(filePath, filePath, Math.max(ModeUtils.getDuration(filePath),
                            RecorderAPIImpl.setting.minVideoDuration));
                    currentMix.setState(MixInfo.GALLERY_VIDEO);//结束
                    currentMix.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);//裁剪
                    // The tile switches to the filled button layout and the preview reloads
                    // through loadPlayer.
                    MixItemHolder holder = listPreview.get(getMixHolderIndex(currentMix.getId())).getHolder();
                    if (holder != null) {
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
                // Runs for every trim result, accepted or not.
                resetPlayUIState(false);
                lastChecked = null;
                break;
        }
    }

    /**
     * Shows or hides the title bar that belongs to the current mode, normal or full screen.
     */
    private void onTitleBarVisible(boolean visible) {
        if (!isFullScreen) {
            mMixTitilebarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            mMixTitilebarFullscreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the stored part index and invite flag; onModeChanged calls it again after resetting
     * the part index.
     */
    private void initPartIndex(ShortVideoInfoImpl backup) {
        mJoiner = backup.getMPartIndex();
        isFromInvite = backup.getIsFromInvite();
    }

    /**
     * Loads collage id, roles and mode from the stored info; an unknown mode id finishes the
     * activity.
     */
    private void init(ShortVideoInfoImpl backup) {
        gid = backup.getGid();
        initPartIndex(backup);
        isLocalCollage = (backup.getCRType() == 101);
        isHost = backup.getIsHost();
        isHostRelease = backup.getIsHostRelease();
        mCollageModeInfo = CollageModeHandler.getInstance().getModeInfo(backup.getCollageModeId());
        if (mCollageModeInfo == null) {
            Log.e(TAG, "init: 获取模板失败:" + backup.getCollageModeId());
            finish();
        } else {
            initModeData(mCollageModeInfo);
            mCollageInfo = backup.getCollageInfo();
        }
    }

    private void initModeData(ModeInfo info) {
        list = info.getList();
    }

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate; only devices without a notch get
        // FLAG_FULLSCREEN.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!DeviceUtils.hasNotchScreen(MixRecordActivity.this)) {
            Window _window = getWindow();
            _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Whenever the system bars reappear, the listener hides them again with immersive flags.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;

                        // Sticky immersive mode exists from KitKat on; older versions fall back to
                        // low profile.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
        setContentView(R.layout.activity_mix_record_layout);
        FURenderer.initFURenderer(this);
        mUnbinder = ButterKnife.bind(this);
        listPreview = new ArrayList<>();
        TAG = "MixRecordActivity";

        // Without the recorder setting no duration limits can be read, so the screen closes at
        // once.
        if (RecorderAPIImpl.setting == null) {
            Log.e(TAG, "onCreate: setting 异常");
            finish();
            return;
        }
        mShortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        mShortVideoInfo.setVideoModule(1);
        // For example a setting of 3 s minimum and 15 s maximum gives MIN 3000 and MAX 15000.
        MIN = Utils.s2ms(RecorderAPIImpl.setting.minVideoDuration);
        MAX_VIDEO_DURATION = RecorderAPIImpl.setting.maxVideoDuration;
        MAX = Utils.s2ms(MAX_VIDEO_DURATION);
        mJoiner = 0;
        init(mShortVideoInfo);
        if (mCollageModeInfo == null) {
            Log.e(TAG, "init: 获取模板失败: xxxx :" + mShortVideoInfo.getCollageModeId());
            finish();
        } else {
            initMusicData(mShortVideoInfo.getMusicInfo());
            int duration = getDuration();
            sbar.setDuration(duration);
            sbar.setDurationPerCircle(duration);
            mVirtualVideo = new VirtualVideo();
            initPlayerListener(player);
            mJoiner = mShortVideoInfo.getMPartIndex();
            // Tiles need the laid-out frame, so the build waits for the first size change, runs
            // once and is delayed 300 ms; removeCallbacks drops any pending run.
            mPreviewFrame.setOnSizeChangedListener(new PreviewFrameLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    if (!isInitVideo) {
                        isInitVideo = true;
                        mPreviewFrame.removeCallbacks(mRunnableCollageUI);
                        mPreviewFrame.postDelayed(mRunnableCollageUI, 300);
                    }
                }
            });
            // Preview frame and player both use a square aspect ratio, matching the square scene.
            mPreviewFrame.setAspectRatio(1);
            player.setPreviewAspectRatio(1f);
        }
    }

    /**
     * The music is trimmed to 0..MAX_VIDEO_DURATION seconds and stored; null leaves the stored
     * music untouched.
     */
    private void initMusicData(MusicInfoImpl info) {
        musicInfo = info;
        if (musicInfo != null) {
            musicInfo.setTrimRange(0, MAX_VIDEO_DURATION);
            mShortVideoInfo.setMusicInfo(musicInfo);
        }
    }

    /**
     * 根据区域查找对应的控件
     */
    private VideoPreviewLayout getTarget(RectF rectF) {
        // Matches by rect id; returns null for a null rect or when no tile matches.
        if (rectF != null) {

            for (VideoPreviewLayout item : listPreview) {
                if (ModeUtils.getRect2Id(item.getVideoRectF()) == ModeUtils.getRect2Id(rectF)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 返回第一个没有本地资源的分镜id，全部都有时返回-1
     */
    private int getMissingPartBindId() {
        int nid = -1;
        ArrayList<CollageMixInfo> mixInfos = mCollageInfo.getArrayList();
        for (CollageMixInfo info : mixInfos) {
            if (TextUtils.isEmpty(info.getLocalPath())) {
                nid = info.getMbindId();
                break;
            }
        }
        return nid;
    }

    /**
     * 判断所有分镜是否都有视频
     */
    private boolean isAllPartedLocal() {
        // A missing or empty list counts as not complete; otherwise the first part without a
        // joined file decides.
        List<MixInfo> mixInfos = RecorderAPIImpl.getInstance().getShortVideoInfo().getMixInfos();
        boolean isAllParted = true;
        if (mixInfos != null && mixInfos.size() > 0) {
            for (MixInfo info : mixInfos) {
                if (TextUtils.isEmpty(info.getMixPath())) {
                    isAllParted = false;
                    break;
                }
            }
        } else {
            isAllParted = false;
        }
        return isAllParted;
    }

    /**
     * Binds downloaded collage parts to tiles by rect. The host's parts and parts with status 2
     * use their local video when the file exists. Others use only a downloaded thumbnail. Either
     * way the part becomes GALLERY_VIDEO, and a missing file leaves it at OTHER_VIDEO.
     */
    private void initVideoData() {
        if (mCollageInfo != null) {
            ArrayList<CollageMixInfo> list = mCollageInfo.getArrayList();
            int len = list.size();
            for (int j = 0; j < len; j++) {
                CollageMixInfo info = list.get(j);
                MixInfo tmp = new MixInfo(info.getRectF());
                if (info.isHost() || info.getStatus() == 2) {//主持人 直接添加本地资源
                    String localpath = info.getLocalPath();
                    if (TextUtils.isEmpty(localpath) || !FileUtils.isExist(localpath)) {
                        tmp.setState(MixInfo.OTHER_VIDEO);
                    } else {
                        // Duration comes from the media info of the local file.
                        tmp.setVideoInfo(localpath, localpath, VirtualVideo.getMediaInfo(localpath, null));
                        tmp.setPartVideoId(info.getPartUid());
                        tmp.setState(MixInfo.GALLERY_VIDEO);
                        asyncLoadThumb(tmp);
                    }
                } else {//非主持人
                    if (!TextUtils.isEmpty(info.getConverUrl())) {
                        String thumbPath = info.getThumbLocalPath();
                        if (FileUtils.isExist(thumbPath)) {//使用已下载的缩略图
                            tmp.setThumbPath(thumbPath);
                            tmp.setPartVideoId(info.getPartUid());
                            tmp.setState(MixInfo.GALLERY_VIDEO);
                        } else {
                            tmp.setState(MixInfo.OTHER_VIDEO);
                        }
                    } else {
                        tmp.setState(MixInfo.OTHER_VIDEO);
                    }
                }
                // The downloaded part's rect picks the tile that receives it.
                VideoPreviewLayout item = getTarget(info.getRectF());
                item.getHolder().setBindMix(tmp);
            }
        }
    }

    private void onPrepareUIVideo() {
        onTitleBarVisible(true);
        // A new recorder panel is created on every call, including after a mode change.
        initFragment();
        // onPlayerPrepared or onPlayerError closes this loading dialog.
        SysAlertDialog.showLoadingDialog(MixRecordActivity.this, R.string.loading);
        initVideoData();
        // Stored MixInfo entries override downloaded ones by rect; with none stored, the current
        // tile data is saved so later saves start from a full list.
        List<MixInfo> mixInfos = mShortVideoInfo.getMixInfos();
        if (mixInfos != null && mixInfos.size() > 0) {
            for (MixInfo info : mixInfos) {
                VideoPreviewLayout tmp = getTarget(info.getMixRect());
                tmp.getHolder().setBindMix(info);
            }
        } else {
            saveMixListToDB();
        }
        boolean hasVideo = checkModeHasVideo();
        // Music can be changed only while no tile has a part video.
        mBtnSelectMusic.setEnabled(!hasVideo);
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.checkRightMenu(hasVideo);
        }
        // An invited joiner's empty slot is promoted from OTHER_VIDEO to RECORD_VIDEO before the
        // camera is moved onto it.
        if (isFromInvite) {
            MixInfo info = listPreview.get(mJoiner).getHolder().getBindMix();
            if (info.getState() == MixInfo.OTHER_VIDEO) {
                info.setState(MixInfo.RECORD_VIDEO);
            }
            changeRecorderLayout(mJoiner, false, false);

        } else {
            // Outside invites the camera goes to the joiner's tile, except at the host's release
            // stage.
            if (!isHostRelease) {
                changeRecorderLayout(mJoiner, false, false);
            }
        }
        initPlayerData();
        resetPlayUIState(false);
        // At the release stage the camera moves to the tile of the first part without a local
        // file, saving the old tile; when every part is present recording is turned off.
        if (isHostRelease) {
            saveMixListToDB();
            int noVideoId = getMissingPartBindId();
            if (noVideoId != -1) {//没有拼接完整的
                mJoiner = MixRecordUtil.getJoinIndex(noVideoId, list);
                changeRecorderLayout(mJoiner, true, false);
            } else {
                onShowCameraUI(false, false);
                mMixRecorderFragment.onRecordEnd(true);
                mMixRecorderFragment.setRecordBtnEnable(false);
            }
        } else {
            // Local collages follow syncMenuUIState unless the camera tile is recording; remote
            // ones enable recording while a camera is open and the bar is below MAX.
            if (mShortVideoInfo.getCRType() == 101) {
                boolean isRecord = false;
                if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    isRecord = listPreview.get(usedCameraIndex).getHolder().getBindMix().isRecord();
                }
                if (!isRecord) {
                    syncMenuUIState();
                }
            } else {
                if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    onShowCameraUI(true, false);
                    checkBtnRecordState(sbar.getProgress() >= MAX);
                } else {
                    onShowCameraUI(false, false);
                    checkBtnRecordState(true);
                }
            }

        }
        // With no camera open, recording is ended in the panel and the camera menus are disabled.
        if (usedCameraIndex == DEFAULT_CAMERA_INDEX) {
            mMixRecorderFragment.onRecordEnd(true);
            setTitlebarCameraMenuEnable(false);
        }
    }

    public void syncToDB() {
        // Refreshes the modify time and replaces the whole stored row; does nothing before the
        // info is loaded.
        if (mShortVideoInfo != null) {
            mShortVideoInfo.refreshModifyTime();
            RecorderAPIImpl.getInstance().getShortVideoInfoDao().insertOrReplace(mShortVideoInfo);
        }
    }

    /**
     * 开始下载资源文件
     */
    private void prepareDownload() {
        // Downloads the collage parts. Success stores the default cover and download flag,
        // rebuilds music from the collage's music path, then prepares the UI; failure offers
        // retry, which calls this again, or exit with result -11.
        CollageHandler mCollageHandler = new CollageHandler(this);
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
                        initMusicData(musicInfo);
                    } else {
                        musicInfo = null;
                        mShortVideoInfo.setMusicInfo(musicInfo);
                    }
                    onPrepareUIVideo();
                } else {
                    mCollageInfo.setDownSuccess(false);
                    SysAlertDialog.showAlertDialog(MixRecordActivity.this, "", getString(R.string.download_failed_msg), getString(R.string.try_again),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    onForceGoneVirtualBar();
                                    prepareDownload();
                                }
                            }, getString(R.string.exit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    setResult(-11);
                                    finish();
                                }
                            });
                }
            }
        });
    }

    private void initFragment() {
        mMixRecorderFragment = MixRecorderFragment.newInstance();
        changeToFragment(mMixRecorderFragment);
    }

    private void loadPlayer() {
        onProgressBarVisible();
        initPlayerData();
    }

    /**
     * Allows recording only below the bar duration; with a 15000 ms bar and 15 s already recorded
     * it shows the limit toast and returns false.
     */
    private boolean checkMaxDuration() {
        boolean canRecord = false;
        float max = Utils.ms2s(sbar.getDuration());
        if (RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration() >= max) {
            onToast(String.format(getString(R.string.over_max_record_time), max));
        } else {
            canRecord = true;
        }
        return canRecord;
    }

    /**
     * Stops the recorder when it is recording or preparing, then shows the title bar again.
     */
    private void stopRecord(boolean _isTimeOut) {
        if (RecorderCore.isRecording() || RecorderCore.isPreparing()) {
            stopRecord();
        }
        stopMusic();

    }

    /**
     * Only shows the title bar again.
     */
    @Override
    public void stopMusic() {
        onTitleBarVisible(true);
    }

    /**
     * The title bar hides while the filter panel is open.
     */
    @Override
    public void onFilter() {
        onTitleBarVisible(false);
        if (mMixFilterFragment == null)
            mMixFilterFragment = MixFilterFragment.newInstance();
        changeToFragment(mMixFilterFragment);
    }

    @Override
    public void onFaceu() {
        onTitleBarVisible(false);
        if (faceUFragment == null) {
            faceUFragment = new FaceUFragment();
        }
        // A chosen face item is applied when a renderer exists; confirming returns to the recorder
        // panel.
        faceUFragment.setItemListener(new onItemCheckedListener() {
            @Override
            public void onItem(String itemPath) {
                if (mFURenderer != null) {
                    mFURenderer.setFaceUItem(itemPath);
                }
                FaceuFilterHandler.resetLastChecked();
            }
        });
        faceUFragment.setIRFace(new IRecorderFace() {
            @Override
            public void onFaceUSure() {
                onTitleBarVisible(true);
                onBack();
            }

            @Override
            public void onFaceU() {

            }
        });
        changeToFragment(faceUFragment);
    }

    /**
     * Bar duration in seconds, for example 15000 ms gives 15.0.
     */
    @Override
    public float getCurDuration() {
        return sbar.getDuration() / 1000.0f;
    }

    @Override
    public void onBeautify() {
        // The face-shape panel is created once and reused.
        if (mFaceShapeFragment == null) {
            mFaceShapeFragment = FaceShapeFragment.newInstance();
        }
        changeToFragment(mFaceShapeFragment);
    }

    @Override
    public void onCancelLastRecord() {
        if (onCheckCanDeleteRecordClips()) {
            onDeleteLastRecordClip();
        }
    }

    private long mLastTime;

    /**
     * Leaves full screen, stops recording and playback, then releases. With a camera open, a tile
     * whose export already matches the clips releases directly; otherwise the recorded length must
     * pass the minimum and the clips are joined before the release screen opens.
     */
    @Override
    public void onNext() {
        if (isFullScreen) {
            startFull();
        }
        mLastTime = System.currentTimeMillis();
        MixRecordUtil.stopRecord();
        if (player.isPlaying())
            player.pause();
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            if (currentMix == null) {
                // currentMix is looked up from the camera tile's rect when unset.
                RectF mixRect = list.get(usedCameraIndex).getRectF();
                currentMix = getMixData(ModeUtils.getRect2Id(mixRect));
            }
            if (currentMix != null && currentMix.isExportCommon(getClipVideoList())) {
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

    @Override
    public void onFaceLift() {

    }

    @Override
    public void onBigEye() {

    }

    @Override
    public void onModeListOFaceu() {
        if (mCollageModeFragment == null) {
            mCollageModeFragment = CollageModeFragment.newInstance();
        }
        mCollageModeFragment.setCurrentMode(mCollageModeInfo);
        changeToFragment(mCollageModeFragment);
    }


    /**
     * A null mode is ignored. Otherwise any camera is torn down, the stored parts, host index,
     * part index and collage info are cleared, and tiles and UI are rebuilt for the new mode.
     */
    @Override
    public void onModeChanged(ModeInfo mode) {
        if (mode == null) {
            Log.e(TAG, "onModeChanged: mode is " + mode);
            return;
        }

        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            usedCameraIndex = DEFAULT_CAMERA_INDEX;
            bCameraVisible = false;
            RecorderCore.recycleCameraView();
            RecorderCore.onDestory();
            if (mFURenderer != null) {
                mFURenderer.onDestroy();
            }
        }

        mShortVideoInfo.setMixInfos(null);
        mShortVideoInfo.setMHosterBindex(0);
        mShortVideoInfo.setMPartIndex(0);
        mShortVideoInfo.setCollageInfo(null);
        mShortVideoInfo.setCollageModeId(mode.getId());
        mCollageModeInfo = mode;
        initModeData(mode);
        initPartIndex(mShortVideoInfo);
        initVideo();
        onPrepareUIVideo();

    }

    @Override
    public void onInvite() {
        // Sends the current duration, module, collage type and mode to the invite screen; its
        // answer arrives under COLLAGE_INVITE_FRIEND.
        Intent i = new Intent();
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        i.putExtra("cr_duration", shortVideoInfo.getMax());
        i.putExtra("crs_shortModule", shortVideoInfo.getShortModule());
        i.putExtra("cr_type", shortVideoInfo.getCRType());
        CollageModeHandler handler = CollageModeHandler.getInstance();
        i.putExtra("collage_mode", handler.getModeInfo(shortVideoInfo.getCollageModeId()));
        RecorderAPIImpl.getInstance().onInviteFriends(this, i, COLLAGE_INVITE_FRIEND);
    }

    @Override
    public void onTitlebarVisible() {
        onForceGoneVirtualBar();
        onTitleBarVisible(true);
    }

    @Override
    public void onBack() {
        if (mMixRecorderFragment != null)
            changeToFragment(mMixRecorderFragment);
    }

    @Override
    public MusicInfoImpl getMusic() {
        return musicInfo;
    }

    @Override
    public void onMusicTrim() {
        // A new music trim panel is created on every call.
        mMixMusicFragment = MixMusicFragment.newInstance();
        changeToFragment(mMixMusicFragment);
    }

    /**
     * Also updates currentMix from the camera tile; returns null when no camera is open.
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

    @Override
    public void onDelay() {
        // Only below the maximum; the first menu entry picks 3 seconds, any other entry 10, and
        // the countdown starts.
        if (checkMaxDuration()) {
            SysAlertDialog.showListviewAlertMenu(MixRecordActivity.this, getString(R.string.delay_title),
                    getResources().getStringArray(R.array.delay_menu), new DialogInterface.OnClickListener() {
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

    @Override
    public void onContinueRecord() {
        // Continuing to record discards the tile's edits first.
        if (currentMix != null) {
            currentMix.clearEditedData();
        }
        mMixRecorderFragment.startRecord();
    }

    /**
     * Starts a clip only while the recorder is idle: the chosen tile becomes RECORD_VIDEO, new
     * file names are taken, and tile buttons, camera menus and title bar hide until onRecordEnd. A
     * start while busy only shows a toast, and exceptions are printed.
     */
    @Override
    public void onStartRecord() {
        try {
            if (!RecorderCore.isRecording() && !RecorderCore.isPreparing()) {
                if (lastChecked != null) {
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
    public void onCropMusicAffirm(boolean isChangedTrim) {
        onCropMusicCancel();
        if (isChangedTrim) {
            initPlayerData();
        }
    }

    @Override
    public void onCropMusicCancel() {
        changeToFragment(mMixRecorderFragment);

    }


    private boolean checkRecordVideoDurationForRelease() {
        // With MIN 3000 and the 50 ms tolerance the limit is 2.95 s: 2.95 s recorded is refused,
        // 3.0 s passes. Without a camera the check passes.
        boolean result = false;
        float duration;
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            duration = RecorderAPIImpl.getInstance().getShortVideoInfo().getDisplayDuration();
            if (duration <= Utils.ms2s(MIN - FIX_AUDIO_DURATION)) {
                onToast(getString(R.string.need_min, Integer.toString(MIN / 1000)));
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Pauses the preview and stops both the background playback in MixRecordUtil and the recorder.
     */
    private void stopRecord() {
        if (player.isPlaying())
            player.pause();
        MixRecordUtil.stopRecord();
        RecorderCore.stopRecord();
    }

    /**
     * Recorder callbacks: begin starts the matching preview, status updates drive the bar and the
     * time-out, and end turns the recorded files into a clip and an audio entry of the camera
     * tile.
     */
    private IRecorderCallBack iListener = new IRecorderCallBack() {
        String TAG = "IRecorderCallBack";
        private Dialog audioFailedDialog;
        FrameLayout.LayoutParams lpRecording = null;
        // Milliseconds already recorded before the current clip, captured in onRecordBegin.
        private int mVDisplayDuration = 0;


        //获取curpos的音频时长
        private float getAudioDruation() {
            // Sum of the display durations of the shared clips, which is where the next clip
            // starts on the timeline.
            List<ClipVideoInfo> infos = getClipVideoList();
            float recordAudioDuration = 0.0f;
            if (infos != null) {
                for (ClipVideoInfo info : infos) {
                    recordAudioDuration += info.getDisplayDuration();
                }
            }
            return recordAudioDuration;
        }

        @Override
        public void onRecordFailed(int nResult, String strResultInfo) {
            Log.e(TAG, "onRecordFailed: " + nResult + strResultInfo);
            onTitleBarVisible(true);
            // Result -3 replaces any open dialog with one that cannot be cancelled and offers exit
            // or the app settings.
            if (nResult == -3) {//语音 无法启动
                if (audioFailedDialog != null) {
                    audioFailedDialog.dismiss();
                    audioFailedDialog = null;
                }
                audioFailedDialog = SysAlertDialog.showAlertDialog(MixRecordActivity.this,
                        getString(com.rd.reson8.shoot.R.string.dialog_tips),
                        getString(com.rd.reson8.shoot.R.string.permission_onaudio),
                        getString(com.rd.reson8.shoot.R.string.exit),
                        new DialogInterface.OnClickListener() {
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
                                CoreUtils.gotoAppInfo(MixRecordActivity.this,
                                        getPackageName());
                            }
                        });
                audioFailedDialog.setCancelable(false);
                audioFailedDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        public void onRecordEnd(int nResult, String strResultInfo) {
            // Music is locked once a clip ends.
            mBtnSelectMusic.setEnabled(false);
            if (!isFullScreen) {
                onRecordMixUI(false);
            }
            // After a time-out the camera menus stay off.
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
                // Result 4 marks the clip as fast reverse.
                boolean fastReverse = (nResult == 4);
                // The clip length is the bar position minus what earlier clips cover, for example
                // 7500 ms after 4.0 s of clips gives 3.5 s; on time-out the stored maximum
                // replaces the bar position.
                float display = Utils.ms2s(sbar.getProgress());
                if (mRecordTimeOut) {
                    display = mShortVideoInfo.getMax();
                }
                float lineStart = getAudioDruation();
                ClipVideoInfo info = new ClipVideoInfo(mRecordingClipVideoPath, mRecordingClipAudioPath, speed,
                        fastReverse, display - lineStart);
                // Clips of 0.01 s or less are dropped: the video file is deleted and the bar goes
                // back to the previous end.
                if (info.getDuration() > 0.01f) {
                    float line = lineStart + info.getDisplayDuration();
                    getClipVideoList().add(info);
                    RecorderAPIImpl.getInstance().syncToDB();
                    mMixRecorderFragment.fixBtnCancel();
                    VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
                    cameraParent.getHolder().getBindMix().setClipList(getClipVideoList());
                    // Edit shows only past MIN, for example 3500 > 3000.
                    int msLine = Utils.s2ms(line);
                    if (!isFullScreen) {
                        cameraParent.getHolder().getBtnGallery().setVisibility(View.GONE);
                        cameraParent.getHolder().getBtnDelete().setVisibility(View.VISIBLE);
                        if (msLine > MIN) {
                            cameraParent.getHolder().getBtnEdit().setVisibility(View.VISIBLE);
                        } else {
                            cameraParent.getHolder().getBtnGallery().setVisibility(View.GONE);
                        }
                    }
                    try {
                        // The audio is trimmed to the clip length at recording speed and placed
                        // after earlier clips: 3.5 s at speed 2 gives trimEnd min(7.0, file
                        // length), and a 6.8 s file then runs on the timeline from 4.0 to min(7.5,
                        // 6.8 / 2 + 4.0) = 7.4.
                        AudioInfo media = new AudioInfo(mRecordingClipAudioPath, (float) mMixRecorderFragment.getRecordSpeed(), true);
                        media.setTrimStart(0);
                        float trimEnd = Math.min(info.getDisplayDuration() * speed, media.getDuration());
                        media.setTrimEnd(trimEnd);
                        float trimend = Math.min(line, trimEnd / speed + lineStart);
                        media.setTimeLine(lineStart, trimend);
                        cameraParent.getHolder().getBindMix().addAudio(media);
                        saveMixListToDB();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The new end becomes a bar line so undo can step back to it.
                    sbar.setProgress(msLine);
                    sbar.addItemLine(sbar.getProgress());
                    // A time-out joins the clips at once, rebuilding the preview and closing the
                    // join dialog.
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

        @Override
        public void onRecordBegin(int nResult, String strResultInfo) {
            // Recorded duration taken before this clip; the status callback adds it to the clip
            // position.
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
                        lpRecording = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpRecording.gravity = Gravity.TOP | Gravity.RIGHT;
                        int margin = CoreUtils.dpToPixel(8);
                        lpRecording.topMargin = margin;
                        lpRecording.rightMargin = margin;
                    }
                    cameraParent.addView(recordingState, lpRecording);
                    MixItemHolder holder = listPreview.get(usedCameraIndex).getHolder();
                    if (holder != null) {
                        holder.getBtnGallery().setVisibility(View.GONE);
                    }
                }
                // The background preview resumes from the shown recorded duration, and only while
                // that is below the maximum and the player has content.
                if (srcAudioDisplayDuration < MAX_VIDEO_DURATION && player.getDuration() > 0) {
                    player.seekTo(srcAudioDisplayDuration);
                    player.start();
                }
                // Background handling in MixRecordUtil starts at the panel's record speed.
                MixRecordUtil.onRecordBegin(MixRecordActivity.this, (float) mMixRecorderFragment.getRecordSpeed());
            } else {
                onToast("录制失败" + strResultInfo);
            }

        }

        @Override
        public void onPrepared(int nResult, String strResultInfo) {
            // The join dialog closes; on success, beauty and camera facing are passed on to the
            // panel and renderer.
            dismissJoinDialog();
            if (nResult == 1) {
                checkBeauty();
                mFURenderer.setIsFront(RecorderCore.isFaceFront());
            }
        }

        @Override
        public void onCamera(int nResult, String strResultInfo) {

        }

        @Override
        public void onPermissionFailed(int nResult, String strResultInfo) {
            dismissJoinDialog();
        }

        @Override
        public void onGetRecordStatus(int nPosition, int nRecordFPS, int delayed) {
            // For example 11500 ms already recorded plus position 3600 gives 15100, past a 15000
            // bar: full screen is left, the time-out flag is set once and the recorder stopped;
            // below the limit the bar only advances.
            int nprogress = nPosition + mVDisplayDuration;
            if (nprogress >= sbar.getDuration()) {
                if (!mRecordTimeOut) {
                    if (isFullScreen) {
                        startFull(true);
                    }
                    mRecordTimeOut = true;
                    stopRecord(true);
                }
            } else {
                sbar.setProgress(nprogress);
            }
        }
    };

    /**
     * Preview position saved on pause, or -1 when there is no player.
     */
    private float lastProgress = -1.0f;
    /**
     * Tolerance in milliseconds taken off MIN in release checks, so 3000 becomes 2950.
     */
    private final static int FIX_AUDIO_DURATION = 50;

    private boolean hasVideo;

    private void initPlayerListener(VirtualVideoView player) {
        player.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerCompletion() {
                LogUtil.i(TAG, usedCameraIndex + "onPlayerCompletion:  播放完毕-->" + player.getDuration() + "..."
                        + player.getCurrentPosition());
                // When playback ends with no camera open, buttons come back and the preview
                // rewinds to 0.
                if (hasMedia && usedCameraIndex == DEFAULT_CAMERA_INDEX) {
                    resetPlayUIState(false);
                    player.seekTo(0f);
                    stopMusic();
                }

            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                onForceGoneVirtualBar();
                // With a camera open, the preview is placed at the end of the clips already
                // recorded.
                if (hasMedia && usedCameraIndex != DEFAULT_CAMERA_INDEX) {
                    player.seekTo(newProgress);
                }

            }

            @Override
            public void onGetCurrentPosition(float position) {
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                Log.e(TAG, "onPlayerError: " + what + "..." + extra);
                onToast("预览失败");
                // Reports the error unhandled after closing the loading dialog and showing a
                // toast.
                return false;
            }
        });
        player.setOnInfoListener(new VirtualVideo.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra, Object obj) {
                LogUtil.i(TAG, "onInfo: " + what + "..." + extra + "..." + obj);
                // Info events are logged and reported handled.
                return true;
            }
        });
    }

    private void reload() {
        // The timeline is reset before each rebuild so earlier scenes and music do not remain;
        // build runs only when the scene has media.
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

    private void initPlayerData() {
        // No rebuild happens before the tiles exist.
        if (listPreview.size() > 0) {
            reload();
        }
    }

    @Override
    public void finish() {
        // Camera view, receiver and recorder are released and the renderer dropped, so none of
        // them outlives the screen.
        super.finish();
        RecorderCore.recycleCameraView();
        RecorderCore.unRegisterReceiver();
        RecorderCore.onDestory();
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
            mFURenderer = null;
        }
        FaceuFilterHandler.resetLastChecked();
    }

    @Override
    protected void onDestroy() {
        // The pending tile build, countdown timer and countdown messages are removed so nothing
        // runs against released views; player and timeline are released and view bindings undone.
        super.onDestroy();
        if (mPreviewFrame != null) {
            mPreviewFrame.removeCallbacks(mRunnableCollageUI);
        }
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
        mCollageModeFragment = null;
        mMixFilterFragment = null;
        mMixMusicFragment = null;
        iListener = null;
        recordingState = null;
        lastChecked = null;
        currentMix = null;

        System.gc();
        System.runFinalization();
    }

    private void initFaceU() {
        // Any previous renderer is destroyed before a new one is created and its surface set up.
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
        }
        mFURenderer = new FURenderer(this);
        mFURenderer.onSurfaceCreated();
    }

    private void onInitializeRecorder(RelativeLayout m_rlPreviewLayout) {
        // The previous camera view is recycled and the preview layout emptied before the recorder
        // is prepared there.
        RecorderCore.recycleCameraView();
        int re = m_rlPreviewLayout.getChildCount();
        if (re > 0) {
            m_rlPreviewLayout.removeAllViews();
        }
        if (RecorderCore.isRegistedOsd()) {
            RecorderCore.registerOSD(null);
        }
        // A square 480 x 480 encode at 24 fps fits the square tiles; the front camera follows the
        // saved preference.
        RecorderConfig config = new RecorderConfig()
                .setVideoSize(480, 480)
                .setVideoFrameRate(24)
                .setVideoBitrate(6000000)
                .setKeyFrameTime(0)
                .setEnableFront(RecorderAppConfig.getIntance().isFront())
                .setEnableBeautify(true)
                .setBeauitifyLevel(5)
                .setEnableFrontMirror(true)
                .setZOrderOnTop(true)
                .setZOrderMediaOverlay(true)
                .setEnableAutoFocus(true)
                .setEnableAutoFocusRecording(true);
        // The renderer must exist before this point, since its support flag is passed to
        // enableFaceU.
        initFaceU();
        RecorderCore.enableFaceU(mFURenderer.isSupportFace());
        mFURenderer.setIsFront(config.isEnableFront());
        RecorderCore.setEncoderConfig(config);
        // iListener.onPrepared reports when the camera is ready.
        RecorderCore.onPrepare(m_rlPreviewLayout, iListener);
        bCameraVisible = true;
    }

    /**
     * @return RecordingState
     */
    public ImageView getRecordingState() {
        return recordingState;
    }

    private void onAddedVideoUI(MixItemHolder holder) {
        // Applies the filled-tile button layout: add hidden, delete and edit shown.
        if (holder != null) {
            holder.getBtnAdd().setVisibility(View.GONE);
            holder.getBtnDelete().setImageResource(R.drawable.btn_mix_del);
            holder.getBtnDelete().setVisibility(View.VISIBLE);
            holder.getBtnEdit().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page marker is written again and the renderer recreated each time the screen comes
        // to the front.
        onSaveCurrentPageImp();
        initFaceU();
    }

    /**
     * 保存当前页面
     */
    private void onSaveCurrentPageImp() {
        // Written to both the app config and the shared info; called on start and at the beginning
        // of most activity results.
        RecorderAppConfig.getIntance().saveCurrentPage(2);
        ShortVideoInfoImpl shortVideoInfo = RecorderAPIImpl.getInstance().getShortVideoInfo();
        if (shortVideoInfo != null) {
            shortVideoInfo.setCrashEdPage(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The renderer resumes and the system bars are hidden again.
        if (mFURenderer != null) {
            mFURenderer.onResume();
        }
        onForceGoneVirtualBar();
    }

    private void onForceGoneVirtualBar() {
        CoreUtils.hideVirtualBar(MixRecordActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The more menu closes, the renderer pauses, recording and playback stop, and the preview
        // position is kept.
        if (mCameraMenuHandler != null) {
            mCameraMenuHandler.onBackpressed();
        }
        if (mFURenderer != null) {
            mFURenderer.onPause();
        }
        MixRecordUtil.stopRecord();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            stopMusic();
            lastProgress = player.getCurrentPosition();
        } else {
            lastProgress = -1.0f;
        }
    }

    /**
     * Delete handler bound to one tile; it forwards to onDelMixItemImp.
     */
    private class onScreenODelLisenter implements View.OnClickListener {
        private VideoPreviewLayout cameraParent = null;

        public onScreenODelLisenter(VideoPreviewLayout _cameraParent) {
            cameraParent = _cameraParent;
        }

        @Override
        public void onClick(View v) {
            onDelMixItemImp(cameraParent);
        }
    }

    /**
     * Shared by gallery and edit buttons: the camera tile opens the gallery only while it is not a
     * gallery video and has no clips; otherwise the tile opens in the mix editor, joining changed
     * clips first.
     */
    private class onGalleryOEditLisenter implements View.OnClickListener {
        private VideoPreviewLayout cameraParent = null;
        private RectF mixRect = null;

        public onGalleryOEditLisenter(VideoPreviewLayout _cameraParent, RectF _mixRect) {
            cameraParent = _cameraParent;
            mixRect = _mixRect;
        }

        @Override
        public void onClick(View v) {
            onPlayerStop();
            final int index = listPreview.indexOf(cameraParent);
            MixInfo info = getMixData(ModeUtils.getRect2Id(mixRect));
            if (index == usedCameraIndex && info.getState() != MixInfo.GALLERY_VIDEO && getClipVideoList().size() < 1) {

                lastCameraIndexForEdit = DEFAULT_CAMERA_INDEX;
                lastChecked = cameraParent;
                currentMix = cameraParent.getHolder().getBindMix();
                ModeUtils.openGallery(MixRecordActivity.this, REQUEST_GALLERY);
            } else {
                // The camera index is kept so the editor result can restore it.
                lastCameraIndexForEdit = usedCameraIndex;
                // A gallery video opens the editor at once.
                if (index != DEFAULT_CAMERA_INDEX && info.getState() == MixInfo.GALLERY_VIDEO) {
                    lastChecked = cameraParent;
                    currentMix = cameraParent.getHolder().getBindMix();
                    onEditItemData(currentMix, index);
                } else {
                    if (info.isRecord()) {
                        // A recording tile with a joined file joins again only when its clips
                        // changed, and the fresh join resets filter, effects, mix factors and edit
                        // flag before editing.
                        if (info.isExistsVideo()) {//先合成，在进行编辑
                            boolean isChanged = checkChanged(info.getLastJoinList(), getClipVideoList());
                            if (isChanged) {
                                onRecordSave(new IJoinCallBack() {
                                    @Override
                                    public void onJoinEnd() {
                                        MixItemHolder holder = cameraParent.getHolder();
                                        holder.getBindMix().setFilter(0);
                                        holder.getBindMix().setEffectList(null);
                                        holder.getBindMix().setOriginalFactor(50);
                                        holder.getBindMix().setEdited(false);
                                        holder.getBindMix().setMusicFactor(50);
                                        if (currentMix.getAudioList() != null && currentMix.getAudioList().size() > 0) {
                                            holder.getBindMix().setState(MixInfo.RECORDED_VIDEO);
                                        }
                                        lastChecked = cameraParent;
                                        if (index == usedCameraIndex) {
                                            currentMix = holder.getBindMix();
                                        } else {
                                            currentMix = cameraParent.getHolder().getBindMix();
                                        }
                                        onEditItemData(currentMix, index);
                                    }
                                }, false, true);
                            } else {
                                lastChecked = cameraParent;
                                if (index == usedCameraIndex) {
                                    currentMix = info;
                                } else {
                                    currentMix = cameraParent.getHolder().getBindMix();
                                }
                                if (currentMix.getAudioList() != null && currentMix.getAudioList().size() > 0) {
                                    currentMix.setState(MixInfo.RECORDED_VIDEO);
                                }
                                onEditItemData(currentMix, index);
                            }
                        } else {
                            // A recording tile without a joined file joins first, then opens the
                            // editor.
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
                        // Tiles in any other state open the editor directly.
                        lastChecked = cameraParent;
                        currentMix = info;
                        onEditItemData(currentMix, index);
                    }
                }
            }
        }
    }

    private void onEditItemData(MixInfo currentMix, int editPartIndex) {
        // Tiles without a video are skipped with a log; otherwise the part index is stored and the
        // editor opened with the MixInfo.
        if (currentMix == null || !currentMix.isExistsVideo()) {
            Log.e(TAG, "onEditItemData:  no video");
            return;
        }
        Intent intent = new Intent(MixRecordActivity.this, MixEditActivity.class);
        mShortVideoInfo.setMPartIndex(editPartIndex);
        syncToDB();
        intent.putExtra("mixInfo", currentMix);
        intent.putExtra("from_mix_record", true);
        startActivityForResult(intent, REQUST_MIX_EDIT_CODE);
    }

    /**
     * 移除相机
     */
    private void removeCameraView(VideoPreviewLayout parent) {
        // Releases camera view, recorder and renderer, removes the tile's camera view and clears
        // bCameraVisible; a new camera needs onInitializeRecorder again.
        RecorderCore.recycleCameraView();
        RecorderCore.onDestory();
        if (mFURenderer != null) {
            mFURenderer.onDestroy();
        }
        if (parent != null) {
            parent.removeCameraView();
        }
        bCameraVisible = false;
    }

    private void onDeleteMixItemData(MixItemHolder holder, int index) {
        // Only the camera tile also empties the shared clip list and resets the bar. The MixInfo
        // is reset, buttons return to the empty layout, the preview is rebuilt and the list
        // stored.
        boolean cameraUsed = (usedCameraIndex == index);
        if (cameraUsed) {
            getClipVideoList().clear();
        }
        if (holder.getBindMix() != null) {
            holder.getBindMix().reset();
        }
        holder.getBtnAdd().setImageResource(R.drawable.btn_mix_add);
        holder.getBtnAdd().setVisibility(View.VISIBLE);
        holder.getBtnGallery().setVisibility(View.GONE);
        holder.getBtnEdit().setVisibility(View.GONE);
        holder.getBtnDelete().setVisibility(View.GONE);
        if (cameraUsed) {
            newProgress = initBar(null);
        }
        initPlayerData();
        saveMixListToDB();
    }

    private void removeEditUI(boolean reloadPlayer) {
        // Optionally rebuilds the preview, then rebuilds the camera in its tile when that tile is
        // recording and refreshes the buttons.
        if (reloadPlayer) {
            initPlayerData();
        }

        boolean isRecord = false;
        if (DEFAULT_CAMERA_INDEX != usedCameraIndex) {
            isRecord = listPreview.get(usedCameraIndex).getHolder().getBindMix().isRecord();
        }

        if (isRecord) {
            resetToCameraPreview();
        }

        onResetAddState(0, false);
    }

    private void onRecordMixUI(boolean isRecording) {
        // While recording or counting down, every tile is disabled and its four buttons hidden.
        // Afterwards tiles are enabled and buttons refreshed around the camera tile, so
        // usedCameraIndex must point at a tile then.
        int len = listPreview.size();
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

    @Override
    public void onBackPressed() {
        // Back first closes an open panel or the more menu; only then leaving is handled, asking
        // first when any clips, videos or collage videos exist.
        if (mCollageModeFragment != null && mCollageModeFragment.onBackPressed() != 0) {
            onBack();
        } else if (mFaceShapeFragment != null && mFaceShapeFragment.onBackPressed() != 0) {
            onTitleBarVisible(true);
            onBack();
        } else if (faceUFragment != null && faceUFragment.onBackPressed() != 0) {
            onTitleBarVisible(true);
            onBack();
        } else if (mCameraMenuHandler == null || !mCameraMenuHandler.onBackpressed()) {
            if (hasVideo || getClipVideoList().size() > 0 || hasMixVideo() || mShortVideoInfo.hasCollageVideo()) {
                //是否放弃拍摄
                SysAlertDialog.createAlertDialog(MixRecordActivity.this, "", getString(R.string.giveup_mixing),
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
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
    }

    /**
     * True at the first tile with an existing video; tiles with no holder or MixInfo are skipped.
     */
    private boolean hasMixVideo() {
        boolean hasMixVideo = false;
        for (VideoPreviewLayout item : listPreview) {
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

    private void onBackPressedImp() {
        // A non-host withdraws from the collage entry of its tile before leaving; a record that is
        // not a draft is deleted, then the screen closes cancelled.
        if (!isHost) {
            RectF rectF = MixRecordUtil.getJoinerRectF(mJoiner, listPreview);
            IMixInfo tmp = mCollageModeInfo.getBindex(rectF);
            if (tmp != null) {
                ReleaseUtils.cancel_join_collage(MixRecordActivity.this, tmp.getId(), gid, null);
            }
        }
        if (mShortVideoInfo != null && !mShortVideoInfo.isDraftVideo()) { //删除草稿
            mShortVideoInfo.delete();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.m_btn_back)
    public void onBtnBackClicked() {
        onBackPressed();
    }

    private void gotoReleaseImp() {
        // Hosts at the release stage and local collages need every tile filled, others only the
        // joiner's tile. Result 1 opens release; 0 or -1 shows the matching limit toast with MIN
        // in whole seconds.
        onForceGoneVirtualBar();
        boolean isCheckEveryPart = (isHost && isHostRelease) || isLocalCollage;
        int result = checkMinRelease(isCheckEveryPart);
        if (result == 1) {
            gotoRelease();
            usedCameraIndex = DEFAULT_CAMERA_INDEX;
            lastChecked = null;
        } else {
            String min = Integer.toString(MIN / 1000);
            if (result == 0) {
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
     * 跳转至拖拽拼接
     */
    private void gotoDragCollageImp() {
        // Every tile's MixInfo goes to the drag screen, but only when at least one has a joined
        // file or thumbnail.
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
            DragCollageActivity.gotoDragCollage(MixRecordActivity.this, mediaObjects, REQUEST_DRAGCOLLAGE);
        }
    }

    /**
     * Returns 1 when long enough, 0 when a needed tile has no video, -1 when too short. Checking
     * every tile, the shortest counts, so 5.0 s and 3.2 s with MIN 3000 give 3200 >= 2950 and 1;
     * otherwise only the joiner's tile is measured.
     */
    private int checkMinRelease(boolean checkEveryPart) {
        int result = -1;
        int len = listPreview.size();
        float mduration;
        if (checkEveryPart) {
            mduration = RecorderAPIImpl.setting.maxVideoDuration;
            for (VideoPreviewLayout item : listPreview) {
                MixInfo tmp = item.getHolder().getBindMix();
                if (!tmp.isExistsVideo()) {
                    result = 0;
                    break;
                } else {
                    mduration = Math.min(mduration, tmp.getDuration());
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
            mduration = 0.0f;
            for (int i = 0; i < len; i++) {
                if (mJoiner == i) {
                    mduration = listPreview.get(i).getHolder().getBindMix().getDuration();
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

    private void onRecordSave(IJoinCallBack callBack, boolean reBuild, boolean dismissJoinDialog) {
        // With a camera open and clips present, the clips are joined and onJoinSuccessUI runs from
        // the join result; without clips or without a camera it runs at once. If joinAndReverse
        // throws InvalidArgumentException it is printed and callBack is not run.
        mLastTime = System.currentTimeMillis();
        if (DEFAULT_CAMERA_INDEX != usedCameraIndex) {
            //保存的时候 进行合成 然后再更新ui界面
            if (getClipVideoList().size() > 0) {
                try {
                    joinAndReverse(callBack, reBuild, dismissJoinDialog);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);
            }
        } else {
            onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);
        }
    }

    private void gotoRelease() {
        mLastTime = System.currentTimeMillis();
        SysAlertDialog.showLoadingDialog(MixRecordActivity.this, getString(R.string.loading));
        // For a host releasing a remote collage, part ids of filled tiles other than the current
        // user's are joined with commas, so "u1,u2," becomes "u1,u2" and an empty result stays
        // empty; other cases store an empty id list.
        if (mShortVideoInfo.getCRType() != 101 && isHostRelease) {
            int len = listPreview.size();
            StringBuffer sb = new StringBuffer();
            String myUid = "";
            if (getCurrentUser() != null) {
                myUid = getCurrentUser().getId();
            }
            final String SPLIT_LINE = ",";
            for (int i = 0; i < len; i++) {
                MixInfo info = listPreview.get(i).getHolder().getBindMix();
                if ((info.isExistsVideo() || info.isExistsThumb()) && !TextUtils.isEmpty(info.getPartVideoId())
                        && !info.getPartVideoId().equals(myUid)) {
                    sb.append(info.getPartVideoId() + SPLIT_LINE);
                }
            }
            String sbStr = sb.toString();
            if (sbStr.contains(SPLIT_LINE)) {
                String partVIds = sbStr.substring(0, sbStr.lastIndexOf(SPLIT_LINE));
                mShortVideoInfo.setPartUid(partVIds);
            } else {
                mShortVideoInfo.setPartUid(sbStr);
            }
        } else {
            mShortVideoInfo.setPartUid("");
        }
        mShortVideoInfo.getEffectInfos().clear();
        // Tile data is stored before the release screen opens; its result arrives as request 20.
        saveMixListToDB();
        mLastTime = System.currentTimeMillis();
        SysAlertDialog.cancelLoadingDialog();
        onForceGoneVirtualBar();
        Intent intent = new Intent(MixRecordActivity.this, ReleaseActivity.class);
        startActivityForResult(intent, 20);
    }

    /**
     * 重新构建播放器
     */
    private boolean reload(VirtualVideo virtualVideo) {
        //拼接背景图
        mixBorder = "asset:///transition_collage_bg.png";
        // Builds one square combination scene: a background over the whole frame for the maximum
        // length, then for each tile except the camera tile its joined video, a thumbnail for the
        // rest of the timeline, and its audio. Returns whether anything was added.
        Scene scene = VirtualVideo.createScene();
        scene.setPermutationMode(PermutationMode.COMBINATION_MODE);
        scene.setDisAspectRatio(1.0f);
        boolean tmpHasMedia = false;
        if (!TextUtils.isEmpty(mixBorder)) {
            MediaObject thumb = null;
            try {
                thumb = new MediaObject(MixRecordActivity.this, mixBorder);
                thumb.setIntrinsicDuration(RecorderAPIImpl.setting.maxVideoDuration);
                thumb.setTimelineRange(0, RecorderAPIImpl.setting.maxVideoDuration);
                thumb.setShowRectF(new RectF(0, 0, 1, 1));
                thumb.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                thumb.setSpeed(1f);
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
            //正在录制的分镜不加入预览
            if (usedCameraIndex != i && temp != null) {
                MediaObject media = null;
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    try {
                        media = new MediaObject(temp.getMixPath());
                        // Each part video is forced onto software decoding.
                        media.setForceSWDecoder(true);
                        media.setShowRectF(temp.getMixRect());
                        media.setMixFactor(temp.getOriginalFactor());
                        media.setSpeed(1f);
                        media.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                        if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                            media.setClipRectF(temp.getClipRectF());
                        }
                        scene.addMedia(media);
                        tmpHasMedia = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        media = null;
                    }
                }
                String strThumb = temp.getThumbPath();
                if (TextUtils.isEmpty(strThumb)) {
                    // Tiles without a thumbnail fall back to the collage default cover.
                    strThumb = defaultCover;
                }
                if (!TextUtils.isEmpty(strThumb)) {
                    float nduration = 0;
                    if (media != null) {
                        nduration = media.getDuration();
                    }
                    // The thumbnail fills from the end of the video to the maximum, so a 6 s video
                    // with a 15 s maximum gets a 9 s thumbnail at 6..15; a tile with no video
                    // shows it from 0 with a filter.
                    if (nduration < RecorderAPIImpl.setting.maxVideoDuration) {

                        try {
                            MediaObject thumb = new MediaObject(strThumb);
                            if (media == null)
                                thumb.changeFilter(65548, 1f);
                            thumb.setIntrinsicDuration(RecorderAPIImpl.setting.maxVideoDuration - nduration);
                            thumb.setTimelineRange(nduration, RecorderAPIImpl.setting.maxVideoDuration);
                            thumb.setShowRectF(temp.getMixRect());
                            thumb.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                            thumb.setSpeed(1f);
                            if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                                thumb.setClipRectF(temp.getClipRectF());
                            }
                            scene.addMedia(thumb);
                            tmpHasMedia = true;
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();

                        }

                    }
                }
                // Audio is added only for tiles with a video; entries without volume, with an
                // empty range or starting past the maximum are skipped, and ends are cut at the
                // maximum.
                if (media != null) {
                    List<AudioInfo> oriList = temp.getAudioList();
                    if (oriList != null && oriList.size() > 0) {
                        for (AudioInfo audio : oriList) {
                            if (audio.getFactor() <= 0 || audio.getTimeLineFrom() >= audio.getTimeLineTo() || audio.getTimeLineFrom() >= MAX_VIDEO_DURATION) {
                                Log.e(TAG, "reload: audio error >line:" + audio.getTimeLineFrom() + "<>" + audio.getTimeLineTo()
                                        + "  MAX_VIDEO_DURATION :" + MAX_VIDEO_DURATION);
                                continue;
                            }
                            float lineFrom = audio.getTimeLineFrom();
                            float lineTo = Math.min(MAX_VIDEO_DURATION, audio.getTimeLineTo());
                            try {
                                virtualVideo.addMusic(audio.getAudioPath(), audio.getTrimStart(), audio.getTrimEnd(), lineFrom, lineTo, audio.getFactor(), audio.getSpeed(), audio.isOriginal());
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        virtualVideo.addScene(scene);
        return tmpHasMedia;
    }

    private float initBar(int[] lineArr) {
        // Resets the bar to the maximum, redraws the clip lines and returns the last line in
        // seconds, or 0 for null or empty input.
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

    private void joinAndReverse(final IJoinCallBack callBack, final boolean reBuild, final boolean dismissJoinDialog) throws InvalidArgumentException {
        // Shows a fresh join dialog and joins the shared clips; progress and result are posted to
        // mHandler, and the joined path is stored as the editing video path before the result is
        // posted.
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
                // arg1 carries reBuild and arg2 dismissJoinDialog as 1 or 0, and handleMessage
                // turns them back into booleans.
                mHandler.obtainMessage(MSG_JOINPOST, reBuild ? 1 : 0, !dismissJoinDialog ? 0 : 1, callBack).sendToTarget();
            }
        });
    }

    private void onJoinPostImp(final IJoinCallBack callBack, final boolean reBuild, final boolean dismissJoinDialog) {
        mLastTime = System.currentTimeMillis();
        onJoinSuccessUI(callBack, reBuild, dismissJoinDialog);

    }

    private final int MSG_JOINING = 4569;
    private final int MSG_JOINPOST = 4570;
    /**
     * Created with the activity, so countdown and join messages are handled on the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY:
                    // Counts 10 and 3 show the countdown layout, each count shows its image with a
                    // scale animation, and at 0 the timer is cancelled and recording starts.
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
                        mIvCountDown.startAnimation(AnimationUtils.loadAnimation(MixRecordActivity.this, R.anim.scale_s2l));
                    } else {
                        timer.cancel();
                        timer = null;
                        mRlDelayLayout.setVisibility(View.GONE);
                        isDelaying = false;
                        mMixRecorderFragment.startRecord();
                    }
                    break;
                case MSG_JOINING:
                    // Join progress is ignored when no dialog is open.
                    if (joinDialog != null) {//合成进度
                        joinDialog.setMax(msg.arg1);
                        joinDialog.setProgress(msg.arg2);
                    }
                    break;
                case MSG_JOINPOST://合成成功
                    onJoinPostImp((IJoinCallBack) msg.obj, msg.arg1 == 1, msg.arg2 == 1);
                    break;
            }
        }
    };

    private void dismissJoinDialog() {
        if (joinDialog != null) {
            joinDialog.dismiss();
            joinDialog = null;
        }
        onForceGoneVirtualBar();
    }

    private void onJoinSuccessUI(IJoinCallBack callBack, boolean reBuild, boolean dismissJoinDialog) {
        // Applies a finished join to the camera tile: the camera closes, the tile becomes
        // RECORDED_VIDEO with the joined file, its thumbnail is replaced, clip and join lists are
        // kept, edits reset and the list saved; then the camera index is cleared, buttons
        // refreshed and callBack run.
        mLastTime = System.currentTimeMillis();
        if (DEFAULT_CAMERA_INDEX != usedCameraIndex) {
            // Kept so undo can reopen the camera on this tile.
            lastCameraRecordIndex = usedCameraIndex;
            final VideoPreviewLayout cameraParent = listPreview.get(usedCameraIndex);
            if (cameraParent != null) {
                ImageView imageView = getRecordingState();
                if (imageView != null) {
                    cameraParent.removeView(imageView);
                }
                removeCameraView(cameraParent);
                onShowCameraUI(false, true);
            }
            onMenuVisible(true);
            MixItemHolder holder = getMixHolder(ModeUtils.getRect2Id(list.get(usedCameraIndex).getRectF()));
            if (holder != null) {
                holder.getBindMix().setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);//裁剪
                holder.getBindMix().setState(MixInfo.RECORDED_VIDEO);
                ShortVideoInfoImpl info = RecorderAPIImpl.getInstance().getShortVideoInfo();
                String videoPath = info.getEditingVideoPath();
                holder.getBindMix().setVideoInfo(videoPath, videoPath, ModeUtils.getDuration(videoPath));

                final String thumb = ModeUtils.getLastThumb(videoPath);
                if (!TextUtils.isEmpty(thumb)) {
                    if (FileUtils.isExist(thumb)) {
                        String oldThumb = holder.getBindMix().getThumbPath();
                        holder.getBindMix().setThumbPath(thumb);
                        // The old thumbnail file is deleted only when a different new one exists.
                        if (!TextUtils.isEmpty(oldThumb) && !oldThumb.equals(thumb)) {
                            FileUtils.deleteAll(oldThumb);
                        }
                    }
                }
                holder.getBindMix().setClipList(info.getClipVideos());//保存其clip片段
                holder.getBindMix().setLastJoinList(info.getClipVideos());//保存合成的数据
                holder.getBindMix().setFilter(0);
                holder.getBindMix().setEffectList(null);//清空特效
                holder.getBindMix().setLastEditedVideos(info.getClipVideos());//保存拼接编辑的片段
                holder.getBindMix().setEdited(false);
                holder.getBindMix().setReversePath(null);
                saveMixListToDB();
                onAddedVideoUI(holder);
            }
            // No tile hosts the camera after a join until changeRecorderLayout places it again.
            usedCameraIndex = DEFAULT_CAMERA_INDEX;
            asyncLoadThumb(null);
            if (reBuild) {//重新创建播放器
                loadPlayer();
            }
        }
        resetToPreviewState();
        resetPlayUIState(false);
        if (dismissJoinDialog) {
            dismissJoinDialog();
        }
        if (callBack != null) {
            callBack.onJoinEnd();
        }
        onForceGoneVirtualBar();
    }

    /**
     * Continuation run after a save or join has been applied.
     */
    interface IJoinCallBack {
        void onJoinEnd();
    }

    private void resetToPreviewState() {
        // Camera controls are disabled and no tile is marked as the camera.
        mSwitchCamera.setEnabled(false);
        mBtnRecorderRandom.setEnabled(false);
        usedCameraIndex = DEFAULT_CAMERA_INDEX;
    }

    /**
     * @param isShow
     * @param excludeBtnCancel 排除撤销按钮
     */
    private void onShowCameraUI(boolean isShow, boolean excludeBtnCancel) {
        // Toggles the title bar camera menus and the panel's camera controls together;
        // excludeBtnCancel leaves the undo button to the panel.
        setTitlebarCameraMenuEnable(isShow);
        if (mMixRecorderFragment != null)
            mMixRecorderFragment.setCameraUIShow(isShow, excludeBtnCancel);
    }

    private void setTitlebarCameraMenuEnable(boolean isShow) {
        if (isShow) {
            mBtnRecorderRandom.setEnabled(true);
            mSwitchCamera.setEnabled(true);
            mBtnRecorderMenuMore.setEnabled(true);
        } else {
            mBtnRecorderRandom.setEnabled(false);
            mSwitchCamera.setEnabled(false);
            mBtnRecorderMenuMore.setEnabled(false);
        }
        // The drag button follows collage type and role rather than isShow: enabled for local
        // collages and for hosts at the release stage.
        mBtnHosterCrop.setEnabled(mShortVideoInfo.getCRType() == 101 || (isHost && isHostRelease));
    }

    private void onMenuVisible(boolean isShow) {
        // Panel menus and the title bar of the current mode are shown or hidden together.
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.onMenuVisible(isShow);
        }
        if (!isFullScreen) {
            if (isShow) {
                mMixTitilebarLayout.setVisibility(View.VISIBLE);
            } else {
                mMixTitilebarLayout.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                mMixTitilebarFullscreenLayout.setVisibility(View.VISIBLE);
            } else {
                mMixTitilebarFullscreenLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public List<ClipVideoInfo> getClipVideoList() {
        // Returns the live clip list of the shared info, so changes made through it change the
        // stored clips; without the info a new empty list comes back and changes to it are not
        // kept.
        return RecorderAPIImpl.getInstance().getShortVideoInfo() != null ? RecorderAPIImpl.getInstance().getShortVideoInfo().getClipVideos() : new ArrayList<ClipVideoInfo>();
    }

    @Override
    public VirtualVideoView getMediaPlayer() {
        return player;
    }


    private void resetToCameraPreview() {
        // Rebuilds the camera in its tile when a camera index is set.
        if (DEFAULT_CAMERA_INDEX != usedCameraIndex) {
            initCameraLayout(listPreview.get(usedCameraIndex));
        }
    }

    @OnClick({R.id.m_iv_switch_camere, R.id.m_rl_switch_camere})
    public void switchCamere() {
        // The renderer is told before and after the switch about the new facing, and the facing is
        // saved for the next camera.
        final boolean currentIsFront = RecorderCore.isFaceFront();
        mFURenderer.onSwitchCamareBefore();
        RecorderCore.switchCamera();
        mFURenderer.onSwitchCamareAfter(!currentIsFront);
        RecorderAppConfig.getIntance().saveCameraFront(!currentIsFront);
    }

    @BindView(R.id.m_rl_delay_layout)
    RelativeLayout mRlDelayLayout;
    @BindView(R.id.m_iv_countdown)
    ImageView mIvCountDown;
    private boolean isDelaying;
    /**
     * Countdown value, set to 3 or 10 by onDelay and decremented on the timer thread after each
     * post.
     */
    private int count = 3;
    private Timer timer;

    private void onDelayImp() {
        // A running countdown is not restarted, and a new one starts only while the delay layout
        // is hidden. The timer posts the count at once and then every second, so 3 posts 3, 2, 1
        // and 0, and 0 starts recording.
        if (isDelaying) {
            return;
        }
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

    private boolean isFullScreen = false;

    @OnClick({R.id.m_iv_recorder_random, R.id.m_iv_recorder_random_fullscreen})
    public void onRandom() {
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            startFull();
        }
    }

    private void startFull() {
        startFull(false);
    }

    /**
     * Leaving full screen restores title bar, tiles and the camera tile's buttons, and
     * hasPartVideo true keeps the right menu enabled; entering hides every other tile and the
     * gallery button.
     */
    private void startFull(final boolean hasPartVideo) {
        if (isFullScreen) {
            isFullScreen = false;
            mMixTitilebarFullscreenLayout.setVisibility(View.GONE);
            mMixTitilebarLayout.setVisibility(View.VISIBLE);
            onRecordMixUI(false);
            int len = listPreview.size();
            for (int i = 0; i < len; i++) {
                if (i == usedCameraIndex) {
                    final VideoPreviewLayout videoPreviewLayout = listPreview.get(i);
                    videoPreviewLayout.exitFull();
                    onItemMenu(videoPreviewLayout.getHolder());
                } else {
                    listPreview.get(i).setVisibility(View.VISIBLE);
                }
            }
            mMixRecorderFragment.exitFull(hasPartVideo || checkModeHasVideo());

        } else {
            isFullScreen = true;
            mMixTitilebarFullscreenLayout.setVisibility(View.VISIBLE);
            mMixTitilebarLayout.setVisibility(View.GONE);

            int len = listPreview.size();
            for (int i = 0; i < len; i++) {
                if (i == usedCameraIndex) {
                    final VideoPreviewLayout videoPreviewLayout = listPreview.get(i);
                    videoPreviewLayout.enterFull();
                    videoPreviewLayout.getHolder().getBtnGallery().setVisibility(View.GONE);
                } else {
                    listPreview.get(i).setVisibility(View.GONE);
                }
            }
            mMixRecorderFragment.enterFull();
        }

    }

    /**
     * The crop button opens the drag screen.
     */
    @OnClick(R.id.m_iv_hoster_crop)
    public void onViewClicked() {
        onDragCollageImp();
    }

    private void onDragCollageImp() {
        // Follows the same save path as onNext: the camera tile's clips are joined first unless
        // its export already matches them, then the drag screen opens.
        mLastTime = System.currentTimeMillis();
        if (player.isPlaying())
            player.pause();
        MixRecordUtil.stopRecord();
        if (usedCameraIndex != DEFAULT_CAMERA_INDEX) {
            if (currentMix == null) {
                RectF mixRect = list.get(usedCameraIndex).getRectF();
                currentMix = getMixData(ModeUtils.getRect2Id(mixRect));
            }
            if (currentMix != null && currentMix.isExportCommon(getClipVideoList())) {
                gotoDragCollageImp();
            } else {
                mLastTime = System.currentTimeMillis();
                onRecordSave(new IJoinCallBack() {
                    @Override
                    public void onJoinEnd() {
                        Log.e(TAG, "onRandom(new IJoinCallBack():  耗时：：" + (System.currentTimeMillis() - mLastTime));
                        mLastTime = System.currentTimeMillis();
                        gotoDragCollageImp();
                    }
                }, false, true);
            }
        } else {
            gotoDragCollageImp();
        }
    }

    private void checkBeauty() {
        // Forwards the beauty check to the recorder panel when it exists.
        if (mMixRecorderFragment != null) {
            mMixRecorderFragment.checkBeauty();
        }
    }

}
