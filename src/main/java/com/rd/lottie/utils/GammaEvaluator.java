/*
 * Blends two packed ARGB colours. The colour channels are converted from sRGB to linear light,
 * blended there and converted back, while alpha is blended directly. For example, halfway from
 * 0xFF000000 to 0xFFFFFFFF the channels reach linear 0.5, which encodes to about 0.735. The result
 * is therefore 0xFFBCBCBC, not the 0xFF808080 of a plain sRGB blend.
 */
package com.rd.lottie.utils;

public class GammaEvaluator {
    private static float OECF_sRGB(float linear) {
        // IEC 61966-2-1:1999
        return linear <= 0.0031308f ? linear * 12.920f : (float) (Math.pow(linear, 1 / 2.4f) * (1 + 0.055f) -
                0.055f);
    }

    private static float EOCF_sRGB(float srgb) {
        // IEC 61966-2-1:1999
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((srgb + 0.055f) / (1 + 0.055f), 2.4f);
    }

    public static int evaluate(float fraction, int startInt, int endInt) {
        // Each channel is masked to 8 bits after the shift, so the sign bits that >> copies in
        // from a negative ARGB int never reach the value.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        float startB = (startInt & 0xff) / 255.0f;

        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        float endB = (endInt & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = EOCF_sRGB(startR);
        startG = EOCF_sRGB(startG);
        startB = EOCF_sRGB(startB);

        endR = EOCF_sRGB(endR);
        endG = EOCF_sRGB(endG);
        endB = EOCF_sRGB(endB);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a *= 255.0f;
        r = OECF_sRGB(r) * 255.0f;
        g = OECF_sRGB(g) * 255.0f;
        b = OECF_sRGB(b) * 255.0f;

        // An alpha of 255 shifted left by 24 sets the sign bit, so opaque results are negative
        // ints that carry the expected ARGB bits.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
