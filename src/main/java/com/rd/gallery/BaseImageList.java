/*
 * Holds the resolver and base content Uri for a set of media-store items; BaseImage keeps it as
 * its container.
 */
package com.rd.gallery;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * 一组媒体库项（某一媒体库地址下的查询结果）
 */
public class BaseImageList {

    protected final ContentResolver mContentResolver;
    protected final Uri mBaseUri;

    public BaseImageList(ContentResolver resolver, Uri baseUri) {
        mContentResolver = resolver;
        mBaseUri = baseUri;
    }
}
