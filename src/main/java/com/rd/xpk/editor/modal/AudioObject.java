/*
 * Describes an audio item whose settings live in native property slots, read and written through
 * the inherited native_getInteger, native_getLong and native_setData calls. It also nests a
 * builder for audio effect parameters. AudioFilterParameter, with its ReverbOption and SoxOption
 * parts, is serialized by writeTo into a ParcelEx blob. writeFilterParameter stores that blob in
 * slot 202 before setAudioFilterType stores the effect type in slot 4. queryCadenceTime sends a
 * float through slot 4096 and turns the reply into integer values scaled by 1000, and getDuration
 * divides the base duration by the speed, which is kept as an integer percentage.
 */
package com.rd.xpk.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.utils.ParcelEx;

public class AudioObject extends M {

    /**
     * 主音频
     */
    public static final int AUDIO_TYPE_MAIN = 0;
    /**
     * 背景音
     */
    public static final int AUDIO_TYPE_BACKGROUND = 1;
    /**
     * 配音
     */
    public static final int AUDIO_TYPE_DUBBING = 2;

    /**
     * Mutable holder whose setters return this so calls can be chained; arrays and options are
     * kept by reference, so later changes to them show up in the next writeTo.
     */
    public final static class AudioFilterParameter {

        private double tempo = 1.0;        //拉伸  不变音调, 改变歌曲播放速度。
        private double pitch = 1.0;        //变调  改变音调, 不改变播放速度
        private double rate = 1.0;        // 变速：播放速度、音调都会变化

        private ReverbOption[] echoParam; //仿制回声
        private ReverbOption[] reverbParam; //仿制混响
        /**
         * Optional; when null, writeTo emits the marker -1 instead of the option's fields.
         */
        private SoxOption soxOption;

        /**
         * Writes a fixed layout that a reader must consume in the same order: tempo, pitch and
         * rate as doubles, then the echo count and entries, the reverb count and entries, then the
         * SoxOption marker and fields. For example, one echo, no reverb and no SoxOption give
         * three doubles, int 1, two floats, int 0, int -1.
         */
        void writeTo(ParcelEx out) {
            out.writeDouble(tempo);
            out.writeDouble(pitch);
            out.writeDouble(rate);

            // Null and empty arrays both produce a count of 0, so a reader cannot tell them apart;
            // a null element inside a non-empty array throws NullPointerException.
            if (null != echoParam && echoParam.length > 0) {
                out.writeInt(echoParam.length);

                for (ReverbOption reverbOption : echoParam)
                    reverbOption.writeTo(out);
            } else {
                out.writeInt(0);
            }

            if (null != reverbParam && reverbParam.length > 0) {
                out.writeInt(reverbParam.length);
                for (ReverbOption reverbOption : reverbParam)
                    reverbOption.writeTo(out);
            } else out.writeInt(0);


            // The presence marker here is 1 or -1 rather than a count, unlike the two arrays
            // above.
            if (null != soxOption) {
                out.writeInt(1);
                soxOption.writeTo(out);
            } else out.writeInt(-1);

        }

        /**
         * 设置音频特效设置参数
         */
        public AudioFilterParameter() {
        }

        /**
         * 设置音频特效设置参数
         *
         * @param tempo 拉伸  不变音调
         * @param pitch 变调  不改变播放速度
         * @param rate  变速：播放速度、音调都会变化
         */
        public AudioFilterParameter(double tempo, double pitch, double rate) {
            this.tempo = tempo;
            this.pitch = pitch;
            this.rate = rate;
        }

        public ReverbOption[] getEchoParam() {
            return echoParam;
        }

        /**
         * @param echoParam 回声参数
         * @return 返回当前参数设置
         */
        public AudioFilterParameter setEchoParam(ReverbOption[] echoParam) {
            // Stored by reference; null and an empty array both serialize as count 0.
            this.echoParam = echoParam;
            return this;
        }

        /**
         * 获取参数
         *
         * @return tempo
         */
        public double getTempo() {
            return tempo;
        }

