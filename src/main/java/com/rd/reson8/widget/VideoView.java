/*
 * Wraps a video player widget in a frame layout with a seek bar and time labels for http and rtmp
 * sources, or an empty vertical container for the live type. The constructor picks the media type
 * and builds the matching view tree. setUrl and start check the network, then hand the url to the
 * inner RdCloudVideoView. That player reports back through mOnPlayerListener, which refreshes the
 * labels and seek bar and forwards events to the caller's OnPlayerListener. Once attached to a
 * window, the view follows activity pause and resume, and it stops playback when detached.
 */
package com.rd.reson8.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.utils.ActivityLifecycleCallbacksBase;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.live.R;

import java.util.Locale;

/**
 * 实现http / rtmp直播视频播放
 */
public class VideoView extends PreviewFrameLayout {

    private final String TAG = "VideoView";
    private String mUrl;
    private OnPlayerListener mPlayerListener;
    private boolean mAutoStart = false;
    private boolean mAutoRepeat = true;
    private boolean mHideSeekBar = true;
    /**
     * Fixed at construction time; most public methods branch on it, so it never changes
     * afterwards.
     */
    private MediaType mType = MediaType.http;
    /**
     * Stays null for the live type, because only initHttpPlayer creates it.
     */
    private RdCloudVideoView mPlayerView;
    private String mVid = "";

    private TextView mTvCur;
    private TextView mTvTotal;
    private SeekBar mSeekBar;
    private int nVideoDuration = 0;
    private LinearLayout mPlayerParent;
    private View mHttpView;

    private ActivityLifecycleCallbacksBase mCallbacksBase;//生命周期回到入口类
    /**
     * Static, so once the user accepts playback without wifi, every VideoView in the process skips
     * that dialog.
     */
    private static boolean alwaysPlay = false;//只第一次选择非wifi环境播放的时候弹框，后续不再提醒


    public void setAutoStart(boolean auto) {
        mAutoStart = auto;
    }

