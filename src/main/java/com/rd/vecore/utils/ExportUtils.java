/*
 * Runs one-shot media jobs on EnhanceVideoEditor: reversing, fast reversing, fast concatenation,
 * audio extraction and compression. Each job builds a fresh editor, adds its data sources, starts
 * a save, and tears down inside the save callback. An anonymous OnSaveListener forwards start,
 * progress and result to the caller's ExportListener or CompressVideoListener, and it releases the
 * editor when onSavePost fires. On the ExportListener paths, the save is cancelled the first time
 * onExporting returns false, and progress stops being forwarded after that. Only compressVideo
 * stores its editor in the static sCompressEditor, which is what cancelCompress acts on, so each
 * compressVideo call replaces the previous one as the cancellable job.
 */
package com.rd.vecore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.vecore.VirtualVideo;
import com.rd.vecore.listener.ExportListener;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.MediaType;
import com.rd.vecore.models.VideoConfig;
import com.rd.vecore.utils.internal.PathUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioConfiguration;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用于导出相关操作 例如导出，压缩
 */
public final class ExportUtils {
    private static final String TAG = "ExportUtils";

    /**
     * 倒放保存
     *
     * @param context       组件上下文对象
     * @param srcVideo      需要倒放的视频
     * @param saveVideoPath 倒放视频保存的目标路径
     * @param vc            视频编码参数，包含分辨率、码率。注意，视频分辨率尽量与源视频分辨率相同，否则可能出现无法编码的问题
     * @param exportListener 保存监听器 {@linkplain ExportListener}
     */
    public static void reverseSave(final Context context, String srcVideo,
                                   final String saveVideoPath, VideoConfig vc,
                                   final ExportListener exportListener) {
        // A source that does not open as a VideoObject, including a null result, ends the job at
        // once with onExportEnd(-4), and no start callback is made.
        M mo = EnhanceVideoEditor.createMediaObject(srcVideo);
        if (mo != null && (mo instanceof VideoObject)) {
            reverseSave(context, (VideoObject) mo, saveVideoPath, vc, exportListener);
        } else if (exportListener != null) {
            exportListener.onExportEnd(-4);
        }

    }

    /**
     * 倒放保存
     *
     * @param context       组件上下文对象
     * @param srcVideo      需要倒放的视频，包含裁剪，倒放等信息
     * @param saveVideoPath 倒放视频保存的目标路径
     * @param vc            视频编码参数，包含分辨率、码率。注意，视频分辨率尽量与源视频分辨率相同，否则可能出现无法编码的问题
     * @param exportListener 保存监听器 {@linkplain ExportListener}
     */
    public static void reverseSave(final Context context, MediaObject srcVideo,
                                   final String saveVideoPath, VideoConfig vc, final ExportListener exportListener) {
        // Unlike the String overload, this copies the MediaObject's trim range onto the opened
        // video through buildMedia before reversing; a non-video source ends with onExportEnd(-4).
        M mo = EnhanceVideoEditor.createMediaObject(srcVideo.getMediaPath());
        if (mo != null && (mo instanceof VideoObject)) {
            buildMedia((VideoObject) mo, srcVideo);
            reverseSave(context, (VideoObject) mo, saveVideoPath, vc, exportListener);
        } else if (exportListener != null) {
            exportListener.onExportEnd(-4);
        }
    }