        /**
         * 拉伸  不变音调, 改变歌曲播放速度。
         *
         * @param tempo 倍率
         * @return 返回当前参数设置
         */
        public AudioFilterParameter setTempo(double tempo) {
            this.tempo = tempo;
            return this;
        }

        /**
         * 获取参数
         *
         * @return pitch
         */
        public double getPitch() {
            return pitch;
        }

        /**
         * 变调  不改变播放速度
         *
         * @param pitch 音调 倍率
         * @return 返回当前参数设置
         */
        public AudioFilterParameter setPitch(double pitch) {
            this.pitch = pitch;
            return this;
        }

        /**
         * 获取参数
         *
         * @return rate
         */
        public double getRate() {
            return rate;
        }

        /**
         * 变速 播放速度、音调都会变化
         *
         * @param rate 倍率
         * @return 返回当前参数设置
         */
        public AudioFilterParameter setRate(double rate) {
            this.rate = rate;
            return this;
        }

        public ReverbOption[] getReverbParam() {
            return reverbParam;
        }

        /**
         * @param reverbParam 混响参数
         * @return 返回当前参数设置
         */
        public AudioFilterParameter setReverbParam(ReverbOption[] reverbParam) {
            this.reverbParam = reverbParam;
            return this;
        }


        public SoxOption getSoxOption() {
            return soxOption;
        }

        public AudioFilterParameter setSoxOption(SoxOption soxOption) {
            this.soxOption = soxOption;
            return this;
        }


        /**
         * 回声、混响参数
         */
        public static class ReverbOption {
            /**
             * Each option serializes as exactly these two floats, delay first.
             */
            private float delaySecond, attenuation;

            /**
             * @param delaySecond 延时
             * @param attenuation 衰减量
             */
            public ReverbOption(float delaySecond, float attenuation) {
                this.delaySecond = delaySecond;
                this.attenuation = attenuation;
            }

            public float getDelaySecond() {
                return delaySecond;
            }

            void writeTo(ParcelEx out) {
                out.writeFloat(delaySecond);
                out.writeFloat(attenuation);
            }


            public float getAttenuation() {
                return attenuation;
            }
        }


        /**
         * Fields not set by the chosen constructor stay 0 or null and are still written by
         * writeTo.
         */
        public static class SoxOption {
            private int effectGroup;
            private int index;
            private String effectName;
            private String effectParam;

            private int reverberance;  //回响时间长短
            private int hfDamping;  //吸收全频率的反射
            private int roomScale;  //对大房间效果越明显，对小房间影响越小
            private int stereoDepth; //虚拟双耳声场后避免极端情况引起的相位问题
            private int preDelay;  //对声场没有影响,控制回声
            private int wetGain; //回响声音增益参数

            public SoxOption() {
            }

            public SoxOption(String effectName, String effectParam) {
                this.effectName = effectName;
                this.effectParam = effectParam;
            }

            /**
             * 自定义混响
             *
             * @param effectGroup
             * @param index
             */
            public SoxOption(int effectGroup, int index) {
                this.effectGroup = effectGroup;
                this.index = index;
            }

            /**
             * 设置混响效果参数
             * <p>
             *
             * @param echoIndex   回响时间长短
             * @param decayRate   吸收全频率的反射
             * @param foundation  对大房间效果越明显，对小房间影响越小
             * @param stereoDepth 虚拟双耳声场后避免极端情况引起的相位问题
             * @param echoDelay   对声场没有影响,控制回声
             * @param energyVolume 回响声音增益参数
             */
            public SoxOption(int echoIndex, int decayRate, int foundation, int stereoDepth, int echoDelay, int energyVolume) {
                // Parameter names differ from field names: echoIndex fills reverberance, decayRate
                // fills hfDamping, foundation fills roomScale, echoDelay fills preDelay and
                // energyVolume fills wetGain.
                this.reverberance = echoIndex;
                this.hfDamping = decayRate;
                this.roomScale = foundation;
                this.stereoDepth = stereoDepth;
                this.preDelay = echoDelay;
                this.wetGain = energyVolume;
            }

