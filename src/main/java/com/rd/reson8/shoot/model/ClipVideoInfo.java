/*
 * Describes one video clip, recorded or imported: its video file, an optional separate audio file,
 * speed, a fast-reverse flag, displayed duration and frame size. Imported clips probe the file for
 * length and size. Recorded clips take the length from the caller and leave the size at 0. A clip
 * can be checked for existence, deleted from disk, or moved into a draft folder through moveFile,
 * which AudioInfo also calls. It crosses components as a Parcelable.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.models.VideoConfig;

import java.io.File;

/**
 * 一段录制（或导入）的视频片段
 */
public class ClipVideoInfo implements Parcelable {

    private String mVideoPath;
    private String mAudioPath;
    private float mSpeed = 1f;
    private boolean mSupportFastReverse;
    private float mDisplayDuration;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * 导入的视频：时长、宽高取自媒体信息
     */
    public ClipVideoInfo(String videoPath, boolean supportFastReverse) {
        mVideoPath = videoPath;
        mSupportFastReverse = supportFastReverse;
        VideoConfig config = new VideoConfig();
        // The probe fills config with the frame size and returns the length, which becomes the
        // displayed duration.
        mDisplayDuration = VirtualVideo.getMediaInfo(videoPath, config);
        mVideoWidth = config.getVideoWidth();
        mVideoHeight = config.getVideoHeight();
    }

    /**
     * 录制的片段：displayDuration 为进度条上该片段所占的时长
     */
    public ClipVideoInfo(String videoPath, String audioPath, float speed, boolean supportFastReverse, float displayDuration) {
        mVideoPath = videoPath;
        mAudioPath = audioPath;
        mSpeed = speed;
        mSupportFastReverse = supportFastReverse;
        // Width and height stay 0 for recorded clips, because no probe runs here.
        mDisplayDuration = displayDuration;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public boolean isSupportFastReverse() {
        return mSupportFastReverse;
    }

    public float getDisplayDuration() {
        return mDisplayDuration;
    }

    public float getDuration() {
        // Returns the same value as getDisplayDuration.
        return mDisplayDuration;
    }

    /**
     * 录制时实际经过的时长（变速前）
     */
    public float getRealDuration() {
        // Example: a clip taking 4 s on the progress bar at speed 0.5 gives 4 * 0.5 = 2 s.
        return mDisplayDuration * mSpeed;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public boolean isValid() {
        // True only when a path is set and the file exists at the moment of the call.
        return !TextUtils.isEmpty(mVideoPath) && new File(mVideoPath).exists();
    }

    /**
     * Results of delete are ignored, so missing files raise no error.
     */
    public void deleteFiles() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            new File(mVideoPath).delete();
        }
        if (!TextUtils.isEmpty(mAudioPath)) {
            new File(mAudioPath).delete();
        }
    }

    /**
     * 把片段文件移进草稿目录
     */
    public void moveToDraft(String basePath) {
        mVideoPath = moveFile(mVideoPath, basePath);
        // The audio path is moved too; an empty or null audio path comes back unchanged.
        mAudioPath = moveFile(mAudioPath, basePath);
    }

    /**
     * Returns the new absolute path after a successful rename, and the given path in every other
     * case. Those cases are: either argument empty, the source missing, the source already
     * directly inside basePath, or a failed rename.
     */
    static String moveFile(String path, String basePath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(basePath)) {
            return path;
        }
        File src = new File(path);
        File dir = new File(basePath);
        // File.equals compares path strings, so the "already there" check only matches when the
        // directory is spelled the same way.
        if (!src.exists() || dir.equals(src.getParentFile())) {
            return path;
        }
        // Creates the folder and its parents. The result is ignored; a failure shows up as
        // renameTo returning false.
        dir.mkdirs();
        File dst = new File(dir, src.getName());
        // renameTo can fail, for example across file systems. The file then stays where it was and
        // the original path is returned.
        if (src.renameTo(dst)) {
            return dst.getAbsolutePath();
        }
        return path;
    }

    @Override
    public String toString() {
        return "ClipVideoInfo{" +
                "mVideoPath='" + mVideoPath + '\'' +
                ", mAudioPath='" + mAudioPath + '\'' +
                ", mSpeed=" + mSpeed +
                ", mDisplayDuration=" + mDisplayDuration +
                '}';
    }

    protected ClipVideoInfo(Parcel in) {
        // Read order must match writeToParcel field by field.
        mVideoPath = in.readString();
        mAudioPath = in.readString();
        mSpeed = in.readFloat();
        mSupportFastReverse = in.readByte() != 0;
        mDisplayDuration = in.readFloat();
        mVideoWidth = in.readInt();
        mVideoHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVideoPath);
        dest.writeString(mAudioPath);
        dest.writeFloat(mSpeed);
        dest.writeByte((byte) (mSupportFastReverse ? 1 : 0));
        dest.writeFloat(mDisplayDuration);
        dest.writeInt(mVideoWidth);
        dest.writeInt(mVideoHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClipVideoInfo> CREATOR = new Creator<ClipVideoInfo>() {
        @Override
        public ClipVideoInfo createFromParcel(Parcel in) {
            return new ClipVideoInfo(in);
        }

        @Override
        public ClipVideoInfo[] newArray(int size) {
            return new ClipVideoInfo[size];
        }
    };
}
