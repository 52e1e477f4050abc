/*
 * Shared base for media-store items. It holds the fixed values read for one row: id, position in
 * its list, content Uri, file path, MIME type, date taken and title. It also keeps the owning list
 * and the resolver. It implements the Uri getter and the two-argument fullSizeBitmap, which calls
 * the four-argument form with rotation on and native decoding off; the rest of IImage is left to
 * subclasses.
 */
package com.rd.gallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 媒体库项的公共部分：id、位置、文件路径、类型、拍摄时间、标题
 */
public abstract class BaseImage implements IImage {

    protected final BaseImageList mContainer;
    protected final ContentResolver mContentResolver;
    protected final long mId;
    protected final int mIndex;
    protected final Uri mUri;
    protected final String mDataPath;
    protected final String mMimeType;
    protected final long mDateTaken;
    protected final String mTitle;

    protected BaseImage(BaseImageList container, ContentResolver cr, long id, int index, Uri uri,
                        String dataPath, String mimeType, long dateTaken, String title) {
        mContainer = container;
        mContentResolver = cr;
        mId = id;
        mIndex = index;
        mUri = uri;
        mDataPath = dataPath;
        mMimeType = mimeType;
        mDateTaken = dateTaken;
        mTitle = title;
    }

    @Override
    public Uri fullSizeImageUri() {
        return mUri;
    }

    @Override
    public Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels) {
        return fullSizeBitmap(minSideLength, maxNumberOfPixels, true, false);
    }
}
