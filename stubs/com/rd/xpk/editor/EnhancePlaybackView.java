/*
 * Sources live in one list. Adding, refreshing or removing with refresh clears the prepared state
 * and posts at most one pending prepare callback on the main looper, which reports prepared only
 * if the list is not empty by then. start posts a tick every 100 ms that takes the position as the
 * start position plus uptime elapsed since start, so pause, seek and stop keep that pair in step.
 * The duration is the latest end among the sources.
 */
package com.rd.xpk.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.CustomFilter;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.VisualM;

import java.util.ArrayList;

/**
 * Stand-in for the engine's GL playback surface (the native player can't be had). It keeps the
 * sources and settings it is given and plays a silent, blank timeline: prepared is reported once
 * sources are there, then the position runs in real time from start() to the end of the last
 * source, with completion at the end. Nothing is decoded or drawn.
 */
public class EnhancePlaybackView extends SurfaceView implements EnhanceEditorOrPlayerBase {

    public interface EnhancePlaybackViewLisener {
        void onPlayerPrepared(EnhancePlaybackView playbackView);

        boolean onPlayerError(EnhancePlaybackView playbackView, int errorCode, int type);

        void onPlayerCompletion(EnhancePlaybackView playbackView);

        void onGetCurrentPosition(EnhancePlaybackView playbackView, int msec);
    }

    private static final int TICK_MS = 100;

    private final ArrayList<M> mSources = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EnhanceVideoEditor mEditor;
    private EnhancePlaybackViewLisener mListener;
    private EnhanceVideoEditor.OnInfoListener mInfoListener;
    private boolean mPrepared;
    private boolean mPreparePosted;
    private boolean mPlaying;
    private boolean mAutoRepeat;
    private boolean mReleasePlaybackOnPause;
    private int mPosition;
    private long mPlayStartTime;
    private int mPlayStartPosition;
    private int mAudioNsLevel = -1;
    private int mNextFilterId = 1;
    private int mLayoutMode;
    private int mMaximumWH = 720;
    private float mFixedAspectRatio;

