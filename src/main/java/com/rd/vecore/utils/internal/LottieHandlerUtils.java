/*
 * Decodes images for Lottie image assets at a size bounded by the asset's target output size.
 * scaleAsset first works out that target, and each loader then decodes with a sample size derived
 * from it; when the BitmapExFactory decode fails, it falls back to the platform BitmapFactory.
 * getBitmapByMedia also applies the media object's rotation, flip and crop, or a crop to the
 * asset's aspect ratio, and shrinks the result if it still exceeds the target. Whenever a step
 * produces a new bitmap, the one it replaces is recycled.
 */
package com.rd.vecore.utils.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.lottie.LottieImageAsset;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.BitmapExFactory;
import com.rd.vecore.graphics.Matrix;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.utils.MiscUtils;

/**
 * 获取位图
 */
class LottieHandlerUtils {
	private static final String TAG = "LottieHandlerUtils";
	/**
	 * 素材或背景最大宽高
	 */
	private static final int SCALE_MEDIA_MAX_WH = 1920;;


	/**
	 * 获取图片
	 *
	 * @param path 路径
	 * @param asset 资源
	 * @return BitmapEx
	 */
	static BitmapEx getBitmap(String path, LottieImageAsset asset) {

		VirtualVideo.Size outSize = new VirtualVideo.Size(0, 0);
		scaleAsset(asset, outSize);

		final BitmapExFactory.Options options = new BitmapExFactory.Options();
		// The first pass only fills outWidth and outHeight. The same options object is reused for
		// the real decode once the flag is cleared.
		options.inJustDecodeBounds = true;
		BitmapExFactory.decodeFile(path, options);
		int h = options.outHeight;
		int w = options.outWidth;

		int inSampleSize = MiscUtils.getInSampleSize(w, h, outSize.width, outSize.height);

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		BitmapEx bmp;
		bmp = BitmapExFactory.decodeFile(path, options);
		if (bmp == null) {
			// Null is returned only when both the BitmapExFactory decode and the platform decode
			// fail.
			bmp = systemDecodeFile(path, inSampleSize);
			if (bmp == null) {
				return null;
			}

		}
		return bmp;
	}

	/**
	 * 获取素材
	 *
	 * @param mediaObject 素材
	 * @param asset 资源
	 * @return BitmapEx
	 */
	static BitmapEx getBitmapByMedia(MediaObject mediaObject, LottieImageAsset asset) {

		VirtualVideo.Size outSize = new VirtualVideo.Size(0, 0);
		scaleAsset(asset, outSize);

		// Uses the media object's recorded dimensions instead of a bounds-only decode pass.
		int h = mediaObject.getHeightInternal();
		int w = mediaObject.getWidthInternal();

		int inSampleSize = MiscUtils.getInSampleSize(w, h, outSize.width, outSize.height);

		final BitmapExFactory.Options options = new BitmapExFactory.Options();

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		BitmapEx bmp;
		bmp = BitmapExFactory.decodeFile(mediaObject.getMediaPath(), options);
		if (bmp == null) {
			bmp = systemDecodeFile(mediaObject.getMediaPath(), inSampleSize);
			if (bmp == null) {
				return null;
			}
		}

		RectF clipRectF = mediaObject.getClipRectF();
		Rect clipRect = null;
		if (clipRectF != null && !clipRectF.isEmpty()) {
			//素材裁剪区域缩放
			float scaleRate = w / (bmp.getWidth() + 0.0f);
			clipRect = scaleRect(clipRectF, 1.0f / scaleRate);
		}

		BitmapEx bitmapCliped = rotateBitmapClipByDegree(asset, bmp, mediaObject.getAngleInternal(), clipRect, mediaObject.getFlipType());
		// Recycles the decoded bitmap only when rotation or cropping produced a different bitmap.
		if (bmp != bitmapCliped && !bmp.isRecycled()) {
			bmp.recycle();
		}


		// Scales down only when a side exceeds the target; smaller results are returned as they
		// are.
		if(bitmapCliped.getWidth() > outSize.width || bitmapCliped.getHeight() > outSize.height){
			bitmapCliped = getZoomBitmap(bitmapCliped, outSize.width, outSize.height);
		}
		return bitmapCliped;
	}

	private static BitmapEx getZoomBitmap(BitmapEx bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		BitmapEx resizedBitmap = null;
		// Example: 2000x1000 with target 1000x800 gives ratios 0.5 and 0.8, so 0.8 is used and the
		// result is 1600x800, meaning one side can stay above its target.
		if (w != width || h != height) {
			double scaleWidth = (width + 0.0) / w;
			double scaleHeight = (height + 0.0) / h;
			float scale = (float) (scaleWidth * 1);
			float scaleHeight1 = (float) (scaleHeight * 1);
			// 取宽高缩放比中较大的一个
			if (!(scale > scaleHeight1)) {
				scale = scaleHeight1;
			}
			// 取得想要缩放的matrix参数
			com.rd.vecore.graphics.Matrix matrix = new com.rd.vecore.graphics.Matrix();
			// 得到新的图片
			matrix.postScale(scale, scale);
			resizedBitmap = BitmapEx.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			if (resizedBitmap != bitmap) {
				bitmap.recycle();
			}
			bitmap = resizedBitmap;
		}
		return bitmap;
	}

