package com.rd.lottie.animation.content;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): a piece of a layer's content.
 */
public interface Content {
}
