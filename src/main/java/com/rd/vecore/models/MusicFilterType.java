/*
 * Lists the voice and echo effects that can be applied to audio and maps an integer index back to
 * one of them. It also carries the delay and attenuation pair used with the custom effect, which
 * can travel in a Parcel and be converted into the editor's reverb option type.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.modal.AudioObject;

/**
 * 音乐滤镜
 */
public enum MusicFilterType {
	/**
	 * 不做处理
	 */
	MUSIC_FILTER_NORMAL,
	/**
	 * 男声
	 */
	MUSIC_FILTER_BOY,
	/**
	 * 女声
	 */
	MUSIC_FILTER_GIRL,
	/**
	 * 怪兽
	 */
	MUSIC_FILTER_MONSTER,
	/**
	 * 卡通
	 */
	MUSIC_FILTER_CARTOON,
	/**
	 * 音频混响
	 */
	MUSIC_FILTER_REVERB,
	/**
	 * 回音
	 */
	MUSIC_FILTER_ECHO,
	/**
	 * 回音2
	 */
	MUSIC_FILTER_ECHO2,
	/**
	 * 回音3
	 */
	MUSIC_FILTER_ECHO3,
	/**
	 * 回音4
	 */
	MUSIC_FILTER_ECHO4,
	/**
	 * 大房间
	 */
	MUSIC_FILTER_ROOM,
	/**
	 * 舞厅
	 */
	MUSIC_FILTER_DANCE,
	/**
	 * KTV
	 */
	MUSIC_FILTER_KTV,
	/**
	 * 工厂
	 */
	MUSIC_FILTER_FACTORY,
	/**
	 * 竞技场
	 */
	MUSIC_FILTER_ARENA,
	/**
	 * 电音
	 */
	MUSIC_FILTER_ELECTRI, 
	/**
	 * 自定义
	 */
	MUSIC_FILTER_CUSTOM;

	/**
	 * 按序号获取滤镜类型，越界时返回 {@link #MUSIC_FILTER_NORMAL}
	 */
	public static MusicFilterType valueOf(int value) {
		// The index is the ordinal, and there are seventeen constants: valueOf(3) gives
		// MUSIC_FILTER_MONSTER, valueOf(16) gives MUSIC_FILTER_CUSTOM, and valueOf(17) or -1 fall
		// back to normal. Reordering the constants changes which filter a stored number means.
		if (value < 0 || value >= values().length) {
			return MUSIC_FILTER_NORMAL;
		}
		return values()[value];
	}
	

	/**
	 * 使用 {@link MusicFilterType#MUSIC_FILTER_CUSTOM}时,会用到此类的混响
	 */
	public static class MusicReverbOption implements Parcelable {
		/*
		 * 延迟时间秒数
		 */
		private float delaySecond;
		/*
		 * 衰减
		 */
		private float attenuation;

		/**
		 * 回音效果参数设置
		 * 
		 * @param delaySecondWeight
		 *            回音延时长度
		 * @param attenuationWeight
		 *            回音衰减系数
		 */
		public MusicReverbOption(float delaySecondWeight,
				float attenuationWeight) {
			super();
			this.delaySecond = delaySecondWeight;
			this.attenuation = attenuationWeight;
		}

		/**
		 * Reads the two floats in the same order writeToParcel writes them, delay first and
		 * attenuation second; changing either order swaps the restored values.
		 */
		protected MusicReverbOption(Parcel in) {
			delaySecond = in.readFloat();
			attenuation = in.readFloat();
		}

		public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
			@Override
			public MusicReverbOption createFromParcel(Parcel in) {
				return new MusicReverbOption(in);
			}

			@Override
			public MusicReverbOption[] newArray(int size) {
				return new MusicReverbOption[size];
			}
		};

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeFloat(delaySecond);
			dest.writeFloat(attenuation);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Builds a new engine-side reverb option from the two stored values on every call.
		 */
		public AudioObject.AudioFilterParameter.ReverbOption toReverOption() {
			return new AudioObject.AudioFilterParameter.ReverbOption(delaySecond, attenuation);
		}

		public float getDelaySecond() {
			return delaySecond;
		}

		public float getAttenuation() {
			return attenuation;
		}

	}
	

}
