/*
 * Contract for reading one value of type V from JSON, scaled by a factor.
 */
package com.rd.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
