/*
 * Stores the composition, image settings, media and progress it is given, and builds its image
 * asset manager on the first getImageAsset call; unlike Lottie's LottieDrawable, it is not a
 * Drawable.
 */
package com.rd.lottie;

import android.content.Context;

import com.rd.lottie.manager.ImageAssetManager;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.utils.internal.LottieThumb;

import java.util.List;

/**
 * Part of the stand-in for the video SDK's Lottie core (com.rd.lottie, not to be had): keeps the composition, progress and
 * media it is given and draws nothing.
 */
public class LottieDrawable {
    private final Context context;
    private LottieComposition composition;
    private ImageAssetDelegate imageAssetDelegate;
    private ImageAssetManager imageAssetManager;
    private String imagesFolder;
    private AEFragmentInfoImpl aeFragmentInfo;
    private List<LottieThumb> media;
    private List<LottieThumb> bgMedia;
    private boolean useByExporting;
    private float progress;

    public LottieDrawable(Context context) {
        this.context = context;
    }

    public boolean setComposition(LottieComposition composition) {
        if (this.composition == composition) {
            return false;
        }
        this.composition = composition;
        return true;
    }

    public void clearComposition() {
        composition = null;
        if (imageAssetManager != null) {
            imageAssetManager.recycle();
            imageAssetManager = null;
        }
    }

    public void setImagesAssetsFolder(String folder) {
        imagesFolder = folder;
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        imageAssetDelegate = delegate;
    }

    public void setAEFragmentInfo(AEFragmentInfoImpl info) {
        aeFragmentInfo = info;
    }

    public void setMedia(List<LottieThumb> media, List<LottieThumb> bgMedia, AEFragmentInfoImpl info) {
        this.media = media;
        this.bgMedia = bgMedia;
        this.aeFragmentInfo = info;
    }

    public void setUseByExporting(boolean useByExporting) {
        this.useByExporting = useByExporting;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void updatProgress(float progress) {
        this.progress = progress;
    }

    public void resetPreload() {
    }

    /** the image of an asset, through the image delegate; null without a composition */
    public ImageAssetDelegate.Resource getImageAsset(String id) {
        if (composition == null) {
            return null;
        }
        if (imageAssetManager == null) {
            imageAssetManager = new ImageAssetManager(context, imageAssetDelegate, composition.getImages(), useByExporting);
            imageAssetManager.setImageFolder(imagesFolder);
            imageAssetManager.setAEFragmentInfo(aeFragmentInfo);
        }
        return imageAssetManager.resourceForId(id);
    }

    /**
     * Draws nothing here, whereas Lottie's draw renders the composition's layers.
     */
    public void draw(Canvas canvas) {
    }
}