    public void setAutoRepeat(boolean repeat) {
        mAutoRepeat = repeat;
    }
    /**
     * 隐藏显示seekbar
     * @param hide
     */
    public void setHideSeekBar(boolean hide) {
        mHideSeekBar = hide;
        // Before initHttpPlayer runs, or for the live type, there is no seek bar yet;
        // initHttpPlayer later applies the stored flag.
        if (mSeekBar != null) {
            if (mHideSeekBar) {
                ((View)mSeekBar.getParent()).setVisibility(View.GONE);
            } else {
                ((View)mSeekBar.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isPlaying() {
        if (mType == MediaType.http) {
            return  mPlayerView.isPlaying();
        }
        // Non-http types report true without asking any player.
        return true;
    }

    public int getCurrentPosition() {
        if (mType == MediaType.http) {
            return mPlayerView.getProgress();
        }
        // -1 marks a non-http type, which has no position to report.
        return -1;
    }

    public int getDuration() {
        if (mType == MediaType.http) {
            return mPlayerView.getDuration();
        }
        return -1;
    }

    public void seekto(int time) {
        if (mType == MediaType.http) {
            // Unlike seekTo below, this leaves the current-time label unchanged until the next
            // progress callback.
            mPlayerView.seekTo(time);
        }
    }



    public void setShowPlayerBorder(boolean showBorder){
        if(mType == MediaType.http){
            // Outlines and clipping to them need API 21, so older devices get no rounded border.
            if(Build.VERSION.SDK_INT >= 21) {
                if (showBorder) {
                    mPlayerView.setClipToOutline(true);
                    mPlayerView.setOutlineProvider(new ViewOutlineProvider() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void getOutline(View view, Outline outline) {
                            Rect rect = new Rect();
                            view.getGlobalVisibleRect(rect);//把当前控件的大小设置给这个矩形
                            int leftMargin = 0;
                            int topMargin = 0;
                            // The global visible rect is moved to the origin so the outline fits
                            // the view's own bounds. For example, global (100,200)-(500,400)
                            // becomes (0,0)-(400,200).
                            Rect selfRect = new Rect(leftMargin, topMargin,
                                    rect.right - rect.left - leftMargin,
                                    rect.bottom - rect.top - topMargin);
                            // Rounds the corners with a radius of 18 pixels.
                            outline.setRoundRect(selfRect, 18);

                        }
                    });
                    setBackground(getResources().getDrawable(R.drawable.common_player_border_bg));
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        mPlayerView.setClipToOutline(false);
                    }
                    setBackground(null);
                    // Clears any padding that came with the border background.
                    setPadding(0,0,0,0);

                }
            }
        }
    }

    public static enum MediaType {
        http,
        rtmp,
        live
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // mType stays at its http default, so layouts that inflate this view always get the http
        // player.
        initPlayer();
    }

    public VideoView(@NonNull Context context, MediaType type) {
        super(context, null);
        // Must be set before initPlayer, which chooses the view tree from it.
        mType = type;

        initPlayer();
    }


    public boolean isAutoRepeat() {
        return mAutoRepeat;
    }


    public void setOnPlayerListener(OnPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setUrl(String url) {
        setUrl(url, "");
    }

    public void setUrl(String url, String vid) {
        mUrl = url;
        mVid = vid;
        // Passes null, so no network callbacks reach the caller when auto-start is on.
        if (mAutoStart) {
            start(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops an earlier registration first, so a view attached more than once keeps only one
        // set of lifecycle callbacks.
        if (mCallbacksBase != null) {
            mCallbacksBase.unregisterSelf();
            mCallbacksBase = null;
        }
        mCallbacksBase = new ActivityLifecycleCallbacksBase(getContext()) {
            // Starts true, so the first resume always resumes the player.
            boolean lastIsPlaying = true;

            @Override
            protected void onResumed() {
                if (lastIsPlaying) {
                    VideoView.this.onResume();
                }
            }

            @Override
            protected void onPaused() {
                // Records whether the video was playing before pausing it, so the next resume
                // restarts only a video the user had not paused.
                lastIsPlaying = mPlayerView != null && mPlayerView.isPlaying();
                VideoView.this.onPause();
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCallbacksBase != null) {
            mCallbacksBase.unregisterSelf();
            mCallbacksBase = null;
        }
        // Stops the player so it does not keep playing once the view leaves the window.
        stopPlayback();
    }


    private void initPlayer() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The live type only gets an empty container to be filled from outside. Both http and rtmp
        // use the http player layout.
        if (mType == MediaType.live) {

            mPlayerParent = new LinearLayout(getContext());
            mPlayerParent.setOrientation(LinearLayout.VERTICAL);
            addView(mPlayerParent, params);
            // 设置初始播放比例
            setAspectRatio(0.0);
        } else {
            addView(initHttpPlayer());
        }
    }

    @Override
    public boolean setAspectRatio(double aspectRatio) {
        return super.setAspectRatio(aspectRatio);
    }

    private View initHttpPlayer() {
        // Inflated with no parent; initPlayer adds the returned view itself.
        mHttpView = LayoutInflater.from(getContext()).inflate(R.layout.video_player_layout, null);
        mPlayerView = (RdCloudVideoView) mHttpView.findViewById(R.id.txvv_play_view);
        mPlayerView.disableLog(true);
        mPlayerView.setPlayerListener(mOnPlayerListener);

        mTvCur = (TextView) mHttpView.findViewById(R.id.tv_play_cur);
        mTvTotal = (TextView) mHttpView.findViewById(R.id.tv_play_total);
        mSeekBar = (SeekBar) mHttpView.findViewById(R.id.sb_progress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is in milliseconds
                int seconds = progress / 1000;
                mTvCur.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        seconds / 60, seconds % 60));
                // Only seeks on user drags. onProgress also sets the progress, and seeking on
                // those updates would loop back into the player. For example, dragging to 75000
                // shows "01:15" and seeks to 75000 ms.
                if (mPlayerView != null && fromUser) {
                    mPlayerView.seekTo(seekBar.getProgress());
                    if (mPlayerListener != null) mPlayerListener.onSeekTo(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (mHideSeekBar) {
            ((View)mSeekBar.getParent()).setVisibility(View.GONE);
        } else {
            ((View)mSeekBar.getParent()).setVisibility(View.VISIBLE);
        }
        return mHttpView;
    }

    public void seekTo(int time) {
        if (mType == MediaType.http) {
            // Milliseconds to whole seconds, e.g. 75000 gives 75, shown as "01:15".
            int tmp = (int) (time/1000f);
            mTvCur.setText(String.format(Locale.getDefault(), "%02d:%02d", tmp / 60, tmp % 60));
            mPlayerView.seekTo(time);
        }
    }

    public void start(final OnCheckNetListener listener) {
        if (mType == MediaType.http) {
            // With no url set, nothing happens and the listener is not called.
            if (mUrl != null) {
                int checkNet = CoreUtils.checkNetworkInfo(getContext());
                // A result of 0 shows a network hint and reports onNoNetwork.
                if (checkNet == 0) {
                    SysAlertDialog.showAutoHideDialog(getContext(), getContext().getString(R.string.please_check_network));
                    if (listener != null) listener.onNoNetwork();
                } else if (!alwaysPlay && 2 != checkNet) {
                    SysAlertDialog.showNoWifiAlertDialog(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the dialog and reports onCancel, without touching the
                            // player.
                            dialog.dismiss();

                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            alwaysPlay = true;
                            // Confirming plays the video and sets the static flag, so later start
                            // calls skip the dialog.
                            mPlayerView.setPath(mUrl, mVid);
                            if (!mPlayerView.isPlaying()) {
                                mPlayerView.start();
                            }

                        }
                    });
                } else {
                    mPlayerView.setPath(mUrl, mVid);

                    // Avoids calling start again on a player that is already playing.
                    if (!mPlayerView.isPlaying()) {
                        mPlayerView.start();
                    }

                }
            }
        }
    }

    public void onPause() {
        // Unlike the http-only methods, this also runs for rtmp; the null check covers the live
        // type anyway.
        if (mType != MediaType.live) {
            if (mPlayerView != null) {
                // Passes the pause to the player's own lifecycle hook, then pauses playback.
                mPlayerView.onPause();
                mPlayerView.pause();
            }
        }
    }

    public void onResume() {
        if (mType != MediaType.live) {
            if (mPlayerView != null) {
                // Mirrors onPause: the lifecycle hook first, then playback.
                mPlayerView.onResume();
                mPlayerView.resume();
            }
        }
    }

    public void stopPlayback() {
        if (mType == MediaType.http) {
            // Non-http types are skipped here, so an rtmp player is not stopped by this call.
            if (mPlayerView != null) mPlayerView.stopPlay(false);
            mOnPlayerListener = null;
        }
    }

    public View getPlayerView() {
        // Returns the wrapper itself, not the inner RdCloudVideoView.
        return this;
    }


    /**
     * The only listener set on RdCloudVideoView; it adapts each event to a VideoView-typed
     * callback for mPlayerListener.
     */
    private RdCloudVideoView.OnPlayerListener mOnPlayerListener = new RdCloudVideoView.OnPlayerListener() {
        @Override
        public void onPrepared(RdCloudVideoView mp) {
            if (mPlayerListener != null) mPlayerListener.onPrepared(VideoView.this);
        }

        @Override
        public void onShowFirstFrame(RdCloudVideoView mp) {
            if (mPlayerListener != null) mPlayerListener.onShowFirstFrame(VideoView.this);
        }

        @Override
        public void onProgress(RdCloudVideoView mp, int curPos) {
            // UI updates are skipped while the seek bar is hidden, but the progress event is still
            // forwarded.
            if (!mHideSeekBar) {
                // Positions arrive in milliseconds. For example, curPos 125000 becomes 125 s,
                // shown as "02:05".
                int now = curPos / 1000;
                int max = mp.getDuration() / 1000;
                mTvCur.setText(String.format(Locale.getDefault(), "%02d:%02d", now / 60, now % 60));
                mTvTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", max / 60, max % 60));
                // The max uses milliseconds like curPos, so progress and max share one unit.
                mSeekBar.setMax(mPlayerView.getDuration());
                mSeekBar.setProgress(curPos);
            }
            if (mPlayerListener != null) mPlayerListener.onProgress(VideoView.this, curPos);
        }

        @Override
        public void onError(int error, String msg) {
            // Errors are only logged and are not forwarded to mPlayerListener.
            Log.e("VideoView", "onError: " + error + ".,.." + msg);
        }

        @Override
        public void onCompletion(RdCloudVideoView mp) {
            // With repeat on, playback goes back to the start and continues. Otherwise the player
            // stops. The caller is told in both cases.
            if (mAutoRepeat) {
                mp.seekTo(0);
                mp.resume();
            } else {
                mp.stopPlay(true);
            }

            if (mPlayerListener != null) mPlayerListener.onCompletion(VideoView.this);

        }
    };

    /**
     * Every method has an empty default, so a subclass only overrides the events it needs.
     */
    public static abstract class OnPlayerListener {

        public void onPrepared(VideoView mp) {
        }

        public void onShowFirstFrame(VideoView mp) {

        }

        public void onCompletion(VideoView mp) {

        }

        /**
         * Called only when the user moves the seek bar, with the target in milliseconds.
         */
        public void onSeekTo(int time) {

        }

        public void onProgress(VideoView mp, int curPos) {

        }

    }

    /**
     * Receives the result of start(listener): onNoNetwork when there is no connection, onCancel
     * when the no-wifi dialog is dismissed.
     */
    public interface OnCheckNetListener {
        void onCancel();
        void onNoNetwork();
    }
}
