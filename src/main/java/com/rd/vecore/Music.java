/*
 * Describes one music clip: file path, trim range inside the file, placement on the timeline, mix
 * factor, speed, fades, intrinsic length and audio filter settings (type, pitch, echo and reverb
 * options). Times are kept in seconds. The filter, mix-factor and fade setters also push their
 * values into an AudioObject once setAudioObject has linked one, and getMixFactor then reads from
 * that object. The parcel format starts with a version tag and number, and the Parcel constructor
 * still accepts untagged data by rewinding.
 */
package com.rd.vecore;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.models.MusicFilterType;
import com.rd.vecore.utils.internal.ApplyTimeEffectHandler;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;

import java.util.Arrays;

/**
 * 音乐信息
 */
public class Music implements Parcelable {
    /**
     * Written first so a reader can tell versioned parcels apart from untagged ones, whose first
     * string is the music path.
     */
    private static final String VER_TAG = "190514Music";
    /**
     * Version 1 adds pitch. Version 2 also adds the echo and reverb arrays. The reader checks this
     * number before reading each group.
     */
    private static final int PARCEL_VER = 2;
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * Package-private flag that is neither written to the parcel nor copied by clone.
     */
    boolean original;

    @Override
    public String toString() {
        return "Music{" +
                "musicPath='" + musicPath + '\'' +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", mLineStart=" + mLineStart +
                ", mLineEnd=" + mLineEnd +
                ", mMixFactor=" + mMixFactor +
                ", mSpeed=" + mSpeed +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", mIntrinsicDuration=" + mIntrinsicDuration +
                '}';
    }

    private String musicPath;

    private float mTrimStart = 0;
    private float mTrimEnd = 0;
    private float mLineStart = 0;
    private float mLineEnd = 0;
    /**
     * Default of 100 is the top of the [0,100] range documented on setMixFactor.
     */
    private int mMixFactor = 100;
    private float mSpeed = 0;
    private float mFadeIn = 0;
    private float mFadeOut = 0;
    private float mIntrinsicDuration = 0;

    private MusicFilterType mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    /**
     * Same default pitch of 0.5 that the shorter setMusicFilter overloads pass in.
     */
    private float mPitch = 0.5f;
    private MusicFilterType.MusicReverbOption[] mEchoParam;
    private MusicFilterType.MusicReverbOption[] mReverbParam;

    /**
     * The read order has to match writeToParcel exactly; a change to one side without the other
     * shifts every later field.
     */
    protected Music(Parcel in) {
        int oldPosition = in.dataPosition();
        String tmp = in.readString();
        // If the first string is not the tag, the parcel uses the untagged layout, so the position
        // is restored and the same string is read again as musicPath.
        if (VER_TAG.equals(tmp)) {
            int tparcelVer = in.readInt();
            // writeToParcel writes echo, then reverb, then pitch, so the version-2 arrays are read
            // before the version-1 pitch. A version-1 parcel goes straight to the pitch read.
            if (tparcelVer >= 2) {
                Parcelable[] echo = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (echo != null) {
                    // readParcelableArray returns a plain Parcelable[], so copy into the typed array
                    mEchoParam = Arrays.copyOf(echo, echo.length, MusicFilterType.MusicReverbOption[].class);
                }
                Parcelable[] reverb = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (reverb != null) {
                    mReverbParam = Arrays.copyOf(reverb, reverb.length, MusicFilterType.MusicReverbOption[].class);
                }
            }
            if (tparcelVer >= 1) {
                mPitch = in.readFloat();
            }
        } else {
            in.setDataPosition(oldPosition);
        }
        musicPath = in.readString();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        mLineStart = in.readFloat();
        mLineEnd = in.readFloat();
        mMixFactor = in.readInt();
        mSpeed = in.readFloat();
        mFadeIn = in.readFloat();
        mFadeOut = in.readFloat();
        mIntrinsicDuration = in.readFloat();
        int tmpMMusicFilterType = in.readInt();
        // -1 stands for a null type. Any other value indexes values(), so reordering the enum
        // constants changes how stored parcels decode.
        mMusicFilterType = tmpMMusicFilterType == -1 ? null : MusicFilterType.values()[tmpMMusicFilterType];
    }

