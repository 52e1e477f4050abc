package com.rd.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.rd.gallery.IImage;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A simple subclass of {@link ImageResizer} that fetches and resizes images
 * from gallery items or local files.
 */
public class GalleryImageFetcher extends ImageResizer {

	private static final String TAG = "GalleryImageFetcher";

	public GalleryImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}

	public GalleryImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	/**
	 * The main process method, which loads and resizes the bitmap.
	 *
	 * @param data The data to load the bitmap. (will either be a resource id,
	 *             for resources, an IImage, or a file path.)
	 */
	@Override
	protected Bitmap processBitmap(Object data) {
		// Null yields no bitmap. An Integer is a resource id, and the superclass decodes it.
		if (data == null) return null;
		if (data instanceof Integer) return super.processBitmap(data);
		Bitmap bitmap = null;
		Bitmap miniThumb = null;
		try {
			// A gallery item with a mini thumbnail is scaled from that thumbnail, and its file is
			// never opened. The finally block still recycles the thumbnail after the early return.
			if (data instanceof IImage) {
				miniThumb = ((IImage) data).miniThumbBitmap();
				if (miniThumb != null) {
					bitmap = extractSampledBitmapFromBitmap(miniThumb, mImageWidth, mImageHeight, getImageCache());
					return bitmap;
				}
			}
			FileInputStream fd = null;
			try {
				// Any other object, including an IImage without a thumbnail, is treated as a file
				// path through toString().
				fd = new FileInputStream(data.toString());
				FileDescriptor fileDescriptor = fd.getFD();
				if (fileDescriptor != null)
					bitmap = decodeSampledBitmapFromDescriptor(fileDescriptor, mImageWidth, mImageHeight, getImageCache());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fd != null) {
					fd.close();
				}
			}
		} catch (final Exception ex) {
			// Failures are only logged, and the method then returns null.
			ex.printStackTrace();
		} finally {
			// The mini thumbnail is only a source for the resized bitmap
			if (miniThumb != null) miniThumb.recycle();
		}
		return bitmap;
	}
}