	/**
	 * 旋转、镜像翻转并裁剪<br>
	 *
	 * @param source
	 *            位图
	 * @param degree
	 *            旋转角
	 * @return 旋转后的位图
	 */
	private static BitmapEx rotateBitmapClipByDegree(LottieImageAsset asset, BitmapEx source, int degree, Rect clip, FlipType flipType) {
		BitmapEx result = source;
		try {
			// A transform matrix is built only when there is a rotation or a vertical or
			// horizontal flip; the flip scale is applied after the rotation.
			if (degree != 0 || flipType == FlipType.FLIP_TYPE_VERTICAL || flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
				com.rd.vecore.graphics.Matrix matrix = new com.rd.vecore.graphics.Matrix();
				// 取得想要旋转的角度
				matrix.postRotate((float) degree);
				if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
					matrix.postScale(1, -1); // 镜像垂直翻转
				} else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
					matrix.postScale(-1, 1); // 镜像水平翻转
				}
				BitmapEx bitmap = BitmapEx.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
				if (source != bitmap && !source.isRecycled()) {
					source.recycle();
				}
				source = bitmap;
				result = bitmap;
			}
			// Clip offsets are clamped at 0, and the width and height are capped at the bitmap
			// size.
			if (clip != null && !clip.isEmpty()) {
				BitmapEx bitmap = BitmapEx.createBitmap(source, Math.max(0, clip.left), Math.max(0, clip.top), Math.min(
					source.getWidth(), clip.width()), Math.min(clip.height(), source.getHeight()));
				if (bitmap != source) {
					source.recycle();
				}
				result = bitmap;
			} else {
				// With no clip, the crop rect comes from MiscUtils.fixClipRect using the asset's
				// width/height ratio, or 1.0 when the asset is null. An exact ratio match returns
				// the source uncropped.
				int w = source.getWidth();
				int h = source.getHeight();
				float fenceWH = 1.0f;
				if (asset != null) {
					fenceWH = asset.getWidth() / (asset.getHeight() + 0.0f);
					if(fenceWH == (w + 0.0f) / h){
						return source;
					}
				}
				Rect rect = new Rect();
				MiscUtils.fixClipRect(fenceWH, w, h,rect);
				BitmapEx bitmap = BitmapEx.createBitmap(source, Math.max(0, rect.left), Math.max(0, rect.top),
						Math.min(w, rect.width()), Math.min(rect.height(), h));

				if (bitmap != source) {
					source.recycle();
				}
				result = bitmap;
			}
		} catch (OutOfMemoryError e) {
		}
		return result;
	}

	private static Rect scaleRect(RectF showRectF, float scaleOut) {
		Rect show;
		// A non-negative factor scales about the origin and truncates to ints; for example, (100,
		// 50, 900, 650) scaled by 0.25 becomes (25, 12, 225, 162). A negative factor only
		// truncates the rect as given.
		if (scaleOut >= 0) {
			Matrix temp = new Matrix();
			temp.postScale(scaleOut, scaleOut, 0, 0);
			RectF dst = new RectF();
			temp.mapRect(dst, showRectF);
			show = new Rect((int) dst.left, (int) dst.top, (int) dst.right, (int) dst.bottom);
		} else {
			show = new Rect((int) showRectF.left, (int) showRectF
				.top, (int) showRectF.right, (int) showRectF
				.bottom);
		}
		return show;
	}

	/**
	 * 背景得到OutputWidthHeight。
	 *
	 * @param asset
	 * @param outSize 输出宽高
	 */
	private static void scaleAsset(LottieImageAsset asset, VirtualVideo.Size outSize) {
		int w = asset.getWidth();
		int h = asset.getHeight();

		// A positive outputMaxWH becomes the longer side; for example, asset 1000x500 with 720
		// gives 720x360.
		if (asset.outputMaxWH > 0) {
			float rate = w / (float)h;
			if (rate >= 1.0f) {
				w = asset.outputMaxWH;
				h = (int) (asset.outputMaxWH / rate);
			} else {
				h = asset.outputMaxWH;
				w = (int) (asset.outputMaxWH * rate);
			}
		}

		// Caps the longer side at 1920; for example, 4000x2000 gives rateW 2.08, at least rateH
		// 1.04, so the result is 1920x960.
		if (w > SCALE_MEDIA_MAX_WH || h > SCALE_MEDIA_MAX_WH) {
			float rateW = (w + 0.0f) / SCALE_MEDIA_MAX_WH;
			float rateH = (h + 0.0f) / SCALE_MEDIA_MAX_WH;
			float rate = w / (h + 0.0f);
			if (rateW >= rateH) {
				w = SCALE_MEDIA_MAX_WH;
				h = (int) (w / rate);
			} else {
				h = SCALE_MEDIA_MAX_WH;
				w = (int) (h * rate);
			}
		}
		outSize.width = w;
		outSize.height = h;
	}

	private static BitmapEx systemDecodeFile(String pathName, int sampleSize) {
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		bmp = BitmapFactory.decodeFile(pathName, options);
		BitmapEx bmpEx = null;
		if (bmp != null) {
			// Copies the pixels into a BitmapEx and recycles the platform bitmap. Null is returned
			// when the decode fails or the copy is missing or recycled.
			bmpEx = BitmapEx.createBitmap(bmp);
			bmp.recycle();
			if (bmpEx == null || bmpEx.isRecycled()) {
				return null;
			}
		}
		return bmpEx;
	}
}