    /**
     * Shared reverse path: the editor takes the already trimmed VideoObject, which this method
     * owns until onSavePost recycles it.
     */
    private static void reverseSave(final Context context, final VideoObject srcVideo,
                                    final String saveVideoPath, VideoConfig vc, final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        editor.addDataSource(srcVideo);
        VideoConfiguration vcMoment;
        // A caller config keeps its own decoder setting; without one, a default VideoConfiguration
        // is used with hardware decoding turned off.
        if (vc != null) {
            vcMoment = vc.getVideoConfiguration();
        } else {
            vcMoment = new VideoConfiguration();
            vcMoment.enableHWDecoder(false);
        }
        // Hardware encoding is switched off on both branches, whatever the caller's VideoConfig
        // asked for.
        vcMoment.enableHWEncoder(false);

        // The trailing argument is the aspect ratio from the VideoConfig, or 0 when none was
        // given.
        editor.reverseSave(saveVideoPath, vcMoment, null,
                new EnhanceVideoEditor.OnSaveListener() {

                    // Records that the caller already refused progress, so cancelSave runs only
                    // once and later progress is no longer forwarded.
                    private boolean cancelSave = false;

                    @Override
                    public void onSaveStart(EnhanceVideoEditor eve) {
                        // 开始倒放保存
                        if (exportListener != null) {
                            exportListener.onExportStart();
                        }
                    }

                    @Override
                    public void onSaving(EnhanceVideoEditor eve, int nProgress, int nMax) {
                        // 倒播保存中：nProgress表示进度,nMax表示最大值
                        if (!cancelSave && exportListener != null) {
                            // A false return from onExporting means the caller wants to stop, so
                            // the editor's save is cancelled.
                            if (!exportListener.onExporting(nProgress, nMax)) {
                                cancelSave = true;
                                if (editor != null) {
                                    editor.cancelSave();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSavePost(EnhanceVideoEditor eve, int nResult) {
                        // 倒播保存结束：nResult < 0 表示处理失败（比如磁盘空间满），nResult >= 0 表示处理成功
                        // 如果处理失败，保存在中途无论是否清理了文件，理解为没有结果
                        if (editor != null) {
                            // Whatever nResult is, the editor is released first, then the result
                            // is reported, and srcVideo is recycled last, so neither object can be
                            // reused after this callback.
                            editor.release();
                        }
                        if (exportListener != null) {
                            exportListener.onExportEnd(nResult);
                        }
                        srcVideo.recycle();
                    }
                }, vc != null ? vc.getAspectRatio() : 0);
    }

    /**
     * 快速倒播
     *
     * @param context       组件上下文对象
     * @param srcVideo      需要倒放的视频，包含裁剪，倒放等信息
     * @param saveVideoPath 倒放视频保存的目标路径
     * @param exportListener 保存监听器 {@linkplain ExportListener}
     */
    public static void fastReverseSave(final Context context, MediaObject srcVideo,
                                       final String saveVideoPath, final ExportListener exportListener) {
        // A non-video source ends with onExportEnd(-4); a video gets its trim range before the
        // fast reverse starts, and this path does not force software decoding.
        M mo = EnhanceVideoEditor.createMediaObject(srcVideo.getMediaPath());
        VideoObject media = mo instanceof VideoObject ? (VideoObject) mo : null;
        if (media != null) {
            buildMedia(media, srcVideo);
            fastReverseSave(context, media, saveVideoPath, exportListener);
        } else if (exportListener != null) {
            exportListener.onExportEnd(-4);
        }
    }

    /**
     * 快速倒播
     *
     * @param context       组件上下文对象
     * @param srcVideo      需要倒放的视频路径。
     * @param saveVideoPath 倒放视频保存的目标路径
     * @param exportListener 保存监听器 {@linkplain ExportListener}
     */
    public static void fastReverseSave(final Context context, String srcVideo,
                                       final String saveVideoPath, final ExportListener exportListener) {

        M mo = EnhanceVideoEditor.createMediaObject(srcVideo);
        // Any non-null media object is passed on, not only videos; the type matters only for the
        // VideoObject cast that switches on software decoding from API level 29.
        if (mo != null) {
            // Android 10 及以上强制使用软件解码
            if ((mo instanceof VideoObject) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ((VideoObject) mo).enableForceSW(true);
            }
            fastReverseSave(context, mo, saveVideoPath, exportListener);
        } else if (exportListener != null) {
            exportListener.onExportEnd(-4);
        }
    }

    /**
     * Fast reverse of a single source; unlike reverseSave, it takes no encoding configuration and
     * does not recycle the source in onSavePost.
     */
    private static void fastReverseSave(final Context context, final M srcVideo,
                                        final String saveVideoPath, final ExportListener listener) {

        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);

        editor.addDataSource(srcVideo);

        editor.fastReverseSave(saveVideoPath, new EnhanceVideoEditor.OnSaveListener() {

            private boolean cancelSave = false;

            @Override
            public void onSaveStart(EnhanceVideoEditor eve) {
                // 开始倒放保存
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onSaving(EnhanceVideoEditor eve, int nProgress,
                                 int nMax) {
                // 倒播保存中：nProgress表示进度,nMax表示最大值
                if (!cancelSave && listener != null) {
                    // As in reverseSave, the first false from onExporting cancels the save and
                    // silences further progress.
                    if (!listener.onExporting(nProgress, nMax)) {
                        cancelSave = true;
                        if (editor != null) {
                            editor.cancelSave();
                        }
                    }
                }
            }

            @Override
            public void onSavePost(EnhanceVideoEditor eve, int nResult) {
                // 倒播保存结束：nResult < 0 表示处理失败（比如磁盘空间满），nResult >= 0 表示处理成功
                // 如果处理失败，保存在中途无论是否清理了文件，理解为没有结果
                if (editor != null) {
                    // Only the editor is released here; the source object is not recycled on this
                    // path.
                    editor.release();
                }
                if (listener != null) {
                    listener.onExportEnd(nResult);
                }
            }
        });
    }

    /**
     * @param context    组件上下文对象
     * @param sources    需要合成的媒体对象，仅支持{@linkplain MediaType#MEDIA_VIDEO_TYPE}类型的媒体对象
     * @param outputPath 合成视频的保存路径
     * @param listener   保存监听器 ExportListener
     */
    public static void fastSave(final Context context, final String outputPath,
                                final ExportListener listener, MediaObject... sources) {
        // Copies the varargs into a new ArrayList and delegates; passing no sources gives an empty
        // list and the no-media result.
        fastSave(context, new ArrayList<>(Arrays.asList(sources)), outputPath, listener);
    }

    /**
     * 快速合成视频
     *
     * @param context    组件上下文对象
     * @param sources    需要合成的媒体对象，仅支持{@linkplain MediaType#MEDIA_VIDEO_TYPE}类型的媒体对象
     * @param outputPath 合成视频的保存路径
     * @param listener   保存监听器 {@linkplain ExportListener}
     */
    public static void fastSave(final Context context, ArrayList<MediaObject> sources,
                                final String outputPath, final ExportListener listener) {
        // The editor is created before any validation, so each early exit below must release it.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);

        final ArrayList<VideoObject> mediaObjectArrayList = new ArrayList<>();
        // An empty or null list ends with RESULT_EDITOR_NO_MEDIA and no onExportStart; the
        // listener is called here without a null check.
        if (sources == null || sources.size() == 0) {
            editor.release();
            listener.onExportEnd(VirtualVideo.RESULT_EDITOR_NO_MEDIA);
            return;
        }
        // Only MEDIA_VIDEO_TYPE items become data sources and the rest are skipped silently, so a
        // list with no videos still goes on to fastSave with nothing added.
        for (MediaObject mediaObject : sources) {
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                // The intrinsic duration is scaled by 1000 and truncated to int, e.g. 12.3456
                // becomes 12345.
                VideoObject videoObject = new VideoObject(mediaObject.getMediaPath(),
                        (int) (mediaObject.getIntrinsicDuration() * 1000),
                        mediaObject.getWidth(), mediaObject.getHeight(), mediaObject.isHasAudio());
                editor.addDataSource(videoObject);
                // Kept so that onSavePost can recycle every video added to the editor.
                mediaObjectArrayList.add(videoObject);
            }
        }
        // The output path is checked only after the sources were added; an empty or null path
        // releases the editor and throws instead of notifying the listener.
        if (TextUtils.isEmpty(outputPath)) {
            editor.release();
            throw new NullPointerException("The file name invalid while call fastSave..");
        }
        editor.fastSave(outputPath, new EnhanceVideoEditor.OnSaveListener() {

            private boolean cancelSave;

            @Override
            public void onSaveStart(EnhanceVideoEditor eve) {
                if (listener != null) {
                    listener.onExportStart();
                }

            }

            @Override
            public void onSavePost(EnhanceVideoEditor eve, int nResult) {
                if (editor != null) {
                    editor.release();
                }
                if (listener != null) {
                    listener.onExportEnd(nResult);
                }
                // Recycling comes after onExportEnd, so the caller's result handler runs while the
                // video objects are still intact.
                for (VideoObject mediaObject : mediaObjectArrayList) {
                    mediaObject.recycle();
                }
            }

            @Override
            public void onSaving(EnhanceVideoEditor eve, int nProgress, int nMax) {
                if (!cancelSave && listener != null) {
                    if (!listener.onExporting(nProgress, nMax)) {
                        cancelSave = true;
                        if (editor != null) {
                            editor.cancelSave();
                        }
                    }
                }
            }
        });

    }

    /**
     * Copies the trim points, scaled by 1000 and truncated, into the time range; e.g. trimStart
     * 1.5 and trimEnd 4.25 give 1500 to 4250.
     */
    private static void buildMedia(VideoObject mo, MediaObject srcVideo) {
        mo.setTimeRange((int) (srcVideo.getTrimStart() * 1000), (int) (srcVideo.getTrimEnd() * 1000));
    }

    /**
     * 提取音乐视频中的背景音
     *
     * @param context     组件上下文对象
     * @param srcAudio    源音频路径，或者源视频路径
     * @param outputPath  背景音视频或音频保存的输出路径
     * @param videoConfig 音频配置
     * @param listener    压缩视频监听器 {@linkplain CompressVideoListener}
     */
    public static void getBackgroundMusicWithVideo(final Context context,
                                                   String srcAudio, final String outputPath, final VideoConfig videoConfig, final CompressVideoListener listener) {
        // Start 0 and duration 0 fail the duration > 0 test in the full overload, so the whole
        // source is kept untrimmed.
        getBackgroundMusicWithVideo(context, srcAudio, 0, 0, outputPath, videoConfig, listener);
    }

    /**
     * 提取音乐视频中的背景音
     *
     * @param context     组件上下文对象
     * @param srcAudio    源音频路径，或者源视频路径
     * @param start       音频起点，单位秒
     * @param duration    音频时长，单位秒
     * @param outputPath  背景音视频或音频保存的输出路径
     * @param videoConfig 音频配置
     * @param listener    压缩视频监听器 {@linkplain CompressVideoListener}
     */
    public static void getBackgroundMusicWithVideo(final Context context,
                                                   String srcAudio, float start, float duration,
                                                   final String outputPath,
                                                   VideoConfig videoConfig, final CompressVideoListener listener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        M movieMediaObject = EnhanceVideoEditor.createMediaObject(context, srcAudio, true);
        // Only a result that is an AudioObject is processed; any other result, null included,
        // releases the editor and reports OPEN_VIDEO_FAILED.
        if (movieMediaObject instanceof AudioObject) {
            editor.addDataSource(movieMediaObject);
            int tmpDuration = MiscUtils.s2ms(duration);

            // The range is set only when start is non-negative, duration is positive and no longer
            // than the source, and the end is clamped to the source length. For example, if s2ms
            // gives 2000 and 5000 on a source of intrinsic duration 6000, the range is 2000 to
            // min(7000, 6000) = 6000.
            if (start >= 0 && duration > 0 && tmpDuration <= movieMediaObject.getIntrinsicDuration()) {
                int tmpStart = MiscUtils.s2ms(start);
                movieMediaObject.setTimeRange(tmpStart, Math.min(tmpStart + tmpDuration, movieMediaObject.getIntrinsicDuration()));
            }
            AudioConfiguration ac = null;
            // The video configuration stays null, so save receives only an audio configuration,
            // taken from videoConfig when one is given.
            VideoConfiguration vc = null;

            if (videoConfig != null) {
                ac = videoConfig.getAudioConfiguration();
            }
            // listener is called without null checks in every callback below, so it must be
            // non-null.
            editor.save(outputPath, vc, ac, false, new EnhanceVideoEditor.OnSaveListener() {

                @Override
                public void onSaving(EnhanceVideoEditor eve, int nProgress, int nMax) {
                    listener.onProgress(nProgress, nMax);
                }

                @Override
                public void onSaveStart(EnhanceVideoEditor eve) {
                    listener.onCompressStart();
                }

                @Override
                public void onSavePost(EnhanceVideoEditor eve, int nResult) {
                    if (editor != null) {
                        editor.release();
                    }
                    // Success reports outputPath. On failure the partial output is deleted, and a
                    // result of -8 is dropped without any callback while other negative values
                    // reach onCompressError.
                    if (nResult >= 0) {
                        listener.onCompressComplete(outputPath);
                    } else {
                        new File(outputPath).delete();
                        if (nResult != -8) {
                            listener.onCompressError(nResult);
                        }
                    }
                }
            });
        } else {
            // Releases the unused editor before reporting the open failure.
            editor.release();
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * 压缩监听器，用于监听文件压缩状态。
     */
    public interface CompressVideoListener {
        /**
         * 打开压缩视频失败。
         */
        int OPEN_VIDEO_FAILED = -1;

        /**
         * 压缩视频开始。
         */
        void onCompressStart();

        /**
         * 压缩视频完成
         *
         * @param outputPath 输出路径。
         */
        void onCompressComplete(String outputPath);

        /**
         * 压缩失败，例如权限不足，磁盘空间不足、媒体格式不支持等。
         *
         * @param errorCode 错误码。
         */
        void onCompressError(int errorCode);

        /**
         * 视频压缩进度回调。
         *
         * @param progress 当前进度。
         * @param max      最大值。
         */
        void onProgress(int progress, int max);
    }


    /**
     * Editor of the most recent compressVideo call, so cancelCompress can reach it; that job's
     * onSavePost clears it only if no newer job has replaced it.
     */
    private static EnhanceVideoEditor sCompressEditor;

    /**
     * Settings read by compressVideo; the WATERMARK_* values select watermarkPosition and are used
     * only when compressWatermarkRectF is null.
     */
    public static class CompressConfig {
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        public static final int WATERMARK_LEFT_TOP = 1;
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        public static final int WATERMARK_RIGHT_TOP = 3;
        /**
         * 码率. 1表示1M
         */
        public double bitRate = 4;
        /**
         * 帧率
         */
        public int frameRate = 25;
        /**
         * 是否开启水印
         */
        public boolean enableWatermark = false;

        /**
         * 是否开启硬件编码
         */
        public boolean enableHWCode = true;
        /**
         * 水印图的位置
         */
        public int watermarkPosition = 0;
        /**
         * 压缩后视频宽度，0表示自动适应，否则表示具体宽度
         */
        public int videoWidth = 0;
        /**
         * 压缩后视频高度，0表示自动适应，否则表示具体高度
         */
        public int videoHeight = 0;
        /**
         * 水印的大小和位置，区域范围从0~1，如果有值就以该值为标准
         */
        public RectF compressWatermarkRectF = null;

        /**
         * Watermark image file; when it is null and watermarking is on, compressVideo copies the
         * asset watermark.png to storage and uses that copy.
         */
        public String watermarkPath;

        /**
         * Leaves frameRate at its default of 25.
         */
        public CompressConfig(double bitRate, boolean enableWatermark, boolean enableHWCode, int watermarkPosition,
                              int videoWidth, int videoHeight, RectF compressWatermarkRectF) {
            this.bitRate = bitRate;
            this.enableWatermark = enableWatermark;
            this.enableHWCode = enableHWCode;
            this.watermarkPosition = watermarkPosition;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = compressWatermarkRectF;
        }

        /**
         * Delegates first and then overrides frameRate, so the result matches the shorter
         * constructor except for the frame rate.
         */
        public CompressConfig(double bitRate, int frameRate, boolean enableWatermark, boolean enableHWCode, int watermarkPosition,
                              int videoWidth, int videoHeight, RectF compressWatermarkRectF) {
            this(bitRate, enableWatermark, enableHWCode, watermarkPosition, videoWidth, videoHeight, compressWatermarkRectF);
            this.frameRate = frameRate;
        }
    }

    /**
     * 压缩单个文件
     */
    public static void compressVideo(final Context context, String srcFile,
                                     final String outputPath, CompressConfig compressConfig, final CompressVideoListener listener) {
        // Overwrites any earlier sCompressEditor, so cancelCompress now targets only this job.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        sCompressEditor = editor;
        M mo = EnhanceVideoEditor.createMediaObject(srcFile);
        // Stays 0 unless both target dimensions are set, in which case it becomes width/height
        // (e.g. 720x1280 gives 0.5625); it is used both for sizing and as the save's last
        // argument.
        float curPorportion = 0;
        if (mo != null) {
            sCompressEditor.addDataSource(mo);
            float proportion;
            if (compressConfig.videoHeight == 0 || compressConfig.videoWidth == 0) {
                proportion = curPorportion;
            } else {
                proportion = curPorportion = (float) compressConfig.videoWidth
                        / (float) compressConfig.videoHeight;
            }
            ArrayList<M> arrMEs = new ArrayList<M>();
            arrMEs.add(mo);
            // getMediaObjectOutSize fills size with the output dimensions for that proportion;
            // size then drives the watermark scaling and replaces any zero target dimension.
            EnhanceVideoEditor.Size size = new EnhanceVideoEditor.Size(0, 0);
            EnhanceVideoEditor.getMediaObjectOutSize(arrMEs, proportion, size);

            if (compressConfig.enableWatermark) {
                String watermarkPath = compressConfig.watermarkPath != null ?
                        compressConfig.watermarkPath : addAssetWatermark(context, "watermark.png");
                if (watermarkPath != null) {
                    ImageObject watermarkImg = (ImageObject) EnhanceVideoEditor
                            .createMediaObject(watermarkPath);
                    if (watermarkImg != null) {
                        int rr = watermarkImg.getWidth();
                        int rb = watermarkImg.getHeight();
                        int videoWidth = size.width;
                        int videoHeight = size.height;
                        Rect rect = new Rect();
                        int left = 0;
                        int top = 0;
                        int right;
                        int bottom;
                        // The watermark is scaled by the smaller of videoWidth/1242 and
                        // videoHeight/2208, which keeps its aspect ratio. A 621x1104 output gives
                        // scale 0.5 and turns a 200x100 image into 100x50, and the compound
                        // assignment to int truncates the products.
                        float wCale = (float) videoWidth / 1242;
                        float hCale = (float) videoHeight / 2208;
                        float scale = wCale < hCale ? wCale : hCale;
                        rr *= scale;
                        rb *= scale;

                        // With a rect, right and bottom further scale the size, while left and top
                        // place the mark as fractions of the remaining free space. At scale 1 on
                        // 1242x2208 with a 200x100 image and left 1, top 0, right 0.5, bottom 0.5,
                        // the mark is 100x50 at left (1242-100)*1 = 1142 and top 0, touching the
                        // right edge.
                        if (compressConfig.compressWatermarkRectF != null) {
                            rr *= compressConfig.compressWatermarkRectF.right;
                            rb *= compressConfig.compressWatermarkRectF.bottom;
                            left = (int) ((videoWidth - rr) * compressConfig.compressWatermarkRectF.left);
                            top = (int) ((videoHeight - rb) * compressConfig.compressWatermarkRectF.top);

                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_LEFT_BOTTOM) {
                            top = videoHeight - rb;
                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_LEFT_TOP) {

                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_RIGHT_TOP) {
                            left = videoWidth - rr;
                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_RIGHT_BOTTOM) {
                            left = videoWidth - rr;
                            top = videoHeight - rb;
                        }

                        // The rectangle spans the scaled size from the chosen corner and is passed
                        // as both rectangles of setShowRectangle.
                        right = left + rr;
                        bottom = top + rb;
                        rect.set(left, top, right, bottom);
                        SEO watermark = new SEO(watermarkPath, rr, rb);
                        watermark.setShowRectangle(rect, rect, rr, rb);
                        watermark.setAnimationType(VisualM.AnimationType.STATIC);
                        watermark.setTimelineRange(-mo.getDuration(), 0);
                        watermark.setLayoutMode(0);
                        sCompressEditor.addDataSource(watermark);
                        // The decoded image was only needed for its size, so it is recycled once
                        // the SEO has been added.
                        watermarkImg.recycle();
                    }
                }
            }
            VideoConfiguration vc = new VideoConfiguration();

            // A bitRate of -1 leaves the bit rate unset; any other value is multiplied by
            // 1,000,000, so the default 4 becomes 4000000 and 1.5 becomes 1500000.
            if (compressConfig.bitRate != -1) {
                vc.setVideoEncodingBitRate((int) (compressConfig.bitRate * 1000000));
            }
            vc.setVideoFrameRate(compressConfig.frameRate);
            vc.enableHWEncoder(compressConfig.enableHWCode);
            // Android 10 及以上关闭硬件解码
            boolean forceSW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            if (forceSW) {
                vc.enableHWDecoder(false);
            } else {
                vc.enableHWDecoder(true);
            }

            // Each dimension falls back to the computed size separately when its configured value
            // is 0; e.g. width 0 and height 720 gives size.width by 720.
            vc.setVideoSize(compressConfig.videoWidth == 0 ? size.width
                            : compressConfig.videoWidth,
                    compressConfig.videoHeight == 0 ? size.height
                            : compressConfig.videoHeight);
            // listener is used without null checks in these callbacks, so it must be non-null.
            sCompressEditor.save(outputPath, vc, null,
                    new EnhanceVideoEditor.OnSaveListener() {

                        @Override
                        public void onSaving(EnhanceVideoEditor eve,
                                             int nProgress, int nMax) {
                            listener.onProgress(nProgress, nMax);
                        }

                        @Override
                        public void onSaveStart(EnhanceVideoEditor eve) {
                            listener.onCompressStart();
                        }

                        @Override
                        public void onSavePost(EnhanceVideoEditor eve,
                                               int nResult) {
                            // The editor is always released, but the static field is cleared only
                            // if it still points at this editor, so a newer compressVideo that
                            // replaced it stays cancellable.
                            editor.release();
                            if (sCompressEditor == editor) {
                                sCompressEditor = null;
                            }
                            // Success reports outputPath. On failure the partial file is deleted,
                            // and every negative result except -8 reaches onCompressError.
                            if (nResult >= 0) {

                                listener.onCompressComplete(outputPath);
                            } else {
                                new File(outputPath).delete();
                                if (nResult != -8) {
                                    if (nResult == -264 && compressConfig.enableHWCode) {
                                        listener.onCompressError(nResult);
                                    } else {
                                        listener.onCompressError(nResult);
                                    }
                                }
                            }
                        }
                    }, curPorportion);
        } else {
            // When the source cannot be opened, the shared field is cleared and -1 is reported,
            // the same value as OPEN_VIDEO_FAILED.
            editor.release();
            sCompressEditor = null;
            listener.onCompressError(-1);
        }
    }


    /**
     * Cancels only the save whose editor is currently in sCompressEditor; the other export methods
     * never set it, so this has no effect on them.
     */
    public static void cancelCompress() {
        if (sCompressEditor != null) {
            sCompressEditor.cancelSave();
        }
    }

    // add asset res to sdcard.
    private static String addAssetWatermark(Context context, String strAssetName) {
        Resources res = context.getResources();
        String fileName = null;
        // Target path on storage for the asset copy, built by PathUtils.
        String path = PathUtils.getAssetFileNameForSdcard("", strAssetName);
        try {
            File f = new File(path);
            // An existing copy is rewritten only when its length differs from the asset's length;
            // a missing file is always copied.
            if (f.exists()) {
                long lAssetFileLength = CoreUtils.getAssetResourceLen(
                        res.getAssets(), strAssetName);
                if (lAssetFileLength != f.length()) {
                    CoreUtils.assetRes2File(res.getAssets(), strAssetName,
                            f.getAbsolutePath()); // update.
                }
            } else {
                CoreUtils.assetRes2File(res.getAssets(), strAssetName,
                        f.getAbsolutePath());
            }
            // The path is returned only if the file exists after copying; an IOException returns
            // null, and compressVideo then skips the watermark.
            fileName = f.exists() ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }


    /***
     *
     * @param context 组件上下文对象
     * @param srcFile 源视频路径
     * @param outputPath 目标路径
     * @param config    录制视频的配置，包含分辨率、帧率、码率、声音采样比等
     * @param trimStart  开始时间
     * @param trimEnd    结束时间
     * @param listener   压缩结果回调 {@linkplain CompressVideoListener}
     */
    public static void compressVideoWebp(final Context context, String srcFile,
                                         final String outputPath, VideoConfig config,
                                         float trimStart, float trimEnd, final CompressVideoListener listener) {
        // config must be non-null, because its getters are read without a check.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor(context);
        M mo = EnhanceVideoEditor.createMediaObject(srcFile);

        float curPorportion = 0;
        if (mo != null) {
            // The trim points are scaled by 1000 and truncated, e.g. trimStart 0.5 and trimEnd 3
            // give 500 to 3000.
            mo.setTimeRange((int) (1000 * trimStart), (int) (1000 * trimEnd));
            editor.addDataSource(mo);
            float proportion;
            if (config.getVideoHeight() == 0 || config.getVideoWidth() == 0) {
                proportion = curPorportion;
            } else {
                proportion = curPorportion = (float) config.getVideoWidth()
                        / (float) config.getVideoHeight();
            }
            ArrayList<M> arrMEs = new ArrayList<M>();
            arrMEs.add(mo);
            EnhanceVideoEditor.Size size = new EnhanceVideoEditor.Size(0, 0);
            EnhanceVideoEditor.getMediaObjectOutSize(arrMEs, proportion, size);

            VideoConfiguration vc = new VideoConfiguration();
            // This first size is overwritten by the later setVideoSize, which replaces zero
            // dimensions with the computed size.
            vc.setVideoSize(config.getVideoWidth(), config.getVideoHeight());
            if (config.getVideoEncodingBitRate() != -1) {
                vc.setVideoEncodingBitRate(config.getVideoEncodingBitRate());
            }
            // Hardware encoding and decoding are both turned off, whatever config holds.
            vc.enableHWEncoder(false);
            vc.enableHWDecoder(false);

            vc.setVideoSize(config.getVideoWidth() == 0 ? size.width
                            : config.getVideoWidth(),
                    config.getVideoHeight() == 0 ? size.height
                            : config.getVideoHeight());

            editor.save(outputPath, vc, null, new EnhanceVideoEditor.OnSaveListener() {
                private final int timeOut = 8000;//如果8秒进度没有更新则取消导出
                private long lastTime = 0;
                int lastProgress = 0;

                // If progress has not risen for more than 8000 ms since its last increase, the
                // save is cancelled and that progress is not forwarded; e.g. progress stuck at 40
                // since t=10000 cancels on the first callback after t=18000. The timer starts in
                // onSaveStart; before that, lastTime is 0.
                @Override
                public void onSaving(EnhanceVideoEditor eve, int nProgress, int nMax) {
                    if (nProgress == lastProgress) {

                        if (System.currentTimeMillis() - lastTime > timeOut) {
                            android.util.Log.e("EnhanceVideoEditor", "onSaving: " + nProgress + "/" + nMax);
                            editor.cancelSave();
                            return;
                        }
                    }
                    // Only a rise in progress restarts the stall timer; repeated or lower values
                    // leave it running.
                    if (nProgress > lastProgress) {
                        lastProgress = nProgress;
                        lastTime = System.currentTimeMillis();
                    }
                    listener.onProgress(nProgress, nMax);
                }

                @Override
                public void onSaveStart(EnhanceVideoEditor eve) {
                    // Starts stall tracking from the moment the save begins.
                    lastProgress = 0;
                    lastTime = System.currentTimeMillis();
                    listener.onCompressStart();
                }

                @Override
                public void onSavePost(EnhanceVideoEditor eve, int nResult) {
                    if (editor != null) {
                        editor.release();
                    }
                    if (nResult >= 0) {
                        listener.onCompressComplete(outputPath);
                    } else {
                        // FileUtils.deleteAll removes the partial output; unlike compressVideo,
                        // every negative result here, -8 included, is passed to onCompressError.
                        FileUtils.deleteAll(outputPath);
                        if (nResult != -8) {
                            if (nResult == -264
                                    && config.isEnableHWEncoder()) {
                                listener.onCompressError(nResult);
                            } else {
                                listener.onCompressError(nResult);
                            }
                        } else {
                            listener.onCompressError(nResult);
                        }
                    }

                }
            }, curPorportion);
        } else {
            // Releases the unused editor before reporting that the source could not be opened.
            editor.release();
            listener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }

    }

}
