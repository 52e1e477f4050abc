/*
 * Mixes audio-only tracks for playback and export. Each Music added is turned into an AudioObject
 * and stored in one of two lists, the original list or the soundtrack list, and the Music itself
 * is kept in mAddedMusicList. build() makes a playback EnhanceVideoEditor from both lists and
 * applies the stored noise level and repeat flag; start(), pause(), stop() and seekTo() only log
 * an error until build() has run. While playing, a main-thread Handler reports the position to the
 * listener. export() gives clones of the same AudioObjects to a second editor, reports through
 * ExportListener, and allows one export at a time; filter and volume setters change only tracks
 * already added.
 */
package com.rd.vecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rd.auth.RdAuth;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.AudioConfig;
import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.utils.Log;
import com.rd.vecore.utils.MiscUtils;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.M;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 纯音频编辑合成
 */
public final class VirtualAudio implements PlayerControl {
    private static final String TAG = "VirtualAudio";

    /**
     * Every Music accepted by addMusic(Music, boolean), original or not. It is used for the
     * duplicate check, for cadence detection, and to keep each Music's settings in step with the
     * setters.
     */
    private List<Music> mAddedMusicList;
    /**
     * AudioObjects added with original set to true; build() and export() add these to an editor
     * before the soundtrack ones.
     */
    private List<AudioObject> mAddedOriginalAudioList; //不含配乐
    /**
     * AudioObjects added with original set to false; setMusicMixFactor targets these.
     */
    private List<AudioObject> mAudioObjectList; //含有配乐
    /**
     * build() creates the playback editor, and reset() or the next build() releases it. The export
     * editor exists only while an export runs, so a non-null value means export() is busy.
     */
    private EnhanceVideoEditor mPlaybackEditor, mExportEditor;
    private VirtualVideoView.VideoViewListener mListener;
    private VirtualVideo.OnInfoListener mInfoListener;
    private boolean mAutoRepeat;
    private Context mContext;

