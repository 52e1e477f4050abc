package com.rd.lottie.model.content;

import com.rd.lottie.LottieDrawable;
import com.rd.lottie.animation.content.Content;
import com.rd.lottie.model.layer.BaseLayer;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): parsed content that becomes a layer's
 * content.
 */
public interface ContentModel {
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
