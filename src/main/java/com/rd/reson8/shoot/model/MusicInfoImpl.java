/*
 * Music used for shooting and editing: a MusicInfo with an added trim range in seconds. Copying an
 * existing MusicInfo goes through a parcel round trip. Both public constructors then fill in a
 * missing duration by probing a local file and start with the whole track trimmed in. The trim
 * values are appended after the parent's fields when parcelled, and restored as they were when
 * read back.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.VirtualVideo;

/**
 * 拍摄/编辑用的音乐：在 MusicInfo 之上加截取范围（秒）
 */
public class MusicInfoImpl extends MusicInfo {

    private float mTrimStart;
    private float mTrimEnd;

    public MusicInfoImpl(MusicInfo info) {
        // Copies by writing info into a fresh parcel, rewinding it, and letting the parent's
        // parcel constructor read it back.
        this(toParcel(info), info);
    }

    private MusicInfoImpl(Parcel parcel, MusicInfo info) {
        super(parcel);
        // The parcel is returned to the pool once the parent has read it, so it must not be used
        // afterwards.
        parcel.recycle();
        // Extra info is set from the source object itself after the parcel read.
        mExtraInfo = info.getExtraInfo();
        initDuration();
    }

    public MusicInfoImpl(String musicPath, String musicIconUrl, String musicTitle, String musicAuthor, Object extraInfo) {
        super(musicPath, musicIconUrl, musicTitle, musicAuthor, extraInfo);
        initDuration();
    }

    private static Parcel toParcel(MusicInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start so the parent reads from the first written field.
        parcel.setDataPosition(0);
        return parcel;
    }

    private void initDuration() {
        // Probes the file only when no positive duration is known and a path is set.
        if (mDuration <= 0 && isLocal()) {
            mDuration = VirtualVideo.getMediaInfo(mMusicPath, null);
        }
        mTrimStart = 0;
        // Negative durations are clamped. Example: a duration of -1 gives a trim range of 0 to 0.
        mTrimEnd = Math.max(0, mDuration);
    }

    /**
     * 音乐文件在本机
     */
    public boolean isLocal() {
        // An empty or null path counts as not local.
        return !TextUtils.isEmpty(mMusicPath);
    }

    public int getDurationMs() {
        // Example: 12.3456 s becomes 12345 ms, because the int cast truncates.
        return (int) (getDuration() * 1000);
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    public void setTrimRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
    }

    /**
     * Skips initDuration so the saved trim range survives. It reads the parent's fields first,
     * then the two trim floats, matching writeToParcel.
     */
    protected MusicInfoImpl(Parcel in) {
        super(in);
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
    }

    public static final Creator<MusicInfoImpl> CREATOR = new Creator<MusicInfoImpl>() {
        @Override
        public MusicInfoImpl createFromParcel(Parcel in) {
            return new MusicInfoImpl(in);
        }

        @Override
        public MusicInfoImpl[] newArray(int size) {
            return new MusicInfoImpl[size];
        }
    };
}