    private final Runnable mPrepareRunnable = new Runnable() {
        @Override
        public void run() {
            mPreparePosted = false;
            if (!mSources.isEmpty()) {
                mPrepared = true;
                if (mListener != null) {
                    mListener.onPlayerPrepared(EnhancePlaybackView.this);
                }
            }
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            int duration = getDuration();
            mPosition = mPlayStartPosition + (int) (SystemClock.uptimeMillis() - mPlayStartTime);
            if (mPosition >= duration) {
                mPosition = duration;
                if (mListener != null) {
                    mListener.onGetCurrentPosition(EnhancePlaybackView.this, mPosition);
                }
                if (mAutoRepeat && duration > 0) {
                    seekTo(0, 0);
                    start();
                } else {
                    mPlaying = false;
                    if (mListener != null) {
                        mListener.onPlayerCompletion(EnhancePlaybackView.this);
                    }
                }
                return;
            }
            if (mListener != null) {
                mListener.onGetCurrentPosition(EnhancePlaybackView.this, mPosition);
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the engine's render mode: 0, GL surface */
    public static int getRenderMode() {
        return 0;
    }

    private void schedulePrepare() {
        mPrepared = false;
        if (!mPreparePosted) {
            mPreparePosted = true;
            mHandler.post(mPrepareRunnable);
        }
    }

    @Override
    public boolean addDataSource(M source) {
        if (source == null || mSources.contains(source)) {
            return false;
        }
        mSources.add(source);
        schedulePrepare();
        return true;
    }

    @Override
    public boolean addAudioSource(AudioObject source, boolean sound) {
        return addDataSource(source);
    }

    /** the editor behind the view, made on first use */
    @Override
    public EnhanceVideoEditor getEditor() {
        if (mEditor == null) {
            mEditor = new EnhanceVideoEditor(getContext());
        }
        return mEditor;
    }

    /** puts source in place of insertBeside (or adds it) */
    public boolean addOrUpdateSource(VisualM source, VisualM insertBeside, boolean withAudio, boolean refresh) {
        if (source == null) {
            return false;
        }
        int index = insertBeside == null ? -1 : mSources.indexOf(insertBeside);
        mSources.remove(source);
        if (index >= 0) {
            mSources.add(Math.min(index + 1, mSources.size()), source);
        } else {
            mSources.add(source);
        }
        if (refresh) {
            refresh();
        }
        return true;
    }

    public boolean removePreparedSource(VisualM source, boolean refresh) {
        boolean removed = mSources.remove(source);
        if (removed && refresh) {
            refresh();
        }
        return removed;
    }

    /**
     * Gives any non-null filter the next id counting up from 1, but the filter itself is not kept.
     */
    @Override
    public int registerCustomFilter(CustomFilter filter) {
        return filter == null ? -1 : mNextFilterId++;
    }

    public void refresh() {
        schedulePrepare();
    }

    @Override
    public void reset() {
        stop();
        mSources.clear();
        mPrepared = false;
        mPosition = 0;
    }

    public void cleanUp() {
        reset();
        mHandler.removeCallbacksAndMessages(null);
        mPreparePosted = false;
        mListener = null;
        mInfoListener = null;
    }

    @Override
    public void start() {
        if (!mPlaying) {
            mPlaying = true;
            mPlayStartTime = SystemClock.uptimeMillis();
            mPlayStartPosition = mPosition;
            mHandler.post(mTick);
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = Math.min(getDuration(), mPlayStartPosition + (int) (SystemClock.uptimeMillis() - mPlayStartTime));
            mPlaying = false;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void stop() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
        mPosition = 0;
    }

    /**
     * type is ignored in this stub; the seek only clamps msec to 0..duration and, while playing,
     * restarts the clock from there.
     */
    public void seekTo(int msec, int type) {
        mPosition = Math.max(0, Math.min(msec, getDuration()));
        if (mPlaying) {
            mPlayStartTime = SystemClock.uptimeMillis();
            mPlayStartPosition = mPosition;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /** the end (ms) of the last source on the timeline */
    public int getDuration() {
        int duration = 0;
        for (M m : mSources) {
            duration = Math.max(duration, Math.max(m.getTimelineTo(), m.getTimelineFrom() + m.getDuration()));
        }
        return duration;
    }

    @Override
    public int getVideoWidth() {
        if (mFixedAspectRatio > 0 && mFixedAspectRatio < 1) {
            return (int) (mMaximumWH * mFixedAspectRatio);
        }
        return mMaximumWH;
    }

    @Override
    public int getVideoHeight() {
        if (mFixedAspectRatio > 1) {
            return (int) (mMaximumWH / mFixedAspectRatio);
        }
        return mMaximumWH;
    }

    @Override
    public boolean setAudioNsLevel(int level) {
        mAudioNsLevel = level;
        return true;
    }

    @Override
    public int getAudioNsLevel() {
        return mAudioNsLevel;
    }

    public void setOnPlaybackListener(EnhancePlaybackViewLisener listener) {
        mListener = listener;
    }

    public void setOnInfoListener(EnhanceVideoEditor.OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setAutoRepeat(boolean autoRepeat) {
        mAutoRepeat = autoRepeat;
    }

    public boolean isReleasePlaybackOnPause() {
        return mReleasePlaybackOnPause;
    }

    public void setReleasePlaybackOnPause(boolean release) {
        mReleasePlaybackOnPause = release;
    }

    public void setLayoutMode(int layoutMode) {
        mLayoutMode = layoutMode;
    }

    public void setFixedAspectRatio(float aspectRatio) {
        mFixedAspectRatio = aspectRatio;
    }

    public void setMaximumWH(int maximumWH) {
        mMaximumWH = maximumWH;
    }

    /**
     * These five setters ignore their arguments in this stub.
     */
    public void setCalcSquare(boolean calcSquare) {
    }

    public void setClearFirst(boolean clearFirst) {
    }

    public void setPreviewFrameRate(int fps) {
    }

    public void setRequestAudioFocus(boolean request) {
    }

    public void setSWDecoderSize(int size) {
    }
}
