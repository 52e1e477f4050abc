package com.rd.xpk.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Video media object. It adds a Java-side audio-presence field and a clip list kept in two native
 * arrays: array 0 holds packed rectangles and array 1 holds times.
 */
public class VideoObject extends ImageObject {


    /**
     * A clip rectangle paired with a time, as returned by getClipTime.
     */
    public static class ClipPoint implements Parcelable {
        public final RectF rectClip;
        public final int clipTime;

        public ClipPoint(RectF rectClip, int clipTime) {
            this.rectClip = rectClip;
            this.clipTime = clipTime;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: rectangle first, then time.
         */
        protected ClipPoint(Parcel in) {
            rectClip = in.readParcelable(Rect.class.getClassLoader());
            clipTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rectClip, flags);
            dest.writeInt(clipTime);
        }

        public static final Parcelable.Creator<ClipPoint> CREATOR = new Parcelable.Creator<ClipPoint>() {
            @Override
            public ClipPoint createFromParcel(Parcel in) {
                return new ClipPoint(in);
            }

            @Override
            public ClipPoint[] newArray(int size) {
                return new ClipPoint[size];
            }
        };
    }

    /**
     * Kept only on the Java side, so the copy constructor and writeToParcel each carry it
     * explicitly.
     */
    private boolean hasAudio;
    /**
     * Used only by CREATOR, which fills all state from readFromParcel, so the defaults set by the
     * public constructor are not applied here.
     */
    private VideoObject() {
        // Private Constructor
    }

    /**
     * New objects start with mix factor 100 and audio type 0.
     */
    public VideoObject(int duration, int nWidth, int nHeight) {

        setIntrinsicDuration(duration);

        setWidth(nWidth);

        setHeight(nHeight);

        setMixFactor(100);

        setAudioType(0);
    }

    public VideoObject(VideoObject object) {
        super(object);

        this.hasAudio = object.hasAudio;
    }

    public VideoObject(String mediaFilePath, final int duration, int nWidth, int nHeight, boolean hasAudio) {
        this(duration, nWidth, nHeight);
        setMediaFilePath(mediaFilePath);
        setHasAudio(hasAudio);
    }

    /**
     * Adds the timestamp.
     *
     * @param rectClip the clip rectangle
     * @param time     the time
     */
    public void addClipTime(Rect rectClip, int time) {
        // Both arrays are written together so that index i in array 0 and index i in array 1 stay
        // a pair; getClipTime and writeToParcel read them by the same index.
        native_setArrayData(0, -1, rectToLong(rectClip));
        native_setArrayData(1, -1, time);
    }

    @Override
    public M clone() {
        return new VideoObject(this);
    }

    /**
     * 设置在播放时强制使用软解
     *
     * @param enable true or false
     */
    public void enableForceSW(boolean enable) {
        if (enable)
            appendFlag(0x10L);
        else
            removeFlag(0x10L);
    }


    /**
     * Enables or disables preloading.
     *
     * @param on true to enable
     */
    public void enablePreloading(boolean on) {
        if (on)
            appendFlag(0x20L);
        else
            removeFlag(0x20L);
    }

    /**
     * Whether forced software decoding is enabled.
     *
     * @return true if enabled
     */
    public boolean forceSWEnabled() {
        return existsFlag(0x10L);
    }

    /**
     * Gets the audio filter type.
     *
     * @return the audio filter type
     */
    public int getAudioFilterType() {
        // The filter type sits in the high 32 bits of slot 4. The low half is other data that
        // setAudioFilterType preserves.
        return (int) (native_getLong(4) >> 32);
    }

    /**
     * 获取背景音乐类型
     */
    public int getAudioType() {
        // The audio type sits in the high 32 bits of slot 20, the half setAudioType writes.
        long type = native_getLong(20);
        return (int) (type >> 32);
    }

    /**
     * Computes the cadence time points for the given speed.
     */
    public int[] getCadenceTime(float dstSpeed) {
        return AudioObject.queryCadenceTime(this, dstSpeed);
    }

    /**
     * @return int the size of the timestamp list
     */
    public int getClipListSize() {
        return native_getArrayDataSize(0);
    }

    /**
     * Gets the timestamp.
     *
     * @param pos the index
     * @return the clip point
     */
    public ClipPoint getClipTime(int pos) {
        Rect rectClip = longToRect(native_getArrayData(0, pos));
        // The time is stored as a long and narrowed to int here.
        return new ClipPoint(new RectF(rectClip), (int) native_getArrayData(1, pos));
    }

    /**
     * Gets the duration.
     *
     * @param nRealtime if false, the duration is scaled by the playback speed
     * @return the duration
     */
    @Override
    protected int getDuration(boolean nRealtime) {
        // A speed of 0 would divide by zero, so it falls back to the unscaled duration. Example:
        // 10000 at speed 2.0 gives 5000.
        if (!nRealtime && getSpeed() != 0) {
            return (int) (super.getDuration(false) / getSpeed());
        }
        return super.getDuration(nRealtime);
    }

    @Override
    protected int getMediaObjectType() {
        // Side effect: every type query sets the id to this object's identity hash. The value 3
        // marks a video object.
        setId(this.hashCode());
        return 3;
    }

    /**
     * @return the audio mixing factor
     */
    public int getMixFactor() {
        return native_getInteger(18);
    }

