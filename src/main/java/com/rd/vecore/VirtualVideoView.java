/*
 * Plays a multi-segment composition by handing all playback work to an embedded
 * EnhancePlaybackView, with a PreviewFrameLayout overlay on top that holds the caption layer.
 * Sources queued with addDataSource reach the playback view only when addDataSourceFinished runs,
 * and build resets the playback view before letting VirtualVideo fill this view again. The
 * internal playback listener sets the overlay's aspect ratio when the player is prepared and
 * prunes caption views on each position update. It also remaps error codes and tells the build
 * VirtualVideo about completion. A maximum size stored by setPreviewAspectRatio takes precedence
 * over the one passed to setPreviewSize.
 */
package com.rd.vecore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.vecore.exception.InvalidStateException;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.VisualCustomFilter;
import com.rd.vecore.models.caption.CaptionObject;
import com.rd.vecore.utils.Log;
import com.rd.xpk.editor.EnhancePlaybackView;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多段拼接播放
 */
public final class VirtualVideoView extends FrameLayout implements PlayerControl {

    /**
     * Children are added in order, so the overlay is drawn above the playback surface. The overlay
     * fills the width, wraps its height and is centred, and its aspect ratio is only set later in
     * onPlayerPrepared. Audio focus is requested by default.
     */
    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlaybackPreview = new EnhancePlaybackView(context, attrs);
        addView(mPlaybackPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPreviewFrameLayout = new PreviewFrameLayout(context, null);
        wordLayout = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LayoutParams wordParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPreviewFrameLayout.addView(wordLayout, wordParams);
        addView(mPreviewFrameLayout, layoutParams);
        setRequestAudioFocus(true);
    }


    public EnhancePlaybackView getPlaybackView() {
        return mPlaybackPreview;
    }

    public FrameLayout getWordLayout() {
        return wordLayout;
    }


    /**
     * Walks the children from last to first, so a removal never shifts an index that is still to
     * be visited. Views tagged with a CaptionObject stay attached and only leave edit mode when cp
     * is outside their inclusive timeline range. For example, a caption spanning 2.0 to 5.0 stays
     * in edit mode at 5.0 but leaves it at 5.1. Every other child is removed.
     */
    private void clearWordView(final float cp) {
        final int vCount = wordLayout.getChildCount();

        for (int j = vCount - 1; j >= 0; j--) {
            final View v = wordLayout.getChildAt(j);
            if (v == null)
                continue;

            final Object tag = v.getTag();
            if (tag instanceof CaptionObject) {
                CaptionObject temp = (CaptionObject) tag;
                if (temp != null && !(temp.getTimelineStart() <= cp && cp <= temp.getTimelineEnd())) {
                    temp.quitEditCaptionMode(false);
                }

            } else
                wordLayout.removeView(v);
        }
    }


    /**
     * 设置预览是否置于窗口顶层
     */

    public void setZOrderOnTop(boolean onTop) {
        mPlaybackPreview.setZOrderOnTop(onTop);
    }


    /**
     * 设置预览是否作为媒体覆盖层
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mPlaybackPreview.setZOrderMediaOverlay(isMediaOverlay);
    }

    /**
     * 同时设置 {@link #setZOrderOnTop(boolean)} 与 {@link #setZOrderMediaOverlay(boolean)}
     */
    public void setZOrder(boolean onTop, boolean isMediaOverlay) {
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(isMediaOverlay);
    }


    public void setReleasePlaybackOnPause(boolean releasePlaybackOnPause) {
        mPlaybackPreview.setReleasePlaybackOnPause(releasePlaybackOnPause);
    }


    public boolean isReleasePlaybackOnPause() {
        return mPlaybackPreview.isReleasePlaybackOnPause();
    }


    public void setRequestAudioFocus(boolean requestAudioFocus) {
        mPlaybackPreview.setRequestAudioFocus(requestAudioFocus);
    }

