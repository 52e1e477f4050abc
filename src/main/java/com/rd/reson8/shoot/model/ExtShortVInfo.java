/*
 * Holds extra data produced by a shoot, namely a default filter lookup and a default collage cover
 * path, and carries it across a Parcel in a tagged, versioned layout. writeToParcel always writes
 * the tag, the version, the lookup and then the cover. The Parcel constructor reads the tag; if it
 * matches, it reads the version and the lookup, and otherwise it rewinds so the data is read as a
 * bare cover string. moveToDraft copies the cover file into a draft folder and repoints the path.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;

import java.io.File;

/**
 * 拍摄生成的额外关联信息
 */
public class ExtShortVInfo implements Parcelable {
    /**
     * Marker written first so the reader can tell tagged data from older data that starts directly
     * with the cover string.
     */
    private static final String VER_TAG = "191129ExtShortVInfo";
    /**
     * Layout version written after the tag; the reader reads a field only when the stored version
     * is at least the one that field was added in, so new fields go after mLookup with a higher
     * number.
     */
    private static final int VER = 1;
    public static final Parcelable.Creator<ExtShortVInfo> CREATOR = new Parcelable.Creator<ExtShortVInfo>() {
        @Override
        public ExtShortVInfo createFromParcel(Parcel source) {
            return new ExtShortVInfo(source);
        }

        @Override
        public ExtShortVInfo[] newArray(int size) {
            return new ExtShortVInfo[size];
        }
    };

    private String mLookup;//默认滤镜的lookup

    public String getLookup() {
        return mLookup;
    }

    public void setLookup(String u) {
        mLookup = u;
    }

    protected ExtShortVInfo(Parcel in) {
        // Saved before reading the tag so the position can be restored when the tag is absent.
        int startPos = in.dataPosition();
        String ver = in.readString();
        if (VER_TAG.equals(ver)) {
            int _ver = in.readInt();
            // For example, data written with version 1 yields mLookup here.
            if (_ver >= 1) {
                mLookup = in.readString();
            }

        } else {
            // 旧数据没有版本标记，回退到起始位置
            in.setDataPosition(startPos);
        }

        // Read on both branches and last, matching the order in writeToParcel.
        collageDefaultCover = in.readString();
    }

    public ExtShortVInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);//记录读取顺序(数据结构)

        dest.writeString(mLookup);

        dest.writeString(collageDefaultCover);
    }

    private String collageDefaultCover;//默认的封面

    public String getCollageDefaultCover() {
        return collageDefaultCover;
    }

    public void setCollageDefaultCover(String collageDefaultCover) {
        this.collageDefaultCover = collageDefaultCover;
    }

    @Override
    public String toString() {
        return "ExtShortVInfo{" +
                "collageDefaultCover='" + collageDefaultCover + '\'' +
                '}';
    }

    //草稿操作
    public void moveToDraft(String baseDir) {
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A null or empty cover skips the copy, though the folder has still been created.
        if (!TextUtils.isEmpty(collageDefaultCover)) {
            File fileOld = new File(collageDefaultCover);
            // Keeps the source file name, so a same-named file in baseDir is the copy target.
            File fileNew = new File(baseDir, fileOld.getName());
            FileUtils.copyFile(fileOld, fileNew, null);
            collageDefaultCover = fileNew.getAbsolutePath();
        }
    }
}
