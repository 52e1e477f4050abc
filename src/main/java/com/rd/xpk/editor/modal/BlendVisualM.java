/*
 * Represents a blended visual item whose blend type and mask type share one 64-bit external
 * property, slot 6, with the type in the low 32 bits and the mask in the high 32 bits. Depending
 * on the constructor, it may hold a placeholder ImageObject with path "Main_Picture" and an MGroup
 * mix group. Their native handles are registered at array slot 2, indices 1 and 2, with 0 for
 * none. Constructors set the blend type before the mask type because setBlendMaskType reads the
 * current type, and both references are parceled after the base fields, each behind a presence
 * byte.
 */
package com.rd.xpk.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class BlendVisualM extends VisualM {

    public static final int BLEND_MASK_TYPE_NONE = 0;
    public static final int BLEND_MASK_TYPE_LR = 1;
    public static final int BLEND_MASK_TYPE_TB = 2;

    public static final int BLEND_TYPE_OVERLAY_ALPHA = 1;
    public static final int BLEND_TYPE_SCREEN = 2;
    public static final int BLEND_TYPE_SCREEN_REVERSE = 3;
    public static final int BLEND_TYPE_MASK = 4;
    public static final int BLEND_TYPE_MASK_REVERSE = 5;
    public static final int BLEND_TYPE_CHROMA_KEY = 8; //绿屏
    public static final int BLEND_TYPE_ACV_FILTER = 0x1_0000; //ACV滤镜

    public static final Parcelable.Creator<BlendVisualM> CREATOR = new Parcelable.Creator<BlendVisualM>() {
        @Override
        public BlendVisualM createFromParcel(Parcel in) {
            BlendVisualM obj = new BlendVisualM();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public BlendVisualM[] newArray(int size) {
            return new BlendVisualM[size];
        }
    };

    /**
     * Placeholder image created when no main path is given; it is the only target of
     * setBlendSourceFilterType.
     */
    private ImageObject imageObject;

    /**
     * Set only by the group constructor or by copying; that constructor requires a top-level
     * group.
     */
    private MGroup mixGroup;

    private BlendVisualM() {
    }

    /**
     * References are shared with the source, not cloned, and their handles are registered again on
     * this instance's native side.
     */
    public BlendVisualM(BlendVisualM obj) {
        super(obj);
        this.imageObject = obj.imageObject;
        this.mixGroup = obj.mixGroup;
        native_setArrayData(2, 1, imageObject == null ? 0 : imageObject.m_lNativeHandle);
        native_setArrayData(2, 2, this.mixGroup == null ? 0 : this.mixGroup.m_lNativeHandle);
    }

    /**
     * 视频混合, 被混合视频路径见{@link #setMediaFilePath(String)}
     *
     * @param width  视频宽
     * @param height 视频高
     */
    public BlendVisualM(String mixFilePath, int duration, int width, int height) {
        this(mixFilePath, duration, width, height, BLEND_TYPE_SCREEN, null);
    }

    public BlendVisualM(String path, int duration, int width, int height, int blendType) {
        this(path, duration, width, height, blendType, null);
    }

    public BlendVisualM(String path, int duration, int width, int height, int blendType, String blendPath) {
        setIntrinsicDuration(duration);
        setWidth(width);
        setHeight(height);

        // The type must come first: setBlendMaskType stores a mask only when the current type is
        // BLEND_TYPE_MASK.
        setBlendType(blendType);
        setBlendMaskType(0);
        setMediaFilePath(path);
        // Without a main path, a placeholder image is made and registered at index 1.
        if (path == null) {
            imageObject = new ImageObject();
            imageObject.setMediaFilePath("Main_Picture");
            native_setArrayData(2, 1, imageObject.m_lNativeHandle);
        }
        // For the mask types, blendPath is preferred as the mask source; if only path exists it is
        // reused as the source with the left-right mask requested, and with neither the
        // constructor throws.
        if (blendType == BLEND_TYPE_MASK || blendType == BLEND_TYPE_MASK_REVERSE) {
            if (blendPath != null) {
                setMediaSourcePath(1, 0, blendPath);
            } else if (path != null) {
                setMediaSourcePath(1, 0, path);
                setBlendMaskType(1); //默认左右
            } else {
                throw new IllegalArgumentException("Mix media path invalid.");
            }
        } else {
            // Other blend types need at least one of the two paths.
            if (path == null && blendPath == null) {
                throw new IllegalArgumentException("Mix media path invalid.");
            }
        }

    }

    /**
     * 视频混合, 被混合视频路径为当前 {@link #getMediaFilePath()}
     *
     * @param blendPath 混合视频
     * @see #BLEND_TYPE_OVERLAY_ALPHA
     * @see #BLEND_TYPE_SCREEN
     * @see #BLEND_TYPE_SCREEN_REVERSE
     * @see #BLEND_TYPE_MASK
     */
    public BlendVisualM(int blendType, String blendPath) {
        // A null main path means a placeholder image is always created here, so blendPath must be
        // non-null or the constructor throws.
        this(null, 0, 0, 0, blendType, blendPath);
    }

    /**
     * 视频混合, 被混合视频路径为当前 {@link #getMediaFilePath()}
     *
     * @param mixGroup 混合组
     * @see #BLEND_TYPE_OVERLAY_ALPHA
     * @see #BLEND_TYPE_SCREEN
     * @see #BLEND_TYPE_SCREEN_REVERSE
     * @see #BLEND_TYPE_MASK
     */
    public BlendVisualM(int blendType, MGroup mixGroup) {
        // The group must be non-null and have no parent; its timeline range is reset to 0,0 before
        // both handles are registered.
        if (mixGroup == null) {
            throw new NullPointerException("Blend mix group  is null");
        }
        if (mixGroup.getParentGroup() != null) {
            throw new IllegalArgumentException("Blend mix group can`t be child group.");
        }
        setIntrinsicDuration(0);
        setWidth(0);
        setHeight(0);
        setBlendType(blendType);
        setBlendMaskType(0);
        setMediaFilePath(null);
        imageObject = new ImageObject();
        imageObject.setMediaFilePath("Main_Picture");
        this.mixGroup = mixGroup;

        mixGroup.setTimelineRange(0, 0);
        native_setArrayData(2, 1, imageObject == null ? 0 : imageObject.m_lNativeHandle);
        native_setArrayData(2, 2, this.mixGroup == null ? 0 : this.mixGroup.m_lNativeHandle);
    }

    /**
     * 视图混合
     *
     * @param imageFormat 图像格式
     * @param blendType   混合方式
     * @see #BLEND_TYPE_OVERLAY_ALPHA
     * @see #BLEND_TYPE_SCREEN
     * @see #BLEND_TYPE_SCREEN_REVERSE
     */
    public BlendVisualM(int imageFormat, int blendType) {
        // No media path, placeholder or group is set up here, so setBlendSourceFilterType returns
        // false for such items.
        setImageFormat(imageFormat, null);
        setBlendType(blendType);
        setBlendMaskType(0);
    }

    // 混合方式保存在低32位
    private void setBlendType(int type) {
        // Keeps the high half and ORs the type into the cleared low half; e.g. a stored mask 2
        // with type 4 gives 0x0000000200000004.
        long p = getExternalProperty(6);
        long t = p;
        t &= 0xFFFFFFFF00000000L;
        t |= type;

        setExternalProperty(6, t);
    }

    /**
     * 蒙版方式, 仅 {@link #BLEND_TYPE_MASK} 时有效
     *
     * @see #BLEND_MASK_TYPE_NONE
     * @see #BLEND_MASK_TYPE_LR
     * @see #BLEND_MASK_TYPE_TB
     */
    public void setBlendMaskType(int blendMaskType) {
        // Ignored unless the current type is exactly BLEND_TYPE_MASK; otherwise the type half is
        // kept and the mask is shifted into the high 32 bits, e.g. mask 1 turns 0x4 into
        // 0x0000000100000004.
        int blendType = getBlendType();
        if (blendType == BlendVisualM.BLEND_TYPE_MASK) {
            long p = getExternalProperty(6);
            long t = p;
            t &= 0x00000000FFFFFFFFL;
            long value = blendMaskType;
            t |= (value << 32);
            setExternalProperty(6, t);
        }
    }

    /**
     * 视频混合
     *
     * @see #BLEND_TYPE_OVERLAY_ALPHA
     * @see #BLEND_TYPE_SCREEN
     * @see #BLEND_TYPE_SCREEN_REVERSE
     * @see #BLEND_TYPE_MASK
     */
    public int getBlendType() {
        // The cast to int drops the mask half and returns only the low 32 bits.
        return (int) getExternalProperty(6);
    }

    /**
     * 色度差量
     */
    public void setChromaColor(int colorKey) {
        int blendType = getBlendType();
        if (blendType == BlendVisualM.BLEND_TYPE_CHROMA_KEY) {
            // Acts only for BLEND_TYPE_CHROMA_KEY; the color goes both to the FilterParameters
            // constructor and into the colorKey entry, applied as filter id 0.
            setFilterType(0, new FilterParameters(colorKey).put("colorKey", colorKey));
        }
    }

    public MGroup getMixGroup() {
        return mixGroup;
    }


    @Override
    public M clone() {
        return new BlendVisualM(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence bytes and objects follow the base fields; readFromParcel consumes them in
        // this same order.
        super.writeToParcel(dest, flags);
        if (imageObject != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(imageObject, flags);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mixGroup != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(mixGroup, flags);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        if (in.readByte() == 1)
            imageObject = in.readParcelable(ImageObject.class.getClassLoader());

        if (in.readByte() == 1)
            mixGroup = in.readParcelable(MGroup.class.getClassLoader());

    }

    @Override
    protected int getMediaObjectType() {
        // Assigns the id from hashCode on every call and reports type code 6.
        setId(hashCode());
        return 6;
    }

    @Override
    public boolean setTimeRange(int fromMs, int toMs) {
        if (getBlendType() == BLEND_TYPE_ACV_FILTER)
            throw new IllegalArgumentException("Not supported!");
        return super.setTimeRange(fromMs, toMs);
    }

    @Override
    public boolean setTimelineRange(int fromTimelineMs, int toTimelineMs) {
        // The order check runs only when both ends are positive, so 500,300 throws while 0,300 or
        // -1,300 pass through to the base class.
        if (toTimelineMs > 0 && fromTimelineMs > 0) {
            if (toTimelineMs - fromTimelineMs < 0) {
                throw new IllegalArgumentException("Timeline range invalid!");
            }
        }
        return super.setTimelineRange(fromTimelineMs, toTimelineMs);
    }

    @Override
    public void setIntrinsicDuration(int currentMs) {
        super.setIntrinsicDuration(currentMs);
    }

    @Override
    public void recycle() {
        // References and native slots are cleared before the base recycle runs.
        this.imageObject = null;
        this.mixGroup = null;
        native_setArrayData(2, 1, 0);
        native_setArrayData(2, 2, 0);
        super.recycle();
    }

    @Override
    public void addFilterType(int filterId, FilterParameters filterParameters, boolean appendImageNormalFilter) {
        super.addFilterType(filterId, filterParameters, appendImageNormalFilter);
    }

    /**
     * 设置前景素材的滤镜类型
     *
     * @param filterId         滤镜类型
     * @param filterParameters 滤镜参数
     */
    public boolean setBlendSourceFilterType(int filterId, FilterParameters filterParameters) {
        // Only the placeholder image gets the filter, with its normal-filter append turned off
        // first; without a placeholder nothing changes and false is returned.
        if (this.imageObject != null) {
            this.imageObject.setNeedAppendNormalFilter(false);
            this.imageObject.setFilterType(filterId, filterParameters);
            return true;
        }
        return false;
    }

    /**
     * 设置前景素材的滤镜类型
     *
     * @param filterId 滤镜类型
     */
    public boolean setBlendSourceFilterType(int filterId) {
        return setBlendSourceFilterType(filterId, null);
    }

    public void enableForceSW(boolean enable) {
        // Toggles flag value 16; forceSWEnabled reads the same flag.
        if (enable) {
            appendFlag(16);
        } else {
            removeFlag(16);
        }
    }

    public boolean forceSWEnabled() {
        return existsFlag(16);
    }


}
