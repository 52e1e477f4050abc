/*
 * Helpers shared by the shooting and duet flows: opening the app's video picker and reading its
 * result, probing media duration, shrinking sizes, grabbing thumbnail frames through the
 * VirtualVideo engine, and packing a relative rect into an int key. getLastThumb and getThumb
 * first fill a VideoConfig with the video's dimensions. They then hand it to snapshot, which sizes
 * a bitmap from it, renders one frame and saves it to a temp file.
 */
package com.rd.reson8.shoot.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.rd.lib.utils.BitmapUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.SelectVideoActivity;
import com.rd.reson8.shoot.model.ShortVideoInfoImpl;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.Scene;
import com.rd.vecore.models.VideoConfig;

import java.io.IOException;

/**
 * 拍摄与合拍共用的小工具：相册选视频、时长、截图、画面区域编号
 */
public class ModeUtils {

    /**
     * 打开应用自己的视频选择页，结果在 onActivityResult(requestCode) 中用 getAbsolutePath 取
     */
    public static void openGallery(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectVideoActivity.class), requestCode);
    }

    public static void openGallery(FragmentActivity activity, int requestCode) {
        openGallery((Activity) activity, requestCode);
    }

    /**
     * 选中视频的本地路径（SelectVideoActivity 返回 file:// Uri）
     */
    public static String getAbsolutePath(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // Only file Uris or Uris with no scheme yield a path; content and other schemes return
        // null.
        if ("file".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 媒体时长（秒）
     */
    public static float getDuration(String path) {
        return VirtualVideo.getMediaInfo(path, null);
    }

    /**
     * 按比例缩小到最长边不超过 max（宽高取偶数）
     */
    public static VirtualVideo.Size getMaxZoom(int width, int height, int max) {
        // The scale is capped at 1, so small sizes are never enlarged, and Math.max(1, ...) keeps
        // a 0x0 input from dividing by zero. For example, 1000x666 with max 480 gives a scale of
        // 0.48, so w=480 and h=319.68→319→318.
        float scale = Math.min(1f, max / (float) Math.max(1, Math.max(width, height)));
        int w = ((int) (width * scale)) / 2 * 2;
        int h = ((int) (height * scale)) / 2 * 2;
        return new VirtualVideo.Size(w, h);
    }

    /**
     * 视频最后一帧的截图文件，失败返回 null
     */
    public static String getLastThumb(String videoPath) {
        VideoConfig config = new VideoConfig();
        float duration = VirtualVideo.getMediaInfo(videoPath, config);
        // Asks for the frame 0.1 s before the reported end, clamped at 0, so a zero or negative
        // duration asks for the frame at 0.
        return snapshot(videoPath, Math.max(0, duration - 0.1f), config);
    }

    /**
     * 草稿封面：视频在 nCover 秒处的截图文件，失败返回 null
     */
    public static String getThumb(String videoPath, ShortVideoInfoImpl info, float nCover) {
        VideoConfig config = new VideoConfig();
        // The duration result is ignored; this call only fills config so that snapshot can size
        // the bitmap.
        VirtualVideo.getMediaInfo(videoPath, config);
        return snapshot(videoPath, nCover, config);
    }

    private static String snapshot(final String videoPath, final float time, final VideoConfig config) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        // 引擎不允许在主线程截图：主线程的调用者（合拍缩略图）在工作线程上截图并等待结果
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final String[] result = new String[1];
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    result[0] = snapshot(videoPath, time, config);
                }
            });
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result[0];
        }
        VirtualVideo.Size size = getMaxZoom(config.getVideoWidth(), config.getVideoHeight(), 480);
        // A config with zero dimensions falls back to 480x480, so createBitmap always gets a
        // positive size.
        if (size.width <= 0 || size.height <= 0) {
            size = new VirtualVideo.Size(480, 480);
        }
        VirtualVideo video = new VirtualVideo();
        try {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(videoPath);
            video.addScene(scene);
            Bitmap bmp = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            // The bitmap is recycled on both the success and the failure path. release in the
            // finally block runs even when the engine throws.
            if (video.getSnapshot(time, bmp)) {
                String path = PathUtils.getThumbFileName(PathUtils.getTempPath(), videoPath);
                BitmapUtils.saveBitmapToFile(bmp, 90, path);
                bmp.recycle();
                return path;
            }
            bmp.recycle();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            video.release();
        }
        return null;
    }

    /**
     * 画面区域（0~1 的相对坐标）的编号：同一区域总得到同一个编号
     */
    public static int getRect2Id(RectF rectF) {
        if (rectF == null) {
            return 0;
        }
        // Each edge is rounded to hundredths and placed in its own two-digit slot. For example,
        // (0.25, 0.1, 0.75, 0.6) gives 25000000 + 100000 + 7500 + 60 = 25107560. A null rect maps
        // to 0, the same as an all-zero rect.
        return Math.round(rectF.left * 100) * 1000000 + Math.round(rectF.top * 100) * 10000
                + Math.round(rectF.right * 100) * 100 + Math.round(rectF.bottom * 100);
    }
}
