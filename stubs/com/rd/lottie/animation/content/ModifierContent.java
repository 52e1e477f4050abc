package com.rd.lottie.animation.content;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): content that changes the content around it.
 */
public interface ModifierContent {
}