    Music(String musicPath) {
        // The media-info value is divided by 1000 to get seconds, so 183500 becomes 183.5 s.
        mIntrinsicDuration = EnhanceVideoEditor.getMediaInfo(musicPath, null, null) / 1000f;
        this.musicPath = musicPath;


    }

    /**
     * 设置是否从头开始循环播放
     */
    public void setEnableRepeat(boolean enableRepeat) {
        // 未设置裁剪区间时，将裁剪终点设为整个音乐的时长
        if (enableRepeat && mTrimStart == mTrimEnd && mTrimStart == 0) {
            // Only the untouched 0..0 range is widened, so a 180 s file gets 0..180. An explicit
            // range is kept, and passing false changes nothing.
            mTrimEnd = mIntrinsicDuration;
        }
    }

    float getPitch() {
        return mPitch;
    }

    @Override
    public Music clone() {
        // Building the copy from the path reads the intrinsic duration from the file again. The
        // AudioObject link and the original flag are not copied, and the echo and reverb arrays
        // are shared by reference.
        Music music = new Music(musicPath);
        music.mTrimStart = mTrimStart;
        music.mTrimEnd = mTrimEnd;
        music.mLineStart = mLineStart;
        music.mLineEnd = mLineEnd;
        music.mMixFactor = mMixFactor;
        music.mSpeed = mSpeed;
        music.mFadeIn = mFadeIn;
        music.mFadeOut = mFadeOut;

        music.mMusicFilterType = mMusicFilterType;
        music.mPitch = mPitch;

        music.mMusicFilterType = mMusicFilterType;
        music.mEchoParam = mEchoParam;
        music.mReverbParam = mReverbParam;

        return music;
    }

    private AudioObject mAudioObject;

    /**
     * 设置音频轨编辑器辅助引用, 内部使用,外部不可见
     *
     * @param ao 音乐对象
     */
    void setAudioObject(AudioObject ao) {
        mAudioObject = ao;
    }

    protected AudioObject getAudio() {
        return mAudioObject;
    }

    /**
     * @return 淡入时间
     */
    float getFadeInTime() {
        return mFadeIn;
    }

    /**
     * @return 淡出时间
     */
    float getFadeOutTime() {
        return mFadeOut;
    }


    /**
     * 获取音乐滤镜类型
     */
    public MusicFilterType getMusicFilter() {
        return mMusicFilterType;
    }

    /**
     * 设置音乐滤镜类型
     */
    public Music setMusicFilter(MusicFilterType filterType) {
        return setMusicFilter(filterType, 0.5f);
    }

    /**
     * 设置音乐滤镜类型
     */
    public Music setMusicFilter(MusicFilterType filterType, float pitch) {
        return setMusicFilter(filterType, pitch, null, null);
    }

    /**
     * 获取音乐回声 （{@link MusicFilterType.MusicReverbOption}）
     */
    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    /**
     * 获取音乐混响 （{@link MusicFilterType.MusicReverbOption}）
     */
    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    /**
     * 设置音乐滤镜类型
     */
    public Music setMusicFilter(MusicFilterType filterType, float pitch, MusicFilterType.MusicReverbOption[] echoOptions, MusicFilterType.MusicReverbOption[] reverbOptions) {
        // A null type falls back to MUSIC_FILTER_NORMAL, so the field never becomes null here.
        mMusicFilterType = filterType == null ? MusicFilterType.MUSIC_FILTER_NORMAL : filterType;
        AudioObject.AudioFilterParameter params = null;
        // Only the custom type stores pitch, echo and reverb and builds engine parameters. Other
        // types keep the earlier stored values and send null parameters. Pitch is clamped to
        // [0,1], so 1.3 becomes 1.0 and -0.2 becomes 0.
        if (mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            mPitch = Math.min(1.0f, Math.max(0, pitch));
            mEchoParam = echoOptions;
            mReverbParam = reverbOptions;
            params = ApplyTimeEffectHandler.getAudioPitch(mPitch, echoOptions, reverbOptions);
        }
        if (null != mAudioObject) {
            // The engine receives the enum ordinal, not the enum itself.
            mAudioObject.setAudioFilterType(mMusicFilterType.ordinal(), params);
        }

        return this;
    }

