package com.rd.reson8.ui.hMusic.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner ImageLoader that draws its images through Fresco via AbstractItemHolder.setCover.
 */
public class FrescoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes image paths as strings; the view comes from createImageView
        AbstractItemHolder.setCover((SimpleDraweeView) imageView, (String) path);
    }

    // Fresco needs its own SimpleDraweeView for the banner images
    @Override
    public ImageView createImageView(Context context) {
        // Inflated with no parent, so the root LayoutParams are dropped. The cast requires the
        // layout root to be a SimpleDraweeView.
        return (SimpleDraweeView)LayoutInflater.from(context).inflate(R.layout.item_banner_image_layout, null);
    }
}