            /**
             * 设置混响效果参数
             * <p>
             *
             * @param effectGroup 效果组号
             * @param index       在特效组中位置
             * @param effectName  效果名称
             * @param effectParam sox 命令
             * @param reverberance    回响时间长短
             * @param hfDamping  吸收全频率的反射
             * @param roomScale   对大房间效果越明显，对小房间影响越小
             * @param stereoDepth 虚拟双耳声场后避免极端情况引起的相位问题
             * @param preDelay   对声场没有影响,控制回声
             * @param wetGain 回响声音增益参数
             */
            public SoxOption(int effectGroup, int index, String effectName, String effectParam, int reverberance, int hfDamping, int roomScale, int stereoDepth, int preDelay, int wetGain) {
                this.effectGroup = effectGroup;
                this.index = index;
                this.effectName = effectName;
                this.effectParam = effectParam;
                this.reverberance = reverberance;
                this.hfDamping = hfDamping;
                this.roomScale = roomScale;
                this.stereoDepth = stereoDepth;
                this.preDelay = preDelay;
                this.wetGain = wetGain;
            }

            /**
             * Writes ten values in a fixed order: effectGroup, index, effectName, effectParam,
             * then the six reverb ints in declaration order; a reader must consume them in the
             * same order.
             */
            void writeTo(ParcelEx out) {
                out.writeInt(effectGroup);
                out.writeInt(index);
                out.writeString(effectName);
                out.writeString(effectParam);

                out.writeInt(reverberance);
                out.writeInt(hfDamping);
                out.writeInt(roomScale);
                out.writeInt(stereoDepth);
                out.writeInt(preDelay);
                out.writeInt(wetGain);
            }

            /**
             * 获取效果组号
             */
            public int getEffectGroup() {
                return effectGroup;
            }

            /**
             * 设置效果组号
             *
             * @param effectGroup
             * @return
             */
            public SoxOption setEffectGroup(int effectGroup) {
                this.effectGroup = effectGroup;
                return this;
            }

            /**
             * 获取特效组中位置
             */
            public int getIndex() {
                return index;
            }

            /**
             * 设置特效组中位置
             *
             * @param index
             * @return
             */
            public SoxOption setIndex(int index) {
                this.index = index;
                return this;
            }

            public String getEffectName() {
                return effectName;
            }

            /**
             * 设置 效果名称
             *
             * @param effectName
             * @return
             */
            public SoxOption setEffectName(String effectName) {
                this.effectName = effectName;
                return this;
            }

            public String getEffectParam() {
                return effectParam;
            }

            /**
             * 设置音效参数Sox 命令
             *
             * @param effectParam
             * @return
             */
            public SoxOption setEffectParam(String effectParam) {
                this.effectParam = effectParam;
                return this;
            }

            /**
             * 获取回响时间长短
             */
            public int getReverberance() {
                return reverberance;
            }

            /**
             * 回响时间长短
             *
             * @param echoIndex
             * @return
             */
            public SoxOption setReverberance(int echoIndex) {
                this.reverberance = echoIndex;
                return this;
            }

            /**
             * 获取吸收全频率的反射
             */
            public int getHfDamping() {
                return hfDamping;
            }

            /**
             * 吸收全频率的反射
             *
             * @param decayRate
             * @return
             */
            public SoxOption setHfDamping(int decayRate) {
                this.hfDamping = decayRate;
                return this;
            }

            /**
             * 获取 大房间效果越明显，对小房间影响越小
             */
            public int getRoomScale() {
                return roomScale;
            }

            /**
             * 大房间效果越明显，对小房间影响越小
             *
             * @param foundation
             * @return
             */
            public SoxOption setRoomScale(int foundation) {
                this.roomScale = foundation;
                return this;
            }

            /**
             * 获取虚拟双耳声场后避免极端情况引起的相位问题
             */
            public int getStereoDepth() {
                return stereoDepth;
            }

