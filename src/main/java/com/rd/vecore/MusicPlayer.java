/*
 * Plays one audio file through an EnhanceVideoEditor, holding at most one AudioObject at a time.
 * setDataSource recycles the previous object, resets the editor and adds the new object as its
 * only source. Filter, mix factor, speed, range and volume act on that object, while prepare,
 * start, pause, stop, seek and repeat go to the editor. Seconds in this API become milliseconds
 * for the engine. The listener setters wrap the caller's callbacks and drop the editor argument.
 */
package com.rd.vecore;

import android.content.Context;

import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;

/**
 * 音乐播放器
 */
public class MusicPlayer {
    private EnhanceVideoEditor mEveEditor;
    /**
     * Current source; null before any setDataSource and after reset or release, and several
     * setters then do nothing.
     */
    private AudioObject mMusic;

    /**
     * 构造函数
     */
    public MusicPlayer(Context context) {
        mEveEditor = new EnhanceVideoEditor(context);
    }

    /**
     * 设置要播放的音频文件路径
     * <p>会回收之前的音频对象并重置播放器</p>
     *
     * @param path 音频路径
     * @param dur  有效时长(s)
     */
    public void setDataSource(String path, float dur) {

        if (mMusic != null)
            mMusic.recycle();
        // Duration is turned into milliseconds by truncation, so 12.5 s becomes 12500.
        mMusic = new AudioObject(path, (int) (dur * 1000));
        // Resetting before adding leaves the new object as the editor's only source.
        mEveEditor.reset();
        mEveEditor.addDataSource(mMusic);
    }

    /**
     * 设置要播放的音频文件路径
     *
     * @param path 音频路径
     * @see #setDataSource(String, float)
     */
    public void setDataSource(String path) {

        if (mMusic != null)
            mMusic.recycle();
        // The cast needs createMediaObject to return an AudioObject for this path; any other media
        // type throws ClassCastException.
        mMusic = (AudioObject) EnhanceVideoEditor.createMediaObject(path);
        mEveEditor.reset();
        mEveEditor.addDataSource(mMusic);
    }

    /**
     * 设置音乐滤镜类型
     */
    public void setMusicFilter(MusicFilterType filterType) {
        setMusicFilter(filterType, 0.5f);
    }

    /**
     * 设置音乐滤镜类型
     */
    public void setMusicFilter(MusicFilterType filterType, float pitch) {
        setMusicFilter(filterType, pitch, null, null);
    }

    /**
     * 设置音乐滤镜类型
     */
    public void setMusicFilter(MusicFilterType filterType, float pitch, MusicFilterType.MusicReverbOption[] echoOptions, MusicFilterType.MusicReverbOption[] reverbOptions) {
        // Without a source or without a type the call does nothing. Unlike Music, a null type is
        // not mapped to normal and pitch is not clamped here.
        if (null == mMusic) {
            return;
        }
        if (null == filterType) {
            return;
        }
        AudioObject.AudioFilterParameter params = null;
        // Only the custom type builds pitch, echo and reverb parameters; every other type sends
        // null.
        if (filterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            params = ApplyTimeEffectHandler.getAudioPitch(pitch, echoOptions, reverbOptions);
        }
        mMusic.setAudioFilterType(filterType.ordinal(), params);
    }

    /**
     * 设置混音因子 此方法需要在{@link #setDataSource(String, float)}或者{@link #setDataSource(String)}之后被调用才有效
     */
    public void setFactor(int factor) {
        if (null != mMusic) {
            mMusic.setMixFactor(factor);
        }
    }


    /**
     * 设置播放倍率
     */
    public void setSpeed(float speed) {

        mMusic.setSpeed(speed);
    }

    /**
     * 设置起始

     * @param start 起始时间(s)
     * @param end   结束时间(s)
     * @return 设置成功返回{@code true}
     */
    public boolean setTimeRange(float start, float end) {
        boolean ret = false;
        if (null != mMusic) {
            // Seconds become truncated milliseconds, so 1.5..4.0 becomes 1500..4000.
            mMusic.setTimeRange((int) (start * 1000), (int) (end * 1000));
            ret = true;
        }
        return ret;
    }

