package com.rd.lottie.parser;

import android.util.JsonReader;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.value.Keyframe;

import java.io.IOException;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): keyframe parsing. The stand-in reads
 * the value as a static keyframe (the frame timing of the full parser is not part of it).
 */
class KeyframeParser {

    static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
                                 ValueParser<T> valueParser, boolean animated) throws IOException {
        T value = valueParser.parse(reader, scale);
        return new Keyframe<>(value);
    }
}