    /**
     * @param maxWH            最大分辩率（未通过setPreviewAspectRatio设置时生效）
     * @param aspectRatio      固定宽高比
     * @param keepAspectRatioK 是否按正方形计算
     */
    void setPreviewSize(int maxWH, float aspectRatio, boolean keepAspectRatioK) {
        // The maxWH passed here applies only while no positive maximum is stored by
        // setPreviewAspectRatio; the aspect ratio and the square calculation are always applied.
        if (mPreviewMaxWH <= 0)
            mPlaybackPreview.setMaximumWH(maxWH);
        mPlaybackPreview.setFixedAspectRatio(aspectRatio);
        mPlaybackPreview.setCalcSquare(keepAspectRatioK);
    }


    /**
     * 刷新当前播放的帧
     */
    public void refresh() {
        mPlaybackPreview.refresh();
    }


    /**
     * Created on first call, and the same instance is returned after that.
     */
    public VirtualVideo getVirtualVideo() {
        if (mVirtualVideo == null)
            mVirtualVideo = new VirtualVideo();
        return mVirtualVideo;
    }

    /**
     * This instance receives onPlayerCompletion both on real completion and after every seek;
     * reset and cleanUp clear it.
     */
    void setBuildVirtualVideo(VirtualVideo mBuildVirtualVideo) {
        this.mBuildVirtualVideo = mBuildVirtualVideo;

    }

    @Override
    public void build() {
        // Resetting first drops the sources of the previous build before VirtualVideo adds new
        // ones. A build failure is reported as error -11 with extra 0, and it is silently dropped
        // when no listener is set.
        mPlaybackPreview.reset();
        try {
            getVirtualVideo().build(this);
        } catch (final InvalidStateException e) {
            if (mListener != null)
                mListener.onPlayerError(-11, 0, e.getMessage());
        }

    }


    protected EnhancePlaybackView getPlaybackPreview() {
        return mPlaybackPreview;
    }

    /**
     * Only queues the source; nothing reaches the playback view until addDataSourceFinished.
     */
    protected void addDataSource(final M m) {
        mMList.add(m);
    }

    /**
     * Pushes every queued source in insertion order while holding the playback view's lock. The
     * queue is not cleared here, only by reset and cleanUp.
     */
    protected void addDataSourceFinished() {
        synchronized (mPlaybackPreview) {
            for (final M m : mMList) {
                mPlaybackPreview.addDataSource(m);
            }
        }
    }


    protected boolean removePreparedSource(final VisualM source, boolean refresh) {
        return mPlaybackPreview.removePreparedSource(source, refresh);
    }


    protected boolean addOrUpdateSource(VisualM source, boolean refresh) {
        return addOrUpdateSource(source, null, false, refresh);
    }


    protected boolean addOrUpdateSource(VisualM source, VisualM mInsertBeside, boolean b, boolean refresh) {
        return mPlaybackPreview.addOrUpdateSource(source, mInsertBeside, b, refresh);
    }


