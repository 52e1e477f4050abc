/*
 * Static helpers for the shoot module: view lookup, auto-hiding message dialogs, asset length,
 * time-unit conversion, rectangle ids, and sizing for thumbnails, cover bitmaps and player fit
 * modes. The helpers share no state; getThumb and getFixCover both cap the longer side near 300
 * pixels while keeping the aspect ratio.
 */
package com.rd.reson8.shoot.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.VideoConfig;

import java.io.IOException;
import java.io.InputStream;

public class Utils {


    /**
     * The generic return type lets callers assign the found view to any View subtype without a
     * cast; a wrong type fails with ClassCastException at the call site.
     */
    public static <T extends View> T $(View mRoot, int resid) {
        return mRoot.findViewById(resid);
    }

    /**
     * Shows the message in an auto-hiding dialog timed with Toast.LENGTH_SHORT rather than in a
     * real Toast; the two-argument form passes an empty title.
     */
    public static void onToast(Context context, String title, String strMessage) {
        SysAlertDialog.showAutoHideDialog(context, title, strMessage, Toast.LENGTH_SHORT);
    }

    public static void onToast(Context context, String strMessage) {
        onToast(context, "", strMessage);
    }

    /**
     * Returns -1 when am is null; otherwise the length comes from available() on a newly opened
     * stream, which is closed before returning, and a missing asset throws IOException from open.
     */
    public static long getAssetResourceLen(AssetManager am, String strAssetFile) throws IOException {
        if (am == null)
            return -1;
        InputStream is = am.open(strAssetFile);
        long len = is.available();
        is.close();
        return len;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getAbsolutePath(Activity context, final Uri uri) {
        return CoreUtils.getAbsolutePath(context, uri);
    }

    /** 获取微Id 的数字 */
    public static int getWordId() {
        // Keeps the last six digits of the current millisecond time, so results range from 0 to
        // 999999 and repeat every 1,000,000 ms; for example, a time ending in 0123456 gives
        // 123456, because parseInt drops leading zeros.
        String strTime = String.valueOf(System.currentTimeMillis());
        int l = strTime.length();
        return Integer.parseInt(strTime.substring(l - 6, l));
    }

    /**
     * 判断底部是否有底栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        return CoreUtils.checkDeviceVirtualBar(context);
    }

    public static int getRect2Id(RectF mixRect) {
        // Equal rectangles always give the same id, because the id is the hash of the four
        // coordinates joined with underscores; different rectangles can still collide.
        return (mixRect.left + "_" + mixRect.top + "_" + mixRect.right + "_" + mixRect.bottom).hashCode();
    }

    private static final String VIDEO_THUMB = "video_thumb";

    /**
     * Returns null when the media info gives no positive duration or the snapshot fails; otherwise
     * it returns the path of a new temporary jpg.
     */
    public static String getThumb(String videoPath, float timeSecond) {
        VideoConfig vc = new VideoConfig();
        final float duration = VirtualVideo.getMediaInfo(videoPath, vc);
        if (duration > 0.0f) {
            final int MAXSIZE = 300;
            int targetW = vc.getVideoWidth(), targetH = vc.getVideoHeight();
            // Scales the longer side down to 300 px: 1920x1080 gives 300x168 and 720x1280 gives
            // 168x300, while a square video takes the else branch and becomes 300x300.
            if (Math.max(vc.getVideoWidth(), vc.getVideoHeight()) > MAXSIZE) {
                float aspectRatio = vc.getVideoWidth() / (vc.getVideoHeight() + 0.0f);
                if (aspectRatio > 1) {
                    targetW = MAXSIZE;
                    targetH = (int) (targetW / aspectRatio);
                } else {
                    targetH = MAXSIZE;
                    targetW = (int) (targetH * aspectRatio);
                }
            }
            String thumbFile = PathUtils.getTempFileNameForSdcard(VIDEO_THUMB, "jpg");
            // The time is clamped to [0.01, duration - 0.15]; for example, 12 s on a 10 s video
            // becomes 9.85 s, and any video shorter than 0.16 s uses 0.01 s.
            if (VirtualVideo.getSnapShot(videoPath, thumbFile, Math.max(0.01f, Math.min(duration - 0.15f, timeSecond)),
                    targetW, targetH)) {
                return thumbFile;
            }
        }
        return null;
    }

    /**
     * Truncates toward zero, so 1.2349 s gives 1234 ms.
     */
    public static int s2ms(float timeSecond) {
        return (int) (timeSecond * 1000);
    }

    public static float ms2s(int timeMs) {
        return timeMs / 1000.0f;
    }

    public static float ms2s(long timeMs) {
        return timeMs / 1000.0f;
    }

    /**
     * Creates a blank ARGB_8888 bitmap of the target size; sizes no larger than 300 on both sides
     * are used as given, and a zero or negative size makes createBitmap throw.
     */
    public static Bitmap getFixCover(int iw, int ih) {
        Bitmap bitmap = null;
        int tw, th;
        final int MAXSIZE = 300;
        if (iw > MAXSIZE || ih > MAXSIZE) {
            float aspectRatio = iw / (ih + 0.0f);
            if (aspectRatio >= 1) {
                tw = MAXSIZE;
            } else {
                tw = (int) (MAXSIZE * aspectRatio);
            }
            // The height is derived from the already truncated width, so 720x1280 gives tw 168 and
            // th 298, while 1920x1080 gives 300x168.
            th = (int) (tw / aspectRatio);
            bitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * 判断当前横竖屏状态，如果是竖屏为true
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void fixPlayer(float srcVideoAsp, VirtualVideoView mPlayer) {
        // Sources with a ratio below 1.3333334 (4:3) use the expanding keep-aspect mode; wider
        // sources use plain keep-aspect.
        if (srcVideoAsp < 1.3333334f) {
            mPlayer.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
        } else {
            mPlayer.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
        }
    }

}