            /**
             * 虚拟双耳声场后避免极端情况引起的相位问题
             *
             * @param stereoDepth
             * @return
             */
            public SoxOption setStereoDepth(int stereoDepth) {
                this.stereoDepth = stereoDepth;
                return this;
            }

            /**
             * 获取对声场没有影响,控制回声
             */
            public int getPreDelay() {
                return preDelay;
            }

            /**
             * 对声场没有影响,控制回声
             *
             * @param echoDelay
             * @return
             */
            public SoxOption setPreDelay(int echoDelay) {
                this.preDelay = echoDelay;
                return this;
            }


            /**
             * 获取 回响声音增益参数
             */
            public int getWetGain() {
                return wetGain;
            }

            /**
             * 回响声音增益参数
             *
             * @param energyVolume
             * @return
             */
            public SoxOption setWetGain(int energyVolume) {
                this.wetGain = energyVolume;
                return this;
            }
        }
    }


    /**
     * Copying is left entirely to the base constructor; this class declares no instance fields of
     * its own.
     */
    public AudioObject(AudioObject obj) {
        super(obj);
    }

    /**
     * Overridden only to narrow the return type so chained calls keep the AudioObject type.
     */
    @Override
    public AudioObject setFadeInOut(int fadeIn, int fadeOut) {
        super.setFadeInOut(fadeIn, fadeOut);
        return this;
    }

    @Override
    public void setMediaFilePath(String path) {
        super.setMediaFilePath(path);
    }


    /**
     * Used by CREATOR, which then fills the instance through readFromParcel.
     */
    private AudioObject() {
    }

    /**
     * 新建
     *
     * @param clipPath          音频路径
     * @param durationTimelineS
     */
    public AudioObject(String clipPath, int durationTimelineS) {
        // Defaults for every newly created clip are mix factor 75 and the dubbing type;
        // setAudioType accepts 2, so that call always succeeds.
        setIntrinsicDuration(durationTimelineS);
        setMediaFilePath(clipPath);
        setMixFactor(75);
        setAudioType(AUDIO_TYPE_DUBBING);
    }


    @Override
    public M clone() {
        return new AudioObject(this);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    protected int getMediaObjectType() {
        // Each call also reassigns the id from hashCode before returning type code 1.
        setId(hashCode());
        return 1;
    }

    /**
     * 获取音量值
     *
     * @return 音量百分比
     */
    public int getMixFactor() {
        return native_getInteger(18);
    }

    /**
     * 设置音量值
     *
     * @param var 音量百分比
     */
    public void setMixFactor(int var) {
        // The value is passed through unchecked; no range is enforced here.
        native_setData(18, var);
    }

    /**
     * 获取特效类型
     *
     * @return
     */
    public int getAudioFilterType() {
        return native_getInteger(4);
    }

    /**
     * 设置特效类型，可以多次设置。
     *
     * @param var 特效类型
     */
    public void setAudioFilterType(int var) {
        // Passing null parameters makes writeFilterParameter store null in slot 202, so any
        // earlier parameter blob is dropped.
        setAudioFilterType(var, null);
    }

    /**
     * 设置特效类型，可以多次设置。
     *
     * @param var 特效类型
     */
    public void setAudioFilterType(final int var, AudioFilterParameter audioFilterParameter) {
        // The parameter blob goes in first, then the type; calling this again replaces both.
        AudioObject.writeFilterParameter(this, audioFilterParameter);
        long p = var;
        native_setData(4, p);
    }

    /**
     * Package-level helper taking any M so other media kinds can store the same blob; the ParcelEx
     * is recycled on both the null and the non-null branch.
     */
    static void writeFilterParameter(M mObj,
                                     AudioFilterParameter audioFilterParameter) {
        ParcelEx parcel = ParcelEx.obtain();
        if (null != audioFilterParameter) {
            audioFilterParameter.writeTo(parcel);
            mObj.native_setData(202, parcel.marshall());
        } else
            mObj.native_setData(202, null);
        parcel.recycle();
    }

    static int[] queryCadenceTime(M mObj, float point) {

        // One Parcel carries the request and, after unmarshall, the reply.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeFloat(point);
            mObj.native_setData(4096, parcel.marshall());
            // The reply is read back from the same slot 4096 that the request was written to.
            byte[] array = mObj.native_getByteArray(4096);
            if (null != array) {
                parcel.unmarshall(array, 0, array.length);
                // Resetting the position is needed because unmarshall leaves it at the end of the
                // data.
                parcel.setDataPosition(0);
                // The reply layout is an int count followed by that many floats. Each float is
                // multiplied by 1000 and truncated, e.g. 1.2345 becomes 1234 and 0.0009 becomes 0.
                // A null reply or a count of zero or less returns null rather than an empty array.
                int len = parcel.readInt();
                if (len > 0) {
                    int[] arr = new int[len];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = (int) (parcel.readFloat() * 1000);
                    }
                    return arr;
                }
            }


        } finally {
            // Runs on every path, including the early return of the array.
            parcel.recycle();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Rebuilds objects through the private no-argument constructor plus readFromParcel, which here
     * only calls the base implementation.
     */
    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel in) {
            AudioObject obj = new AudioObject();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };


