/*
 * Describes one visual filter as an id plus optional adjustment values (brightness, exposure,
 * contrast, saturation, white balance, sharpen, a default value and feather) and an optional LUT
 * file path. Each float starts as NaN, meaning unset; the range-checked setters ignore
 * out-of-range input, so a rejected value leaves the previous one in place. build turns the state
 * into a VisualM.FilterParameters map, and isValid reports whether anything differs from the plain
 * normal filter. Instances travel through Android Parcels with a tagged, versioned header written
 * by writeToParcel and read back by the Parcel constructor, and clone copies every field into a
 * new instance.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rd.xpk.editor.modal.VisualM;

/**
 * * 表示一个滤镜效果<br>
 * * 当传入LUT滤镜{@link #VisualFilterConfig(String)}或者该类正确处理了滤镜类型，可以传入滤镜id{@link #VisualFilterConfig(int, float[])}。<br>
 * * 否则 按顺序分别设置 亮度 {@link #setBrightness(float)}、曝光{@link #setExposure(float)}、 对比度 {@link #setContrast(float)}、
 * * 饱和度 {@link #setSaturation(float)}、白平衡 {@link #setWhiteBalance(float)}
 */
public class VisualFilterConfig implements Parcelable {
    public static final int FILTER_ID_NORMAL = 0;
    public static final int FILTER_ID_GRAY = 1;
    public static final int FILTER_ID_SEPIA = 2;//怀旧
    public static final int FILTER_ID_COLD = 3;
    public static final int FILTER_ID_WARM = 4;
    /**
     * Ids from here up to below FILTER_ID_LOOKUP take the positional-parameter path in the (int,
     * float[]) constructor, not the default-value path.
     */
    public static final int FILTER_ID_ACV_START = 5;
    public static final int FILTER_ID_LOOKUP = 0x010001;//LUT
    public static final int FILTER_ID_VIGNETTE = 0x010011;//暗角
    public static final int FILTER_ID_PIXELATE = 0x010012;//马赛克
    public static final int FILTER_ID_ECHO = 0x010015;// 回声
    public static final int FILTER_ID_GAUSSIAN_BLUR = 0x01000C;//高斯模糊
    public static final int FILTER_ID_DARK = 0x01000B;//dark梦幻
    public static final int FILTER_ID_BEAUTIFY = 0x01000D;
    /**
     * Written after VER_TAG; the Parcel constructor reads the sharpen value only when this is at
     * least 1.
     */
    private static final int VER = 1;//version
    /**
     * Marker written first in every parcel; its presence tells the Parcel constructor that the
     * version and sharpen fields follow it.
     */
    private static final String VER_TAG = "200108VisualFilter";
    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VisualFilterConfig> CREATOR = new Creator<VisualFilterConfig>() {
        @Override
        public VisualFilterConfig createFromParcel(Parcel in) {
            return new VisualFilterConfig(in);
        }

        @Override
        public VisualFilterConfig[] newArray(int size) {
            return new VisualFilterConfig[size];
        }
    };
    private int mId = 0;
    /**
     * NaN marks a parameter as unset; isValid, resetParams and getSharpen all rely on that
     * convention.
     */
    private float mBrightness = Float.NaN;
    private float mExposure = Float.NaN;
    private float mContrast = Float.NaN;
    private float mSaturation = Float.NaN;
    private float mWhiteBalance = Float.NaN;
    private float mSharpenValue = Float.NaN;
    private float mDefaultValue = Float.NaN;
    private float mFeatherX = Float.NaN;
    private String mFilterFilePath;

    /**
     * 不带参数的构造函数。
     * <p/>
     * 通过{@link #setId}可设置滤镜类型:<br>
     * FILTER_ID_NORMAL 原图。<br>
     * FILTER_ID_GRAY 黑白。<br>
     * FILTER_ID_SEPIA 怀旧。<br>
     * FILTER_ID_COLD 冷色。<br>
     * FILTER_ID_WARM 暖色。<br>
     */
    private VisualFilterConfig() {
    }