    /**
     * 设置有效裁切区间
     *
     * @param start 起始时间（s）
     * @param end   结束时间（s）
     */
    public void setTimeRange(float start, float end) {
        // Not validated here; getDuration decides whether the range is used.
        mTrimStart = start;
        mTrimEnd = end;
    }

    /**
     * 获取音乐起始时间点
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * 获取音乐结束时间点
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * 设置混音因子
     *
     * @param factor 混音因子 [0,100]
     */
    public void setMixFactor(int factor) {
        // The field is updated even when an AudioObject exists, so clone and writeToParcel carry
        // the latest value.
        mMixFactor = factor;
        if (mAudioObject != null) {
            mAudioObject.setMixFactor(factor);
        }
    }

    /**
     * 获取混音因子
     */
    public int getMixFactor() {
        // While an AudioObject is linked, its value wins over the cached field.
        return (mAudioObject != null) ? mAudioObject.getMixFactor() : mMixFactor;
    }

    /**
     * 设置音乐在时间轴范围
     *
     * @param start 音乐在时间轴起始时间(s)
     * @param end   音乐在时间轴结束时间(s)
     */
    public void setTimelineRange(float start, float end) {
        mLineStart = start;
        mLineEnd = end;
    }

    /**
     * 获取音乐在时间轴上结束时间点
     */
    public float getTimelineEnd() {
        return mLineEnd;
    }

    /**
     * 获取音乐在时间轴上开始时间点
     */
    public float getTimelineStart() {
        return mLineStart;
    }

    /**
     * @return 得到音乐路径
     */
    public String getMusicPath() {
        return musicPath;
    }

    /**
     * 设置音乐变速倍率(预留)
     *
     * @param speed 倍率
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /**
     * 获取音乐变速倍率(预留)
     */
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * 设置淡进淡出
     *
     * @param fadeIn  淡入时间(s)
     * @param fadeOut 淡出时间(s)
     */
    public void setFadeInOut(float fadeIn, float fadeOut) {
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
        if (null != mAudioObject) {
            // Seconds become whole milliseconds by truncation, so 1.25 s becomes 1250 and 0.0005 s
            // becomes 0.
            mAudioObject.setFadeInOut((int) (fadeIn * 1000), (int) (fadeOut * 1000));
        }
    }


    /**
     * 获取音频文件有效时间（s）
     */
    public float getDuration() {
        // The trim range counts only when start < end and end > 0. For example, 10..25 gives 15,
        // while 0..0 or 30..20 falls back to the intrinsic duration.
        return (mTrimStart < mTrimEnd && mTrimEnd > 0) ? (mTrimEnd - mTrimStart) : mIntrinsicDuration;
    }

    /**
     * 获取音频文件内在时间（s）
     */
    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first (tag, version), then the version-2 arrays and version-1 pitch, then the
        // untagged layout's fields, in the order the constructor reads them.
        dest.writeString(VER_TAG);
        dest.writeInt(PARCEL_VER);
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        dest.writeFloat(mPitch);
        dest.writeString(musicPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mLineStart);
        dest.writeFloat(mLineEnd);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeFloat(mIntrinsicDuration);
        // -1 encodes a null type, matching the check in the constructor.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());

    }


}
