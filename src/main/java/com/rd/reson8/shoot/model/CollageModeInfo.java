/*
 * Describes a collage template: its id, a download URL, a frame count, a name, the folder that
 * holds it, a border value, and the list of frame entries. Frames can be looked up by their id or
 * by an exact rectangle. It is parcelled by writing and reading the same fields in the same order,
 * with the entry list going through IMixInfo.CREATOR.
 */
package com.rd.reson8.shoot.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 合拍模板：id、下载地址、画面数、名称、所在目录，以及各画面的位置
 */
public class CollageModeInfo implements Parcelable {

    private int id;
    private String mburl;
    private int vcount;
    private String name;
    private String modeParent;
    private String mixBorder;
    /**
     * Starts as an empty list. setList or unparcelling can replace it with null, which both
     * lookups check for.
     */
    private List<IMixInfo> mList = new ArrayList<>();

    public CollageModeInfo(int id, String mburl, int vcount, String name, String modeParent) {
        this.id = id;
        this.mburl = mburl;
        this.vcount = vcount;
        this.name = name;
        this.modeParent = modeParent;
    }

    public int getId() {
        return id;
    }

    public String getMburl() {
        return mburl;
    }

    public int getVcount() {
        return vcount;
    }

    public String getName() {
        return name;
    }

    /**
     * 模板压缩包的本地位置：模板目录下的 name.zip
     */
    public String getLocalPath() {
        // Example: modeParent "/a/b" and name "x" give "/a/b/x.zip". With a null modeParent, File
        // resolves the name against the current directory.
        return new File(modeParent, name + ".zip").getAbsolutePath();
    }

    public String getMixBorder() {
        return mixBorder;
    }

    public void setMixBorder(String mixBorder) {
        this.mixBorder = mixBorder;
    }

    public List<IMixInfo> getList() {
        // Returns the live list, so changes made by the caller change this template.
        return mList;
    }

    public void setList(ArrayList<IMixInfo> list) {
        mList = list;
    }

    /**
     * 按画面序号（IMixInfo 的 id）找
     */
    public IMixInfo getIMixInfo(int bId) {
        // Linear scan returning the first entry whose id matches. It returns null when there is no
        // match or no list.
        if (mList != null) {
            for (IMixInfo info : mList) {
                if (info.getId() == bId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 按画面位置找
     */
    public IMixInfo getBindex(RectF rectF) {
        if (mList != null && rectF != null) {
            for (IMixInfo info : mList) {
                // RectF.equals needs all four coordinates to be exactly equal, so a rectangle
                // computed by different float arithmetic may not match. It returns the first
                // match, or null.
                if (rectF.equals(info.getRectF())) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "CollageModeInfo{" +
                "id=" + id +
                ", mburl='" + mburl + '\'' +
                ", vcount=" + vcount +
                ", name='" + name + '\'' +
                ", mList=" + mList +
                '}';
    }

    protected CollageModeInfo(Parcel in) {
        id = in.readInt();
        mburl = in.readString();
        vcount = in.readInt();
        name = in.readString();
        modeParent = in.readString();
        mixBorder = in.readString();
        // Rebuilds each entry with IMixInfo.CREATOR; the read order must match writeToParcel.
        mList = in.createTypedArrayList(IMixInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mburl);
        dest.writeInt(vcount);
        dest.writeString(name);
        dest.writeString(modeParent);
        dest.writeString(mixBorder);
        // A null list is written in a form that reads back as null.
        dest.writeTypedList(mList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
