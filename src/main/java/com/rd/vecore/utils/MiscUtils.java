package com.rd.vecore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.utils.internal.VECoreUtils;
import com.rd.xpk.editor.modal.M;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 杂项工具
 */
public class MiscUtils {

    /**
     * 辅助算法
     *
     * @param valueSrc   原数值
     * @param alignValue 对齐值
     * @return 返回结果
     */
    public static int alignValue(int valueSrc, int alignValue) {
        // Adds alignValue-1 and clears the low bits, rounding up to a multiple when alignValue is
        // a power of two; e.g. 13 with 8 gives 20 & ~7 = 16.
        return (valueSrc + (alignValue - 1)) & (~(alignValue - 1));
    }

    /**
     * 判断文件是否存在
     *
     * @param context 上下文
     * @param path    图片/视频/音频/资源...
     * @return 是否
     */
    public static boolean existsFile(Context context, String path) {
        // Null or empty paths skip both checks and report false.
        boolean exts = false;
        if (!TextUtils.isEmpty(path)) {
            // An asset path with a null context falls through to the File check below.
            if (path.startsWith("asset://") && (context != null)) {
                String apath = path.startsWith("asset:///") ?
                        path.replace("asset:///", "") :
                        path.replace("asset://", "");

                InputStream input = null;
                try {
                    // Existence is tested by opening the asset; the stream is only closed, never
                    // read.
                    input = context.getAssets().open(apath);
                    exts = true;
                } catch (IOException ignored) {
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {

                        }
                    }
                }
            } else {
                exts = new File(path).exists();
            }
        }
        return exts;
    }

    /**
     * 纠正缩放点，该点是rect在目标矩形上的缩放点。已知目标矩形（dstWidth，dstHeight）和rect缩放点，根据目标矩形的长边
     * * 设置，等比缩放算出新的缩放点，该点必须在边框内
     * * 根据目标矩形的最大边，等比缩放目标矩形
     *
     * @param dstWidth  目标显示的宽度
     * @param dstHeight 目标显示的高度
     * @param rect      要缩放的rect
     * @param dstW      缩放rect的目标宽度
     */
    public static void fixZoomTarget(int dstWidth, int dstHeight, Rect rect, int dstW) {
        VECoreUtils.fixZoomTarget(dstWidth, dstHeight, rect, dstW);
    }

    /**
     * 返回原始大图裁剪的rect
     *
     * @param rect   参考值 取showRect的宽高比
     * @param maxW   裁剪rect的最大值
     * @param maxH   裁剪rect的最大值
     * @param output 输出裁剪的rect
     */
    public static void fixClipRect(RectF rect, int maxW, int maxH,
                                   Rect output) {
        // A null or empty rect leaves output unchanged.
        if (rect != null && !rect.isEmpty())
            fixClipRect(rect.width() / rect.height(), maxW, maxH, output);
    }

    /**
     * 返回最终元素的裁剪区域
     *
     * @param asp    最终输出的显示宽高比
     * @param srcW   原始宽度
     * @param srcH   原始高度
     * @param output 最终显示参照的裁剪区域
     */
    public static void fixClipRect(float asp, int srcW, int srcH, Rect output) {
        fixClipRect(asp, srcW, srcH, output, false);
    }

    /**
     * 返回最终元素的裁剪区域
     *
     * @param asp              最终输出的显示宽高比
     * @param srcW             原始宽度
     * @param srcH             原始高度
     * @param output           最终显示参照的裁剪区域
     * @param isEnableAlignFix 强制对齐
     */
    public static void fixClipRect(float asp, int srcW, int srcH, Rect output, boolean isEnableAlignFix) {
        // output is filled first; the alignment below only adjusts it.
        M.getClipSrcRect(srcW, srcH, asp, output);
        if (isEnableAlignFix) {
            //强制对齐
            int sw = output.width();
            if (sw % 16 != 0) {
                // If widening to the next multiple of 16 cannot fit, the clip takes the full
                // source width instead; e.g. srcW 110, width 100 gives 0..110.
                if (srcW - output.width() < 16)//接近原始尺寸
                {
                    output.left = 0;
                    output.right = srcW;
                } else {
                    // Otherwise width grows to the next multiple of 16 and stays centred; e.g.
                    // width 100 becomes 112, left moves 12 back, then both edges move 6 forward,
                    // so left ends 6 lower and right 6 higher.
                    int nsw = (sw / 16 + 1) * 16;
                    output.left -= nsw - sw;
                    output.offset((nsw - sw) / 2, 0);
                }
            }
        }
    }

    /**
     * 纠正缩放点，该点是rect在目标矩形上的缩放点。已知目标矩形（dstWidth，dstHeight）和rect缩放点，根据目标矩形的长边
     * * 设置，等比缩放算出新的缩放点，该点必须在边框内
     * * 根据目标矩形的最大边，等比缩放目标矩形
     *
     * @param dstWidth  目标显示的宽度
     * @param dstHeight 目标显示的高度
     * @param rect      要缩放的rect
     * @param dstW      缩放rect的目标宽度
     * @param dstH      缩放rect的目标高度
     */
    public static void fixZoomTarget(int dstWidth, int dstHeight, Rect rect, int dstW, int dstH) {
        VECoreUtils.fixZoomTarget(dstWidth, dstHeight, rect, dstW, dstH);
    }


    /**
     * The clip is worked out in whole pixels, then stored on the object as float values.
     */
    public static void fixClipRect(MediaObject object, float asp) {
        Rect clip = new Rect();
        RectF rectF = new RectF();
        M.getClipSrcRect(object.getWidth(), object.getHeight(), asp, clip);
        rectF.set(clip.left, clip.top, clip.right, clip.bottom);
        object.setClipRectF(rectF);
    }


    /**
     * * 裁剪参数的fix
     *
     * @param clip 裁剪rect int
     * @param asp  asp
     * @param srcW srcW
     * @param srcH srcH
     */
    public static void fixClipAlignValue(Rect clip, float asp, int srcW, int srcH) {
        if (clip.isEmpty() == false) {
            // Only a clip that leaves the source bounds is changed here; an in-bounds clip goes
            // straight to the even-size step.
            if (clip.left < 0 || clip.top < 0 || clip.right > srcW || clip.bottom > srcH || clip.width() > srcW || clip.height() > srcH) {
                if (clip.width() > srcW || clip.height() > srcH) {
                    // A clip larger than the source cannot be shifted inside, so it is recomputed
                    // from the aspect ratio.
                    MiscUtils.fixClipRect(asp, srcW, srcH, clip);
                } else {
                    if (clip.left < 0 && clip.width() <= srcW) {
                        // Shifts keep the size; e.g. with srcW 100, left -10 right 50 becomes
                        // 0..60.
                        clip.offset(0 - clip.left, 0);
                    }
                    if (clip.top < 0 && clip.height() <= srcH) {
                        clip.offset(0, 0 - clip.top);
                    }
                    if (clip.right > srcW && clip.width() <= srcW) {
                        clip.offset(srcW - clip.right, 0);
                    }
                    if (clip.bottom > srcH && clip.height() <= srcH) {
                        clip.offset(0, srcH - clip.bottom);
                    }
                }

            }
            // Odd sizes are trimmed by one pixel from the right or bottom, e.g. width 61 becomes
            // 60.
            if (clip.width() % 2 != 0) {
                clip.right--;
            }
            if (clip.height() % 2 != 0) {
                clip.bottom--;
            }
        }
    }

    /**
     * 获取AE模板资源根路径
     */
    public static String getAEPath() {
        return VECoreUtils.getAEPath();
    }

    /**
     * 根据key与时间检测文件状态
     *
     * @param key          key
     * @param lastModified 时间
     */
    public static boolean enableMVDir(String key, long lastModified) {
        return VECoreUtils.enableMVDir(key, lastModified);

    }

    /**
     * 设置MV目录的修改信息
     */
    public static void setMVDirModifi(String mvdirModificationProperty) {
        VECoreUtils.setMVDirModifi(mvdirModificationProperty);
    }

    public static int s2ms(float secend) {
        // Truncates toward zero, so 1.5 s gives 1500 and 0.0015 s gives 1.
        return (int) (secend * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static RectF zoomRectF(RectF rectF, float zoomX, float zoomY) {
        RectF dst;
        // Scales about the rect's centre; e.g. (0,0,100,50) by 2,2 around (50,25) gives
        // (-50,-25,150,75). A copy is returned when both factors are negative.
        if (zoomX >= 0 || zoomY >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(zoomX, zoomY, rectF.centerX(), rectF.centerY());
            dst = new RectF();
            matrix.mapRect(dst, rectF);
        } else {
            dst = new RectF(rectF);
        }
        return dst;
    }


    public static int getInSampleSize(int width, int height, int dstWidth, int dstHeight) {
        // Options only carries the sizes into calculateInSampleSize; nothing is decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return calculateInSampleSize(options, dstWidth, dstHeight);
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int dstWidth, int dstHeight) {
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        int inSampleSize = 1;

        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            // Both ratios divide by the larger target side; e.g. source 4000x3000, target 1000x750
            // gives round(3.0)=3 and round(4.0)=4, so 4.
            int value = dstHeight > dstWidth ? dstHeight : dstWidth;

            final int heightRatio = Math.round((float) srcHeight / (float) value);
            final int widthRatio = Math.round((float) srcWidth / (float) value);
            // Both ratios can round to 0, e.g. source 200x200 with target 100x1000; sysDecodeFile
            // raises such a value to 1.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    private static Bitmap sysDecodeFile(String pathName, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sample, 1);
        return BitmapFactory.decodeFile(pathName, options);
    }

    private static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        try {
            // A zero degree, or an OutOfMemoryError while rotating, returns the same bitmap that
            // was passed in.
            if (degree != 0) {
                Matrix m = new Matrix();
                int w = bm.getWidth();
                int h = bm.getHeight();
                m.postRotate(degree);
                bm = Bitmap.createBitmap(bm, 0, 0, w, h, m, true);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        return bm;
    }

    public static Bitmap getBitmapByMedia(MediaObject mediaObject, int maxSize) {
        // Returns null for non-images and for images already within maxSize on both sides.
        if (mediaObject.getMediaType() != MediaType.MEDIA_IMAGE_TYPE
                || (mediaObject.getWidth() <= maxSize && mediaObject.getHeight() <= maxSize)) {
            return null;
        }

        int w = mediaObject.getWidthInternal();
        int h = mediaObject.getHeightInternal();

        float asp = mediaObject.getWidth() / (0.f + mediaObject.getHeight());
        if (asp >= 1.f) {
        } else {
            // Portrait images shrink maxSize by the aspect ratio so that targetHeight keeps the
            // long side at maxSize; e.g. 3000x4000 with 1000 gives 750 by 1000.
            maxSize = (int) (maxSize * asp);
        }

        int targetHeight = (int) (maxSize / asp);
        int sample = MiscUtils.getInSampleSize(w, h, maxSize, targetHeight);
        Bitmap bmp0 = sysDecodeFile(mediaObject.getMediaPath(), sample);
        if (bmp0 == null) {
            // 解码失败
            return null;
        }
        Bitmap dst = rotateBitmapByDegree(bmp0, mediaObject.getAngleInternal());
        // The decoded bitmap is recycled only when rotation produced a new one, since otherwise it
        // is the returned bitmap.
        if (bmp0 != dst && bmp0.isRecycled() == false) {
            bmp0.recycle();
        }
        return dst;
    }
}
