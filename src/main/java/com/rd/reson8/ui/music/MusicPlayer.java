/*
 * Plays one looping track at a time on the main thread. playUrl, play, pause and stop post their
 * work to a main-looper Handler, so calls from any thread run there in the order they were posted.
 * playUrl releases the previous MediaPlayer and prepares a new one asynchronously; the prepared
 * callback starts playback unless a pause came in meanwhile. The flags carry state between these
 * steps: mPrepared gates play and pause, mPauseRequested holds a pause made while loading, and
 * mPlaying is what isPlaying reports.
 */
package com.rd.reson8.ui.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.tcloud.model.MusicInfo;

/**
 * 试听音乐：本地文件（已下载或缓存）优先，否则播放网络地址。
 * 可在任意线程调用，播放器只在主线程操作，回调也在主线程
 */
public class MusicPlayer {

    private static final String TAG = "MusicPlayer";

    /**
     * 加载状态回调
     */
    public interface OnMusicLoadingListener {
        /**
         * 开始加载
         */
        void onLoadind();

        /**
         * 加载完成，已开始播放
         */
        void onPrepared();
    }

    /**
     * The player is created on this looper, so its prepared and error callbacks also arrive on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private OnMusicLoadingListener mListener;
    /**
     * True only between onPrepared and the next release; starting or pausing an unprepared
     * MediaPlayer is an illegal state.
     */
    private boolean mPrepared = false;
    private boolean mPlaying = false;
    /**
     * Set by pause and cleared by play or release; it keeps onPrepared from starting a track that
     * the caller paused while it loaded.
     */
    private boolean mPauseRequested = false;

    public MusicPlayer(Context context) {
    }

    public void setOnMusicLoadingListener(OnMusicLoadingListener listener) {
        mListener = listener;
    }

    /**
     * 从头播放一首音乐（循环）
     */
    public void playUrl(final MusicInfo musicInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty local path wins; a null or empty path falls back to the network URL.
                String source = musicInfo.getMusicPath();
                if (TextUtils.isEmpty(source)) {
                    source = musicInfo.getMusicUrl();
                }
                startSource(source);
            }
        });
    }

    private void startSource(String source) {
        // Releasing first also resets the flags, so a new track never inherits a pause or prepared
        // state, and a pause posted before playUrl is discarded.
        release();
        // With neither a path nor a URL, the old track is still stopped and nothing new is
        // created.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // A pause requested during loading leaves the track prepared but silent; a later
                // play starts it.
                if (!mPauseRequested) {
                    mp.start();
                    mPlaying = true;
                }
                // The listener hears onPrepared even when playback stayed paused.
                if (mListener != null) {
                    mListener.onPrepared();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError: " + what + "," + extra);
                mPlaying = false;
                // Returning true marks the error as handled, so MediaPlayer does not also report
                // completion.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(source);
            // onLoadind fires only after setDataSource has accepted the source; a rejected source
            // goes to the catch and produces no callback.
            if (mListener != null) {
                mListener.onLoadind();
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playUrl: " + source, e);
            release();
        }
    }

    /**
     * 继续播放（已加载时）
     */
    public void play() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPauseRequested = false;
                if (mMediaPlayer != null && mPrepared && !mPlaying) {
                    mMediaPlayer.start();
                    mPlaying = true;
                }
            }
        });
    }

    public void pause() {
        // Cleared at once on the caller's thread, so isPlaying reports false before the posted
        // work runs.
        mPlaying = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPauseRequested = true;
                if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        });
    }

    /**
     * 停止并释放
     */
    public void stop() {
        mPlaying = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void release() {
        mPrepared = false;
        mPlaying = false;
        mPauseRequested = false;
        if (mMediaPlayer != null) {
            // stop can throw when the player was never prepared; release must still run.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
