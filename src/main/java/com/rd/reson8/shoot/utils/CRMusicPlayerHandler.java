/*
 * Plays the chosen background music, limited to its trim range, while a clip is being recorded,
 * and tears the player down afterwards. One static MusicPlayer is shared by all calls.
 * onRecordBegin creates it on first use, then configures and starts it. stopRecord and recycle
 * both release it and null the field, so the next onRecordBegin builds a fresh player; only
 * stopRecord calls stop first.
 */
package com.rd.reson8.shoot.utils;

import android.content.Context;
import android.util.Log;

import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.model.MusicInfoImpl;
import com.rd.vecore.MusicPlayer;

/**
 * 控制音乐播放裁剪
 */
public class CRMusicPlayerHandler {
    private static String TAG = CRMusicPlayerHandler.class.getSimpleName();
    /**
     * Null whenever no recording playback is active, which is after stopRecord or recycle and
     * before the first onRecordBegin.
     */
    private static MusicPlayer mPreviewMusicPlayer;

    private CRMusicPlayerHandler() {
    }

    /**
     * 录制开始时，音频播放
     *
     * @param context
     */
    public static void onRecordBegin(Context context, float mCurrentSpeed) {
        MusicInfoImpl musicInfoImpl = RecorderAPIImpl.getInstance().getMusicInfo();

        if (musicInfoImpl != null) {
            float shortVideoDisplayDuration = RecorderAPIImpl.getInstance().getShortVideoDisplayDuration();

            float start = musicInfoImpl.getTrimStart();
            float end = musicInfoImpl.getTrimEnd();

            if (mPreviewMusicPlayer == null) {
                mPreviewMusicPlayer = new MusicPlayer(context);
            }
            mPreviewMusicPlayer.setDataSource(musicInfoImpl.getMusicPath(), musicInfoImpl.getDuration());
            // Playback speed is the inverse of the recording speed; for example, a recording speed
            // of 2 plays the music at 0.5.
            mPreviewMusicPlayer.setSpeed(1 / mCurrentSpeed);
            mPreviewMusicPlayer.setOnInfoListener(new MusicPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra, Object obj) {
                    Log.e(TAG, "onInfo: " + what + "...." + extra);
                    return false;
                }
            });
            mPreviewMusicPlayer.setOnErrorListener(new MusicPlayer.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    Log.e(TAG, "onError: " + what + ">>" + extra);
                    return false;
                }
            });
            mPreviewMusicPlayer.setOnCompletionListener(new MusicPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    Log.e(TAG, "onCompletion: ");
                }
            });
            mPreviewMusicPlayer.setTimeRange(start, end);
            mPreviewMusicPlayer.prepare();
            // Repeat is turned on so that music keeps looping over the trimmed range for as long
            // as recording runs.
            mPreviewMusicPlayer.setAutoRepeat(true);

            // Wraps the already-recorded display duration into the trimmed length so music picks
            // up at the matching point of the loop; for example, a duration of 25 with trim 10..20
            // gives 25 % 10 = 5, which is passed to seekTo.
            float playDuration = shortVideoDisplayDuration % (end - start);

            mPreviewMusicPlayer.seekTo(playDuration);
            mPreviewMusicPlayer.start();
        } else {
            Log.i(TAG, "onRecordBegin: no music");
        }
    }

    /**
     * Full teardown at the end of a recording: stop, reset, release, then drop the reference.
     */
    public static void stopRecord() {
        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.stop();
            mPreviewMusicPlayer.reset();
            mPreviewMusicPlayer.release();
            mPreviewMusicPlayer = null;
        }
    }

    /**
     * Same teardown as stopRecord but without calling stop first.
     */
    public static void recycle() {

        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.reset();
            mPreviewMusicPlayer.release();
            mPreviewMusicPlayer = null;
        }
    }
}
