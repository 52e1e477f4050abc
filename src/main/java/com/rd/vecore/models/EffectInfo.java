/*
 * Describes one effect: its type, a filter resource id, a start and end time, an optional tag and
 * an untyped data object. The parcel layout begins with a marker string and a version, then the
 * filter id and the tag, encoded by kind, then the type ordinal and the two times. When the marker
 * is missing, the reader rewinds and reads only the type and times, leaving the filter id and tag
 * at their defaults. The data object is never parceled, and clone shares both it and the tag by
 * reference.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * <p>
 * effect information
 */
public class EffectInfo implements Parcelable, EffectResourceStore {
    /**
     * Kinds written before the tag: Parcelable, Serializable, or neither, in which case the tag is
     * written as nothing.
     */
    private static final int TAG_PARCEL = -200;
    private static final int TAG_SERIALIZABLE = -201;
    private static final int TAG_OTHER = -202;
    private final static String VER_TAG = "181229EffectInfo";
    private final static int ver = 1;
    public static final Parcelable.Creator<EffectInfo> CREATOR = new Parcelable.Creator<EffectInfo>() {

        @Override
        public EffectInfo createFromParcel(Parcel source) {
            return new EffectInfo(source);
        }

        @Override
        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };
    /**
     * Filter id used when none has been set.
     */
    public static final int Unknown = -1;
    private EffectType mEffectType = EffectType.NONE;
    private int nFilterId = Unknown;

    private float mStartTime;
    private float mEndTime;

    private Object mTag;
    private Object mObject;

    public EffectInfo() {
    }

    /**
     * <p>
     * the effect resource id.
     */
    public EffectInfo(int effectFilterId) {
        setFilterId(effectFilterId);
    }

    protected EffectInfo(Parcel in) {
        int oldPosition = in.dataPosition();
        String tmp = in.readString();
        if (VER_TAG.equals(tmp)) {
            // The version is read and discarded; every marked parcel is read with one layout.
            in.readInt();
            nFilterId = in.readInt();
            int type = in.readInt();
            if (type == TAG_PARCEL) {
                // The tag is read with the class loader that loaded EffectInfo.
                mTag = in.readParcelable(getClass().getClassLoader());
            } else if (type == TAG_SERIALIZABLE) {
                mTag = in.readSerializable();
            } else {
                // A tag that was neither Parcelable nor Serializable comes back as null.
                mTag = null;
            }
        } else {
            in.setDataPosition(oldPosition);
        }
        // Stored as an ordinal, so reordering EffectType would change what saved parcels decode
        // to.
        mEffectType = EffectType.values()[in.readInt()];
        mStartTime = in.readFloat();
        mEndTime = in.readFloat();
    }

    public EffectInfo(EffectType etype) {
        mEffectType = etype;
    }

    /**
     * @return effect resource id.
     */
    public int getFilterId() {
        return nFilterId;
    }

    /**
     * set the effect resource id.
     *
     * @param effectFilterId effect resource id.
     */
    public void setFilterId(int effectFilterId) {
        this.nFilterId = effectFilterId;
    }

    /**
     * set the tag.
     *
     * @param tag
     */
    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(ver);
        dest.writeInt(nFilterId);
        // Parcelable is checked first, so a tag that implements both interfaces is written as
        // Parcelable.
        if (mTag instanceof Parcelable) {
            dest.writeInt(TAG_PARCEL);
            dest.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {
            dest.writeInt(TAG_SERIALIZABLE);
            dest.writeSerializable((Serializable) mTag);
        } else {
            dest.writeInt(TAG_OTHER);
        }
        // This order must match the reading constructor.
        dest.writeInt(mEffectType.ordinal());
        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);
    }

    @Override
    public String toString() {
        return "EffectInfo{" +
                "mEffectType=" + mEffectType +
                ", nFilterId=" + nFilterId +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mTag=" + mTag +
                ", mObject=" + mObject +
                '}';
    }

    /**
     * <p>
     * Correspond to different effects.
     *
     * @see EffectType
     */
    public EffectType getEffectType() {
        return mEffectType;
    }

    /**
     * Correspond to different effects.
     *
     * @param etype {@link EffectType}
     */
    public void setEffectType(final EffectType etype) {
        this.mEffectType = etype;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public float getEndTime() {
        return mEndTime;
    }

    public void setTimeRange(float startAt, float endAt) {
        mStartTime = startAt;
        mEndTime = endAt;
    }

    /**
     * @param object 任意object
     */
    @Override
    public void setData(Object object) {
        mObject = object;
    }

    /**
     * @return the object bind by
     * {@link #setData(Object)}
     */
    @Override
    public Object getData() {
        return mObject;
    }


    /**
     * @hide
     */
    @Override
    public EffectInfo clone() {
        // A shallow copy in which the data object and the tag are the same references as in the
        // source.
        EffectInfo effectInfo = new EffectInfo();
        effectInfo.setFilterId(getFilterId());
        effectInfo.setTimeRange(getStartTime(), getEndTime());
        effectInfo.setEffectType(getEffectType());
        effectInfo.setData(getData());
        effectInfo.setTag(getTag());
        return effectInfo;
    }
}