    /**
     * <pre>
     * 通过滤镜类型构造
     *
     * 支持两种类型{@link #FILTER_ID_NORMAL FILTER_ID_GRAY FILTER_ID_SEPIA FILTER_ID_COLD FILTER_ID_WARM}
     * 和{@link #FILTER_ID_ACV_START}之后的滤镜id
     */
    public VisualFilterConfig(int id) {
        this.mId = id;
    }

    /**
     * 通过滤镜类型构造
     *
     * 注意：此构造函数仅支持FILTER_ID_NORMAL FILTER_ID_GRAY FILTER_ID_SEPIA FILTER_ID_COLD FILTER_ID_WARM
     * @param id  参考{@link #FILTER_ID_NORMAL FILTER_ID_GRAY FILTER_ID_SEPIA FILTER_ID_COLD FILTER_ID_WARM}
     */
    public VisualFilterConfig(int id, float brightness, float exposure,
                              float contrast, float saturation, float whiteBalance) {
        // Values are stored directly, bypassing the range checks of the individual setters.
        this.mId = id;
        this.mBrightness = brightness;
        this.mExposure = exposure;
        this.mContrast = contrast;
        this.mSaturation = saturation;
        this.mWhiteBalance = whiteBalance;
    }

    /**
     * 通过滤镜文件构造
     * @param id             滤镜id
     * @param filterFilePath 滤镜文件路径
     *                       <p/>
     * @see #FILTER_ID_ACV_START
     */
    @Deprecated
    public VisualFilterConfig(int id, String filterFilePath) {
        this.mId = id;
        this.mFilterFilePath = filterFilePath;
    }

    protected VisualFilterConfig(Parcel in) {
        // Start position is remembered so the header check can be undone.
        int mDataPosition = in.dataPosition();
        String readString = in.readString();
        // A tagged parcel carries the version and sharpen value before the id; otherwise the read
        // position is rewound so the untagged layout is read from the id onward and sharpen stays
        // NaN.
        if (VER_TAG.equals(readString)) {
            int ver = in.readInt();
            if (ver >= 1) {
                mSharpenValue = in.readFloat();
            }
        } else
            in.setDataPosition(mDataPosition);
        // The remaining fields must be read in exactly the order writeToParcel writes them.
        this.mId = in.readInt();
        this.mBrightness = in.readFloat();
        this.mExposure = in.readFloat();
        this.mContrast = in.readFloat();
        this.mSaturation = in.readFloat();
        this.mWhiteBalance = in.readFloat();
        this.mDefaultValue = in.readFloat();
        this.mFilterFilePath = in.readString();
        mFeatherX = in.readFloat();

    }

    /**
     * 滤镜文件路径,LUT滤镜
     *
     * @param filterFilePath 如果为7zip包，需要下载解压至可删除文件夹，然后传入解压到的整个路径：.../filter.xml
     *                       <br>
     */
    public VisualFilterConfig(String filterFilePath) {
        // A path-only filter is always the LUT type, so build will forward the path.
        this.mId = FILTER_ID_LOOKUP;
        this.mFilterFilePath = filterFilePath;
    }

    /**
     * 通过滤镜类型构造
     *
     * id不小于FILTER_ID_LOOKUP时，params[0]为默认值
     *
     * @param id     参考{@link #FILTER_ID_NORMAL FILTER_ID_GRAY FILTER_ID_SEPIA FILTER_ID_COLD FILTER_ID_WARM}
     *               参考{@link #setId}
     * @param params 用数组表示滤镜参数，参数0：亮度 参数1：曝光 参数2：对比度
     *               参数3：饱和度 参数4：白平衡 参数5：锐度
     */
    public VisualFilterConfig(int id, float[] params) {
        this(id);
        if (params != null) {
            // For FILTER_ID_LOOKUP and above only params[0] is used, as the default value; for
            // example id 0x010011 with {0.6f} sets only the default value.
            if (id >= FILTER_ID_LOOKUP) {
                if (params.length > 0)
                    setDefaultValue(params[0]);
            } else {
                // Lower ids map params positionally through the range-checked setters, so a short
                // array sets only its leading values and an out-of-range entry stays NaN; with
                // {0.5f, 20f} brightness is 0.5 and exposure stays unset because 20 exceeds 10.
                // Entries beyond index 5 are ignored.
                if (params.length > 0)
                    setBrightness(params[0]);
                if (params.length > 1)
                    setExposure(params[1]);
                if (params.length > 2)
                    setContrast(params[2]);
                if (params.length > 3)
                    setSaturation(params[3]);
                if (params.length > 4)
                    setWhiteBalance(params[4]);
                if (params.length > 5)
                    setSharpen(params[5]);
            }
        }
    }

