package com.rd.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatablePathValue;
import com.rd.lottie.model.animatable.AnimatableValue;

import java.io.IOException;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): the path value parsers are not part of
 * the stand-in: the JSON value is skipped and the neutral point (0, 0) returned.
 */
class AnimatablePathValueParser {

    static AnimatablePathValue parse(JsonReader reader, LottieComposition composition) throws IOException {
        reader.skipValue();
        return new AnimatablePathValue();
    }

    static AnimatableValue<PointF, PointF> parseSplitPath(JsonReader reader, LottieComposition composition) throws IOException {
        return parse(reader, composition);
    }
}