    /**
     * 获取节拍时间点
     *
     * @param sensitivity 敏感度
     * @return 返回毫秒
     */
    public int[] getCadenceTime(float sensitivity) {
        // Delegates to the static helper with this object; returns null when nothing is reported.
        return queryCadenceTime(this, sensitivity);
    }

    /**
     * 设置速度
     */
    public boolean setSpeed(float speed) {
        // The range check is inclusive and NaN fails it; out-of-range speeds leave the stored
        // value unchanged and return false. The speed is stored as a truncated percentage, e.g.
        // 1.5 becomes 150 and 0.333 becomes 33, so getSpeed later returns 0.33.
        boolean succ = speed >= 0.25f && speed <= 4.0f;
        if (succ)
            native_setData(19, (int) (speed * 100));
        return succ;
    }

    public float getSpeed() {
        // Inverse of setSpeed's percentage encoding: 150 becomes 1.5.
        return native_getInteger(19) / 100f;
    }

    /**
     * 获取音频 0 主型 ,1 背景音乐 ,2 配音
     *
     * @return AUDIO_TYPE_MAIN,{@link #AUDIO_TYPE_BACKGROUND},{@link #AUDIO_TYPE_DUBBING}
     */
    public int getAudioType() {
        // Read as a long and narrowed to int, while setAudioType writes it as an int.
        return (int) native_getLong(20);

    }

    /**
     * 设置音频类型 0 主型 ,1 背景音乐 ,2 配音
     *
     * @param type AUDIO_TYPE_MAIN,{@link #AUDIO_TYPE_BACKGROUND},{@link #AUDIO_TYPE_DUBBING}
     * @return true 设置成功
     */
    public boolean setAudioType(int type) {
        // Only 0, 1 and 2 are accepted; other values leave the type unchanged and return false.
        boolean protect = type >= AUDIO_TYPE_MAIN && type <= AUDIO_TYPE_DUBBING;
        if (protect)
            native_setData(20, type);
        return protect;
    }

    @Override
    protected int getDuration(boolean includeRepeat) {
        // With repeats included, the base value is returned without speed scaling.
        if (includeRepeat)
            return super.getDuration(true);
        // Otherwise the base duration is divided by the speed and truncated: 10000 at speed 2.0
        // gives 5000, at 0.5 gives 20000, and at 1.5 gives 6666. A speed of 0 skips the division
        // and returns the base value.
        float v = getSpeed();
        if (v != 0)
            return (int) (super.getDuration(false) / v);
        return super.getDuration(false);
    }

    @Override
    public String toString() {
        // Appends the current mix factor read from native slot 18 to the base description.
        return String.format("%s,factor(%d)", super.toString(), getMixFactor());
    }

}