    protected void addAudioSource(AudioObject ao, boolean refresh) {
        mPlaybackPreview.addAudioSource(ao, refresh);
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return mAspectRatioFitMode;
    }


    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        // IGNORE_ASPECTRATIO maps to layout mode 0, KEEP_ASPECTRATIO to 1 and
        // KEEP_ASPECTRATIO_EXPANDING to 2. Null or any other value is stored but leaves the layout
        // mode unchanged.
        Log.i(TAG, "AspectRatioFitMode :" + (aspectRatioFitMode != null ? aspectRatioFitMode : "null"));
        mAspectRatioFitMode = aspectRatioFitMode;
        if (aspectRatioFitMode == AspectRatioFitMode.IGNORE_ASPECTRATIO)
            mPlaybackPreview.setLayoutMode(0);
        else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO)
            mPlaybackPreview.setLayoutMode(1);
        else if (aspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING)
            mPlaybackPreview.setLayoutMode(2);

    }

    /**
     * 默认最大
     */
    public void setPreviewAspectRatio(float fixedAspectRatio) {
        // A maximum of 0 clears any stored maximum, so setPreviewSize can apply its own maxWH
        // again.
        setPreviewAspectRatio(0, fixedAspectRatio);
    }

    /**
     * @param maxWH       预览最大宽高，小于等于0时不设置
     * @param aspectRatio 预览宽高比。
     */
    public void setPreviewAspectRatio(int maxWH, float aspectRatio) {
        // The maximum is stored first because setPreviewSize checks it to decide whether its own
        // maxWH may apply.
        mPreviewMaxWH = maxWH;
        mPlaybackPreview.setFixedAspectRatio(aspectRatio);
        if (mPreviewMaxWH > 0)
            mPlaybackPreview.setMaximumWH(maxWH);

        mAspectRatio = aspectRatio;
    }

    /**
     * 取最大宽高
     */
    public int getPreviewMaxWH() {
        int maxWH;
        // With no stored maximum, the value comes from the screen width. A width of 1080 gives
        // min(1080, 960) = 960, which is kept. A width of 720 gives 720, which is below 960, so
        // min(640, 720) = 640 is used. A width of 600 gives 600.
        if (mPreviewMaxWH > 0)
            maxWH = mPreviewMaxWH;
        else {
            maxWH = Math.min(CoreUtils.getMetrics().widthPixels, 960);
            if (maxWH < 960)
                maxWH = Math.min(640, CoreUtils.getMetrics().widthPixels);
        }
        return maxWH;
    }

    /**
     * 取宽高比
     */
    public float getPreviewAspectRatio() {
        return mAspectRatio;
    }


    /**
     * 设置预览帧率（限制在0~30）
     */
    public void setPreviewFrameRate(int frameRate) {
        // For example, 60 becomes 30 and -5 becomes 0.
        frameRate = Math.min(30, Math.max(0, frameRate));
        mPlaybackPreview.setPreviewFrameRate(frameRate);
    }

    boolean onVideoViewError(int what, int extra, String errorInfo) {
        if (mListener != null) {
            // A code outside this list, such as -3, reaches the listener as what = -101 and extra
            // = -3, and the original extra is dropped. Without a listener the result is false.
            switch (what) {
                // 这些错误码原样回调，其余统一为-101，原错误码作为extra
                case -2:
                case -4:
                case -9:
                case -7:
                case -10:
                case -11:
                    return mListener.onPlayerError(what, extra, errorInfo);
                default:
                    return mListener.onPlayerError(-101, what, errorInfo);
            }

        }

        return false;
    }


    /**
     * 设置播放监听器
     */
    @Override
    public void setOnPlaybackListener(VideoViewListener listener) {
        // Passing null detaches both this view's listener and the playback view's wrapper.
        if (listener == null) {
            mListener = null;
            mPlaybackPreview.setOnPlaybackListener(null);
        } else {
            mListener = listener;
            mPlaybackPreview.setOnPlaybackListener(new EnhancePlaybackView.EnhancePlaybackViewLisener() {

                @Override
                public void onPlayerPrepared(EnhancePlaybackView playbackView) {
                    // In expanding mode the overlay takes the ratio of the view's own size;
                    // otherwise it takes the decoded video size, e.g. 1280x720 gives 1.777. The +
                    // 0f forces float division.
                    if (mAspectRatioFitMode == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
                        if (mPreviewFrameLayout != null)
                            mPreviewFrameLayout.setAspectRatio(mPlaybackPreview.getWidth() / (mPlaybackPreview.getHeight() + 0f));
                    } else {
                        if (mPreviewFrameLayout != null)
                            mPreviewFrameLayout.setAspectRatio(mPlaybackPreview.getVideoWidth() / (mPlaybackPreview.getVideoHeight() + 0f));
                    }
                    if (mListener != null)
                        mListener.onPlayerPrepared();
                }

                @Override
                public boolean onPlayerError(EnhancePlaybackView playbackView, int errorCode, int type) {
                    // No error text is available from this path, so errorInfo is null.
                    return onVideoViewError(errorCode, type, null);
                }

                @Override
                public void onPlayerCompletion(EnhancePlaybackView playbackView) {
                    // The build VirtualVideo is notified before the caller's listener.
                    if (mBuildVirtualVideo != null)
                        mBuildVirtualVideo.onPlayerCompletion();
                    if (mListener != null)
                        mListener.onPlayerCompletion();
                }

                @Override
                public void onGetCurrentPosition(EnhancePlaybackView playbackView, int msec) {
                    // Milliseconds become seconds, e.g. 2500 becomes 2.5, which is the same unit
                    // seekTo passes to clearWordView.
                    final float np = msec / 1000f;
                    clearWordView(np);
                    if (mListener != null)
                        mListener.onGetCurrentPosition(np);
                }
            });
        }
    }

    /**
     * 设置信息监听器
     */
    @Override
    public void setOnInfoListener(final VirtualVideo.OnInfoListener listener) {
        if (listener == null)
            mPlaybackPreview.setOnInfoListener(null);
        else {
            // Adapts the callback and drops the editor argument.
            mPlaybackPreview.setOnInfoListener(new EnhanceVideoEditor.OnInfoListener() {

                @Override
                public boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object extraObj) {
                    return listener.onInfo(what, extra, extraObj);
                }
            });
        }
    }


    public void setClearFirst(boolean clearFirst) {
        Log.i(TAG, "setClearFirst :" + clearFirst);
        mPlaybackPreview.setClearFirst(clearFirst);
    }


    public void setAutoRepeat(boolean autoRepeat) {
        Log.i(TAG, "setAutoRepeat :" + autoRepeat);
        mPlaybackPreview.setAutoRepeat(autoRepeat);

    }

    @Deprecated
    public void setFilterType(int type) {

    }

    /**
     * 设置软解码尺寸
     */
    public void setSWDecoderSize(int maxWH) {
        mPlaybackPreview.setSWDecoderSize(maxWH);
    }

    /**
     * 预览播放时录音降噪强度
     *
     * @param level 降噪强度
     */
    public boolean setAudioNsLevel(int level) {
        // The level is copied into the VirtualVideo only if one already exists, so none is created
        // here. The result comes from the playback view.
        if (mVirtualVideo != null) {
            mVirtualVideo.setAudioNsLevel(level);
        }
        return mPlaybackPreview.setAudioNsLevel(level);
    }


    public int getAudioNsLevel() {
        return mPlaybackPreview.getAudioNsLevel();
    }


    /**
     * 播放
     */
    @Override
    public void start() {
        Log.i(TAG, "start ");
        mPlaybackPreview.start();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        Log.i(TAG, "pause");
        mPlaybackPreview.pause();
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mPlaybackPreview.stop();
    }


    public int getVideoWidth() {
        return mPlaybackPreview.getVideoWidth();
    }


    public int getVideoHeight() {
        return mPlaybackPreview.getVideoHeight();
    }

    /**
     * @return 单位：秒
     */
    @Override
    public float getDuration() {
        // Converts the playback view's milliseconds to seconds, e.g. 12500 becomes 12.5.
        return mPlaybackPreview.getDuration() / 1000f;
    }

    @Override
    public float getCurrentPosition() {
        return mPlaybackPreview.getCurrentPosition() / 1000f;
    }

    @Override
    public void seekTo(float seekTo) {
        // The default seek lands on the nearest keyframe rather than decoding to the exact frame.
        seekTo(seekTo, SEEK_OPTION_CLOSEST_SYNC);
    }

    /**
     * seekTo操作
     *
     * @param seekTo 单位：秒
     * @param option {@link #SEEK_OPTION_CLOSEST_SYNC}<br>{@link #SEEK_OPTION_CLOSEST}
     */
    public void seekTo(float seekTo, int option) {
        Log.d(TAG, String.format(Locale.getDefault(), "seekTo:%.4f", seekTo));
        // Captions are pruned even for a negative time, while the seek itself is skipped.
        clearWordView(seekTo);
        if (seekTo >= 0) {
            // The option is clamped to the range 0 to 1, so 5 becomes 1 and -1 becomes 0. The time
            // is truncated to whole milliseconds, e.g. 1.2345 s becomes 1234.
            final int soption = Math.max(0, Math.min(SEEK_OPTION_CLOSEST, option));
            mPlaybackPreview.seekTo((int) (seekTo * 1000f), soption);
            if (mBuildVirtualVideo != null)
                mBuildVirtualVideo.onPlayerCompletion();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaybackPreview.isPlaying();
    }

    public void cleanUp() {
        Log.i(TAG, "cleanUp ");
        // The check avoids creating a VirtualVideo just to release it. Unlike reset, this also
        // drops the listener field and restores the default fit-mode field.
        if (mVirtualVideo != null)
            getVirtualVideo().release();
        mMList.clear();
        mPlaybackPreview.cleanUp();
        mAspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
        mListener = null;
        mBuildVirtualVideo = null;
    }

    @Override
    public void reset() {
        mBuildVirtualVideo = null;
        mPlaybackPreview.reset();
        mMList.clear();
        if (getVirtualVideo() != null)
            getVirtualVideo().reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is cached because getBackgroundColor returns this field rather than asking
        // the playback view.
        backgroundColor = color;
        mPlaybackPreview.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int registerCustomFilter(VisualCustomFilter filter) {
        // Registers the filter's internal form and returns whatever value the playback view
        // assigns.
        return mPlaybackPreview.registerCustomFilter(filter.getFilterInternl());
    }

    /**
     * This view only calls the three-argument onPlayerError. By default that forwards to the
     * two-argument form, which returns false, so subclasses may override either one.
     */
    public static abstract class VideoViewListener {
        public abstract void onPlayerPrepared();

        public abstract void onPlayerCompletion();

        public abstract void onGetCurrentPosition(float playTime);

        public boolean onPlayerError(int what, int extra) {
            return false;
        }

        public boolean onPlayerError(int errorCode, int errorType, String errorInfo) {
            return onPlayerError(errorCode, errorType);
        }
    }

    /**
     * These two values are the bounds that seekTo clamps its option to.
     */
    public static final int SEEK_OPTION_CLOSEST_SYNC = 0;// 关键帧
    public static final int SEEK_OPTION_CLOSEST = 1;// 精确解码


    // ==================================== field ==============================================
    private final EnhancePlaybackView mPlaybackPreview;
    /**
     * Holds the caption views; any child without a CaptionObject tag is removed on the next
     * position update or seek.
     */
    private FrameLayout wordLayout;
    private VideoViewListener mListener;
    /**
     * Sources queued by addDataSource and waiting for addDataSourceFinished.
     */
    private List<M> mMList = new ArrayList<>();
    private VirtualVideo mVirtualVideo;
    private VirtualVideo mBuildVirtualVideo = null;
    /**
     * Set only by setPreviewAspectRatio, and 0 until then.
     */
    private float mAspectRatio = 0f;
    /**
     * A positive value is a caller-fixed maximum that overrides both setPreviewSize and the
     * screen-based default.
     */
    private int mPreviewMaxWH = 0;
    private AspectRatioFitMode mAspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;

    private String TAG = "VirtualVideoView";
    /**
     * Overlay whose aspect ratio follows the video or view size once the player is prepared.
     */
    private PreviewFrameLayout mPreviewFrameLayout;

    private int backgroundColor;
    // ********************************* 弃用 ********************************************************

    @Deprecated
    public static int MEDIA_INFO_GET_VIDEO_HIGHTLIGHTS = 201;

    @Deprecated
    public static int INFO_WHAT_PLAYBACK_PREPARING = 2;


}
