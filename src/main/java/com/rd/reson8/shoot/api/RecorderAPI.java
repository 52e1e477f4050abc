/*
 * Static entry points for the recording SDK. Initialization, draft checks and cleanup go to the
 * RecorderAPIImpl singleton, and snapshots go to VirtualVideo.getSnapShot. The getSnapShot
 * overloads differ only in their source, a file path or the first clip of a ShortVideoInfo, and in
 * which arguments they default. A missing time becomes -1 and missing target dimensions become 0
 * and 0.
 */
package com.rd.reson8.shoot.api;

import android.content.Context;
import android.graphics.RectF;

import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.api.model.ShortVideoInfo;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.exception.InitializeException;

import java.io.File;

/**
 * 视频录制API<br>
 *
 */
public final class RecorderAPI {

    /**
     * SDK是否已初始化
     */
    public static boolean isInitialized() {
        // Reads the singleton's state, so every caller in the process sees the same answer.
        return RecorderAPIImpl.getInstance().isInitialized();
    }

    /**
     * 初始化SDK
     *
     * @param context        Context 上下文的实例，请使用ApplicationContext
     * @param rootdir        File 数据保存路径，建议:外部存储保存路径
     * @param publishClass   Class<T extends PublishVideoBaseFragment> 创建短视频之后，显示发布界面，填写名称，选择发布渠道
     * @param callback       APICallback  各种事件回调，如进入添加片段,音乐界面,进入编辑,导出进度变化
     * @param debugMode      boolean 调试模式，输出详细的调试信息
     *
     */
    public static <T extends PublishVideoBaseFragment> void initialize(Context context, File rootdir, Class<T> publishClass,
                                                                       APICallback callback, boolean debugMode, String appKey, String appSecret) throws InitializeException {
        // Any InitializeException from the implementation reaches the caller unchanged.
        RecorderAPIImpl.getInstance().initialize(context, rootdir, publishClass, callback, debugMode, appKey, appSecret);
    }

    /**
     * 判断是否存在编辑的短视频
     */
    public static boolean existsEditingShortVideo(Context context) {
        return RecorderAPIImpl.getInstance().existsEditingShortVideo(context);
    }

    /**
     * 判断是否存在短视频列表,合成之前,并且未删除的短视频
     */
    public static boolean existsShortVideo(Context context) {
        return RecorderAPIImpl.getInstance().existsShortVideo(context);
    }

    /**
     * 主要清除功能
     * <p>
     * 1)保证编辑、音乐、录制界面返回，不会自动删除上次编辑的界面
     * <p>
     * 2）主工程切换用户
     * <p>
     * 清除录制，编辑等临时文件，不包括短视频文件，缓存文件，队列等保留文件
     */
    public static void clearEditingShortVideo(Context context) {
        RecorderAPIImpl.getInstance().clearEditingShortVideo(context);
    }

    /**
     * 从草稿箱中加载已保存过的ShortVideoInfo
     *
     * @param context               Context
     * @param draftShortVideoInfo   ShortVideoInfo
     */
    public static void continueShortVideoEdit(Context context, ShortVideoInfo draftShortVideoInfo) {
        RecorderAPIImpl.getInstance().continueShortVideoEdit(context, draftShortVideoInfo);
    }

    /**
     * 获取视频指定时间的截图
     *
     * @param fileTime      视频指定时间（单位：秒），如果输入为0，则默认获取第一个关键帧
     *                      ；输入为-1，表示抽取视频中间第一个关键帧
     */
    public static boolean getSnapShot(String videoFilePath, String imageSavePath, float fileTime, int targeWidth, int targetHeight) {
        // The boolean is whatever VirtualVideo reports; all arguments pass through as given.
        return VirtualVideo.getSnapShot(videoFilePath, imageSavePath, fileTime, targeWidth, targetHeight);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(String videoFilePath, String imageSavePath, float fileTime) {
        // Passes 0 for both target dimensions, the same values every overload without a size uses.
        return VirtualVideo.getSnapShot(videoFilePath, imageSavePath, fileTime, 0, 0);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(String videoFilePath, String imageSavePath, int targeWidth, int targetHeight) {
        // Uses -1 as the time, the middle keyframe case from the documented fileTime values,
        // together with the caller's size.
        return VirtualVideo.getSnapShot(videoFilePath, imageSavePath, -1F, targeWidth, targetHeight);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(String videoFilePath, String imageSavePath) {
        return VirtualVideo.getSnapShot(videoFilePath, imageSavePath, -1F, 0, 0);
    }

    /**
     * 获取视频指定时间的截图
     *
     * @param fileTime      视频指定时间（单位：秒），如果输入为0，则默认获取第一个关键帧，如果输入为-1
     *                      ，则表示抽取视频中间第一个关键帧
     */
    public static boolean getSnapShot(ShortVideoInfo shortVideoInfo, String imageSavePath, float fileTime, int targeWidth, int targetHeight) {
        // Only the first clip is used, so a video of several clips gives a frame from that clip
        // alone, and fileTime is measured within it.
        return VirtualVideo.getSnapShot(shortVideoInfo.getFirstVideoClip(), imageSavePath, fileTime, targeWidth, targetHeight);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(ShortVideoInfo shortVideoInfo, String imageSavePath, float fileTime) {
        return VirtualVideo.getSnapShot(shortVideoInfo.getFirstVideoClip(), imageSavePath, fileTime, 0, 0);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(ShortVideoInfo shortVideoInfo, String imageSavePath, int targeWidth, int targetHeight) {
        return VirtualVideo.getSnapShot(shortVideoInfo.getFirstVideoClip(), imageSavePath, -1F, targeWidth, targetHeight);
    }

    /**
     * 重载
     */
    public static boolean getSnapShot(ShortVideoInfo shortVideoInfo, String imageSavePath) {
        return VirtualVideo.getSnapShot(shortVideoInfo.getFirstVideoClip(), imageSavePath, -1F, 0, 0);
    }

    /**
     * sdk水印设置
     *
     * @param watermarkPath 路径
     * @param shotShowRect  显示位置
     */
    public static void setWatermark(String watermarkPath, RectF shotShowRect) {
        // Passed unchanged to the singleton implementation.
        RecorderAPIImpl.getInstance().setWatermark(watermarkPath, shotShowRect);
    }
}