    /**
     * Bound to the main looper, so the progress runnable and the listener calls it makes run on
     * the main thread whichever thread calls start().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A 16 ms delay gives roughly 60 position callbacks per second.
     */
    private long mGetProgressDelayTime = 16; //ms
    /**
     * Reposts itself only while isPlaying() is true; pause(), stop() and reset() remove it. With
     * no listener set it runs once and stops.
     */
    private Runnable mPlayProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mListener) {
                // Reports -1 once the playback editor has been released and nulled.
                mListener.onGetCurrentPosition(getCurrentPosition());
                if (isPlaying())
                    mHandler.postDelayed(this, mGetProgressDelayTime);
            }
        }
    };

    /**
     * A missing core initialization is only logged here; the object still works, and export()
     * later reports -10 instead of running.
     */
    public VirtualAudio(Context context) {
        if (!RdVECore.isInitialized()) {
            LogUtil.e(TAG, "RdVECore  not be initialized....");
        }
        mContext = context;
        mAddedMusicList = new ArrayList<>();
        mAddedOriginalAudioList = new ArrayList<>();
        mAudioObjectList = new ArrayList<>();
    }


    /**
     * Besides releasing everything, drops both listeners so no later editor callback reaches them.
     */
    public void cleanUp() {
        reset();
        mListener = null;
        mInfoListener = null;
    }

    /**
     * 重置，释放音频资源，重新加任务和合成任务
     */
    @Override
    public synchronized void reset() {
        //audio
        for (AudioObject ao : mAddedOriginalAudioList) {
            ao.recycle();
        }
        mAddedOriginalAudioList.clear();
        //music
        for (AudioObject ao : mAudioObjectList) {
            ao.recycle();
        }
        mAudioObjectList.clear();
        //music
        for (Music m : mAddedMusicList) {
            // Unlinking stops each Music from pointing at a recycled AudioObject; getCadenceTime
            // skips a Music whose audio is null.
            m.setAudioObject(null);
        }
        mAddedMusicList.clear();
        //export
        if (null != mExportEditor) {
            mExportEditor.release();
            mExportEditor = null;
        }
        mMusicPitch = 0;
        if (null != mPlaybackEditor) {
            // Polling is stopped before the editor is released and nulled, so no queued run reads
            // it afterwards.
            mHandler.removeCallbacks(mPlayProgressRunnable);
            mPlaybackEditor.release();
            mPlaybackEditor = null;
        }
        System.gc();
    }

    /**
     * 加入背景音乐
     *
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath) throws InvalidArgumentException {
        // Trim 0..0, timeline 0..0, volume 100, normal filter, speed 1, pitch 0, soundtrack list.
        return addMusic(musicPath, 0, 0, 100);
    }

    /**
     * Goes through the seven-argument overload with timeline 0..0, volume 100, speed 1 and the
     * normal filter, and the original flag as given.
     */
    public Music addMusic(String musicPath, boolean original) throws InvalidArgumentException {
        return addMusic(musicPath, 0, 0, 100, 1.0f, MusicFilterType.MUSIC_FILTER_NORMAL, original);
    }

    /**
     * 加入背景音乐
     *
     * @param musicPath   音乐文件路径(绝对路径)
     * @param timeStart   音乐开始截取时间，单位是秒
     * @param timeEnd     音频结束截取时间，单位是秒
     * @param mixFactor   音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float timeStart,
                          float timeEnd, int mixFactor) throws InvalidArgumentException {
        return addMusic(musicPath, timeStart, timeEnd, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * 加入背景音乐
     *
     * @param musicPath   音乐文件路径(绝对路径)
     * @param timeStart   音乐开始截取时间，单位是秒
     * @param timeEnd     音频结束截取时间，单位是秒
     * @param mixFactor   音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     * @param musicFilter 音乐滤镜
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float timeStart,
                          float timeEnd, int mixFactor, MusicFilterType musicFilter) throws InvalidArgumentException {
        // Timeline 0..0, speed 1, pitch 0 and the soundtrack list are filled in; the pitch is
        // ignored unless the filter is MUSIC_FILTER_CUSTOM.
        return addMusic(musicPath, timeStart, timeEnd, 0, 0, mixFactor, 1, musicFilter, 0, false);
    }

    /**
     * 加入背景音乐
     *
     * @param musicPath   音乐文件路径(绝对路径)
     * @param timeStart   音乐开始截取时间，单位是秒
     * @param timeEnd     音频结束截取时间，单位是秒
     * @param mixFactor   音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     * @param musicFilter 音乐滤镜
     * @param pitch       音高[0,1]
     * @throws InvalidArgumentException
     */
    public Music addMusic(String musicPath, float timeStart,
                          float timeEnd, int mixFactor, MusicFilterType musicFilter, float pitch) throws InvalidArgumentException {
        // Same as the five-argument form, with the pitch passed through to the Music.
        return addMusic(musicPath, timeStart, timeEnd, 0, 0, mixFactor, 1, musicFilter, pitch, false);
    }

    /**
     * 添加音频
     *
     * @param musicPath     音乐文件路径(绝对路径)
     * @param timelineStart 开始添加时间
     * @param timelineEnd   结束添加时间
     * @param mixFactor     音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     * @param speed         音乐播放速度
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor, float speed, boolean original) throws InvalidArgumentException {
        return addMusic(musicPath, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, original);
    }

    /**
     * 添加音频
     *
     * @param musicPath     音乐文件路径(绝对路径)
     * @param timelineStart 开始添加时间
     * @param timelineEnd   结束添加时间
     * @param mixFactor     音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     * @param speed         音乐播放速度
     * @param filter        音乐滤镜
     */
    public Music addMusic(String musicPath, float timelineStart, float timelineEnd, int mixFactor, float speed, MusicFilterType filter, boolean original) throws InvalidArgumentException {
        // Trim range 0..0 and pitch 0 are filled in.
        return addMusic(musicPath, 0, 0, timelineStart, timelineEnd, mixFactor, speed, filter, 0.0f, original);
    }

    /**
     * 添加音频
     *
     * @param musicPath     音乐文件路径(绝对路径)
     * @param timeStart     音乐开始截取时间，单位是秒
     * @param timeEnd       音频结束截取时间，单位是秒
     * @param timelineStart 开始添加时间
     * @param timelineEnd   结束添加时间
     * @param mixFactor     音频音量[0,100]   0完全静音,100不混合原声，相当于原声音量与背景的插值
     */
    public Music addMusic(String musicPath, float timeStart,
                          float timeEnd, float timelineStart, float timelineEnd,
                          int mixFactor, float speed, boolean original) throws InvalidArgumentException {
        return addMusic(musicPath, timeStart, timeEnd, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, 0, original);
    }

    /**
     * Builds a Music from the values, then registers it with addMusic(Music, boolean). If that
     * call rejects the timeline, the Music is still returned but has no AudioObject and sits in no
     * list.
     */
    private Music addMusic(String musicPath, float timeStart,
                           float timeEnd, float timelineStart, float timelineEnd,
                           int mixFactor, float speed, MusicFilterType musicFilter, float pitch, boolean original) throws InvalidArgumentException {
        Music m = VirtualVideo.createMusic(musicPath);
        m.setTimeRange(timeStart, timeEnd);
        m.setTimelineRange(timelineStart, timelineEnd);
        m.setMixFactor(mixFactor);
        m.setSpeed(speed);
        m.setMusicFilter(musicFilter, pitch);
        addMusic(m, original);
        return m;
    }

    /**
     * 添加音频
     *
     * @param music 音频对象
     */
    public VirtualAudio addMusic(Music music) throws InvalidArgumentException {
        // Defaults to the soundtrack list.
        return addMusic(music, false);
    }

    /**
     * 添加音频
     *
     * @param music 音频对象
     */
    public VirtualAudio addMusic(Music music, boolean original) throws InvalidArgumentException {
        // A null Music throws. A Music already in mAddedMusicList, compared with contains(), is
        // skipped silently and this is returned.
        if (music != null) {
            if (!this.mAddedMusicList.contains(music)) {
                // Any media object other than an AudioObject for this path ends in
                // InvalidArgumentException.
                M m = EnhanceVideoEditor
                        .createMediaObject(null, music.getMusicPath(), true);
                if (m instanceof AudioObject) {
                    AudioObject ao = (AudioObject) m;
                    // Trim and timeline are converted from the Music's seconds with MiscUtils.s2ms
                    // before the timeline check reads them back.
                    ao.setTimeRange(MiscUtils.s2ms(music.getTrimStart()), MiscUtils.s2ms(music.getTrimEnd()));
                    ao.setTimelineRange(MiscUtils.s2ms(music.getTimelineStart()),
                            MiscUtils.s2ms(music.getTimelineEnd()));
                    // The timeline is rejected when from >= to, unless both are 0, which the
                    // convenience overloads pass. For example, 5..3 s and 2..2 s are rejected,
                    // while 0..0 is accepted. A rejected object is logged and recycled and no
                    // exception is thrown.
                    if (ao.getTimelineFrom() >= ao.getTimelineTo() &&
                            (ao.getTimelineTo() != 0 || ao.getTimelineFrom() != 0)) {
                        Log.e(TAG,
                                "addMusic invalid timeline: " + music.getTimelineStart() + "," + music.getTimelineEnd());
                        ao.recycle();
                        return this;
                    }
                    // Volume, speed and fade times are copied from the Music at this moment.
                    ao.setMixFactor(music.getMixFactor());
                    ao.setSpeed(music.getSpeed());
                    ao.setFadeInOut(MiscUtils.s2ms(music.getFadeInTime()), MiscUtils.s2ms(music.getFadeOutTime()));
                    // The editor receives the enum ordinal, so the order of MusicFilterType
                    // matters. Pitch, echo and reverb parameters are built only for
                    // MUSIC_FILTER_CUSTOM; other filters get null parameters, and a null filter
                    // leaves the object's filter untouched.
                    if (null != music.getMusicFilter()) {
                        AudioObject.AudioFilterParameter audioPitch = null;
                        if (music.getMusicFilter() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                            audioPitch = ApplyTimeEffectHandler.
                                    getAudioPitch(music.getPitch(), music.getEchoParam(), music.getReverbParam());
                        }
                        ao.setAudioFilterType(music.getMusicFilter().ordinal(), audioPitch);
                    }
                    // The Music keeps this object for getAudio() in cadence detection; reset()
                    // clears the link.
                    music.setAudioObject(ao);
                    if (original) {
                        mAddedOriginalAudioList.add(ao);
                    } else {
                        mAudioObjectList.add(ao);
                    }
                    // The original flag decides which Music objects setOriginalMixFactor and
                    // setMusicMixFactor update.
                    music.original = original;
                    mAddedMusicList.add(music);
                } else {
                    throw new InvalidArgumentException("Add invalid music..");
                }
            }
        } else {
            throw new InvalidArgumentException("null music object.");
        }
        return this;
    }

    /**
     * Receives the cadence points of all tracks in seconds on the timeline, sorted in ascending
     * order.
     */
    public interface CadenceTimeCallback {
        void onGetCadenceTime(List<Float> timeList);
    }

    /**
     * 获取音频节奏点(单位:s)
     */
    public void getCadenceTime(CadenceTimeCallback callback) {
        // Uses a default threshold of 0.5.
        getCadenceTime(0.5f, callback);
    }

    /**
     * 获取音频节奏点(单位:s)
     */
    public void getCadenceTime(float threshold, CadenceTimeCallback callback) {
        getCadenceTimeImpl(mAddedMusicList, threshold, callback);
    }

    /**
     * The list is copied before the background task starts, so adds or a reset on the source list
     * do not change what is iterated. The Music objects themselves are shared. The callback must
     * be non-null, because onEnd calls it without a check.
     */
    static void getCadenceTimeImpl(final List<Music> musicList, final float threshold, final CadenceTimeCallback callback) {
        final List<Music> musicSnapshot = new ArrayList<>(musicList);
        ThreadPoolUtils.ThreadPoolRunnable runnable = new ThreadPoolUtils.ThreadPoolRunnable() {
            private final List<Float> resultList = new ArrayList<>();

            @Override
            public void onBackground() {
                for (Music m : musicSnapshot) {
                    // A Music with no AudioObject, because it was rejected or reset, adds no
                    // points.
                    AudioObject audio = m.getAudio();
                    if (audio != null) {
                        int[] timeArray = audio.getCadenceTime(threshold);
                        if (timeArray != null) {
                            for (int time : timeArray) {
                                // Scaled by speed and truncated to int, then shifted by the
                                // track's timeline start. For example, a point at 3000 ms with
                                // speed 2 becomes 1500, and with timelineFrom 10000 the result is
                                // (10000 + 1500) / 1000 = 11.5 s.
                                time = (int) (time / audio.getSpeed());//速度
                                resultList.add((audio.getTimelineFrom() + time) / 1000F);
                            }
                        }
                    }
                }
                //排序
                Collections.sort(resultList);
            }

            @Override
            public void onEnd() {
                // May receive an empty list when no track has an AudioObject or no points were
                // found.
                callback.onGetCadenceTime(resultList);
            }
        };
        ThreadPoolUtils.executeEx(runnable);
    }

    /**
     * 音频降噪处理
     *
     * @param level [0,3]
     * @see #mAudioNsLevel
     */
    public boolean setAudioNsLevel(int level) {
        boolean ret;
        // A level outside 0..3 returns false and keeps the previous value. A valid level is stored
        // for later build() and export() calls and is also pushed to a live playback editor.
        if (ret = level >= 0 && level <= 3) {
            mAudioNsLevel = level;
            if (null != mPlaybackEditor) {
                mPlaybackEditor.setAudioNsLevel(mAudioNsLevel);
            }
        }
        return ret;
    }

    /**
     * 获取noiseSuppression等级
     */
    public int getAudioNsLevel() {
        return mAudioNsLevel;
    }

    /**
     * The last pitch clamped to [0,1] by the all-tracks setMusicFilter with MUSIC_FILTER_CUSTOM.
     * For other filters that method hands this stored value to each Music unchanged; reset() sets
     * it to 0.
     */
    private float mMusicPitch; //音频效果音高

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter) {
        // Uses a default pitch of 0.5.
        setMusicFilter(path, musicFilter, 0.5f);
        return this;
    }

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     *
     * @param path        音频路径
     * @param musicFilter 音频滤镜类型
     * @param pitch       音高(只对 MUSIC_FILTER_CUSTOM 有用) [0,1]
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter, float pitch) {
        return setMusicFilter(path, musicFilter, pitch, null, null);
    }

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     *
     * @param path        音频路径
     * @param musicFilter 音频滤镜类型
     * @param pitch       音高(只对 MUSIC_FILTER_CUSTOM 有用) [0,1]
     */
    public VirtualAudio setMusicFilter(String path, MusicFilterType musicFilter, float pitch,
                                       MusicFilterType.MusicReverbOption[] echoParam,
                                       MusicFilterType.MusicReverbOption[] reverbParam) {
        // An empty path changes nothing, and a null filter becomes MUSIC_FILTER_NORMAL. Unlike the
        // all-tracks version, the pitch is not clamped here, and a NaN pitch turns custom
        // parameters into null. A new parameter object is built for each matching AudioObject.
        if (!TextUtils.isEmpty(path)) {
            if (null == musicFilter) {
                musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
            }
            boolean hasPitch = musicFilter == MusicFilterType.MUSIC_FILTER_CUSTOM
                    && !Float.isNaN(pitch);
            //设置配乐滤镜
            for (int i = 0; i < mAudioObjectList.size(); i++) {
                AudioObject elem = mAudioObjectList.get(i);
                // Tracks are matched by exact string equality with the path given at add time.
                if (path.equals(elem.getMediaFilePath())) {
                    elem.setAudioFilterType(musicFilter.ordinal(), hasPitch ? ApplyTimeEffectHandler.getAudioPitch(pitch, echoParam, reverbParam) : null);
                }
            }
            //设置原声滤镜
            for (int i = 0; i < mAddedOriginalAudioList.size(); i++) {
                AudioObject elem = mAddedOriginalAudioList.get(i);
                if (path.equals(elem.getMediaFilePath())) {
                    elem.setAudioFilterType(musicFilter.ordinal(), hasPitch ? ApplyTimeEffectHandler.getAudioPitch(pitch, echoParam, reverbParam) : null);
                }
            }
            //设置混合滤镜
            for (int i = 0; i < mAddedMusicList.size(); i++) {
                Music m = mAddedMusicList.get(i);
                if (path.equals(m.getMusicPath())) {
                    // Only filter and pitch are stored on the Music; the echo and reverb arrays
                    // reach the AudioObjects alone.
                    m.setMusicFilter(musicFilter, pitch);
                }
            }
        }
        return this;
    }

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     *
     * @param musicFilter 音频滤镜类型
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter) {
        // Uses a default pitch of 0.5.
        setMusicFilter(musicFilter, 0.5f);
        return this;
    }

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     *
     * @param musicFilter 音频滤镜类型
     * @param pitch       音高(只对 MUSIC_FILTER_CUSTOM 有用) [0,1]
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter, float pitch) {
        return setMusicFilter(musicFilter, pitch, null, null);
    }

    /**
     * 设置音频滤镜，只对已有相应的滤镜应用，后加的滤镜无效
     *
     * @param musicFilter 音频滤镜类型
     * @param pitch       音高(只对 MUSIC_FILTER_CUSTOM 有用) [0,1]
     */
    public VirtualAudio setMusicFilter(MusicFilterType musicFilter, float pitch,
                                       MusicFilterType.MusicReverbOption[] echoParam,
                                       MusicFilterType.MusicReverbOption[] reverbParam) {
        // Applies to every track in all three lists. A null filter becomes MUSIC_FILTER_NORMAL.
        // For MUSIC_FILTER_CUSTOM the pitch is clamped, so 1.4 becomes 1 and -0.2 becomes 0; other
        // filters get null parameters.
        if (null == musicFilter) {
            musicFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        boolean hasPitch = musicFilter == MusicFilterType.MUSIC_FILTER_CUSTOM;
        if (hasPitch)
            mMusicPitch = Math.min(1, Math.max(0, pitch));
        //设置原声滤镜
        for (int i = 0; i < mAddedOriginalAudioList.size(); i++) {
            AudioObject elem = mAddedOriginalAudioList.get(i);
            elem.setAudioFilterType(musicFilter.ordinal(), hasPitch ? ApplyTimeEffectHandler.getAudioPitch(mMusicPitch, echoParam, reverbParam) : null);
        }
        //设置配乐滤镜
        for (int i = 0; i < mAudioObjectList.size(); i++) {
            AudioObject elem = mAudioObjectList.get(i);
            elem.setAudioFilterType(musicFilter.ordinal(), hasPitch ? ApplyTimeEffectHandler.getAudioPitch(mMusicPitch, echoParam, reverbParam) : null);
        }
        //设置混合滤镜
        for (int i = 0; i < mAddedMusicList.size(); i++) {
            // Each Music receives mMusicPitch rather than the raw argument, so for a non-custom
            // filter it gets the pitch stored by an earlier custom call.
            mAddedMusicList.get(i).setMusicFilter(musicFilter, mMusicPitch);
        }

        return this;
    }

    /**
     * 0~100 原声音量，只对已有相应的音频应用，后加的音频无效
     */
    public void setOriginalMixFactor(int originalMixFactor) {
        //设置原声音量
        for (int i = 0; i < mAddedOriginalAudioList.size(); i++) {
            AudioObject elem = mAddedOriginalAudioList.get(i);
            elem.setMixFactor(originalMixFactor);
        }
        for (int i = 0; i < mAddedMusicList.size(); i++) {
            Music elem = mAddedMusicList.get(i);
            if (elem.original)
                elem.setMixFactor(originalMixFactor);
        }
    }

    public void setOriginalMixFactor(String path, int originalMixFactor) {
        // Same as the all-tracks form, limited to tracks whose path equals the argument; an empty
        // path does nothing.
        if (!TextUtils.isEmpty(path)) {
            //设置原声音量
            for (int i = 0; i < mAddedOriginalAudioList.size(); i++) {
                AudioObject elem = mAddedOriginalAudioList.get(i);
                if (path.equals(elem.getMediaFilePath())) {
                    elem.setMixFactor(originalMixFactor);
                }
            }
            for (int i = 0; i < mAddedMusicList.size(); i++) {
                Music elem = mAddedMusicList.get(i);
                if (elem.original && path.equals(elem.getMusicPath())) {
                    elem.setMixFactor(originalMixFactor);
                }
            }
        }
    }

    /**
     * 0~100 音乐音量，只对已有相应的音频应用，后加的音频无效
     */
    public void setMusicMixFactor(int musicMixFactor) {
        //设置音乐音量
        for (int i = 0; i < mAudioObjectList.size(); i++) {
            AudioObject elem = mAudioObjectList.get(i);
            elem.setMixFactor(musicMixFactor);
        }
        for (int i = 0; i < mAddedMusicList.size(); i++) {
            Music elem = mAddedMusicList.get(i);
            if (!elem.original)
                elem.setMixFactor(musicMixFactor);
        }
    }

    /**
     * Noise suppression level in 0..3, guarded by setAudioNsLevel. build() and export() apply it,
     * and reset() keeps it.
     */
    private int mAudioNsLevel;

    /**
     * 获取总时长/s
     */
    @Override
    public float getDuration() {
        // The editor reports milliseconds; the result is -1 before build() or after reset(). For
        // example, 83500 ms gives 83.5 s.
        return null != mPlaybackEditor ? mPlaybackEditor.getDuration() / 1000.0f : -1.0f;
    }

    /**
     * 获取当前位置/s
     */
    @Override
    public float getCurrentPosition() {
        return null != mPlaybackEditor ? mPlaybackEditor.getCurrentPostion() / 1000.0f : -1.0f;
    }

    /**
     * 正在播放
     */
    @Override
    public boolean isPlaying() {
        // False before build() or after reset().
        return null != mPlaybackEditor && mPlaybackEditor.isPlaying();
    }

    public void setAutoRepeat(boolean autoRepeat) {
        // The value is kept in mAutoRepeat and, with an editor present, also goes straight to it.
        // build() applies mAutoRepeat to each new editor.
        mAutoRepeat = autoRepeat;
        if (null != mPlaybackEditor) {
            mPlaybackEditor.setAutoRepeat(autoRepeat);
        }
    }

    /**
     * 设置播放回调
     */
    @Override
    public void setOnPlaybackListener(VirtualVideoView.VideoViewListener listener) {
        // Read at callback time, so it can be set or replaced after build().
        mListener = listener;
    }

    @Override
    public void setOnInfoListener(final VirtualVideo.OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    /**
     * 重新构建
     */
    @Override
    public void build() {
        // Tracks reach the playback editor only here, so tracks added later need another build().
        // The previous editor is released and replaced by a fresh one.
        if (null != mPlaybackEditor)
            mPlaybackEditor.release();
        mPlaybackEditor = new EnhanceVideoEditor(mContext);
        mPlaybackEditor.setOnPreparedListener(new EnhanceVideoEditor.OnPreparedListener() {
            @Override
            public void onPrepared(EnhanceVideoEditor eve) {
                if (null != mListener) {
                    mListener.onPlayerPrepared();
                }
            }
        });
        mPlaybackEditor.setOnErrorListener(new EnhanceVideoEditor.OnErrorListener() {
            @Override
            public boolean onError(EnhanceVideoEditor eve, int what, int extra) {
                // With no listener the error is reported as not handled.
                return null != mListener && mListener.onPlayerError(what, extra);
            }
        });
        mPlaybackEditor.setOnCompletionListener(new EnhanceVideoEditor.OnCompletionListener() {
            @Override
            public void onCompletion(EnhanceVideoEditor eve) {
                if (null != mListener) {
                    mListener.onPlayerCompletion();
                }
            }
        });
        mPlaybackEditor.setOnInfoListener(new EnhanceVideoEditor.OnInfoListener() {
            @Override
            public boolean onInfo(EnhanceVideoEditor player, int what, int extra, Object msg) {
                if (null != mInfoListener) {
                    mInfoListener.onInfo(what, extra, msg);
                }
                // Info is forwarded, but the editor is always told it was not handled.
                return false;
            }
        });
        // Original tracks go in before soundtrack tracks, the same order export() uses.
        for (AudioObject ao : mAddedOriginalAudioList) {
            mPlaybackEditor.addDataSource(ao);
        }
        for (AudioObject ao : mAudioObjectList) {
            mPlaybackEditor.addDataSource(ao);
        }
        mPlaybackEditor.setAudioNsLevel(mAudioNsLevel);
        mPlaybackEditor.setAutoRepeat(mAutoRepeat);
        // Settings are applied before prepare(); the prepared callback then forwards to
        // onPlayerPrepared.
        mPlaybackEditor.prepare();
    }


    /**
     * 播放
     */
    @Override
    public void start() {
        if (null != mPlaybackEditor) {
            mPlaybackEditor.start();
            // Polling starts after playback starts, so the first isPlaying() check already sees
            // the playing state.
            mHandler.post(mPlayProgressRunnable);
        } else {
            Log.e(TAG, "Please build first.");
        }
    }


    /**
     * 暂停
     */
    @Override
    public void pause() {
        if (null != mPlaybackEditor) {
            mPlaybackEditor.pause();
            mHandler.removeCallbacks(mPlayProgressRunnable);
        } else {
            Log.e(TAG, "Please build first.");
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        if (null != mPlaybackEditor) {
            mPlaybackEditor.stop();
            mHandler.removeCallbacks(mPlayProgressRunnable);
        } else {
            Log.e(TAG, "Please build first.");
        }
    }


    /**
     * 调到指定时间播放
     *
     * @param position 时间/s
     */
    @Override
    public void seekTo(float position) {
        if (null != mPlaybackEditor) {
            // Seconds become whole milliseconds by truncation, so 1.2345 s seeks to 1234 ms.
            mPlaybackEditor.seekTo((int) (position * 1000));
        } else {
            Log.e(TAG, "Please build first.");
        }
    }


    /**
     * 合成
     *
     * @param path    合成路径
     */
    public VirtualAudio export(Context context, final String path,
                               AudioConfig config,
                               final ExportListener listener) {
        // Without core initialization the listener gets -10 and nothing is thrown.
        if (!RdVECore.isInitialized()) {
            LogUtil.e("RdVECore not be initialized.................");
            if (listener != null)
                listener.onExportEnd(-10);
        } else {
            // An empty path throws, unlike the other failures, which reach the listener as codes.
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("Export file path is null.");
            }
            File file = new File(path);
            File fp = file.getParentFile();
            // Missing parent directories are created before the save starts.
            if (null != fp && !fp.exists()) {
                fp.mkdirs();
            }
            // Only one export may run; a second call reports -2 and leaves the running export
            // alone.
            if (null != mExportEditor) {
                Log.e(TAG, "Exporting.");
                if (listener != null)
                    listener.onExportEnd(-2);
                return this;
            }
            mExportEditor = new EnhanceVideoEditor(context);
            RdAuth.checkExport();
            for (AudioObject ao : mAddedOriginalAudioList) {
                // Clones go to the export editor, so the objects in the playback lists are not
                // handed to it.
                mExportEditor.addDataSource(ao.clone());
            }
            for (AudioObject ao : mAudioObjectList) {
                mExportEditor.addDataSource(ao.clone());
            }
            mExportEditor.setAudioNsLevel(mAudioNsLevel);

            // config must be non-null. A return below RESULT_SUCCESS means the save did not start,
            // and the branch after this call handles it.
            int saveResult = mExportEditor.save(path, null, null,
                    config.getAudioConfiguration(), false, new EnhanceVideoEditor.OnSaveListener() {
                        // Once set, later progress callbacks stop asking the listener and stop
                        // checking export permission.
                        private boolean cancelSave;

                        @Override
                        public void onSaveStart(EnhanceVideoEditor enhanceVideoEditor) {
                            if (null != listener) {
                                listener.onExportStart();
                            }
                        }

                        @Override
                        public void onSaving(EnhanceVideoEditor enhanceVideoEditor, int current, int max) {
                            if (!cancelSave) {
                                // A listener returning false from onExporting cancels. Export
                                // permission is also checked on each progress tick, and the export
                                // is cancelled once it is lost.
                                if (null != listener && !listener.onExporting(current, max)) {
                                    cancelSave = true;
                                    mExportEditor.cancelSave();
                                }
                                if (!RdAuth.exportEnable()) {
                                    cancelSave = true;
                                    mExportEditor.cancelSave();
                                }
                            }
                        }

                        @Override
                        public void onSavePost(EnhanceVideoEditor enhanceVideoEditor, int what) {
                            // The editor is released and the busy field cleared before the
                            // listener hears the result, so onExportEnd can start a new export.
                            releaseExportEditor();
                            if (null != listener) {
                                // When export permission is lost, the listener gets -2002 in place
                                // of the editor's result code.
                                if (RdAuth.exportEnable()) {
                                    listener.onExportEnd(what);
                                } else {
                                    Log.e(TAG, "onSavePost: " + RdAuth.exportFailedMsg());
                                    listener.onExportEnd(-2002);
                                }
                            }
                        }
                    });
            // On an immediate failure the editor is released and the listener receives the
            // editor's own negative code.
            if (saveResult < VirtualVideo.RESULT_SUCCESS) {
                releaseExportEditor();
                if (null != listener)
                    listener.onExportEnd(saveResult);
            }
        }
        return this;
    }

    /**
     * Nulling the field clears the busy state that export() checks.
     */
    private void releaseExportEditor() {
        if (null != mExportEditor) {
            mExportEditor.reset();
            mExportEditor.release();
            mExportEditor = null;
        }
    }

    /**
     * 取消合成
     */
    public VirtualAudio cancelExport() {
        // Does nothing when no export is running.
        if (null != mExportEditor) {
            mExportEditor.cancelSave();
        }
        return this;
    }
}
