/*
 * Every numbered property, array, flag, external property and source path lives in Java
 * collections keyed by the caller's numbers. Values therefore read back as set, and unknown keys
 * read as 0 or null. Each instance takes the next handle from a shared counter under the class
 * lock. The constructor calls getMediaObjectType before any subclass field initialiser has run.
 * The copy constructor copies arrays list by list but shares byte arrays and rectangles with the
 * source.
 */
package com.rd.xpk.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the engine's base media object, whose data lives in the native engine that can't
 * be had. Here the numbered native properties, arrays, flags and external properties are kept in
 * plain Java maps, so every value set is read back as given; nothing is decoded or rendered.
 */
public abstract class M implements Cloneable, Parcelable {

    private static final int DEFAULT_SORT_WEIGHT = Integer.MIN_VALUE;
    private static long sNextHandle = 1;

    /** a non-zero handle standing for the native object */
    public final long m_lNativeHandle;

    /** marks which parts must be rebuilt before the engine uses the object again */
    protected final RebuildOpList rebuildOpList = new RebuildOpList();

    private final HashMap<Integer, Object> mData = new HashMap<>();
    private final SparseArray<ArrayList<Long>> mArrays = new SparseArray<>();
    private final SparseArray<Long> mExternal = new SparseArray<>();
    private final SparseArray<String> mSourcePaths = new SparseArray<>();
    private long mFlags;
    private int mId;
    private int mSortWeight = DEFAULT_SORT_WEIGHT;
    private String mMime;
    private String mMediaFilePath;
    private int mWidth;
    private int mHeight;
    private int mIntrinsicDuration;
    private int mTimeStart;
    private int mTimeEnd;
    private int mTimelineFrom;
    private int mTimelineTo;
    private int mFadeIn;
    private int mFadeOut;
    private boolean mRepeat;
    private RectF mShowRectF;
    private RectF mShowRectFEnd;

    public static final class RebuildOpList {
        private long mDirty;

        public void markDirty(long op) {
            mDirty |= op;
        }

        public boolean isDirty(long op) {
            return (mDirty & op) != 0;
        }

        void reset() {
            mDirty = 0;
        }
    }

    public M() {
        synchronized (M.class) {
            m_lNativeHandle = sNextHandle++;
        }
        // the engine makes the native object of this kind; the kind's query gives it its id
        getMediaObjectType();
    }

    public M(M other) {
        this();
        if (other != null) {
            mData.putAll(other.mData);
            for (int i = 0; i < other.mArrays.size(); i++) {
                mArrays.put(other.mArrays.keyAt(i), new ArrayList<>(other.mArrays.valueAt(i)));
            }
            for (int i = 0; i < other.mExternal.size(); i++) {
                mExternal.put(other.mExternal.keyAt(i), other.mExternal.valueAt(i));
            }
            for (int i = 0; i < other.mSourcePaths.size(); i++) {
                mSourcePaths.put(other.mSourcePaths.keyAt(i), other.mSourcePaths.valueAt(i));
            }
            mFlags = other.mFlags;
            mId = other.mId;
            mSortWeight = other.mSortWeight;
            mMime = other.mMime;
            mMediaFilePath = other.mMediaFilePath;
            mWidth = other.mWidth;
            mHeight = other.mHeight;
            mIntrinsicDuration = other.mIntrinsicDuration;
            mTimeStart = other.mTimeStart;
            mTimeEnd = other.mTimeEnd;
            mTimelineFrom = other.mTimelineFrom;
            mTimelineTo = other.mTimelineTo;
            mFadeIn = other.mFadeIn;
            mFadeOut = other.mFadeOut;
            mRepeat = other.mRepeat;
            mShowRectF = other.mShowRectF;
            mShowRectFEnd = other.mShowRectFEnd;
        }
    }

    /** the engine's code for the kind of media */
    protected abstract int getMediaObjectType();

