/*
 * One text item placed on the video: its text, start and end, rotation, center, colors, size, font
 * file, zoom, style id, and a box given as left, top, width and height. It is a setter-driven
 * holder, and nothing here keeps the fields consistent with each other. It crosses components as a
 * Parcelable, so the Parcel constructor must read every field in the order writeToParcel writes
 * it.
 */
package com.rd.reson8.shoot.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 编辑页的一条文字（涂鸦页的字幕）
 */
public class WordInfo implements Parcelable {

    private int mId;
    private String mText;
    private long mStart;
    private long mEnd;
    /**
     * Defaults to 1, while mZoomFactor defaults to 0; this class only stores and parcels both.
     */
    private float mDisf = 1f;
    private float mRotateAngle;
    /**
     * Defaults to the point 0.5, 0.5.
     */
    private float[] mCenterxy = new float[]{0.5f, 0.5f};
    private int mTextColor;
    private int mShadowColor;
    private int mTextSize;
    private String mTtfLocalPath;
    private float mZoomFactor;
    /**
     * Write-only here: set and parcelled, with no getter. mWidthx and mHeighty work the same way.
     */
    private int mStyleId;
    private double mLeft;
    private double mTop;
    private double mWidthx;
    private double mHeighty;

    public WordInfo() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public long getStart() {
        return mStart;
    }

    public void setStart(long start) {
        mStart = start;
    }

    public long getEnd() {
        return mEnd;
    }

    public void setEnd(long end) {
        mEnd = end;
    }

    public float getDisf() {
        return mDisf;
    }

    public void setDisf(float disf) {
        mDisf = disf;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    /**
     * Sets the rotation angle returned by getRotateAngle.
     */
    public void setRotateAngel(float rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    public float[] getCenterxy() {
        // Returns the array itself, so changes made by the caller change this item.
        return mCenterxy;
    }

    public void setCenterxy(float[] centerxy) {
        // Stores the given array as is. A null array is parcelled as null and reads back as null.
        mCenterxy = centerxy;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public String getTtfLocalPath() {
        return mTtfLocalPath;
    }

    public void setTtfLocalPath(String ttfLocalPath) {
        mTtfLocalPath = ttfLocalPath;
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    public void setZoomFactor(float zoomFactor) {
        mZoomFactor = zoomFactor;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    public double getLeft() {
        return mLeft;
    }

    public void setLeft(Double left) {
        // Takes a boxed Double, so passing null throws NullPointerException on unboxing. The same
        // holds for setTop.
        mLeft = left;
    }

    public double getTop() {
        return mTop;
    }

    public void setTop(Double top) {
        mTop = top;
    }

    public void setWidthx(double widthx) {
        mWidthx = widthx;
    }

    public void setHeighty(double heighty) {
        mHeighty = heighty;
    }

    public void recycle() {
        // Clears only the text; every other field keeps its value.
        mText = null;
    }

    protected WordInfo(Parcel in) {
        // Order must match writeToParcel field by field; adding a field means adding it at the
        // same place in both.
        mId = in.readInt();
        mText = in.readString();
        mStart = in.readLong();
        mEnd = in.readLong();
        mDisf = in.readFloat();
        mRotateAngle = in.readFloat();
        // Reads back an array of whatever length was written, or null.
        mCenterxy = in.createFloatArray();
        mTextColor = in.readInt();
        mShadowColor = in.readInt();
        mTextSize = in.readInt();
        mTtfLocalPath = in.readString();
        mZoomFactor = in.readFloat();
        mStyleId = in.readInt();
        mLeft = in.readDouble();
        mTop = in.readDouble();
        mWidthx = in.readDouble();
        mHeighty = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mText);
        dest.writeLong(mStart);
        dest.writeLong(mEnd);
        dest.writeFloat(mDisf);
        dest.writeFloat(mRotateAngle);
        // Writes the array's length and then its values, or a marker for null.
        dest.writeFloatArray(mCenterxy);
        dest.writeInt(mTextColor);
        dest.writeInt(mShadowColor);
        dest.writeInt(mTextSize);
        dest.writeString(mTtfLocalPath);
        dest.writeFloat(mZoomFactor);
        dest.writeInt(mStyleId);
        dest.writeDouble(mLeft);
        dest.writeDouble(mTop);
        dest.writeDouble(mWidthx);
        dest.writeDouble(mHeighty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordInfo> CREATOR = new Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(Parcel in) {
            return new WordInfo(in);
        }

        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