    /**
     * 获取滤镜类型ID
     *
     * @see #setId
     */
    public int getId() {
        return mId;
    }

    /**
     * 设置的参数是否有效
     */
    public boolean isValid() {
        // True when the id is anything but normal or any parameter is non-NaN; new
        // VisualFilterConfig(0) is invalid until, for example, setBrightness(0.2f) is called.
        return mId != FILTER_ID_NORMAL || !Float.isNaN(mBrightness) ||
                !Float.isNaN(mExposure) || !Float.isNaN(mContrast) ||
                !Float.isNaN(mSaturation) || !Float.isNaN(mWhiteBalance) ||
                !Float.isNaN(mSharpenValue) ||
                !Float.isNaN(mDefaultValue) || !Float.isNaN(mFeatherX);
    }

    /**
     * 还原各值为默认值(无效状态)
     */
    public VisualFilterConfig resetParams() {
        // Id and file path are kept; only the float parameters return to unset.
        mBrightness = Float.NaN;
        mExposure = Float.NaN;
        mContrast = Float.NaN;
        mSaturation = Float.NaN;
        mWhiteBalance = Float.NaN;
        mSharpenValue = Float.NaN;
        mDefaultValue = Float.NaN;
        mFeatherX = Float.NaN;
        return this;
    }

    /**
     * 设置滤镜类型ID
     *
     * @param id 支持两种类型:<br>
     *           1、 为{@link #FILTER_ID_NORMAL}、 FILTER_ID_GRAY、<br>
     *           FILTER_ID_SEPIA、 FILTER_ID_COLD、<br>
     *           FILTER_ID_WARM<br>
     *           FILTER_ID_LOOKUP<br>
     *           <br>
     *           2、 {@link #FILTER_ID_ACV_START} 开始的LUT的滤镜id。<br>
     *           <br>
     *           负值将被设为{@link #FILTER_ID_NORMAL}<br>
     */
    public VisualFilterConfig setId(int id) {
        // Negative ids fall back to normal, so -3 becomes 0; there is no upper bound check.
        if (id >= FILTER_ID_NORMAL) {
            mId = id;
        } else {
            mId = FILTER_ID_NORMAL;
        }
        return this;
    }

    /**
     * Unchecked; build also passes this to setDefaultValue when a LUT path is present.
     */
    public VisualFilterConfig setDefaultValue(float value) {
        mDefaultValue = value;
        return this;
    }

    public float getDefaultValue() {
        return mDefaultValue;
    }

    public VisualFilterConfig setFeatherX(float featherX) {
        // Clamped rather than rejected: 1.5 becomes 1 and -0.2 becomes 0; NaN passes through both
        // Math calls unchanged and so stays unset.
        this.mFeatherX = Math.max(0.0f, Math.min(1.0f, featherX));
        return this;
    }

    public float getFeatherX() {
        return mFeatherX;
    }

    /**
     * 获取亮度
     */
    public float getBrightness() {
        return mBrightness;
    }

    /**
     * 设置亮度 取值范围为[-1,1]
     */
    public VisualFilterConfig setBrightness(float brightness) {
        // Out-of-range or NaN input fails the test and is silently ignored, keeping the current
        // value; the exposure, contrast, saturation, white balance and sharpen setters below
        // behave the same way with their own ranges.
        if (brightness >= -1 && brightness <= 1) {
            this.mBrightness = brightness;
        }
        return this;
    }

    public float getExposure() {
        return mExposure;
    }

    /**
     * 设置曝光 取值范围为[-10,10]
     */
    public VisualFilterConfig setExposure(float exposure) {
        if (exposure >= -10 && exposure <= 10) {
            this.mExposure = exposure;
        }
        return this;
    }

    public float getContrast() {
        return mContrast;
    }