    @Override
    protected Rect getValidClipRectangleStart() {
        Rect clipRect = getClipRectangleStart();
        // An empty start clip rectangle falls back to the first clip point's rectangle, rounded.
        // If the clip list is also empty, the empty rectangle is returned.
        if (clipRect.isEmpty() && getClipListSize() > 0) {
            getClipTime(0).rectClip.round(clipRect);
        }

        return clipRect;
    }

    /**
     * @return boolean 素材是否静音
     */
    public boolean isAudioMute() {
        // Same bit (4) that setAudioMute sets and clears.
        return existsFlag(4);
    }

    /**
     * has audio
     * @return has audio
     */
    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean preloadingEnabled(){
        return existsFlag(0x20L);
    }


    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);

        // Must mirror writeToParcel: super fields, then the hasAudio byte, the count, and pairs of
        // longs.
        hasAudio = source.readByte() == 1;

        int size = source.readInt();

        for (int i = 0; i < size; i++) {
            // Each pair is appended to both arrays so their indices stay aligned.
            native_setArrayData(0, -1, source.readLong());
            native_setArrayData(1, -1, source.readLong());
        }
    }

    /**
     * @return If success
     */
    public boolean removeAllClipTimeList() {
        // Both removals always run. The result is true only if both return a value of at least 0.
        boolean afflag = native_removeArrayData(0) >= 0;
        boolean atflag = native_removeArrayData(1) >= 0;
        return afflag && atflag;
    }

    /**
     * Set audio fade in and out
     *
     * @param fadein  the fadein
     * @param fadeout the fadeout
     * @return the video object
     */
    public VideoObject setAudioFadeInOut(int fadein, int fadeout) {

        // Only values 0 to 65534 are accepted; an out-of-range value leaves the stored value
        // unchanged. The high 32 bits are replaced and the low 32 kept, so fadein 500 is stored as
        // (500 << 32) | low half.
        if (fadein >= 0 && fadein < 65535) {
            long type = native_getLong(9);
            long type2 = type & 0xffffffffL;
            native_setData(9, ((long) fadein << 32) | type2);
        }

        // Same range rule and bit layout as fadein, applied to slot 10.
        if (fadeout >= 0 && fadeout < 65535) {
            long type = native_getLong(10);
            long type2 = type & 0xffffffffL;
            native_setData(10, ((long) fadeout << 32) | type2);
        }

        // Marks the object for an operation rebuild even when neither value was in range.
        rebuildOpList.markDirty(1L);
        return this;
    }

    /**
     * Sets the audio filter type.
     *
     * @param nAudioType the new audio filter type
     */
    public void setAudioFilterType(int nAudioType) {
        setAudioFilterType(nAudioType, null);
    }

    /**
     * Sets the audio filter type.
     *
     * @param nAudioType the new audio filter type
     */
    public void setAudioFilterType(int nAudioType, AudioObject.AudioFilterParameter filterParameter) {
        // The filter parameters are applied before the type is stored. The one-argument overload
        // passes null here.
        AudioObject.writeFilterParameter(this, filterParameter);
        long type = native_getLong(4);
        long type2 = type & 0xffffffffL;
        native_setData(4, ((long) nAudioType << 32) | type2);
    }

    /**
     * 设置视频是否为静音，true 为静音，false 为非静音。
     */
    public void setAudioMute(boolean mute) {
        if (mute)
            appendFlag(4L);
        else
            removeFlag(4L);
    }

    /**
     * 设置背景音乐类型
     *
     * @return whether the type was in range and set
     */
    public boolean setAudioType(int nAudioType) {
        boolean fSet = false;
        // Only 0, 1 and 2 are stored. Any other value returns false and leaves slot 20 unchanged.
        if (nAudioType >= 0 && nAudioType <= 2) {
            long type = native_getLong(20);
            long type2 = type & 0xffffffffL;
            native_setData(20, ((long) nAudioType << 32) | type2);
            fSet = true;
        }

        return fSet;
    }


    /**
     * !!disabled!!  Set the default zoom animation on/off.
     */
    @Override
    public final void setDefaultZoomAnimation(boolean enabled) {
    }

    /**
     * 设置是否内建音频
     *
     * @param hasAudio 设置是否内建音频，true 即为有
     */
    public VideoObject setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    /**
     * Unsupported; always throws.
     * Use setMediaFilePath instead.
     *
     * @param data        the data
     * @param format      the format
     * @param orientation the orientation
     * @return never returns
     */
    @Override
    public final VideoObject setMediaSourceBytes(byte[] data, int format, int orientation) {
        // Always throws; a video cannot take raw bytes as its source.
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    /**
     * @param factor the audio mixing factor to set
     */
    public void setMixFactor(int factor) {
        native_setData(18, factor);
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator in the speed can vary.
        return String.format(Locale.getDefault(), "%s,speed(%.3f),factor(%d)", super.toString(), getSpeed(), getMixFactor());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        int size = getClipListSize();

        // The hasAudio byte must come before the count, because readFromParcel reads them in that
        // order.
        dest.writeByte(hasAudio ? (byte) 1 : 0);

        dest.writeInt(size);

        for (int i = 0; i < size; i++) {
            dest.writeLong(native_getArrayData(0, i));
            dest.writeLong(native_getArrayData(1, i));
        }
    }

    public static final Parcelable.Creator<VideoObject> CREATOR = new Parcelable.Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel source) {
            VideoObject object = new VideoObject();
            object.readFromParcel(source);
            return object;
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };
}
