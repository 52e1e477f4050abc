/*
 * Models a layer's list of effects. Each effect has an int type, an int sub type, a name and a
 * list of named values. A value is either static (no value, a color array or a check flag) or
 * animatable (a float-array color, a float slider or a path). createAnimation hands the whole
 * holder to EffectsKeyframeAnimation. toContent returns null, so the holder supplies no Content
 * object of its own.
 */
package com.rd.lottie.model.animatable.effect;

import com.rd.lottie.LottieDrawable;
import com.rd.lottie.animation.content.Content;
import com.rd.lottie.animation.content.ModifierContent;
import com.rd.lottie.animation.keyframe.effect.EffectsKeyframeAnimation;
import com.rd.lottie.model.animatable.AnimatableFloatArrayValue;
import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatablePathValue;
import com.rd.lottie.model.content.ContentModel;
import com.rd.lottie.model.layer.BaseLayer;

import java.util.List;

public class AnimatableEffects implements ModifierContent, ContentModel {
    private final List<AnimatableEffect> mEffects;

    public AnimatableEffects(List<AnimatableEffect> effects) {
        mEffects = effects;
    }

    /**
     * The no-argument form leaves the effect list null, so getEffects then returns null rather
     * than an empty list.
     */
    public AnimatableEffects() {
        mEffects = null;
    }

    public List<AnimatableEffect> getEffects() {
        return mEffects;
    }

    /**
     * Each call builds a new animation that receives this holder itself; the effect list is passed
     * by reference and is not copied here.
     */
    public EffectsKeyframeAnimation createAnimation() {
        return new EffectsKeyframeAnimation(this);
    }

    /**
     * Returns null, so this model gives the layer no Content object.
     */
    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    /**
     * One effect entry. Type and sub type are stored as given with no range check, and the name is
     * read only by toString.
     */
    public static class AnimatableEffect {
        private final String mName;
        private final List<EffectValue> mEffectValues;
        private final int mType;
        private final int mSubType;

        public int getType() {
            return mType;
        }

        public int getSubType() {
            return mSubType;
        }

        public List<EffectValue> getEffectValues() {
            return mEffectValues;
        }

        public AnimatableEffect(int type, int subType, String name, List<EffectValue> effectValues) {

            mType = type;
            mSubType = subType;
            mName = name;
            mEffectValues = effectValues;
        }

        @Override
        public String toString() {
            // The values list is printed through its own toString. EffectValue defines no toString
            // here, so each value appears as default object text, and a null list prints as
            // "null".
            return "Effect: " + mName + ",type:" + mType + ",sub type:" + mSubType + ",values:" + mEffectValues;

        }
    }

    /**
     * Name and value are fixed at construction. The package-private constructor limits subclasses
     * to this package.
     */
    public abstract static class EffectValue<V> {
        private final String mName;
        private final V mValue;

        EffectValue(String name, V value) {
            mName = name;
            mValue = value;
        }

        public V getValue() {
            return mValue;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Stores the given string, but getValue always returns null, so the stored text never comes
     * back through getValue.
     */
    public static class NoEffectValue extends EffectValue<String> {

        public NoEffectValue(String name, String value) {
            super(name, value);
        }

        @Override
        public String getValue() {
            return null;
        }
    }

    /**
     * A static color kept as a raw float array, unlike AnimatableColorEffectValue, which holds
     * keyframes.
     */
    public static class ColorEffectValue extends EffectValue<float[]> {
        public ColorEffectValue(String name, float[] value) {
            super(name, value);
        }
    }

    public static class CheckedEffectValue extends EffectValue<Boolean> {
        public CheckedEffectValue(String name, Boolean value) {
            super(name, value);
        }
    }

    /**
     * A color given as float-array keyframes.
     */
    public static class AnimatableColorEffectValue extends EffectValue<AnimatableFloatArrayValue> {
        public AnimatableColorEffectValue(String name, AnimatableFloatArrayValue value) {
            super(name, value);
        }
    }

    /**
     * A single animated float held as an AnimatableFloatValue.
     */
    public static class AnimatableSliderEffectValue extends EffectValue<AnimatableFloatValue> {
        public AnimatableSliderEffectValue(String name, AnimatableFloatValue value) {
            super(name, value);
        }
    }

    public static class AnimatablePathEffectValue extends EffectValue<AnimatablePathValue> {

        public AnimatablePathEffectValue(String name, AnimatablePathValue value) {
            super(name, value);
        }
    }
}
