/*
 * Plays a video inside a TXCloudVideoView, using a TXVodPlayer for URLs starting with "http" and a
 * TXLivePlayer for other paths. Each player is created lazily on start. setPath must come first,
 * because start reads the stored URL. Control calls go to whichever player exists, with the VOD
 * player checked first. A shared ITXLivePlayListener turns player event codes into
 * OnPlayerListener callbacks, re-applies a pending pause, and pairs begin and end watch reports
 * through AbstractItemHolder.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class RdCloudVideoView extends TXCloudVideoView {
    private String       TAG             = "RdCloudVideoView";
    /**
     * Whole seconds of video, taken from mDuration the first time a 2004 event arrives after
     * start; while it is 0, no watch reports are sent.
     */
    private int                 nVideoDuration = 0;
    private TXLivePlayer        mTXLivePlayer;

    private OnPlayerListener    mPlayerListener;
    private TXVodPlayer mTxlpPlayer;
    private int                 mDuration;
    private int                 mProgress;
    private int                 mVideoWidth;
    private int                 mVideoHeight;
    private String              mUrl;
    private String              mVid            = "";//视频id
    /**
     * Marks a requested pause; the event handler applies it again when a 2003 or 2004 event
     * arrives.
     */
    private boolean             mIsPausing;
    /**
     * Once set, no further begin or end reports are sent from this view.
     */
    private boolean             bCompletedTrack = false;//是否播放完
    /**
     * Wall-clock start of the current watch segment, used to compute elapsed seconds at its end.
     */
    private long                nBeginTime      = 0;

    public RdCloudVideoView(Context context) {
        this(context, null);
    }

    public RdCloudVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Builds the VOD player once; later starts reuse it. The player caches up to 10 items in a
     * video-cache folder under the external cache directory.
     */
    private void initPlayer(Context context) {
        if (mTxlpPlayer == null) {
            mTxlpPlayer = new TXVodPlayer(context);
            mTxlpPlayer.setPlayerView(this);

            TXVodPlayConfig mConfig = new TXVodPlayConfig();
            String path = new File(context.getExternalCacheDir(), "video-cache").getAbsolutePath();
            mConfig.setCacheFolderPath(path);
            mConfig.setMaxCacheItems(10);
            mConfig.setCacheMp4ExtName("video");
            mTxlpPlayer.setConfig(mConfig);
            mTxlpPlayer.setRenderMode(0);
            mTxlpPlayer.setPlayListener(new IPlayListener());
            mTxlpPlayer.enableHardwareDecode(true);
        }
    }

    private void initLivePlayer(Context context) {
        if (mTXLivePlayer == null) {
            mTXLivePlayer = new TXLivePlayer(context);
            mTXLivePlayer.setPlayerView(this);

            TXLivePlayConfig mConfig = new TXLivePlayConfig();
            mTXLivePlayer.setConfig(mConfig);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayListener(new IPlayListener());
            mTXLivePlayer.enableHardwareDecode(false);
        }

    }

    public void setPlayerListener(OnPlayerListener playerListener) {
        mPlayerListener = playerListener;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Deprecated
    public void setPath(String filePath) {
        setPath(filePath, "");
    }

    /**
     * Only stores the URL and id; nothing plays until start is called.
     */
    public void setPath(String filePath, String vid) {
        mUrl = filePath;
        mVid = vid;
    }

    public void start() {
        if (mUrl.startsWith("http")) {
            initPlayer(getContext());
        } else {
            initLivePlayer(getContext());
        }
        mIsPausing = false;
        // Clearing mPrepared lets the next 2004 event fire onPrepared and begin tracking again.
        mPrepared = false;
        // The VOD player is checked first, so once it exists it handles every later start.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.startPlay(mUrl);
        } else if (mTXLivePlayer != null) {
            if (mUrl.startsWith("file://")) {
                mTXLivePlayer.startPlay(mUrl, 6);
            } else {
                mTXLivePlayer.startPlay(mUrl, 0);
            }
        }
    }

    public void resume() {
        mIsPausing = false;
        if (mTxlpPlayer != null) {
            mTxlpPlayer.resume();
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
        // Resuming opens a new watch segment with a fresh begin time.
        onTrackCustomBeginKVEvent();
    }

    public boolean isPlaying() {
        if (mTxlpPlayer != null) {
            return mTxlpPlayer.isPlaying();
        } else {
            return mTXLivePlayer != null && mTXLivePlayer.isPlaying();
        }
    }

    public void pause() {
        mIsPausing = true;
        // The segment is closed before pausing, so a paused span is not counted as watched time.
        onTrackCustomEndKVEvent();
        if (mTxlpPlayer != null) {
            mTxlpPlayer.pause();
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    public void seekTo(int nTime) {
        if (mTxlpPlayer != null) {
            // Converts milliseconds to the float seconds that seek takes, e.g. 1500 becomes 1.5;
            // only the VOD player can seek.
            mTxlpPlayer.seek(nTime / 1000f);
        }
    }

    public void stopPlay(boolean retainLastImage) {
        onTrackCustomEndKVEvent();
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(retainLastImage);
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(retainLastImage);
        }
    }

    public void release() {
        // Destroys the view, closes any open watch segment, stops without keeping the last image
        // and detaches the listener.
        super.onDestroy();
        onTrackCustomEndKVEvent();
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(false);
            mTxlpPlayer.setPlayListener(null);
        } else if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(false);
            mTXLivePlayer.setPlayListener(null);
        }
        mTxlpPlayer = null;
    }

    private void onTrackCustomBeginKVEvent() {

        // Reports only when a video id is set, the length is known and completion has not been
        // reported yet.
        if (!bCompletedTrack && !TextUtils.isEmpty(mVid) && nVideoDuration > 0) {
            nBeginTime = System.currentTimeMillis();
            //开始播放
            AbstractItemHolder.trackCustomBeginKVEvent(getContext(), mVid, nVideoDuration);
        }
    }

    private void onTrackCustomEndKVEvent() {
        //防止重复上报
        if (!bCompletedTrack && !TextUtils.isEmpty(mVid) && nVideoDuration > 0) {
            // Elapsed whole seconds since the last begin: for a 30 s video, 29 s gives 29 - 30 =
            // -1, which counts as complete and stops later reports; 0 s or more than 35 s sends no
            // report.
            int tmp = (int) ((System.currentTimeMillis() - nBeginTime) / 1000);
            //播放中，并且在长度范围之类
            if (tmp >= 1 && tmp <= (nVideoDuration + 5)) {
                if (tmp - nVideoDuration >= -1) {
                    //播放结束
                    //播放完成
                    bCompletedTrack = true;
                }
                //播放完成， 或者 停止播放
                AbstractItemHolder.trackCustomEndKVEvent(getContext(), mVid, nVideoDuration);
            }
        }
    }

    public interface OnPlayerListener {
        void onShowFirstFrame(RdCloudVideoView view);

        void onProgress(RdCloudVideoView view, int progress);

        void onPrepared(RdCloudVideoView view);

        void onCompletion(RdCloudVideoView view);

        void onError(int what, String msg);
    }

    /**
     * Guards the once-per-start work in the 2004 branch and holds back progress callbacks until
     * that work has run.
     */
    private boolean mPrepared = false;

    private class IPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            Log.e(TAG, "onPlayEvent: " + event + "..." + param.toString());
            // A 2003 event triggers onShowFirstFrame, and a pause still pending is applied again
            // here.
            if (2003 == event) {
                if (mPlayerListener != null) {
                    mPlayerListener.onShowFirstFrame(RdCloudVideoView.this);
                }

                if (mIsPausing) {
                    pause();
                    mIsPausing = false;
                }
            } else if (2005 == event) {
                // Progress and duration are read in milliseconds from the event bundle; listeners
                // hear about progress only after mPrepared is set.
                mProgress = param.getInt("EVT_PLAY_PROGRESS_MS");
                mDuration = param.getInt("EVT_PLAY_DURATION_MS");
                if (mPrepared) {
                    if (mPlayerListener != null) {
                        mPlayerListener.onProgress(RdCloudVideoView.this, mProgress);
                    }
                }
            } else if (2004 == event) {

                if (!mPrepared) {
                    mPrepared = true;
                    Log.e(TAG, "onPlayEvent: mDuration:" + mDuration);
                    // mDuration is whatever the last 2005 event stored, so nVideoDuration stays 0
                    // and tracking is skipped if none has arrived yet.
                    nVideoDuration = mDuration / 1000;
                    onTrackCustomBeginKVEvent();
                    if (mPlayerListener != null) {
                        mPlayerListener.onPrepared(RdCloudVideoView.this);
                    }
                }

                if (mIsPausing) {
                    mIsPausing = false;
                    pause();
                }
            } else if (2006 == event) {
                // A 2006 event closes the watch segment before onCompletion is called.
                onTrackCustomEndKVEvent();
                if (mPlayerListener != null) {
                    mPlayerListener.onCompletion(RdCloudVideoView.this);
                }
            } else if (event < 0) {
                if (mPlayerListener != null) {
                    mPlayerListener.onError(event, param.getString("EVT_MSG"));
                }
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            // Keeps the latest video size reported in network status updates for getVideoWidth and
            // getVideoHeight.
            if (bundle != null) {
                mVideoWidth = bundle.getInt("VIDEO_WIDTH");
                mVideoHeight = bundle.getInt("VIDEO_HEIGHT");
            }
        }
    }

}
