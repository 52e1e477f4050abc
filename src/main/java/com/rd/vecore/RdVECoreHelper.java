/*
 * Offers helpers outside the main editing pipeline: a lazily created M3U8 downloader, a
 * perspective warp of one image done by the native apiImageTransform, and a canvas merge of two
 * bitmaps. The static block loads the native libraries the first time the class is used, and only
 * the downloader library is allowed to be missing.
 */
package com.rd.vecore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * 提供的拓展或辅助功能.<br>
 */
public class RdVECoreHelper {
    /**
     * Created on the first getDownloader call and shared by all later calls.
     */
    private static M3U8Downloader m3U8Downloader;

    static {
        //the m3u8 downloader library is optional; a load failure is ignored.
        try {
            System.loadLibrary("m3u8downloader");
        } catch (UnsatisfiedLinkError ignored) {
        }
        // Unlike the load above, a failure here propagates and class initialization fails.
        System.loadLibrary("RdVECoreHelper");
    }


    public interface DownloadListener {
        void onDownload(int percentage);

    }

    public interface M3U8Downloader {
        void CloseM3U8();

        double Duration(int url);

        boolean IsOpened();

        boolean OpenM3U8(String url);

        boolean PlaylistEof();

        boolean StartDownload(String forder, double startTime, double endTime);

        void StopDownload();

        void setOnDownloadListener(DownloadListener listener);
    }

    public static M3U8Downloader getDownloader() {
        if (null == m3U8Downloader) {
            m3U8Downloader = new M3U8DownloaderImpl();
        }
        return m3U8Downloader;
    }


    private RdVECoreHelper() {

    }

    /**
     * 提供一张图图透视变换拼接功能
     *
     * @param srcImg source image
     * @param frmRect source image's size
     * @param frmLeftTop corresponding target image  LefTop Point
     * @param frmLeftBottom corresponding target image  LeftBottom Point
     * @param frmRightTop corresponding target image RightTop Point
     * @param frmRightBottom corresponding target image  RightBottom Point
     * @param outPutRt target image size
     * @return stichImg
     */
    public static Bitmap imageTransform(Bitmap srcImg, Rect frmRect, Point frmLeftTop,
            Point frmLeftBottom, Point frmRightTop,
            Point frmRightBottom, Rect outPutRt) {
        // Filled by the native call with the left, top, right and bottom of the output image's
        // bounds.
        float[] distPointsArray = new float[4];
        byte[] dataBits = apiImageTransform(srcImg, frmRect.left * 1.0f, frmRect.top * 1.0f,
                frmRect.right * 1.0f, frmRect.bottom * 1.0f,
                frmLeftTop.x * 1.0f, frmLeftTop.y * 1.0f,
                frmLeftBottom.x * 1.0f, frmLeftBottom.y * 1.0f,
                frmRightTop.x * 1.0f, frmRightTop.y * 1.0f,
                frmRightBottom.x * 1.0f, frmRightBottom.y * 1.0f,
                distPointsArray);

        // Width and height count both edge pixels: left 10 and right 109.6 give (int) 100.6 = 100.
        int w = (int) (distPointsArray[2] - distPointsArray[0] + 1.0f);
        int h = (int) (distPointsArray[3] - distPointsArray[1] + 1.0f);
        if (null != outPutRt) {
            // When outPutRt is given, it receives the bounds truncated, with right and bottom made
            // exclusive: right 109.6 becomes 110.
            outPutRt.left = (int) (distPointsArray[0]);
            outPutRt.top = (int) (distPointsArray[1]);
            outPutRt.right = (int) (distPointsArray[2]) + 1;
            outPutRt.bottom = (int) (distPointsArray[3]) + 1;
        }
        Bitmap stitchBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The returned bytes are copied as ARGB_8888 pixels, so they must cover at least w * h * 4
        // bytes.
        stitchBmp.copyPixelsFromBuffer(ByteBuffer.wrap(dataBits));
        return stitchBmp;
    }

    /**
     * 输出一个分割大图
     *
     * @param backGround 背景布
     * @param frontImg 前景图
     * @param rect 图的区域
     * @return
     */
    public static Bitmap mergeBitmap(Bitmap backGround, Bitmap frontImg, Rect rect) {

        Bitmap outBitmap = null;
        // Returns null if either bitmap is null or recycled.
        if (null != backGround && !backGround.isRecycled() && null != frontImg
                && !frontImg.isRecycled()) {
            outBitmap = Bitmap
                    .createBitmap(backGround.getWidth(), backGround.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);

            Rect rectSrc = new Rect(0, 0, backGround.getWidth(), backGround.getHeight());
            // The background is scaled to fill the whole output, then the foreground is scaled
            // into rect on top of it.
            canvas.drawBitmap(backGround, null, rectSrc, null);
            canvas.drawBitmap(frontImg, null, rect, null);
        }
        return outBitmap;
    }

    /**
     * Points A to D are the target positions of the left-top, left-bottom, right-top and
     * right-bottom corners, in the order imageTransform passes them.
     */
    private native static byte[] apiImageTransform(Bitmap srcImg,

            float i_rectSrcLeft, float i_rectSrcTop,
            float i_rectSrcRight, float i_rectSrcBottom,
            // distA
            float i_distPointsA_x, float i_distPointsA_y,
            // distB
            float i_distPointsB_x, float i_distPointsB_y,
            // distC
            float i_distPointsC_x, float i_distPointsC_y,
            // distD
            float i_distPointsD_x, float i_distPointsD_y,

            // list:RectLeft,RectTop,RectRight,RectBottom
            float[] i_destImageDispRect
    );
}
