package com.rd.lottie;

import java.io.InputStream;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): the composition parser is not part of
 * the stand-in, so every parse answers with an exception and no composition.
 */
public class LottieCompositionFactory {

    public static LottieResult<LottieComposition> fromJsonInputStreamSync(InputStream stream, String cacheKey) {
        return new LottieResult<>(new UnsupportedOperationException("Lottie parsing is not available"));
    }
}
