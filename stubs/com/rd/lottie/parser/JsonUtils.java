package com.rd.lottie.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): JSON helpers.
 */
class JsonUtils {

    /** a number or an array of numbers as a float array */
    static float[] arrayValueFromObject(JsonReader reader) throws IOException {
        List<Float> values = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                values.add((float) reader.nextDouble());
            }
            reader.endArray();
        } else {
            values.add((float) reader.nextDouble());
        }
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
