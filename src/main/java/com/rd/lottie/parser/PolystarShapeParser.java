/*
 * Builds a PolystarShape from the members of one JSON shape object. Each known key is read into
 * its own local and the rest are skipped; missing keys stay null and hidden stays false.
 */
package com.rd.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;

import com.rd.lottie.LottieComposition;
import com.rd.lottie.model.animatable.AnimatableFloatValue;
import com.rd.lottie.model.animatable.AnimatableValue;
import com.rd.lottie.model.content.PolystarShape;

import java.io.IOException;

class PolystarShapeParser {

    private PolystarShapeParser() {

    }

    /**
     * The reader must already be inside the object. The loop starts with nextName and never calls
     * beginObject or endObject, so the caller opens and closes the object.
     */
    static PolystarShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        PolystarShape.Type type = null;
        AnimatableFloatValue points = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue outerRadius = null;
        AnimatableFloatValue outerRoundedness = null;
        AnimatableFloatValue innerRadius = null;
        AnimatableFloatValue innerRoundedness = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "sy":
                    int typeInt = reader.nextInt();
                    type = PolystarShape.Type.forValue(typeInt);
                    break;
                case "pt":
                    // Points, rotation and both roundness values pass false as the third argument,
                    // while the two radii use the two-argument form.
                    points = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "p":
                    // Position goes through parseSplitPath rather than the float parser, which
                    // gives a PointF-valued animatable.
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case "r":
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "or":
                    outerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "os":
                    outerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "ir":
                    innerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "is":
                    innerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "hd":
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // The constructor takes inner radius before outer radius, and inner roundedness before
        // outer roundedness. Keep this argument order when editing the call.
        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness, outerRoundedness, hidden);
    }
}
