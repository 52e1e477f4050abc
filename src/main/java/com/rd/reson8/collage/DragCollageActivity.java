/*
 * Shows one editable cell for each MixInfo in a square collage, lets the user pan and zoom a
 * snapshot of each cell's video, and returns the adjusted clip areas to the caller. onCreate reads
 * the MixInfo list from the intent. Once the square preview frame first reports its size, a
 * delayed runnable builds the cells. The preview button turns the cells' clip choices into MixInfo
 * clip rects and assembles a single VirtualVideo scene, with thumbnails padding short videos and
 * audio tracks from each cell. It then plays that scene, and toggling back or reaching the end
 * returns to the cell view. The confirm button stores the clips again and finishes with RESULT_OK.
 */
package com.rd.reson8.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.collage.utils.MixItemHolder;
import com.rd.reson8.collage.widget.DragZoomImageView;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.AudioInfo;
import com.rd.reson8.shoot.model.MixInfo;
import com.rd.reson8.shoot.utils.ModeUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.PermutationMode;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DragCollageActivity extends BaseActivity {
    /**
     * Intent extra key used both for the incoming MixInfo list and for the result list sent back
     * to the caller.
     */
    static final String PARAM_MEDIA = "mix_media";
    @BindView(R.id.playerParent)
    FrameLayout mPlayerParent;
    @BindView(R.id.previewFrame)
    PreviewFrameLayout mPreviewFrame;
    /**
     * Longest mix duration among the inputs. It is set in onCreate, and reload() pads each shorter
     * cell with its thumbnail up to this length.
     */
    private float maxDuration = 1.0f;
    /**
     * Cells in the same order as mMixInfos, with each view id equal to its index. It is null until
     * onCreate finds media, and empty again only after a clear.
     */
    private ArrayList<VideoPreviewLayout> listPreview;
    /**
     * Set once the preview frame first reports a size, so later size changes do not schedule the
     * cell build again.
     */
    private boolean isInitVideo = false;
    @BindView(R.id.dragMasking)
    View mDragMasking;
    /**
     * Runs on the main thread about 300 ms after the first size change. It builds the cells, fades
     * out the drag mask and closes the loading dialog opened in onCreate.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            player.setPreviewAspectRatio(1f);
            initThumb();
            mDragMasking.startAnimation(AnimationUtils.loadAnimation(mDragMasking.getContext(), R.anim.fade_out));
            mDragMasking.setVisibility(View.GONE);
            SysAlertDialog.cancelLoadingDialog();
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };

    /**
     * For each MixInfo, adds a full-size VideoPreviewLayout positioned by the info's mix rect and
     * places a DragZoomImageView inside it. Only cells with a readable video size get a snapshot
     * bitmap, and only those cells record the image view in their holder. A cell without a path,
     * or with a zero size, still gets an empty image view, which getClip() later treats as "no
     * clip".
     */
    private void initThumb() {
        listPreview.clear();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int len = mMixInfos.size();
        MixInfo info;
        RectF temp;
        DragZoomImageView dragZoomImageView;
        MixItemHolder holder;
        VideoPreviewLayout itemVideoParent;
        VideoConfig vc;
        Context context = mPlayerParent.getContext();
        for (int i = 0; i < len; i++) {
            info = mMixInfos.get(i);
            temp = info.getMixRect();
            holder = new MixItemHolder();
            // The holder's id is derived from the cell rectangle, so two infos with equal rects
            // get the same id.
            holder.setMixId(ModeUtils.getRect2Id(temp));
            holder.setBindMix(info);
            itemVideoParent = new VideoPreviewLayout(context, null);
            itemVideoParent.setClearBorderLine(true);
            itemVideoParent.setCustomRect(temp);
            itemVideoParent.setId(i);
            mPlayerParent.addView(itemVideoParent, lp);
            listPreview.add(itemVideoParent);
            dragZoomImageView = new DragZoomImageView(context);
            if (!TextUtils.isEmpty(info.getMixPath())) {
                dragZoomImageView.setBackgroundColor(getResources().getColor(R.color.white));
                dragZoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
                //-----------------------------------获取原视频尺寸
                vc = new VideoConfig();
                // Reads the source width and height into vc; a failed read leaves them at zero or
                // below, so the snapshot step below is skipped.
                VirtualVideo.getMediaInfo(info.getMixPath(), vc);
                int vW = vc.getVideoWidth();
                int vH = vc.getVideoHeight();
                if (vW > 0 && vH > 0) {
                    // Kept on the info so that getClip() can scale the view's fractional clip back
                    // into source pixels.
                    info.setVideoSize(new Rect(0, 0, vW, vH));
                    //---------------------生成相应的原视频图片
                    Bitmap bmp = Bitmap.createBitmap(vW, vH, Bitmap.Config.ARGB_8888);
                    VirtualVideo.getSnapShot(info.getMixPath(), 1.0f, bmp);
                    holder.setDragZoomImageView(dragZoomImageView);
                    // A previous pan or zoom is restored only when both the clip rect and the
                    // stored matrix value exist; otherwise the image starts at its default
                    // position.
                    if (info.getClipRectF() != null && !info.getClipRectF().isEmpty() && info.getClipValue() != null) {
                        dragZoomImageView.setClip(info.getClipValue());
                    }
                    dragZoomImageView.setBmp(bmp);
                }
            }
            itemVideoParent.setHolder(holder);
            itemVideoParent.addView(dragZoomImageView, lp);
        }
    }

    /**
     * 原始数据
     */
    private ArrayList<MixInfo> mMixInfos;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "DragCollageActivity";
        //设置全屏必须放前
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        // Width divided by height, for example 1080/1920 = 0.5625 for a portrait screen. The
        // virtual bar is hidden only when this ratio is at least 1.0, meaning square or landscape.
        float screenAsp = 1f * displayMetrics.widthPixels / (displayMetrics.heightPixels);
        float fSAsp = 1.0f;
        Window _window = getWindow();
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!(screenAsp < fSAsp)) {
            if (CoreUtils.checkDeviceVirtualBar(this)) {
                CoreUtils.hideVirtualBar(this);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_collage_layout);
        mUnbinder = ButterKnife.bind(this);
        Intent data = getIntent();
        mMixInfos = data.getParcelableArrayListExtra(PARAM_MEDIA);
        // With no media the activity finishes at once, so listPreview stays null; recycle() and
        // onDestroy() handle that case.
        if (mMixInfos == null || mMixInfos.size() == 0) {
            finish();
        } else {
            maxDuration = RecorderAPIImpl.getInstance().getMaxMixDuration(mMixInfos);
            listPreview = new ArrayList<VideoPreviewLayout>();
            // The cells need the frame's laid-out size, so they are built only after the first
            // size callback instead of directly in onCreate.
            mPreviewFrame.setOnSizeChangedListener(new PreviewFrameLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    if (!isInitVideo) {
                        isInitVideo = true;
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 300L);
                    }

                }
            });
            mPreviewFrame.setAspectRatio(1.0);
            // This dialog stays open until mRunnable runs and closes it.
            SysAlertDialog.showLoadingDialog(this, R.string.loading);
        }
    }

    @OnClick(R.id.btnBack)
    public void onMBtnBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While previewing, back only leaves playback and returns to the cells; a second back then
        // cancels the activity.
        if (isPreviewUI) {
            exitPlayerMode();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private float lastProgress = 0;
    private boolean lastIsPlaying = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if it was running at onPause; a paused preview stays paused at its
        // position.
        if (isPreviewUI && lastIsPlaying) {
            player.seekTo(lastProgress);
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPreviewUI) {
            // The position is saved only when the player was actually playing, so lastProgress can
            // hold a value from an earlier pause.
            lastIsPlaying = player.isPlaying();
            if (lastIsPlaying) {
                lastProgress = player.getCurrentPosition();
                player.pause();
            }
        }

    }

    @BindView(R.id.mixPlayer)
    VirtualVideoView player;

    private void initPlayer() {
        // Both the prepared and the error callback close the loading dialog opened by the preview
        // button, so it does not stay open on failure.
        player.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                onPreparedUI();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + extra + "..." + what);
                onToast(getString(R.string.preview_error));
                onPreparedUI();
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // Rewinds before leaving preview so the next start begins at zero.
                player.seekTo(0);
                exitPlayerMode();
            }

            @Override
            public void onGetCurrentPosition(final float current) {
            }
        });
    }

    private void onPreparedUI() {
        SysAlertDialog.cancelLoadingDialog();
    }

    @BindView(R.id.btnPreview)
    ExtButton mBtnPreview;

    @OnClick(R.id.btnPreview)
    public void onMBtnPreviewClicked() {
        // Turns preview mode on or off. Entering it computes the clips first, because reload()
        // reads the clip rects that getClip() writes into each MixInfo.
        if (!isPreviewUI) {
            isPreviewUI = true;
            mBtnPreview.setText(R.string.stop);
            getClip();
            mPlayerParent.setVisibility(View.GONE);
            SysAlertDialog.showLoadingDialog(this, R.string.loading);
            initPlayer();
            initPlayerData();
        } else {
            exitPlayerMode();
        }
    }

    private boolean isPreviewUI = false;

    /**
     * Stops playback and shows the cell layer again; the scene in mVirtualVideo is kept until the
     * next preview rebuilds it.
     */
    private void exitPlayerMode() {
        isPreviewUI = false;
        player.stop();
        mBtnPreview.setText(R.string.preview);
        mPlayerParent.setVisibility(View.VISIBLE);
    }

    private VirtualVideo mVirtualVideo = new VirtualVideo();
    private boolean hasMedia = false;
    /**
     * Result list filled by getClip() and sent back by the confirm button.
     */
    private ArrayList<MixInfo> infos = new ArrayList<>();

    private void initPlayerData() {
        // The same VirtualVideo is reused for every preview, so it is reset before a new scene is
        // added.
        mVirtualVideo.reset();
        try {
            player.setAspectRatioFitMode(AspectRatioFitMode.IGNORE_ASPECTRATIO);
            // When no cell has a video path, nothing is built or started, and only the loading
            // dialog is closed.
            hasMedia = reload(mVirtualVideo);
            if (hasMedia) {
                mVirtualVideo.build(player);
                player.start();
            } else {
                Log.e(TAG, "initPlayerData: 没有视频!" + hasMedia);
                onPreparedUI();
            }
        } catch (InvalidStateException e) {
            e.printStackTrace();
            onPreparedUI();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts a cell build that onStop() cancelled before it ran.
        if (isInitVideo && listPreview != null && listPreview.isEmpty()) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 300L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending cell build so it does not run while the activity is stopped.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        // player is set to null here after cleanup, so the callbacks that use it must not run
        // after this point.
        if (null != player) {
            player.setOnPlaybackListener(null);
            player.stop();
            player.cleanUp();
            player = null;
        }
        mVirtualVideo.release();
        // recycle() walks listPreview, so it must run before the list is cleared and set to null
        // below.
        recycle();
        if (null != listPreview) {
            listPreview.clear();
            listPreview = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Builds a single scene in which each cell's video is shown in its mix rect, optionally
     * cropped to its clip rect. If a video is shorter than maxDuration, the cell's thumbnail fills
     * the remaining time: with maxDuration 10 and a video of 6, the thumb spans 6 to 10. A cell
     * with no video gets its thumb from 0 to 10. Returns true if any cell has a video path, even
     * if creating its MediaObject failed.
     */
    private boolean reload(VirtualVideo virtualVideo) {
        Scene scene = VirtualVideo.createScene();
        scene.setPermutationMode(PermutationMode.COMBINATION_MODE);
        scene.setDisAspectRatio(1.0f);
        boolean hasMedia = false;
        int len = listPreview.size();
        VideoPreviewLayout item;
        MixItemHolder holder;
        MixInfo temp;
        int i;
        MediaObject media;
        for (i = 0; i < len; i++) {
            item = listPreview.get(i);
            holder = item.getHolder();
            temp = holder.getBindMix();
            if (temp != null) {
                media = null;
                if (!TextUtils.isEmpty(temp.getMixPath())) {
                    // Set before the MediaObject is built, so a path that fails to load still
                    // counts as media for the caller.
                    hasMedia = true;
                    try {
                        media = new MediaObject(temp.getMixPath());
                        media.setForceSWDecoder(true);
                        media.setShowRectF(temp.getMixRect());
                        if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                            media.setClipRectF(temp.getClipRectF());
                        }
                        media.setMixFactor(temp.getOriginalFactor());
                        media.setSpeed(temp.getSpeed());
                        media.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                        scene.addMedia(media);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(temp.getThumbPath())) {
                    float duration;
                    if (media != null) {
                        duration = media.getDuration();
                    } else {
                        duration = 0f;
                    }
                    if (duration < maxDuration) {
                        try {
                            MediaObject thumb = new MediaObject(temp.getThumbPath());
                            thumb.setIntrinsicDuration(maxDuration - duration);
                            thumb.setTimelineRange(duration, maxDuration);
                            thumb.setShowRectF(temp.getMixRect());
                            if (temp.getClipRectF() != null && !temp.getClipRectF().isEmpty()) {
                                thumb.setClipRectF(temp.getClipRectF());
                            }
                            thumb.setAspectRatioFitMode(temp.getAspectRatioFitMode());
                            thumb.setSpeed(temp.getSpeed());
                            scene.addMedia(thumb);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        scene.setPermutationMode(PermutationMode.COMBINATION_MODE);
        // Audio is added only after the scene is attached, because the loop below uses
        // virtualVideo.getDuration() to trim the tracks.
        virtualVideo.addScene(scene);
        List<AudioInfo> oriList;
        for (i = 0; i < len; i++) {
            oriList = listPreview.get(i).getHolder().getBindMix().getAudioList();
            if (oriList != null && oriList.size() > 0) {
                float fvduration = virtualVideo.getDuration();
                for (AudioInfo audio : oriList) {
                    // Tracks that are muted or start after the video ends are skipped. The end is
                    // clipped to the video length: with a 10 s video, a track on 8 to 15 is added
                    // as 8 to 10.
                    if (audio.getFactor() > 0 && audio.getTimeLineFrom() < fvduration) {
                        try {
                            virtualVideo.addMusic(audio.getAudioPath(), audio.getTrimStart(), audio.getTrimEnd(),
                                    audio.getTimeLineFrom(), Math.min(fvduration, audio.getTimeLineTo()),
                                    audio.getFactor(), audio.getSpeed(), audio.isOriginal()
                            );
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return hasMedia;
    }

    /**
     * Converts each cell's fractional crop into source pixels and stores it on its MixInfo
     * together with the image matrix, which initThumb() uses to restore the view. For example, a
     * 640x360 video with the fraction (0.25, 0, 0.75, 1) gives Rect(160, 0, 480, 360). Cells
     * without a crop get both values cleared. Every cell's info is added to infos in list order.
     */
    private void getClip() {
        infos.clear();
        Rect clipRectF;
        for (VideoPreviewLayout item : listPreview) {
            MixInfo info = item.getHolder().getBindMix();
            if (item.getHolder() != null && item.getHolder().getDragZoomImageView() != null) {
                RectF tmp = item.getHolder().getDragZoomImageView().getClip();
                if (tmp != null && !tmp.isEmpty()) {
                    int vW = info.getVideoSize().width();
                    int vH = info.getVideoSize().height();
                    clipRectF = new Rect((int) (tmp.left * vW), (int) (tmp.top * vH),
                            (int) (tmp.right * vW), (int) (tmp.bottom * vH));
                    info.setClipValue(item.getHolder().getDragZoomImageView().getMatrixValue());
                    RectF showRectF = item.getVideoRectF();
                    // The cell's displayed aspect ratio, which fixSrcClipRect() uses only when the
                    // crop is larger than the source.
                    float tempasp = showRectF.width() / showRectF.height();
                    fixSrcClipRect(clipRectF, tempasp, vW, vH);
                    info.setClipRectF(new RectF(clipRectF));
                } else {
                    info.setClipRectF(null);
                    info.setClipValue(null);
                }
            } else {
                info.setClipRectF(null);
                info.setClipValue(null);
            }
            infos.add(info);
        }
    }

    /**
     * Adjusts the clip in place. A crop that fits the source but sticks out is shifted back inside
     * it: (-10, 0, 310, 360) in a 640x360 source becomes (0, 0, 320, 360). A crop larger than the
     * source is refitted by MiscUtils.fixClipRect with the given aspect ratio. Finally, an odd
     * width or height is reduced by one at the right or bottom edge, so 321 becomes 320.
     */
    private void fixSrcClipRect(Rect clip, float asp, int srcVW, int srcVH) {
        // 裁剪区域的宽高必须是偶数
        if (!clip.isEmpty()) {
            // 超出边界
            if (clip.left < 0 || clip.top < 0
                    || clip.right > srcVW
                    || clip.bottom > srcVH
                    || clip.width() > srcVW
                    || clip.height() > srcVH) {
                // 裁剪尺寸小
                if (clip.width() <= srcVW && clip.height() <= srcVH) {
                    // left位置越界
                    if (clip.left < 0 && clip.width() <= srcVW) {
                        clip.offset(0 - clip.left, 0);
                    }
                    // top位置越界
                    if (clip.top < 0 && clip.height() <= srcVH) {
                        clip.offset(0, 0 - clip.top);
                    }
                    if (clip.right > srcVW && clip.width() <= srcVW) {
                        clip.offset(srcVW - clip.right, 0);
                    }
                    if (clip.bottom > srcVH && clip.height() <= srcVH) {
                        clip.offset(0, srcVH - clip.bottom);
                    }
                } else {
                    MiscUtils.fixClipRect(asp, srcVW, srcVH, clip);
                }
            }
            if (0 != clip.width() % 2) {
                clip.right -= 1;
            }
            if (0 != clip.height() % 2) {
                clip.bottom -= 1;
            }
        }
    }

    @OnClick(R.id.ok_btn)
    public void onMBtnNextClicked() {
        // Clips are recomputed here because the user may have moved the images since the last
        // preview.
        getClip();
        final Intent i = new Intent();
        i.putExtra(PARAM_MEDIA, infos);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void recycle() {
        // listPreview is null when onCreate finished early because there was no media.
        if (listPreview == null) {
            return;
        }
        for (VideoPreviewLayout item : listPreview) {
            if (item.getHolder() != null && item.getHolder().getDragZoomImageView() != null) {
                item.getHolder().getDragZoomImageView().recycle();
            }
        }
    }

    /**
     * The context must be an Activity, because the cast below fails for any other context. The
     * caller receives the adjusted list under PARAM_MEDIA in onActivityResult with this
     * requestCode.
     */
    static void gotoDragCollage(Context context, ArrayList<MixInfo> infos, int requestCode) {
        final Intent i = new Intent(context, DragCollageActivity.class);
        i.putExtra(PARAM_MEDIA, infos);
        ((Activity) context).startActivityForResult(i, requestCode);
    }
}
