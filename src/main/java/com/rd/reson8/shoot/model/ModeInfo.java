/*
 * Extends the collage template with a background path and a second background string, both
 * parcelled after the parent's fields. The two strings are written after super.writeToParcel and
 * read back after super(in), so the parent's layout must come first and stay unchanged for both
 * sides to line up.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相机的模板信息
 */
public class ModeInfo extends CollageModeInfo {

    private String bgPath;
    private String bgEd;

    public ModeInfo(int id, String mburl, int vcount, String name, String modeParent) {
        super(id, mburl, vcount, name, modeParent);
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getBgEd() {
        return bgEd;
    }

    public void setBgEd(String bgEd) {
        this.bgEd = bgEd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bgPath);
        dest.writeString(bgEd);
    }

    @Override
    public String toString() {

        return super.toString()+"ModeInfo{" +
                "bgPath='" + bgPath + '\'' +
                ", bgEd='" + bgEd + '\'' +
                '}';
    }

    /**
     * Declared here so unparcelling yields a ModeInfo with both background fields rather than the
     * parent type.
     */
    public static final Parcelable.Creator<ModeInfo> CREATOR = new Parcelable.Creator<ModeInfo>() {
        @Override
        public ModeInfo createFromParcel(Parcel source) {
            return new ModeInfo(source);
        }

        @Override
        public ModeInfo[] newArray(int size) {
            return new ModeInfo[size];
        }
    };

    /**
     * Reads the parent's fields first, then bgPath and bgEd in the order writeToParcel wrote them.
     */
    protected ModeInfo(Parcel in) {
        super(in);
        bgPath=in.readString();
        bgEd=in.readString();
    }
}
