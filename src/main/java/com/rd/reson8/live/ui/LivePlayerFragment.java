/*
 * Plays a live room's stream for a viewer. Entering a room starts playback if the view exists, or
 * stores the room until onViewCreated runs. The first shown frame is reported to the hosting
 * activity. Pause and resume follow the fragment lifecycle, and leaving the room or destroying the
 * view stops playback. mPlayStart links these steps: it records when play began, gates resume, and
 * yields the elapsed live time.
 */
package com.rd.reson8.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.reson8.live.R;
import com.rd.reson8.shoot.ui.GlTouchView;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.widget.RdCloudVideoView;

/**
 * The viewer's side of a live room: plays the room's stream once the room is entered and stops it
 * on leaving.
 */
public class LivePlayerFragment extends LiveMainFragment {

    private RdCloudVideoView mPlayerView;

    private ILiveMainListener mMainListener;

    /**
     * A room entered before the view exists is played from onViewCreated.
     */
    private LiveInfo mPendingLiveInfo;

    private long mPlayStart;

    private GlTouchView mTouchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener stays null unless the hosting activity implements ILiveMainListener, and
        // every use checks for null.
        if (getActivity() instanceof ILiveMainListener) {
            mMainListener = (ILiveMainListener) getActivity();
        }
        return inflater.inflate(R.layout.fragment_live_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerView = (RdCloudVideoView) view.findViewById(R.id.live_player_view);
        mPlayerView.setPlayerListener(new RdCloudVideoView.OnPlayerListener() {
            @Override
            public void onShowFirstFrame(RdCloudVideoView view) {
                // Readiness is reported to the activity at the first rendered frame, not at
                // prepare time.
                if (mMainListener != null) {
                    mMainListener.onPrepared();
                }
            }

            @Override
            public void onProgress(RdCloudVideoView view, int progress) {
            }

            @Override
            public void onPrepared(RdCloudVideoView view) {
            }

            @Override
            public void onCompletion(RdCloudVideoView view) {
            }

            @Override
            public void onError(int what, String msg) {
                Log.e(TAG, "play failed," + what + "," + msg);
            }
        });
        // A room entered while the view was missing is played now and then forgotten, so it is not
        // played twice.
        if (mPendingLiveInfo != null) {
            startPlay(mPendingLiveInfo);
            mPendingLiveInfo = null;
        }
    }

    @Override
    public void onEnterRoomComplete(LiveInfo liveInfo) {
        // After onDestroyView sets mPlayerView to null, this path is taken again, and the room
        // waits for the next onViewCreated.
        if (mPlayerView == null) {
            mPendingLiveInfo = liveInfo;
        } else {
            startPlay(liveInfo);
        }
    }

    private void startPlay(LiveInfo liveInfo) {
        // A room with no play URL is ignored and mPlayStart stays unchanged.
        if (liveInfo == null || TextUtils.isEmpty(liveInfo.getLivePlayUrl())) {
            return;
        }
        mPlayerView.setPath(liveInfo.getLivePlayUrl(), liveInfo.getLiveId());
        mPlayerView.start();
        mPlayStart = System.currentTimeMillis();
    }

    @Override
    public void onExitRoom() {
        mPendingLiveInfo = null;
        // Zeroing mPlayStart keeps onResume from resuming a stream after the room was left.
        mPlayStart = 0;
        if (mPlayerView != null) {
            mPlayerView.stopPlay(false);
        }
    }

    @Override
    public void setGlTouchView(GlTouchView touchView) {
        mTouchView = touchView;
    }

    @Override
    public long getLiveTime() {
        // The result is wall-clock milliseconds since play began, including any paused time, or 0
        // when not playing. For example, a start at 10,000 ms read at 70,000 ms gives 60,000.
        return mPlayerView != null && mPlayerView.isPlaying() ? System.currentTimeMillis() - mPlayStart : 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume happens only when play was started and the room not exited. A stream that was
        // never started is not resumed.
        if (mPlayerView != null && mPlayStart > 0) {
            mPlayerView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is stopped and released before being nulled, so later calls take the
        // null-checked paths.
        if (mPlayerView != null) {
            mPlayerView.stopPlay(false);
            mPlayerView.release();
            mPlayerView = null;
        }
    }
}
