/*
 * Stand-in for youth Banner (com.youth.banner:banner, not served by Maven Central): only the image
 * loader contract the app implements.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads a banner page's image into an ImageView; by default a plain ImageView is used. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
