package com.rd.lottie.parser;

import android.util.JsonReader;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatableIntegerValue;

import java.io.IOException;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): the value parsers are not part of the
 * stand-in: the JSON value is skipped and the neutral value returned.
 */
class AnimatableValueParser {

    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloat(reader, composition, true);
    }

    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        reader.skipValue();
        return new AnimatableFloatValue();
    }

    static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        reader.skipValue();
        return new AnimatableIntegerValue();
    }
}
