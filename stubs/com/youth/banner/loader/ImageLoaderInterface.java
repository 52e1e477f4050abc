/*
 * Stand-in for youth Banner (com.youth.banner:banner, not served by Maven Central): only the image
 * loader contract the app implements.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
