/*
 * Singleton ValueParser that reads a JSON float array through JsonUtils and multiplies each
 * element by scale in place; for example, [1, 0.5] at scale 2 becomes [2, 1].
 */
package com.rd.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

public class FloatArrayParser implements ValueParser<float[]> {
    public static final FloatArrayParser INSTANCE = new FloatArrayParser();

    private FloatArrayParser() {
    }

    @Override
    public float[] parse(JsonReader reader, float scale) throws IOException {
        float[] array = JsonUtils.arrayValueFromObject(reader);
        for (int i = 0; i < array.length; i++) {
            array[i] *= scale;
        }
        return array;
    }
}