    /**
     * 设置对比度 取值范围为[0,4]
     */
    public VisualFilterConfig setContrast(float contrast) {
        if (contrast >= 0 && contrast <= 4) {
            this.mContrast = contrast;
        }
        return this;
    }

    public float getSaturation() {
        return mSaturation;
    }

    /**
     * 设置饱和度 取值范围为[0,2]
     */
    public VisualFilterConfig setSaturation(float saturation) {
        if (saturation >= 0 && saturation <= 2) {
            this.mSaturation = saturation;
        }
        return this;
    }

    public float getWhiteBalance() {
        return mWhiteBalance;
    }

    /**
     * 设置白平衡 取值范围为[0,1]
     */
    public VisualFilterConfig setWhiteBalance(float whiteBalance) {
        if (whiteBalance >= 0 && whiteBalance <= 1) {
            this.mWhiteBalance = whiteBalance;
        }
        return this;
    }

    /**
     * 获取锐化值
     *
     * @return 为NaN时表示未设置
     */
    public float getSharpen() {
        return mSharpenValue;
    }

    /**
     * 设置锐度  取值范围为[0,1]
     */
    public VisualFilterConfig setSharpen(float sharpenValue) {
        if (sharpenValue >= 0 && sharpenValue <= 1) {
            mSharpenValue = sharpenValue;
        }
        return this;
    }

    /**
     * 获取滤镜文件路径
     */
    public String getFilterFilePath() {
        return mFilterFilePath;
    }

    /**
     * 设置滤镜类型ID {@link #setId}滤镜文件路径，LUT滤镜
     *
     * @param filterFilePath 如果为7zip包，需要下载解包到可删除的文件夹，然后传入解压到的整个路径：<br>
     *                       如 ..../filter.xml。<br>
     */
    public VisualFilterConfig setFilterFilePath(String filterFilePath) {
        this.mFilterFilePath = filterFilePath;
        return this;
    }

    public VisualM.FilterParameters build() {
        VisualM.FilterParameters parameters = new VisualM.FilterParameters();
        // Every parameter is put, including unset NaN ones, so the map always carries these eight
        // keys.
        parameters.put("default", mDefaultValue);
        parameters.put("brightness", mBrightness);
        parameters.put("contrast", mContrast);
        parameters.put("exposure", mExposure);
        parameters.put("saturation", mSaturation);
        parameters.put("whiteblance", mWhiteBalance);
        parameters.put("feather", mFeatherX);
        parameters.put("sharpen", mSharpenValue);
        // The lookup path and default value are added only for the LUT id with a non-empty path; a
        // path set on any other id is not forwarded.
        if (!TextUtils.isEmpty(mFilterFilePath) && getId() == FILTER_ID_LOOKUP) {
            parameters.put("lookupfilterpath", mFilterFilePath);
            parameters.setDefaultValue(mDefaultValue);
        }
        return parameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first: tag, version, then sharpen, which the Parcel constructor reads only after
        // matching the tag; the remaining fields follow the same order it reads them.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeFloat(mSharpenValue);
        dest.writeInt(this.mId);
        dest.writeFloat(this.mBrightness);
        dest.writeFloat(this.mExposure);
        dest.writeFloat(this.mContrast);
        dest.writeFloat(this.mSaturation);
        dest.writeFloat(this.mWhiteBalance);
        dest.writeFloat(mDefaultValue);
        dest.writeString(mFilterFilePath);
        dest.writeFloat(mFeatherX);
    }

    @Override
    public VisualFilterConfig clone() {
        // Uses the private no-argument constructor and copies each field directly, so values
        // outside the setter ranges, such as those from the six-argument constructor, are
        // preserved.
        final VisualFilterConfig filterInfo = new VisualFilterConfig();
        filterInfo.mId = mId;
        filterInfo.mDefaultValue = mDefaultValue;
        filterInfo.mBrightness = mBrightness;
        filterInfo.mExposure = mExposure;
        filterInfo.mContrast = mContrast;
        filterInfo.mSaturation = mSaturation;
        filterInfo.mWhiteBalance = mWhiteBalance;
        filterInfo.mSharpenValue = mSharpenValue;
        filterInfo.mFilterFilePath = mFilterFilePath;
        filterInfo.mFeatherX = mFeatherX;
        return filterInfo;
    }
}
