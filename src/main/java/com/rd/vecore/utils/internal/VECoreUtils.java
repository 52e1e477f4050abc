/*
 * Static helpers for the core. initialize must run first: it sets the SharedPreferences used by
 * the MV-directory checks, sets up PathUtils for every path getter, clears leftover temp files and
 * loads the native libraries, from an unzipped plugin kit when one is present. The other methods
 * stand alone. They render a View to a PNG, size output rectangles, read media info through
 * EnhanceVideoEditor, floor floats to a scale, push a MediaObject's filters and effects into an
 * ImageObject, and extract zip entries only inside a destination directory.
 */
package com.rd.vecore.utils.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.RdVECore;
import com.rd.vecore.models.AspectRatioFitMode;
import com.rd.vecore.models.EffectInfo;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.models.VisualFilterConfig;
import com.rd.vecore.utils.Log;
import com.rd.vecore.utils.MiscUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioConfiguration;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VisualM;
import com.rd.xpk.editor.utils.EditorUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VECoreUtils {

    private static final String TAG = "RdVECore";
    /**
     * Null until initialize runs, so enableMVDir returns false and setMVDirModifi does nothing
     * before then.
     */
    private static SharedPreferences sp;
    /**
     * Forwards each path query to PathUtils, so it reports whatever roots initialize set.
     */
    private static EditorUtils.IPathUtils pathUtils = new EditorUtils.IPathUtils() {

        @Override
        public String getTempPath() {
            return PathUtils.getRdTempPath();
        }

        @Override
        public String getTempFileNameForSdcard(String strPrefix, String strExtension) {
            return PathUtils.getTempFileNameForSdcard(strPrefix, strExtension);
        }

        @Override
        public String getFileLogPath() {
            return PathUtils.getRdLogPath();
        }

        @Override
        public String getAssetsPath() {
            return PathUtils.getRdAssetPath();
        }
    };

    //初始化rdRootPath。
    public static void initialize(final Context context, String rdRootPath, File pluginKitPath) throws IllegalAccessException {
        // A null rdRootPath passes a null root to PathUtils.
        File rootFilePath = null;
        if (rdRootPath != null) {
            rootFilePath = new File(rdRootPath);
        }
        sp = context.getSharedPreferences("coreData", Context.MODE_PRIVATE);
        PathUtils.initialize(context, rootFilePath);
        //初始化过程中，清理遗留的临时文件
        PathUtils.cleanTempFilesByPrefix("sub_");
        PathUtils.cleanTempFilesByPrefix("sub_text_");
        boolean needLoadDefaultLib = true;
        // If this block throws IOException, needLoadDefaultLib stays true and the default library
        // is loaded instead.
        if (pluginKitPath != null && pluginKitPath.exists()) {
            try {
                unzip(pluginKitPath, PathUtils.getRdPluginPath());
                LibsUtils.loadLibrary(context, PathUtils.getRdPluginPath());
                needLoadDefaultLib = false;
            } catch (IOException e) {
            }
        }
        if (needLoadDefaultLib) {
            LibsUtils.loadLibrary(context, null);
        }
    }

    public static EditorUtils.IPathUtils getPathUtils() {
        return pathUtils;
    }

    /**
     * 获取MVLIB路径。
     *
     * @return
     */
    public static String getMVPath() {
        return PathUtils.getRdMVPath();
    }

    /**
     * 获取aeLIB路径。
     *
     * @return
     */
    public static String getAEPath() {
        return PathUtils.getRdAEPath();
    }

    public static String getRootPath() {
        return PathUtils.getRdRootPath();
    }

    /**
     * 判断当前MV目录是否可以继续使用
     *
     * @return
     */
    public static boolean enableMVDir(String mvDirModifi, long lastModifiTime) {
        boolean enable = false;
        if (sp != null) {
            // True only when a time no earlier than lastModifiTime was saved under this key; an
            // unknown key reads as 0, so any positive time gives false.
            enable = lastModifiTime <= sp.getLong(mvDirModifi, 0);
        }
        return enable;
    }

    /**
     * 设置MV文件修改时间
     */
    public static void setMVDirModifi(String mvdirModifi) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                // Saves the current time, so later enableMVDir calls pass for any directory time
                // up to now; commit writes synchronously.
                editor.putLong(mvdirModifi, System.currentTimeMillis());
                editor.commit();
            }
        }
    }

    /**
     * 清理core占用的临时sd空间，不会删除引擎相关文件。
     */
    public static void cleanUp() {
        PathUtils.cleanTempFilesByPrefix("sub_");
        PathUtils.cleanTempFilesByPrefix("sub_text_");
    }


    /**
     * <pre class="prettyprint">
     * 功能: 把view保存成PNG图片
     * </pre>
     *
     * @param view     要保存成图片的view
     * @param tempPath 图片保存的临时路径
     */
    public static void viewSaveToImage(View view, String tempPath) {
        // Measuring with 0 for both specs (UNSPECIFIED) lets the view report its natural size,
        // which layout then applies before drawing.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap cachebmp = loadBitmapFromView(view);
        FileOutputStream fos;
        try {
            String imagePath = null;
            // 判断sd卡是否存在
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // Without mounted external storage, the thrown exception is only printed, so no file
            // is written and the caller is not told.
            if (isHasSDCard) {
                imagePath = tempPath; // 保存sd卡的路径
            } else{
                throw new Exception("水印文件创建失败!");
            }
                File file = new File(imagePath);
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 does not change the output.
                cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // Width and height come from the layout done by the caller; a zero dimension makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }


    public static void fixZoomTarget(int videoWidth, int videoHeight, Rect targetRect, int dstW, int dstH) {
        if (targetRect == null) {//不需要有缩小功能。
            return;
        }

        int targetW, targetH;
        float srcVideoAsp, dstAsp;
        // Each branch derives one side from dstAsp, so both branches give dstW by dstH, up to int
        // truncation of the derived side.
        srcVideoAsp = videoWidth / (videoHeight + 0.0f);
        dstAsp = dstW / (dstH + 0.0f);

        if (srcVideoAsp > dstAsp) { //以目标高为参考
            targetH = dstH;
            targetW = (int) (targetH * dstAsp);
        } else {//以目标宽为参考
            targetW = dstW;
            targetH = (int) (targetW / dstAsp);
        }

        targetRect.set(0, 0, targetW, targetH);
    }

    /**
     * 定义全局的最大分辨率
     *
     * @param videoWidth
     * @param videoHeight
     * @param targetRect
     */
    public static void fixZoomTarget(int videoWidth, int videoHeight, Rect targetRect, int maxSize) {
        if (targetRect == null) {//不需要有缩小功能。
            return;
        }

        // Clamps first, so 0 becomes 176 and 5000 becomes 3840.
        maxSize = Math.max(176, Math.min(3840, maxSize));
        int targetW;
        if (videoWidth <= maxSize && videoHeight <= maxSize) {
            targetRect.set(0, 0, videoWidth, videoHeight);
        } else {
            int scaleH, scaleW, tmpMax;
            targetW = maxSize;
            // The longer side is scaled to maxSize: 4000x3000 with maxSize 1920 gives scale 0.48
            // and 1920x1440.
            tmpMax = Math.max(videoWidth, videoHeight);
            float scale = targetW / (tmpMax + 0.0f);

            if (videoWidth >= videoHeight) {
                scaleH = (int) (videoHeight * scale);
                scaleW = targetW;
            } else {
                scaleW = (int) (videoWidth * scale);
                scaleH = targetW;
            }

            //aligned with 2 for mediacodec.
            scaleW = MiscUtils.alignValue(scaleW, 2);
            scaleH = MiscUtils.alignValue(scaleH, 2);
            targetRect.set(0, 0, scaleW, scaleH);
        }
    }

    /**
     * 获取视频的视频信息。
     *
     * @param path 文件路径
     * @return 成功返回结果值除以1000，否则返回原错误值。
     */
    public static float getMediaInfo(String path, VideoConfig videoConfig, boolean bWholeInfo) {
        VideoConfiguration videoConfiguration = null;
        AudioConfiguration audioConfiguration = null;
        String[] arrOtherInfo = new String[1];
        // Audio parameters are requested only for a whole-info query with a videoConfig, and a
        // fresh AudioConfiguration is supplied when none exists.
        if (videoConfig != null) {
            videoConfiguration = videoConfig.getVideoConfiguration();
            if (bWholeInfo) {
                audioConfiguration = videoConfig.getAudioConfiguration();
                if (audioConfiguration == null) {
                    audioConfiguration = new AudioConfiguration();
                }
            }
        }
        int nResult = EnhanceVideoEditor.getMediaInfo(path, videoConfiguration, audioConfiguration, arrOtherInfo, bWholeInfo);
        if (videoConfig != null) {
            videoConfig.setVideoDescription(arrOtherInfo[0]);
        }
        // audioConfiguration is non-null only when videoConfig was given, so this never calls
        // through a null videoConfig.
        if (bWholeInfo) {
            if (audioConfiguration != null) {
                videoConfig.setAudioEncodingParameters(audioConfiguration.getNumChannels(), audioConfiguration.getInSamplerate(), audioConfiguration.getBitrate());
            }
        }
        // Positive results are treated as milliseconds and returned in seconds, so 12345 becomes
        // 12.345; zero and negative error codes pass through unchanged.
        return (nResult > 0) ? (nResult / 1000f) : nResult;
    }

    /**
     * 保留小数位
     *
     * @param fOriginal
     * @param newScale
     * @return
     */
    public static float round(float fOriginal, int newScale) {
        if (!Float.isNaN(fOriginal)) {
            // new BigDecimal takes the exact binary value and ROUND_FLOOR rounds toward negative
            // infinity, so 2.678 at scale 2 gives 2.67 and -2.671 gives -2.68; infinite input
            // makes the constructor throw.
            BigDecimal b = new BigDecimal(fOriginal);
            fOriginal = b.setScale(newScale, BigDecimal.ROUND_FLOOR).floatValue();
        }
        return fOriginal;
    }

    /**
     * 把VisualFilterConfig 写到FilterParameters中。
     *
     * @param
     * @param mediaObject
     * @param outputAspectRatio
     */
    public static void applyFilterChanged(ImageObject imageObject, MediaObject mediaObject, float outputAspectRatio) {
        if (imageObject == null || mediaObject == null) {
            return;
        }
        // Rounded to two places so it compares at the same precision as the media's rounded aspect
        // below.
        outputAspectRatio = VECoreUtils.round(outputAspectRatio, 2);
        List<VisualFilterConfig> list = mediaObject.getFilterList();
        // With no filters, a single config with id 0 is used, so at least one addFilterType call
        // always passes reset as true.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new VisualFilterConfig(0));
        }
        boolean reset = true;
        VisualFilterConfig visualFilterConfig;
        VisualM.FilterParameters parameters;
        int i, len, size = list.size();
        for (i = 0; i < size; i++) {
            visualFilterConfig = list.get(i);
            parameters = visualFilterConfig.build();
            //1、对于存在背景层的图片，需要判断是否抹除了边框，如果有必要则增益模糊。
            if (i == 0 && mediaObject.isBackgroundVisiable() && mediaObject.getAspectRatioFitMode() != null &&
                    mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO &&
                    outputAspectRatio >= 0.7 && VECoreUtils.round(mediaObject.getDisAspectRatio(0.0f), 2) + 0.05f < outputAspectRatio) {
                // Reached only for the first filter when the background shows, the fit mode keeps
                // aspect ratio, output aspect is at least 0.7 and the media is narrower by more
                // than 0.05 (e.g. 1.0 media in 1.78 output); feather is added only when the config
                // has no featherX of its own and a global value is set, and blending is then
                // turned on for both objects.
                if  (Float.isNaN(visualFilterConfig.getFeatherX()) && !Float.isNaN(RdVECore.getGlobalFilterFeatherX())) {
                    parameters.put("feather", RdVECore.getGlobalFilterFeatherX());
                    mediaObject.setBlendEnabled(true);
                    imageObject.setBlendEnabled(true);
                }
            }
            //添加到列表中。
            imageObject.addFilterType(visualFilterConfig.getId(), parameters, reset);
            // Only the first add resets the ImageObject's filters; every later add appends,
            // including the effect filters below.
            reset = false;
        }
        ArrayList<EffectInfo> infos = mediaObject.getEffectInfos();
        if (infos != null) {
            EffectInfo effectInfo;
            for (i = 0, len = infos.size(); i < len; i++) {
                effectInfo = infos.get(i);
                // An effect with filter id -1 has no filter and is skipped.
                if (effectInfo.getFilterId() == -1) {
                    continue;
                }
                // A valid range ending after 0 limits the filter to that span in ms; any other
                // range adds the filter with default parameters and no range.
                if (effectInfo.getStartTime() < effectInfo.getEndTime() && effectInfo.getEndTime() > 0) {
                    imageObject.addFilterType(effectInfo.getFilterId(), new VisualM.FilterParameters()
                            .setTimelineRange(MiscUtils.s2ms(effectInfo.getStartTime()), MiscUtils.s2ms(effectInfo.getEndTime())), reset);
                } else {
                    imageObject.addFilterType(effectInfo.getFilterId(), new VisualM.FilterParameters(), reset);
                }
                reset = false;
            }
        }
        imageObject.addFilterTypeFinished();
    }

    /**
     * 方法类型强制转换。
     *
     * @param obj
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // Unchecked: a wrong type is not caught here but surfaces as ClassCastException where the
        // result is used.
        return (T) obj;
    }

    private static void unzip(File zip, File dstDir) throws IOException {
        ZipFile zipFile = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            File zipDstDir;
            // Without a dstDir, the archive unpacks into a folder beside it named after it minus
            // the extension, e.g. kit.zip into kit.
            if (dstDir == null) {
                String path = zip.getAbsolutePath();
                String zipDirParent = path.substring(0, path.lastIndexOf("."));
                zipDstDir = new File(zipDirParent);
            } else {
                zipDstDir = dstDir;
            }
            zipFile = new ZipFile(zip);

            Enumeration enumeration = zipFile.entries();
            if (enumeration == null)
                return;
            File item;
            ZipEntry zipEntry;
            String zipName;
            String dstDirCanonicalPath = zipDstDir.getCanonicalPath();
            String canonicalPath;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                zipName = zipEntry.getName();
                item = new File(zipDstDir, zipName);
                // 使用映射路径校验，防止目录穿越
                if (zipName.contains("../")) {
                    // 检测是否是不合法zip
                    Log.e(TAG, "unzip:  SecurityException  zipName: " + zipName);
                    continue;
                }
                // Besides skipping names with "../", this canonical-path prefix check skips any
                // entry that would resolve outside the destination.
                canonicalPath = item.getCanonicalPath();

                if (!canonicalPath.startsWith(dstDirCanonicalPath)) {
                    Log.e(TAG, "unzip:  SecurityException : " + item.getAbsolutePath() +
                            " canonicalPath:" + canonicalPath + " dstDirCanonicalPath:" + dstDirCanonicalPath);
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    FileUtils.buildFile(item, true);
                } else {
                    File targetFile = FileUtils.buildFile(item, false);
                    is = zipFile.getInputStream(zipEntry);
                    // An existing file whose length equals the stream's available count is left as
                    // is; otherwise the entry is copied in full.
                    if (is.available() != targetFile.length()) {
                        os = new BufferedOutputStream(new FileOutputStream(targetFile));
                        byte[] buffer = new byte[8196];
                        int readLen = 0;
                        while ((readLen = is.read(buffer, 0, buffer.length)) >= 0) {
                            os.write(buffer, 0, readLen);
                        }
                        os.flush();
                        os.close();
                        is.close();
                    } else {
                        is.close();
                    }
                }
            }
        } finally {
            // Closes whatever is still open when an exception cuts a copy short.
            if (is != null)
                is.close();
            if (os != null) {
                os.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }
}