    /**
     * @param seekto (s)
     */
    public void seekTo(float seekto) {
        if (null != mEveEditor) {
            mEveEditor.seekTo((int) (seekto * 1000));
        }
    }

    /**
     * @param volume [0.0, 1.0]
     * @return 设置成功返回 {@code true}
     */
    public boolean setVolume(float volume) {
        boolean ret = false;
        if (null != mMusic) {
            // Volume is clamped to [0,1] and then scaled to a mix factor. So 0.75 gives 75, 1.4
            // gives 100 and -0.1 gives 0, and the cast truncates 0.555 to 55.
            volume = Math.min(1.0f, volume);
            volume = Math.max(volume, 0.0f);

            // Writes the same mix factor as setFactor, so whichever call comes last wins.
            mMusic.setMixFactor((int) (volume * 100));
            ret = true;
        }
        return ret;
    }

    /**
     * 播放完成后是否从头开始循环播放
     *
     * @param loopmode 是否循环播放
     */
    public void setAutoRepeat(boolean loopmode) {
        mEveEditor.setAutoRepeat(loopmode);
    }


    /**
     * 开始播放音频
     */
    public void start() {
        mEveEditor.start();
    }

    /**
     * 暂停播放音频
     */
    public void pause() {
        mEveEditor.pause();
    }

    /**
     * 停止播放音频
     */
    public void stop() {
        mEveEditor.stop();
    }

    /**
     * 是否正在播放音频
     *
     * @return true 正在播放, false 未播放
     */
    public boolean isPlaying() {
        return mEveEditor.isPlaying();
    }

    /**
     * 获取当前音频位置
     */
    public float getCurrentPostion() {
        // The editor position is in milliseconds and is returned in seconds.
        return mEveEditor.getCurrentPostion() / 1000f;
    }

    /**
     * 只重置播放器
     */
    public void reset() {
        // After a reset no source remains, so setDataSource must be called again before the source
        // setters have any effect.
        mEveEditor.reset();
        if (mMusic != null) {
            mMusic.recycle();
            mMusic = null;
        }
    }

    /**
     * 准备音频播放器
     *
     * @return true 准备就绪 false 准备失败
     */
    public boolean prepare() {
        return mEveEditor.prepare();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Each reference is null-checked and then cleared, so calling release a second time does
        // nothing.
        if (null != mEveEditor) {
            mEveEditor.release();
            mEveEditor = null;
        }
        if (null != mMusic) {
            mMusic.recycle();
            mMusic = null;
        }

    }

    public interface OnCompletionListener {
        void onCompletion();
    }


    public void setOnCompletionListener(final OnCompletionListener listener) {
        // Wraps the caller's listener and drops the editor argument. The listener is not
        // null-checked, so a null one fails only when the editor fires the callback.
        mEveEditor.setOnCompletionListener(new EnhanceVideoEditor.OnCompletionListener() {
            @Override
            public void onCompletion(EnhanceVideoEditor editor) {

                listener.onCompletion();
            }
        });

    }

    public interface OnErrorListener {
        public boolean onError(int what, int extra);
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        // The caller's boolean result is passed back to the editor unchanged.
        mEveEditor.setOnErrorListener(new EnhanceVideoEditor.OnErrorListener() {

            @Override
            public boolean onError(EnhanceVideoEditor editor, int what, int extra) {
                return listener.onError(what, extra);
            }
        });

    }

    public interface OnInfoListener {
        public boolean onInfo(int what, int extra, Object object);
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        // Same adapter pattern as the error listener; what, extra and object are forwarded as
        // received.
        mEveEditor.setOnInfoListener(new EnhanceVideoEditor.OnInfoListener() {

            @Override
            public boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object object) {
                return listener.onInfo(what, extra, object);
            }
        });

    }

}