    /**
     * Object.clone copies field references, so the copy shares the property maps, arrays and
     * native handle with this object.
     */
    @Override
    public M clone() {
        try {
            return (M) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the numbered properties and arrays are cleared; flags, external properties, source
     * paths and plain values stay.
     */
    public void recycle() {
        mData.clear();
        mArrays.clear();
    }

    // ---- numbered native properties ----

    public void native_setData(int key, int value) {
        mData.put(key, (long) value);
    }

    public void native_setData(int key, long value) {
        mData.put(key, value);
    }

    public void native_setData(int key, byte[] value) {
        if (value == null) {
            mData.remove(key);
        } else {
            mData.put(key, value);
        }
    }

    public long native_getLong(int key) {
        Object v = mData.get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public int native_getInteger(int key) {
        return (int) native_getLong(key);
    }

    public byte[] native_getByteArray(int key) {
        Object v = mData.get(key);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    /** index -1 appends; an index past the end grows the array */
    public void native_setArrayData(int array, int index, long value) {
        ArrayList<Long> list = mArrays.get(array);
        if (list == null) {
            list = new ArrayList<>();
            mArrays.put(array, list);
        }
        if (index < 0) {
            list.add(value);
        } else {
            while (list.size() <= index) {
                list.add(0L);
            }
            list.set(index, value);
        }
    }

    public void native_setArrayData(int array, int index, int value) {
        native_setArrayData(array, index, (long) value);
    }

    public long native_getArrayData(int array, int index) {
        ArrayList<Long> list = mArrays.get(array);
        return list != null && index >= 0 && index < list.size() ? list.get(index) : 0L;
    }

    public int native_getArrayDataSize(int array) {
        ArrayList<Long> list = mArrays.get(array);
        return list == null ? 0 : list.size();
    }

    /** removes the whole array: its former size, -1 when there was none */
    public int native_removeArrayData(int array) {
        ArrayList<Long> list = mArrays.get(array);
        mArrays.remove(array);
        return list == null ? -1 : list.size();
    }

    // ---- flags and external properties ----

    public void appendFlag(long flag) {
        mFlags |= flag;
    }

    public void appendFlag(int flag) {
        appendFlag((long) flag);
    }

    public void removeFlag(long flag) {
        mFlags &= ~flag;
    }

    public void removeFlag(int flag) {
        removeFlag((long) flag);
    }

    public boolean existsFlag(long flag) {
        return (mFlags & flag) == flag;
    }

    public boolean existsFlag(int flag) {
        return existsFlag((long) flag);
    }

    public void setExternalProperty(int index, long value) {
        mExternal.put(index, value);
    }

    public void setExternalProperty(int index, int value) {
        setExternalProperty(index, (long) value);
    }

    public long getExternalProperty(int index) {
        Long v = mExternal.get(index);
        return v == null ? 0L : v;
    }

    /**
     * param is ignored in this stub; only the path is kept per index.
     */
    public void setMediaSourcePath(int index, long param, String path) {
        mSourcePaths.put(index, path);
    }

    public void setMediaSourcePath(int index, int param, String path) {
        setMediaSourcePath(index, (long) param, path);
    }

    public String getMediaSourcePath(int index) {
        return mSourcePaths.get(index);
    }

    // ---- rectangles packed into one long: four signed 16-bit values ----

    public static long rectToLong(Rect rect) {
        if (rect == null) {
            return 0L;
        }
        return (rect.left & 0xffffL) | ((rect.top & 0xffffL) << 16)
                | ((rect.right & 0xffffL) << 32) | ((rect.bottom & 0xffffL) << 48);
    }

    /**
     * Each 16-bit field is cast to short to restore its sign: a left of -1 is packed as 0xffff and
     * read back as -1. Values outside -32768..32767 wrap.
     */
    public static Rect longToRect(long value) {
        return new Rect((short) (value & 0xffff), (short) ((value >> 16) & 0xffff),
                (short) ((value >> 32) & 0xffff), (short) ((value >> 48) & 0xffff));
    }

    /**
     * The largest rectangle of the given aspect ratio centred in a source of nSrcWidth ×
     * nSrcHeight; the whole source when the ratio is not positive.
     */
    public static void getClipSrcRect(int nSrcWidth, int nSrcHeight, float fDstAspectRatio, Rect rectCliped) {
        if (rectCliped == null) {
            return;
        }
        if (fDstAspectRatio <= 0 || nSrcWidth <= 0 || nSrcHeight <= 0) {
            rectCliped.set(0, 0, Math.max(nSrcWidth, 0), Math.max(nSrcHeight, 0));
            return;
        }
        float srcAspect = nSrcWidth / (float) nSrcHeight;
        if (srcAspect > fDstAspectRatio) {
            int w = (int) (nSrcHeight * fDstAspectRatio);
            int left = (nSrcWidth - w) / 2;
            rectCliped.set(left, 0, left + w, nSrcHeight);
        } else {
            int h = (int) (nSrcWidth / fDstAspectRatio);
            int top = (nSrcHeight - h) / 2;
            rectCliped.set(0, top, nSrcWidth, top + h);
        }
    }

    // ---- plain values ----

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setSortWeight(int sortWeight) {
        mSortWeight = sortWeight;
    }

    public int getSortWeight() {
        return isDefaultSortWeight() ? 0 : mSortWeight;
    }

    public boolean isDefaultSortWeight() {
        return mSortWeight == DEFAULT_SORT_WEIGHT;
    }

    public void resetSortWeight() {
        mSortWeight = DEFAULT_SORT_WEIGHT;
    }

    public void resetRebuildOpsInternal() {
        rebuildOpList.reset();
    }

    public String getMime() {
        return mMime;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    public String getMediaFilePath() {
        return mMediaFilePath;
    }

    public void setMediaFilePath(String path) {
        mMediaFilePath = path;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    public void setIntrinsicDuration(int duration) {
        mIntrinsicDuration = duration;
    }

    /** trims the source to [start, end] ms; end 0 means up to the source's end */
    public boolean setTimeRange(int start, int end) {
        if (start < 0 || (end != 0 && end < start)) {
            return false;
        }
        mTimeStart = start;
        mTimeEnd = end;
        return true;
    }

    public int getTimeStart() {
        return mTimeStart;
    }

    public int getTimeEnd() {
        return mTimeEnd > 0 ? mTimeEnd : mIntrinsicDuration;
    }

    /** places the object at [from, to] ms of the output */
    public boolean setTimelineRange(int from, int to) {
        if (from < 0 || (to != 0 && to < from)) {
            return false;
        }
        mTimelineFrom = from;
        mTimelineTo = to;
        return true;
    }

    public int getTimelineFrom() {
        return mTimelineFrom;
    }

    public int getTimelineTo() {
        return mTimelineTo;
    }

    /** the trimmed length; with repeat on, the whole place on the timeline */
    protected int getDuration(boolean includeRepeat) {
        if (includeRepeat && mRepeat && mTimelineTo > mTimelineFrom) {
            return mTimelineTo - mTimelineFrom;
        }
        return Math.max(0, getTimeEnd() - mTimeStart);
    }

    public int getDuration() {
        return getDuration(true);
    }

    public M enableRepeat(boolean repeat) {
        mRepeat = repeat;
        return this;
    }

    public M setFadeInOut(int fadeIn, int fadeOut) {
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
        return this;
    }

    /** fades limited to max ms each; fitDuration also limits each to half the duration */
    public void setFadeInOutMax(int fadeIn, int fadeOut, int max, boolean fitDuration) {
        int limit = max;
        if (fitDuration && getDuration() > 0) {
            limit = Math.min(limit, getDuration() / 2);
        }
        setFadeInOut(Math.min(fadeIn, limit), Math.min(fadeOut, limit));
    }

    public void setShowRectangle(Rect rBegin, Rect rEnd) {
        native_setData(14, rectToLong(rBegin));
        native_setData(15, rectToLong(rEnd));
    }

    public void setShowRectangle(RectF rBegin, RectF rEnd) {
        mShowRectF = rBegin == null ? null : new RectF(rBegin);
        mShowRectFEnd = rEnd == null ? null : new RectF(rEnd);
    }

    protected void readFromParcel(Parcel in) {
        mId = in.readInt();
        mMediaFilePath = in.readString();
        mMime = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mIntrinsicDuration = in.readInt();
        mTimeStart = in.readInt();
        mTimeEnd = in.readInt();
        mTimelineFrom = in.readInt();
        mTimelineTo = in.readInt();
        mFlags = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the plain values and flags travel, in the order readFromParcel reads them; numbered
     * properties, arrays, fades, repeat and rectangles are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mMediaFilePath);
        dest.writeString(mMime);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mIntrinsicDuration);
        dest.writeInt(mTimeStart);
        dest.writeInt(mTimeEnd);
        dest.writeInt(mTimelineFrom);
        dest.writeInt(mTimelineTo);
        dest.writeLong(mFlags);
    }
}
