/*
 * Turns a JSON list of effects into an AnimatableEffects model. parse walks the entries, and
 * parseEffect reads each effect object's type codes, its name and its "ef" list of values.
 * parseEffectValue reads one value and picks how to parse its "v" field from the numeric "ty"
 * already seen in the same object; colour values go through parseColorEffect. Every helper
 * advances the one shared JsonReader, so each must consume exactly the tokens of its own value.
 * Entries and values that come back null are dropped, not stored.
 */
package com.rd.lottie.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatableFloatArrayValue;
import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatableIntegerValue;
import com.rd.lottie.model.animatable.AnimatablePathValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.AnimatableColorEffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.AnimatableEffect;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.AnimatablePathEffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.AnimatableSliderEffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.CheckedEffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.ColorEffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.EffectValue;
import com.rd.lottie.model.animatable.effect.AnimatableEffects.NoEffectValue;
import com.rd.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimatableEffectsParser {
    private static final String TAG = "Editor(AnimatableEffectsParser)";

    /**
     * Only static methods are used; no instances are made.
     */
    private AnimatableEffectsParser() {

    }

    /**
     * The reader may sit in front of an array, which this method opens and closes itself. It may
     * also already be inside a container, in which case the remaining entries are read and the
     * closing token is left to the caller. An empty array gives an AnimatableEffects with an empty
     * list.
     */
    public static AnimatableEffects parse(final JsonReader reader, final LottieComposition composition) throws IOException {
        boolean isArray = (reader.peek() == JsonToken.BEGIN_ARRAY);
        ArrayList<AnimatableEffect> effects = new ArrayList<>();
        if (isArray) {
            reader.beginArray();
        }

        while (reader.hasNext()) {
            AnimatableEffect effect = parseEffect(reader, composition);
            if (effect != null) {
                effects.add(effect);
            }
        }
        if (isArray) {
            reader.endArray();
        }
        return new AnimatableEffects(effects);
    }

    /**
     * Returns null after skipping any entry that is not an object, so the caller's loop keeps
     * going instead of failing. Missing keys leave type and nonStdType at -1 and name and values
     * null, and those defaults go into the AnimatableEffect as they are.
     */
    private static AnimatableEffect parseEffect(final JsonReader reader, final LottieComposition composition) throws IOException {
        int type = -1;
        int nonStdType = -1;
        String name = null;
        List<EffectValue> values = null;
        boolean isObject = (reader.peek() == JsonToken.BEGIN_OBJECT);
        if (!isObject) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ty":
                    type = reader.nextInt();
                    break;
                case "np":
                    nonStdType = reader.nextInt();
                    break;
                case "mn":
                    name = reader.nextString();
                    break;
                case "ef":
                    boolean isArray = (reader.peek() == JsonToken.BEGIN_ARRAY);
                    if (isArray) {
                        reader.beginArray();
                        // A repeated "ef" array replaces the earlier list, and only non-null
                        // results are kept in it.
                        values = new ArrayList<>();
                        while (reader.hasNext()) {
                            EffectValue effectValue = parseEffectValue(reader, composition);
                            if (effectValue != null) {
                                values.add(effectValue);
                            }
                        }
                        reader.endArray();
                    }
                    break;
                default:
                    reader.skipValue();

            }
        }
        reader.endObject();
        return new AnimatableEffect(type, nonStdType, name, values);
    }

    /**
     * Key order matters here, because the "v" branch switches on the type read so far. "ty", and
     * "mn" for the name, must come before "v" in the object; if "v" comes first, type is still -1
     * and the value falls into the default branch. With several "v" keys the last one decides.
     * Returns null when there is no "v", or when a branch produces nothing.
     */
    private static EffectValue parseEffectValue(JsonReader reader,
                                                LottieComposition composition) throws IOException {
        EffectValue animatableEffectValue = null;
        int type = -1;
        String name = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ty":
                    type = reader.nextInt();
                    break;
                case "mn":
                    name = reader.nextString();
                    break;
                case "v":
                    switch (type) {
                        // Types 4 and 7 become a CheckedEffectValue that is true only when the
                        // first keyframe's start value is exactly 1, so a start value of 0 or 2
                        // gives false. A value with no keyframes yields no EffectValue at all.
                        case 4:
                        case 7: {
                            AnimatableIntegerValue value = AnimatableValueParser.parseInteger(reader, composition);
                            if (value.getKeyframes().size() > 0) {
                                animatableEffectValue = new CheckedEffectValue(name, (value.getKeyframes().get(0).startValue != null && value.getKeyframes().get(0).startValue == 1));
                            }
                            break;
                        }
                        // Types 3 and 2 wrap their data in an object, and only its "k" member is
                        // parsed. Other members are skipped so that the reader is at the object's
                        // end for endObject.
                        case 3:
                            reader.beginObject();
                            while (reader.hasNext()) {
                                if ("k".equals(reader.nextName())) {
                                    AnimatablePathValue effectValue2 = AnimatablePathValueParser.parse(reader, composition);
                                    animatableEffectValue = new AnimatablePathEffectValue(name, effectValue2);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            break;
                        case 0:
                            AnimatableFloatValue animatableFloatValue = AnimatableValueParser.parseFloat(reader, composition);
                            animatableEffectValue = new AnimatableSliderEffectValue(name, animatableFloatValue);
                            break;
                        case 2:
                            reader.beginObject();
                            while (reader.hasNext()) {
                                if ("k".equals(reader.nextName())) {
                                    animatableEffectValue = parseColorEffect(name, reader, composition);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            break;
                        default:
                            // Any other type stores the reader's string form along with the name,
                            // then skips the value. Unknown types therefore still appear in the
                            // list instead of stopping the parse.
                            animatableEffectValue = new NoEffectValue(name, reader.toString());
                            reader.skipValue();
                            break;
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return animatableEffectValue;
    }

    /**
     * Reads a colour "k" array in one of two shapes. Plain numbers give a fixed ColorEffectValue
     * holding them in order. Objects are parsed as float-array keyframes at scale 1 and give an
     * animated AnimatableColorEffectValue. If the array mixes both, the numbers win and the
     * keyframes are discarded; an empty array, or one holding neither, gives null.
     */
    private static EffectValue parseColorEffect(String name, JsonReader reader, LottieComposition composition) throws IOException {
        EffectValue animatableEffectValue = null;
        List<Float> floatArrayValue = new ArrayList<>();
        List<Keyframe<float[]>> keyframeList = new ArrayList<>();
        boolean isArray = (reader.peek() == JsonToken.BEGIN_ARRAY);
        if (isArray) {
            reader.beginArray();
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    keyframeList.add(KeyframeParser.parse(reader, composition, 1, FloatArrayParser.INSTANCE, true));
                } else if (reader.peek() == JsonToken.NUMBER) {
                    floatArrayValue.add((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                }
            }
            reader.endArray();
            if (floatArrayValue.size() > 0) {
                float[] fval = new float[floatArrayValue.size()];
                for (int i = 0; i < floatArrayValue.size(); i++) {
                    fval[i] = floatArrayValue.get(i);
                }
                animatableEffectValue = new ColorEffectValue(name, fval);
            } else if (keyframeList.size() > 0) {
                // setEndFrames receives the keyframe list only after the whole array has been
                // read, and before the list is wrapped.
                KeyframesParser.setEndFrames(keyframeList);
                animatableEffectValue = new AnimatableColorEffectValue(name, new AnimatableFloatArrayValue(keyframeList));
            }

        }

        return animatableEffectValue;
    }

}
