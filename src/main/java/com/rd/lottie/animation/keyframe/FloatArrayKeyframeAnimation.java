/*
 * Animates a float array between keyframes. Each query first asks the attached value callback, if
 * there is one, and returns its result when that result is non-null. Otherwise it lerps the
 * keyframe's start and end arrays into a single reused buffer.
 */
package com.rd.lottie.animation.keyframe;

import com.rd.lottie.utils.MiscUtils;
import com.rd.lottie.value.Keyframe;

import java.util.List;

public class FloatArrayKeyframeAnimation extends KeyframeAnimation<float[]> {

	/**
	 * 浮点数组动画.
	 * 
	 * @param keyframes
	 */
	public FloatArrayKeyframeAnimation(
			List<Keyframe<float[]>> keyframes) {
		super(keyframes);
		// Needs at least one keyframe, because the buffer's length is taken from the first
		// keyframe's start array, and lerp writes into exactly that many slots.
		mResult = new float[keyframes.get(0).startValue.length];
	}

	private float[] mResult;

	@Override
	float[] getValue(Keyframe<float[]> keyframe, float keyframeProgress) {
		return getFloatValue(keyframe, keyframeProgress);
	}

	private float[] getFloatValue(Keyframe<float[]> keyframe,
			float keyframeProgress) {
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}

		if (valueCallback != null) {
			float[] value = valueCallback.getValueInternal(keyframe.startFrame,
					keyframe.endFrame, keyframe.startValue, keyframe.endValue,
					keyframeProgress, getLinearCurrentKeyframeProgress(),
					getProgress());
			if (value != null) {
				return value;
			}
		}

		// The same mResult array is returned on every call and overwritten by the next one, so a
		// caller that keeps a value must copy it.
		MiscUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress,
				mResult);
		return mResult;
	}

	/**
	 * Returns the value for the current keyframe and current animation position.
	 */
	public float[] getFloatValue() {
		return getFloatValue(getCurrentKeyframe(),
				getInterpolatedCurrentKeyframeProgress());
	}
}
