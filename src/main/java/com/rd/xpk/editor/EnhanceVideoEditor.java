/*
 * Wraps a native video editing core behind a Java API for probing media, building a media list,
 * previewing it and exporting it to a file. The static part has to run first: initialize sets up
 * the native library, and the constructor refuses to run until it has. The static part also keeps
 * the custom filter registries that every instance shares, and it holds the output size
 * arithmetic. An instance keeps a list of media objects that mirrors what it has handed to native
 * code. Before preparing or saving, it works out the output size and ratio from those media and
 * passes them to native code. Native code calls back through postEventFromNative, which answers
 * decode, probe, render and particle requests at once on the calling thread, and posts every other
 * event to a Handler that feeds the listeners and polls save progress every 100 ms.
 */
package com.rd.xpk.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.rd.ireader.ExImageReader;
import com.rd.lib.utils.CoreUtils;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.graphics.RenderNode;
import com.rd.xpk.editor.modal.AudioConfiguration;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.CustomDrawM;
import com.rd.xpk.editor.modal.CustomFilter;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.modal.MGroup;
import com.rd.xpk.editor.modal.MediaObjectMeasureInterface;
import com.rd.xpk.editor.modal.MediaObjectRegionInterface;
import com.rd.xpk.editor.modal.ParticleEffect;
import com.rd.xpk.editor.modal.SEO;
import com.rd.xpk.editor.modal.VideoConfiguration;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;
import com.rd.xpk.editor.utils.EditorUtils;
import com.rd.xpk.editor.utils.Log;
import com.rd.xpk.filter.shader.ShaderFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each instance owns one native context, set up by native_setup from the constructor. Java code
 * reads m_lNativeContext only to test it against zero, in release and in MessageHandler.
 */
public final class EnhanceVideoEditor implements EnhanceEditorOrPlayerBase {
    // Result codes
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_SUCCESS_AND_ALL_KEY_FRAMES = 2;// 原视频所有帧为关键帧
    public static final int RESULT_INVALID_PARAM = -4;
    public static final int RESULT_CORE_API_CALL_FAILED = -7;
    public static final int RESULT_SAVE_CANCEL = -8;
    public static final int RESULT_CORE_ERROR_UNKNOWN = -257;
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER = -260;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER = -261;
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER = -262;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER = -263;
    public static final int RESULT_CORE_ERROR_ENCODE_VIDEO = -264;
    public static final int RESULT_CORE_ERROR_ENCODE_AUDIO = -265;
    public static final int RESULT_CORE_ERROR_DECODE_VIDEO = -266;
    public static final int RESULT_CORE_ERROR_DECODE_AUDIO = -267;
    public static final int RESULT_CORE_ERROR_LOAD_IMAGE = -274;
    public static final int RESULT_CORE_ERROR_LOAD_VIDEO = -275;
    public static final int RESULT_CORE_ERROR_LOW_DISK = -281;
    /**
     * Info codes reach OnInfoListener as msg.arg1 of MSG_MEDIA_INFO. Both of these lie outside the
     * 101..103 save range, so dispatchMessage forwards them to the listener rather than treating
     * them as save events.
     */
    public static final int MEDIA_INFO_GET_VIDEO_HIGHTLIGHTS = 201;
    public static final int MEDIA_INFO_RESTART_WHILE_AUTO_REPEAT = 0xca;

    /**
     * These travel in arg1 of a MSG_MEDIA_INFO message, not in what. dispatchMessage treats any
     * arg1 from 101 to 103 as a save lifecycle event and keeps it away from the info listener.
     */
    private static final int MSG_SAVE_PREPARE = 101;
    private static final int MSG_SAVE_END = 102;
    private static final int MSG_SAVE_PROGRESS = 103;
    /**
     * Native code sends these two values as what, and postEventFromNative returns the decoded
     * Bitmap or bounds Rect directly to the native caller instead of posting them.
     */
    private static final int MSG_DECODE_BITMAP = 300;
    private static final int MSG_LOAD_IMAGE_BOUNDS = 301;
    /**
     * Answered at once with the int[] configuration array from probeVideoConfiguration, or null
     * when metadata can't be read.
     */
    private static final int MSG_PROBE_VIDEO_CONFIGURATION = 400;
    /**
     * What values from 500 up to, but not including, 599 are render requests. They run on the
     * native caller's thread, so drawing happens inside the native render pass.
     */
    private static final int MSG_RENDER_CUSTOM_DRAW = 500;
    private static final int MSG_ON_RENDER_TARGET_CHANGE = 501;
    /**
     * 600 lies above the exclusive 599 bound of the render range, so postEventFromNative checks it
     * in the posting branch and returns the ParticleEffect before anything is queued.
     */
    private static final int MSG_GET_PARTICLE_EFFECT = 600;
    private static final int MSG_MEDIA_INFO_MAX = 599;
    /**
     * These values, together with MSG_ERROR and MSG_MEDIA_INFO, are posted to messageHandler and
     * handled by dispatchMessage on the handler's looper thread.
     */
    private static final int MSG_PREPARED = 1;
    private static final int MSG_COMPLETION = 2;
    private static final int MSG_VIDEO_SIZE_CHANGED = 5;
    private static final int MSG_ERROR = 100;
    private static final int MSG_MEDIA_INFO = 200;
    private static final int MSG_NOP = 0;

    /**
     * The cache operation sits in the low 8 bits of the op word passed to native_opC, and the
     * cache type is shifted above it. For example, clearCache(1) sends 1 << 8 | 2 = 258.
     */
    private static final int CACHE_OP_SET_CACHE_MAX_SIZE = 1;
    private static final int CACHE_OP_CLEAR = 2;
    /**
     * These static registries are shared by every editor instance and keyed by filter id. Filters
     * registered from a path get ids from 256 to 511; CustomFilter objects get ids from 512
     * upward. Each new editor replays both maps into its own native context.
     */
    private static SparseArray<ShaderFilter> objectFilters = new SparseArray<>();
    private static SparseArray<ShaderFilter> globalFilters = new SparseArray<>();
    // Data members
    // Handle to native code object
    @SuppressWarnings("unused")
    private long m_lNativeContext;

    // video size
    private int videoWidth = 640;
    private int videoHeight = 360;
    private int backgroundColor = 0xFF000000; // default black
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnSaveListener saveListener;
    private OnInfoListener infoListener;

    /**
     * Set true once native snapshot mode has started. getSnapshot starts the mode lazily on first
     * use, and it stays on until resetSnapshot succeeds, which reset does when the flag is set.
     */
    private boolean snapshotActive = false;
    /**
     * Read only by the full prepare overload, which adds flag 0x2 to the playAudio argument when
     * video rendering is on.
     */
    private boolean snapshotExMode;
    /**
     * The long side of the output, in pixels. setMaximumWH never lets it go below 112, and
     * startSave replaces it with the larger of the configured width and height.
     */
    private int maximumWH = 720;
    /**
     * Used only when the save wake lock can't be acquired. It cancels the running save when the
     * screen turns off, and it is unregistered at save end or on release.
     */
    private BroadcastReceiver screenReceiver = null;
    /**
     * Mirrors the top-level media handed to native code, with an id index used by
     * getMediaObjectById and by the native callbacks that look media up by id.
     */
    private MediaObjectList dataSources;
    private PowerManager.WakeLock wakeLock;

    /**
     * The ratio most recently returned by getMediaObjectOutSize. native_setSaveParam receives it
     * for every prepare and save.
     */
    private double outAspectRatio;
    private RenderNode renderNode;
    /**
     * Native code sets the target id and slot through MSG_ON_RENDER_TARGET_CHANGE before it asks
     * for custom draws. renderCustomDraw opens its canvas on this target.
     */
    private int renderTargetId;
    private int renderTargetSlot; // render target buffer
    /**
     * Held around each renderNode start and end pair, so custom draws from different native
     * threads do not interleave on the same render node.
     */
    private final Object renderLock = new Object();
    // snapshot
    private BitmapFactory.Options decodeOptions;
    private Bitmap decodedBitmap;
    private Rect imageBounds;
    private Rect decodeRect;

    /**
     * Bound to the constructing thread's looper, or to the main looper when that thread has none.
     * release sets it to null, after which native events are dropped instead of posted.
     */
    private MessageHandler messageHandler;
    /**
     * Stays -1 until setAudioNsLevel stores a level, even if native code rejects that level.
     */
    private int audioNsLevel = -1;
    private Context context;
    /**
     * Reused scratch configuration for probeVideoConfiguration. Each probe overwrites it, and the
     * configuration array returned to native code comes from it.
     */
    private VideoConfiguration videoConfig = new VideoConfiguration();
    /**
     * Written only by initialize: false while native setup runs and true once it finishes, so an
     * exception thrown during setup leaves it false.
     */
    private static boolean initialized;

    /**
     * Fails fast when initialize has not run. The media list and render node must exist before
     * initHandler, because native_setup receives the render node. Filter replay comes last, once
     * the native context exists.
     */
    public EnhanceVideoEditor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (!initialized)
            throw new IllegalStateException("RDVECore not initialized!");
        this.context = context;
        dataSources = new MediaObjectList();
        renderNode = RenderNode.createRootNode();
        initHandler();
        registerFiltersNative();// 注册全局滤镜
    }

    private void ensureDecodeObjects() {
        if (decodeOptions == null)
            decodeOptions = new BitmapFactory.Options();
        if (imageBounds == null)
            imageBounds = new Rect();

        if (decodeRect == null)
            decodeRect = new Rect();
    }

    /**
     * Picks the directory to measure: the parent when the target is missing or is a file,
     * otherwise the target itself, with external storage as the fallback when that directory does
     * not exist. Example: with 4096-byte blocks and 1000 free blocks, it keeps 996 blocks, which
     * is about 3.89 MB.
     */
    private double freeSpaceMb(String saveFilePath) {
        File targetFile = new File(saveFilePath);
        File parentFile;
        if (!targetFile.exists() || targetFile.isFile()) {
            parentFile = targetFile.getParentFile();
        } else {
            parentFile = targetFile;
        }

        if (!parentFile.exists()) {
            parentFile = Environment.getExternalStorageDirectory();
        }

        StatFs stat = new StatFs(parentFile.getAbsolutePath());
        // The long variants of StatFs exist from API 18, so older devices use the int getters.
        long blockSize = EditorUtils.hasJellyBeanMR2() ? stat.getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = EditorUtils.hasJellyBeanMR2() ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
        availableBlocks -= 4; // keep a margin of 4 blocks
        return (double) availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * Rounds value up to a multiple of align by masking, which is only valid when align is a power
     * of two; callers pass 2 or 16. Examples: alignUp(405, 2) = 406, alignUp(720, 16) = 720,
     * alignUp(721, 16) = 736.
     */
    private static int alignUp(int value, int align) {
        return (value + align - 1) & ~(align - 1);
    }

    /**
     * Static synchronized, so metadata reads are serialized across all instances. When the
     * rotation is 90 or 270, width and height are read from swapped keys, so a 1920x1080 clip with
     * rotation 90 is stored as 1080x1920. Any exception, such as parseInt on a missing key, leaves
     * the duration at -1, and getMediaInfo takes that as the signal to probe natively. Fields set
     * before the failure stay set.
     */
    private synchronized static int readMediaMetadata(String path,
                                                      VideoConfiguration videoConfiguration) {
        int duration = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (videoConfiguration != null) {

                // The rotation key is read only on API 17 and later. Below that, getVideoRotate
                // keeps whatever value the configuration already had.
                if (Build.VERSION.SDK_INT >= 17) {
                    int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    videoConfiguration.setVideoRotate(rotation);
                }

                int videoWidth = Integer.parseInt(retriever
                        .extractMetadata(videoConfiguration.getVideoRotate() % 180 != 0 ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(retriever
                        .extractMetadata(videoConfiguration.getVideoRotate() % 180 != 0 ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoConfiguration.setHasAudio("yes".equals(retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)));
                videoConfiguration.setVideoSize(videoWidth, videoHeight);
            }

            // The duration is read last, so it is -1 whenever any earlier step threw.
            duration = Integer.parseInt(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
        } finally {
            // Errors from release are ignored, so a failed release can't replace the duration
            // result.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return duration;
    }

    /**
     * 按指定模式保存视频
     *
     * @param savePath        视频保存路径
     * @param vp              配置参数
     * @param ap              音频配置参数
     * @param saveListener    保存的进度监听
     * @param videoOutAspect  视频最终输出的宽高比
     * @param saveMode        标记保存模式
     * @param saveTmpFilePath 临时导出路径
     */
    private int saveWithMode(String savePath, VideoConfiguration vp,
                             AudioConfiguration ap, OnSaveListener saveListener, float videoOutAspect,
                             SaveMode saveMode, String saveTmpFilePath) {
        // Every save mode that goes through here asks for padding. startSave then turns padding
        // off when the configuration is square.
        boolean padfill = true;
        if (vp == null)
            vp = new VideoConfiguration();
        return startSave(savePath, vp, ap, saveListener, videoOutAspect,
                vp.HWEncoderEnabled(), padfill, saveMode, saveTmpFilePath);
    }

    /**
     * 视频最终保存方法
     *
     * @param savePath        视频保存路径
     * @param vp              视频配置参数
     * @param ap              音频配置参数
     * @param saveListener    保存的进度监听
     * @param videoOutAspect  视频输出的宽高比
     * @param hwEncoded       是否使用硬件编码
     * @param padfill         是否填充黑边
     * @param saveMode        保存的类型
     * @param saveTmpFilePath 临时保存路径
     */
    private int startSave(String savePath, VideoConfiguration vp, AudioConfiguration ap,
                          OnSaveListener saveListener, float videoOutAspect, boolean hwEncoded,
                          boolean padfill, SaveMode saveMode, String saveTmpFilePath) {
        if (vp == null)
            vp = new VideoConfiguration(); // create default configuration
        // clear cache
        clearCache(1);
        // The larger configured dimension becomes the long side. For example, a 1280x720
        // configuration sets maximumWH to 1280, and setMaximumWH raises anything below 112 to 112.
        int videoEncodeMaxResolution = Math.max(vp.getVideoWidth(), vp.getVideoHeight());

        setMaximumWH(videoEncodeMaxResolution);
        padfill = padfill && vp.getVideoWidth() != vp.getVideoHeight();
        // A ratio of -1 means use the configuration's own width divided by its height. Any other
        // value goes to getMediaObjectOutSize, where 0 or less means derive the ratio from the
        // media. Example: 1280x720 gives 1.778, so the output is width alignUp(1280, 16) = 1280
        // and height alignUp(720, 2) = 720.
        updateOutputSize(videoOutAspect == -1 ? (float) vp.getVideoWidth()
                / vp.getVideoHeight() : videoOutAspect, hwEncoded, padfill);
        // Writes the computed, aligned size back into the configuration, so native code encodes at
        // the size the media rectangles were laid out for.
        vp.setVideoSize(videoWidth, videoHeight);

        int[] audioConfiguration = ap == null ? null : ap.getConfiguration();
        // Reverse saves recompute the configuration's input buffer limit with the same argument
        // getMediaInfo uses, after the output size is known.
        if (saveMode == SaveMode.SAVE_MODE_REVERSE) {
            vp.calcMaxInputBufferSize(1200000);
        }

        int result;
        // Only a positive result goes on to the actual save. Zero or a negative value is returned
        // as is, and then no listener is stored and no wake lock is taken.
        result = native_setSaveParam(vp.getConfiguration(),
                audioConfiguration, outAspectRatio,
                saveMode.ordinal());
        if (result > 0) {
            // Stored here because dispatchMessage reads this field for the save start, progress
            // and end events of the save about to begin.
            this.saveListener = saveListener;
            PowerManager powerMananger = (PowerManager) getContext()
                    .getSystemService(Context.POWER_SERVICE);
            // keep the CPU running while saving; without the wake lock the save is cancelled on screen off
            wakeLock = powerMananger.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "rdve:VideoEditorSave");
            // If the partial wake lock can't be acquired, the fallback registers a screen-off
            // receiver that calls cancelSave. The receiver object is created once and reused by
            // later saves.
            try {
                wakeLock.acquire();
            } catch (Exception e) {
                wakeLock = null;
                if (screenReceiver == null)
                    screenReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            cancelSave();
                        }
                    };
                getContext().registerReceiver(
                        screenReceiver,
                        new IntentFilter(Intent.ACTION_SCREEN_OFF));
            }
            // Native code receives the free space in MB at the save path, worked out by
            // freeSpaceMb, along with the optional temporary output path.
            result = native_save(savePath, saveTmpFilePath,
                    freeSpaceMb(savePath));
        }
        return result;
    }

    // =========================================================================
    // image decode
    // =========================================================================
    private synchronized Bitmap decodeBitmap(int width, int height, String path) {
        // Recycling first means any bitmap handed out by an earlier call is only valid until the
        // next decode or release.
        recycleDecodedBitmap();
        ensureDecodeObjects();
        // A target size of zero or less falls back to the current output size, so images are
        // sampled against the video frame.
        if (width <= 0 || height <= 0) {
            width = videoWidth;
            height = videoHeight;
        }
        // read bounds first, then decode with the calculated sample size
        if (decodeBitmapStream(path, true, 0)
                && decodeBitmapStream(path, false,
                EditorUtils.calculateInSampleSize(decodeOptions, width, height))) {
            return decodedBitmap;
        }
        return null;
    }

    // =========================================================================
    // load image bounds
    // =========================================================================
    private synchronized Rect loadImageBounds(String path, int width, int height) {
        InputStream inputStream = null;
        try {
            ensureDecodeObjects();
            inputStream = openInputStream(getContext(), path);
            // clear decode options
            decodeOptions.inSampleSize = 0;
            decodeOptions.inJustDecodeBounds = true;

            // decode bounds
            BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0)
                return null;

            if (width <= 0 || height <= 0) {
                width = videoWidth;
                height = videoHeight;
            }
            // calculate insample density
            int insampleSize = EditorUtils.calculateInSampleSize(decodeOptions, width, height);
            int scaledWidth = decodeOptions.outWidth / insampleSize;
            int scaledHeight = decodeOptions.outHeight / insampleSize;
            imageBounds.set(scaledWidth, scaledHeight, decodeOptions.outWidth,
                    decodeOptions.outHeight);
            return imageBounds;
        } catch (Exception e) {
            Log.e("RDVECore",
                    "loadImageBounds unable to decode stream: " + e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore failure to close
                }
            }
        }
    }

    /**
     * Native code asks for particle effects by media id. Ids that are missing, or that belong to
     * another kind of media, give null.
     */
    private M getParticleEffect(int mediaObjectId) {
        M m = getMediaObjectById(mediaObjectId);
        if (m != null && (m instanceof ParticleEffect)) {
            return (ParticleEffect) m;
        }

        return null;
    }

    private static InputStream openInputStream(Context context, String path)
            throws IOException, FileNotFoundException {
        InputStream inputStream;
        if (path.startsWith("asset://") && context != null) {
            // Load from assets
            String assetPath;
            if (path.startsWith("asset:///")) {
                assetPath = path.replace("asset:///", "");
            } else {
                assetPath = path.replace("asset://", "");
            }
            inputStream = context.getAssets().open(assetPath);
        } else {
            // Load from file
            inputStream = new FileInputStream(path);
        }
        return inputStream;
    }

    /**
     * Must run before native prepare or save, since both read videoWidth and videoHeight. Each
     * region-aware top-level medium then receives the new frame size, so its output rectangle
     * matches the frame.
     */
    private void updateOutputSize(float videoOutAspect, boolean hwEncoded,
                                  boolean padfiller) {
        Size outSize = new Size();
        outAspectRatio = getMediaObjectOutSize(dataSources, videoOutAspect,
                getMaximumWH(), outSize, hwEncoded, padfiller);
        videoWidth = outSize.width;
        videoHeight = outSize.height;
        for (int i = 0; i < dataSources.size(); i++) {
            M mo = dataSources.get(i);
            if (mo instanceof MediaObjectRegionInterface) {
                ((MediaObjectRegionInterface) mo).applyOutputRectangle(
                        videoWidth, videoHeight, this);
            }
        }
    }

    /**
     * Runs on messageHandler's looper thread. Listener callbacks therefore arrive on that thread,
     * not on the native thread that raised the event.
     */
    private void dispatchMessage(Message msg) {
        Handler handler = msg.getTarget();
        switch (msg.what) {
            case MSG_PREPARED:
                if (preparedListener != null)
                    preparedListener.onPrepared(this);
                return;
            case MSG_VIDEO_SIZE_CHANGED:
                if (videoSizeListener != null)
                    videoSizeListener.onVideoSizeChanged(this, msg.arg1,
                            msg.arg2);
                return;

            case MSG_COMPLETION:
                if (completionListener != null)
                    completionListener.onCompletion(this);
                return;

            case MSG_ERROR:
                Log.e("RDVECore", "Error (" + msg.arg1 + ","
                        + msg.arg2 + ")");
                if (errorListener != null)
                    errorListener.onError(this, msg.arg1, msg.arg2);
                return;

            case MSG_MEDIA_INFO:
                if (msg.arg1 >= MSG_SAVE_PREPARE
                        && msg.arg1 <= MSG_SAVE_PROGRESS) {
                    // Releases the wake lock, or unregisters the screen receiver, as soon as the
                    // save ends, even when no save listener is set.
                    if (msg.arg1 == MSG_SAVE_END) {
                        if (wakeLock != null) {
                            wakeLock.release();
                            wakeLock = null;
                        } else
                            unregisterScreenReceiver();
                    }
                    // Progress polling is scheduled only when a save listener is set. Without one,
                    // no MSG_SAVE_PROGRESS message is ever queued.
                    if (saveListener != null) {
                        switch (msg.arg1) {
                            case MSG_SAVE_END:
                                // arg2 carries the native save result to the listener. Removing
                                // pending MSG_MEDIA_INFO messages afterwards stops the polling
                                // chain, and it also drops any other info message still queued.
                                saveListener.onSavePost(this, msg.arg2);
                                handler.removeMessages(MSG_MEDIA_INFO);
                                break;
                            case MSG_SAVE_PROGRESS:
                                // Native progress is capped at 1000 and reported against 1000, so
                                // a reading of 1042 arrives as onSaving(1000, 1000). This case
                                // then falls through to schedule the next poll.
                                int converted = native_getSavingProgress();
                                converted = Math.min(converted, 1000);
                                saveListener.onSaving(this, converted, 1000);
                            case MSG_SAVE_PREPARE:
                                // The start callback fires only for the prepare event. Both the
                                // prepare and progress events then queue a progress poll 100 ms
                                // later, so polling continues until the end event arrives.
                                if (msg.arg1 == MSG_SAVE_PREPARE)
                                    saveListener.onSaveStart(this);
                                // poll the saving progress every 100ms
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(MSG_MEDIA_INFO,
                                                MSG_SAVE_PROGRESS, 0), 100);
                                break;
                        }
                    }
                    return;
                } else {
                    if (infoListener != null) {
                        infoListener.onInfo(this, msg.arg1, msg.arg2, msg.obj);
                    }
                }

                return;
            case MSG_NOP: /* do nothing */
                break;

            default:
                Log.e("RDVECore", "Unknown message type " + msg.what);
        }
    }

    /**
     * Folds one medium's display ratio into the running state. The first medium sets the ratio. A
     * square medium, a square running ratio, or a switch between landscape and portrait forces 1
     * (square) and returns false, which stops the loop. Otherwise it only records whether every
     * ratio so far equals the running one.
     */
    private static boolean accumulateAspectRatio(MediaObjectMeasureInterface v, AspectRatioState aspectRatio, float outAspectRatio) {
        aspectRatio.mediaCount++;
        // The first medium only sets the ratio. At the second medium, the flag is computed from
        // the comparison alone; later media AND it with the earlier result. Example: 1.78, then
        // 1.78, then 1.5 gives true, then false.
        if (aspectRatio.outAspectRatio == 0) {
            aspectRatio.outAspectRatio = v.getDisAspectRatio(outAspectRatio);
        } else {
            // Example: a running ratio of 1.78 followed by a medium at 0.56 crosses orientation,
            // so the result becomes 1 and the caller's loop stops.
            if (aspectRatio.outAspectRatio == 1f || v.getDisAspectRatio(outAspectRatio) == 1f
                    || (aspectRatio.outAspectRatio > 1f && v.getDisAspectRatio(outAspectRatio) < 1f)
                    || (aspectRatio.outAspectRatio < 1f && v.getDisAspectRatio(outAspectRatio) > 1f)) {
                aspectRatio.outAspectRatio = 1f;
                aspectRatio.sameAspectRatio = false;
                return false;
            }
            // 判断当前计算比例是否和前一比例一致
            aspectRatio.sameAspectRatio = (aspectRatio.mediaCount == 2 || aspectRatio.sameAspectRatio)
                    && (aspectRatio.outAspectRatio == v.getDisAspectRatio(outAspectRatio));
        }
        return true;
    }

    /**
     * Uses the shared decodeOptions, decodeRect and decodedBitmap. In the bounds pass
     * BitmapFactory returns no bitmap, so that pass counts as success whenever the stream opens.
     * Only IOException is caught here.
     */
    private boolean decodeBitmapStream(String path, boolean justBounds, int sampleSize) {
        InputStream inputStream = null;
        try {
            inputStream = openInputStream(context, path);
            // set samplesize
            decodeOptions.inSampleSize = sampleSize;
            // set just bounds
            decodeOptions.inJustDecodeBounds = justBounds;
            // decode stream
            decodedBitmap = BitmapFactory.decodeStream(inputStream,
                    decodeRect, decodeOptions);
            if (justBounds)
                return true;
            return decodedBitmap != null;
        } catch (IOException e) {
            Log.e("RDVECore", "decodeBitmap while unable to decode stream: " + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    // Ignore failure to close
                }
            }
        }
        return false;
    }

    /**
     * Synchronized on the same monitor as decodeBitmap, so no bitmap is recycled while a decode is
     * still using the field.
     */
    private synchronized void recycleDecodedBitmap() {
        if (decodedBitmap != null) {
            decodedBitmap.recycle();
            decodedBitmap = null;
        }
    }

    public static boolean checkVideoIsAllKeyFrame(String videoPath) {
        // Native code reports 1 for a video whose frames are all key frames. Any other value,
        // including an error, gives false.
        return native_checkVideoIsAllKeyFrame(videoPath) == 1;
    }

    /**
     * 清除系统CACHE
     *
     * @param cacheOpType cache类型
     */
    public static void clearCache(int cacheOpType) {
        // Example: cache type 3 becomes 3 << 8 | 2 = 770.
        native_opC(cacheOpType << 8 | CACHE_OP_CLEAR);
    }

    /**
     * 创建自定义滤镜对象
     */
    public static CustomFilter createCustomFilter() {
        // The new filter isn't registered yet. registerCustomFilter gives it an id and sends it to
        // a native context.
        return new ShaderFilter();
    }

    /**
     * 创造的集合数据
     */
    public static List<M> createDataSources() {
        // Returns the id-indexed list type, which is the only kind of list sortDataSources will
        // sort.
        return new MediaObjectList();
    }

    public static M createMediaObject(Context context, String path) {
        return createMediaObject(context, path, false);
    }

    /**
     * @param context
     * @param path
     * @param useAudio true==>视频有音频时创建音频媒体
     */
    public static M createMediaObject(final Context context, final String path, boolean useAudio) {
        // Media type is chosen from the path's MIME type, checking video, then audio, then image.
        // Any other type, or an empty path, gives null. With useAudio set and an audio track
        // present, a video path yields an AudioObject rather than a VideoObject.
        if (!TextUtils.isEmpty(path)) {
            M mediaObject = null;
            String mime = EditorUtils.getMimeType(path);
            if (mime.contains("video")) {
                VideoConfiguration vc = new VideoConfiguration();
                // Fills vc with rotated size and audio presence, and returns the duration in ms.
                // The fallbacks behind it can give -1 or 0.
                int duration = getMediaInfo(path, vc, null);
                if (useAudio && vc.hasAudio()) {
                    mediaObject = new AudioObject(path, duration);
                } else {
                    mediaObject = new VideoObject(path, duration, vc.getVideoWidth(), vc.getVideoHeight(), vc.hasAudio());
                }
            } else if (mime.contains("audio")) {
                int duration = getMediaInfo(path, null, null);
                mediaObject = new AudioObject(path, duration);
            } else if (mime.contains("image")) {
                // create image object
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                InputStream inputStream = null;
                try {
                    inputStream = openInputStream(context, path);
                    BitmapFactory.decodeStream(inputStream, null, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                // If the bounds can't be read, mediaObject is still null, so an unreadable image
                // returns null without a MIME type set.
                if (opts.outWidth <= 0 || opts.outHeight <= 0)
                    return mediaObject;
                // init M Object
                ImageObject imageObject = new ImageObject(path, 0, opts.outWidth, opts.outHeight);
                // get exif
                if (mime.contains("jpeg")) {
                    try {
                        int rotation = 0;
                        // Only the plain 90, 180 and 270 orientations rotate the image. Mirrored,
                        // transposed and undefined values leave 0. An EXIF read error keeps the
                        // image with its default angle.
                        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                            case ExifInterface.ORIENTATION_NORMAL:
                                rotation = 0;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                        }
                        imageObject.setAngle(rotation);
                        mediaObject = imageObject;
                    } catch (IOException e) {
                        mediaObject = imageObject;
                    }
                } else {
                    if (mime.contains("gif")) {
                        // GIFs get their duration from the native probe, since isGIF skips
                        // MediaMetadataRetriever, and are marked STATIC.
                        imageObject.setIntrinsicDuration(getMediaInfo(path, null, null, true));
                        imageObject.setAnimationType(VisualM.AnimationType.STATIC);
                    }
                    mediaObject = imageObject;
                }
            }

            if (mediaObject != null)
                mediaObject.setMime(mime);
            return mediaObject;
        } else {
            return null;
        }
    }

    /**
     * 创建数据对象
     *
     * @param path 对象路径
     * @return 媒体对象
     */
    public static M createMediaObject(String path) {
        return createMediaObject(null, path);
    }

    /**
     * 注册自定义滤镜
     */
    private void registerFiltersNative() {
        // Sends every filter from both static registries to this instance's native context, global
        // ones first. The first exception stops the remaining filters and is only logged.
        try {
            for (int i = 0; i < globalFilters.size(); i++) {
                ShaderFilter filter = globalFilters.valueAt(i);
                native_customFilter(0, filter.marshall());
            }
            for (int i = 0; i < objectFilters.size(); i++) {
                ShaderFilter filter = objectFilters.valueAt(i);
                native_customFilter(0, filter.marshall());
            }
        } catch (Exception e) {
            Log.w("RDVECore",
                    "Register custom filter failed." + e.getMessage());
        }
    }

    /**
     * 获取所有已注册的自定义滤镜
     */
    public static List<CustomFilter> getAllRegistedCustomFilters() {
        // Builds a new list on each call, with path-registered filters first. The filter objects
        // themselves are the same ones held in the registries.
        List<CustomFilter> mCustomFilters = new ArrayList<CustomFilter>();
        for (int i = 0; i < globalFilters.size(); i++) {
            CustomFilter filter = globalFilters.valueAt(i);
            mCustomFilters.add(filter);
        }
        for (int i = 0; i < objectFilters.size(); i++) {
            CustomFilter filter = objectFilters.valueAt(i);
            mCustomFilters.add(filter);
        }
        return mCustomFilters;
    }

    public static int getMediaInfo(String path,
                                   VideoConfiguration vp, AudioConfiguration ap) {
        return getMediaInfo(path, vp, ap, false);
    }

    public static int getMediaInfo(String path,
                                   VideoConfiguration vp, AudioConfiguration ap, boolean isGIF) {
        return getMediaInfo(path, vp, ap, null, isGIF);
    }

    /**
     * GIFs skip MediaMetadataRetriever. When the retriever path gives -1, native probing fills
     * scratch configurations created for any null argument. The audio configuration is marked
     * invalid first, so ap.isValid() tells whether native code found an audio stream. Any
     * exception makes the result 0.
     */
    public static int getMediaInfo(String path, VideoConfiguration vp, AudioConfiguration ap, String[] extInfo, boolean isGIF) {
        int duration = -1;
        try {
            if (!isGIF) {
                duration = readMediaMetadata(path, vp);
            }
            if (duration == -1) {// 正常模式无法读取，就由底层读取
                if (vp == null)
                    vp = new VideoConfiguration();
                if (ap == null)
                    ap = new AudioConfiguration();
                ap.setInvalidConfig();// 初始化无效值
                duration = native_getMediaInfo(path, vp.getConfiguration(),
                        ap.getConfiguration(), extInfo);
                vp.setHasAudio(ap.isValid());
            }
            if (vp != null)
                vp.calcMaxInputBufferSize(1200000);
        } catch (Exception e) {
            duration = 0;
        }
        return duration;
    }

    /**
     * 计算所有媒体输出的宽高比例
     *
     * @param medias          混合后的media集合
     * @param videoOutAspect  指定视频输出的比例
     * @param maxWH           视频最大缩放的边长
     * @param videoOutSize    计算的视频输出宽高
     * @param useHardwareCode 是否使用硬件编码
     * @param padfill         如果是正方形，是否补齐尺寸
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static float getMediaObjectOutSize(List<M> medias,
                                              float videoOutAspect, int maxWH, Size videoOutSize,
                                              boolean useHardwareCode, boolean padfill) {
        // Only videos, groups and images that are not SEO or CustomDrawM take part in the ratio.
        // The temporary list is cleared in finally.
        List<MediaObjectMeasureInterface> vs = new ArrayList<MediaObjectMeasureInterface>();
        try {
            for (M v : medias) {
                if (v instanceof VideoObject || v instanceof MGroup
                        || (v instanceof ImageObject && !(v instanceof SEO) && !(v instanceof CustomDrawM))) {
                    vs.add((MediaObjectMeasureInterface) v);
                }
            }
            return getMediaObjectOutSize(vs, videoOutSize, videoOutAspect,
                    maxWH, useHardwareCode, padfill);
        } finally {
            vs.clear();
        }
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static float getMediaObjectOutSize(List<M> medias,
                                              float videoOutAspect, Size videoOutSize) {
        // Uses a 720 long side, 16-pixel width alignment and square padding.
        return getMediaObjectOutSize(medias, videoOutAspect, 720, videoOutSize,
                true, true);
    }

    /**
     * 计算所有媒体输出的长宽
     *
     * @param medias          视频集合
     * @param videoOutSize    计算的视频输出宽高
     * @param videoOutAspect  指定视频输出的宽高比
     * @param maxWH           视频最大缩放的边长
     * @param useHardwareCode 使用硬件编码时宽按16对齐
     * @param padfill         正方形时是否按比例补齐尺寸
     * @return 输出的宽高比，注意，输出的尺寸可能小于maxWH的值
     */
    public static float getMediaObjectOutSize(List<MediaObjectMeasureInterface> medias, Size videoOutSize,
                                              float videoOutAspect, int maxWH, boolean useHardwareCode, boolean padfill) {
        // An explicit ratio above 0 wins. Otherwise the media are folded, and mixed ratios with
        // one orientation collapse to 16:9 or 9:16. Example: 1.5 and 1.78 give 16/9. An empty or
        // null list also gives 16:9.
        float outAspectRatio;
        AspectRatioState aspectRatio = new AspectRatioState();
        if (videoOutAspect > 0) {
            outAspectRatio = videoOutAspect;
        } else if (medias != null && medias.size() > 0) {
            //轮询统计所有的媒体比例
            for (MediaObjectMeasureInterface vs : medias) {
                if (!accumulateAspectRatio(vs, aspectRatio, videoOutAspect)) {
                    break;
                }
            }
            if (!aspectRatio.sameAspectRatio && aspectRatio.mediaCount > 1 && aspectRatio.outAspectRatio != 1f) {
                if (aspectRatio.outAspectRatio > 1f) {
                    aspectRatio.outAspectRatio = 16f / 9;
                } else {
                    aspectRatio.outAspectRatio = 9f / 16;
                }
            }
            outAspectRatio = aspectRatio.outAspectRatio;
        } else {
            outAspectRatio = 16f / 9;
        }

        Size calcOutSize = new Size();
        // Landscape: the width is maxWH aligned to 16 with hardware or 2 without, and the height
        // follows from the ratio. Example: maxWH 720 at 4:3 gives 720x540.
        if (outAspectRatio >= 1) {
            if (outAspectRatio == 1) { // 正方形
                if (padfill) {
                    // Padded square: its area matches a 16:9 frame at maxWH. Example at 720:
                    // alignUp(405, 2) = 406, 406 × 720 = 292320, whose square root floors to 540,
                    // giving 544 with 16-pixel alignment or 540 with 2-pixel alignment.
                    calcOutSize.width = calcOutSize.height = alignUp((int) Math.floor(Math.pow((alignUp((int) (maxWH / (16f / 9)), 2) * maxWH), 0.5)), useHardwareCode ? 16 : 2);
                } else {
                    calcOutSize.width = calcOutSize.height = alignUp(maxWH, useHardwareCode ? 16 : 2);
                }
            } else {
                calcOutSize.width = alignUp(maxWH, useHardwareCode ? 16 : 2);
                calcOutSize.height = alignUp((int) (calcOutSize.width / outAspectRatio), 2);
            }
        } else {
            // A ratio of 0 or less here, such as a medium reporting 0, becomes 16:9 but keeps this
            // branch's sizing, which uses height = maxWH. At 720 that gives 1280x720.
            if (outAspectRatio <= 0) {// 没有设置比例，就取默认
                outAspectRatio = 16f / 9;
            }
            // Portrait: the height is maxWH and the width follows from the ratio. Example: 9:16 at
            // 720 gives 720 × 0.5625 = 405, so 416x720 with 16-pixel alignment or 406x720 with
            // 2-pixel alignment.
            calcOutSize.height = alignUp(maxWH, 2);
            calcOutSize.width = alignUp((int) (calcOutSize.height * outAspectRatio),
                    useHardwareCode ? 16 : 2);
        }
        if (videoOutSize != null) {
            videoOutSize.width = calcOutSize.width;
            videoOutSize.height = calcOutSize.height;
        }
        return outAspectRatio;
    }

    public static boolean getSnapshot(String path, Bitmap bitmap, int ms,
                                      boolean accurate) {
        // Takes a frame from a file without an editor instance. Any non-negative native result
        // counts as success.
        return native_getSnapshot(path, bitmap, ms, accurate) >= 0;
    }

    public static void initialize(Context context, String appName,
                                  String appVer, String coreLicenceKey, String coreLicenceKey_tw) {
        if (context == null) {
            throw new IllegalArgumentException("Context invalid.");
        }

        // The application context is used for the package name, the size info and the asset
        // manager that native code keeps.
        context = context.getApplicationContext();
        String str[] = new String[5];
        str[0] = appName;
        str[1] = coreLicenceKey;
        str[2] = context.getPackageName() + "-" + appVer;
        str[3] = EditorUtils.getFormatPackageSizeInfo(context);
        str[4] = coreLicenceKey_tw;
        // The flag is cleared before the native calls, so a failed re-initialization leaves
        // constructors blocked. ExImageReader is initialized only on KitKat and later.
        initialized = false;
        SurfaceRenderer.initializeNative();
        native_init(EditorUtils.getDebuggable(), EditorUtils.getFileLogPath(), str, context.getAssets());

        if (CoreUtils.hasKitKat()) {
            ExImageReader.native_init();
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * messageHandler is null only when neither the current nor the main looper exists.
     * native_setup gets a WeakReference, so native callbacks do not keep the editor reachable;
     * postEventFromNative unwraps it on every event.
     */
    private void initHandler() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            messageHandler = new MessageHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            messageHandler = new MessageHandler(this, looper);
        } else {
            messageHandler = null;
        }

        native_setup(new WeakReference<EnhanceVideoEditor>(this), renderNode);
    }

    /**
     * add audio source
     *
     * @param mediaObject M Object to add
     * @param sound       if true mix orginal audio with added audio.
     * @return a negative value on failure
     */
    private native int native_addAudioSource(M mediaObject, boolean sound);

    /**
     * Like most int-returning natives here, a negative result means failure, and the Java wrappers
     * test for a result of 0 or more.
     */
    private native int native_addDataSource(M mediaObject);

    private native int native_cancelSave();

    private static native int native_checkVideoIsAllKeyFrame(String videoPath);

    private native int native_customFilter(int psiId, byte[] data);

    private native void native_finalize();

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    private static native int native_getMediaInfo(String path,
                                                  int[] videoProperty, int[] audioProperty, String[] extInfo);

    private native int native_getSavingProgress();

    /**
     * snapshot operation: 0x1 get frame, 0x2 reset, others start snapshot mode
     */
    private native int native_getSnapshot(int msec, int accurate, Bitmap bim);

    private static native int native_getSnapshot(String videoPath, Bitmap bitmap, int ms, boolean accurate);

    private static native void native_init(boolean debug, String logpath,
                                           String[] licences, Object assetManager);

    private native boolean native_isPlaying();

    private static native void native_opC(int cacheOp, int... param);

    private native void native_pause();

    /**
     * The render argument comes from EnhancePlaybackView.getRenderMode(). playAudio is a flag
     * word: 1 when video rendering is on, plus 0x2 in snapshot ex mode.
     */
    private native int native_prepare(int width, int height, int render,
                                      int playAudio);

    private native void native_prepareAsync(int width, int height,
                                            int timegap, int frameInterval, boolean WLImplemented);

    private native int native_refresh();

    private native void native_release();

    private native void native_reset();

    private native int native_save(String savePath, String saveTmpFilePath, double free);

    private native void native_seekTo(int msec, int type);

    private native int native_setAudioNsLevel(int level);

    private native int native_setAutoRepeat(boolean autorepeat);

    private native void native_setRenderer(SurfaceRenderer renderView);

    /**
     * Either configuration array may be null. Both prepare overloads pass only one of them.
     */
    private native int native_setSaveParam(int[] videoProperty,
                                           int[] audioProperty, double outAspectRatio, int saveMode);

    private native void native_setup(Object weakThis, Object renderNode);

    private native void native_start();

    private native void native_stop();

    private native int native_updateDataSource(M oldM, M newM,
                                               M insertM, boolean withAudio, boolean newStartPos);

    /**
     * The field is set to null in finally, so unregistering is tried once. A failure, such as a
     * receiver that was never registered, is ignored.
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            try {
                getContext().unregisterReceiver(screenReceiver);
            } catch (Exception e) {

            } finally {
                screenReceiver = null;
            }
        }
    }

    /**
     * Draws a custom draw media object onto the current render target.
     *
     * @param mediaId
     * @param timeStamp
     */
    private void renderCustomDraw(int mediaId, int timeStamp) {
        // Ids that don't belong to a CustomDrawM are ignored. end runs even when onDraw throws,
        // and the exception is printed rather than passed back to the native render thread.
        M mo = getMediaObjectById(mediaId);
        if (mo instanceof CustomDrawM) {
            synchronized (renderLock) {
                CustomDrawM customDrawObject = (CustomDrawM) mo;
                Canvas canvas = renderNode.start(renderTargetId, renderTargetSlot);
                try {
                    customDrawObject.onDraw(canvas, timeStamp);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    renderNode.end(canvas);
                }
            }
        }
    }

    /**
     * Called by native code on its own threads. The return value matters only for decode, bounds,
     * probe and particle requests. Events for an editor that has already been collected return
     * null and are dropped.
     */
    @SuppressWarnings("unchecked")
    private static Object postEventFromNative(Object editor_ref, int what,
                                              int arg1, int arg2, Object obj) {
        Object rect = null;
        EnhanceVideoEditor editor = ((WeakReference<EnhanceVideoEditor>) editor_ref).get();
        if (editor == null) {
            // editor already released
        } else if (what >= MSG_DECODE_BITMAP && what <= MSG_LOAD_IMAGE_BOUNDS) {
            // Decode and bounds failures, including a bad cast of obj, return null to native code
            // instead of raising an exception.
            try {
                rect = (what == MSG_DECODE_BITMAP) ? editor.decodeBitmap(arg1,
                        arg2, (String) obj) : editor.loadImageBounds(
                        (String) obj, arg1, arg2);
            } catch (Exception e) {
            }
        } else if (MSG_PROBE_VIDEO_CONFIGURATION == what) {
            rect = editor.probeVideoConfiguration((String) obj);
        } else // post to MessageQueue
            if (what >= MSG_RENDER_CUSTOM_DRAW && what < MSG_MEDIA_INFO_MAX) {
                // 渲染相关消息直接在调用线程处理
                if (what == MSG_ON_RENDER_TARGET_CHANGE) {
                    editor.setRenderTarget(arg1, arg2);
                } else if (what == MSG_RENDER_CUSTOM_DRAW) {
                    editor.renderCustomDraw(arg1, arg2);
                }
            } else {
                // Any other event is queued, and it is silently dropped once release has set
                // messageHandler to null.
                if (what == MSG_GET_PARTICLE_EFFECT) {
                    return editor.getParticleEffect(arg1);
                }

                if (editor.messageHandler != null) {
                    Message m = editor.messageHandler.obtainMessage(what, arg1,
                            arg2, obj);
                    editor.messageHandler.sendMessage(m);
                }
            }
        return rect;
    }

    /**
     * 从文件或asset注册全局自定义滤镜
     *
     * @param context
     * @param shaderPath 滤镜路径
     * @return 滤镜ID，失败返回-1
     */
    public static int registerCustomFilterGlobal(Context context, String shaderPath) {
        // Returns -1 for an empty path, an unopenable or empty stream, or a full 256-entry table.
        // The shader text is not read here; the path is stored as aux data slot 1. Example: with
        // ids 256 and 258 taken, the new filter gets 257.
        int result = -1;
        InputStream inputStream = null;
        try {
            if (TextUtils.isEmpty(shaderPath)) {
                return result;
            }
            // Try asset
            if (shaderPath.startsWith("asset://") && context != null) {
                // Load from assets
                String assetPath;
                if (shaderPath.startsWith("asset:///")) {
                    assetPath = shaderPath.replace("asset:///", "");
                } else {
                    assetPath = shaderPath.replace("asset://", "");
                }
                inputStream = context.getAssets().open(assetPath);
            } else {
                // Load from file
                inputStream = new FileInputStream(shaderPath);
            }
            if (inputStream.available() > 0) {
                if (globalFilters.size() < 256) {
                    // Filters loaded from a path get the lowest free id from 256. The 256-entry
                    // cap keeps them within 256..511.
                    int filterID = 256;
                    while (globalFilters.get(filterID) != null)
                        filterID++;
                    ShaderFilter filter = new ShaderFilter();
                    filter.setId(filterID);
                    filter.setAuxData(1, shaderPath);
                    globalFilters.put(filterID, filter);
                    result = filterID;
                }
            }
        } catch (FileNotFoundException e) {
            // return -1
        } catch (IOException e) {
            // return -1
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 注册全局的自定义滤镜,可用该方法注册自定义滤镜,返回自定义滤镜ID
     *
     * @param customFilter 自定义滤镜
     * @return filterID：注册后的FilterID
     */
    public static int registerCustomFilterGlobal(CustomFilter customFilter) {
        // Repeat calls return the existing id without adding the filter again. Anything other than
        // a ShaderFilter gives -1. No native call happens here; registerCustomFilter does that.
        int result = -1;
        if (customFilter instanceof ShaderFilter) {
            ShaderFilter mFilter = ((ShaderFilter) customFilter);
            if (mFilter.getId() == -1) {
                // CustomFilter objects get the lowest free id from 512, with no cap.
                // An id of -1 marks a filter as not registered.
                int filterID = 512;
                while (objectFilters.get(filterID) != null)
                    filterID++;
                mFilter.setId(filterID);
                objectFilters.put(mFilter.getId(), mFilter);
                result = mFilter.getId();
            } else {
                result = mFilter.getId();
            }
        }
        return result;
    }

    /**
     * 设置各种cache限制缓存的最大数量或者大小
     *
     * @param cacheOpType cache类型
     * @param maxSize
     */
    public static void setCacheMaxSize(int cacheOpType, int maxSize) {
        // Example: cache type 2 with maxSize 50 sends 2 << 8 | 1 = 513, with 50 as the extra
        // argument.
        native_opC(cacheOpType << 8 | CACHE_OP_SET_CACHE_MAX_SIZE, maxSize);
    }

    /**
     * 按排序权重从小到大排序媒体集合
     *
     * @param aList 列表
     */
    public static void sortDataSources(List<M> aList) {
        // Lists of any other type are left in their order. Collections.sort is stable, so items
        // with equal weights keep their relative order.
        if (aList.size() > 1 && aList instanceof MediaObjectList) {
            Collections.sort(aList, (MediaObjectList) aList);
        }
    }

    /**
     * Takes the device's output sample rate and frames per buffer, falling back to 44100 and 192
     * when a property is missing or not numeric, and always sets 1 channel. Without an
     * AudioManager, the configuration's own defaults stay.
     */
    private AudioConfiguration createAudioConfiguration() {
        // create audio configuration
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        AudioConfiguration ac = new AudioConfiguration();
        if (audioManager != null) {
            int inSamplerate = 44100;
            try {
                inSamplerate = Integer
                        .parseInt(audioManager
                                .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            } catch (Exception e) {
                // use default
            }
            int frameBufferSize = 192;
            try {
                frameBufferSize = Integer
                        .parseInt(audioManager
                                .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));

            } catch (Exception e) {
                // use default
            }
            ac.setFrameSizePerBuffer(frameBufferSize);
            ac.setInSamplerate(inSamplerate);
            ac.setNumChannels(1);
        }
        return ac;
    }

    private void setRenderTarget(int id, int slot) {
        renderTargetId = id;
        renderTargetSlot = slot;
    }

    /**
     * Unlike getMediaInfo, there is no native fallback here. When the retriever fails, the result
     * is null and native code gets no configuration.
     */
    private synchronized int[] probeVideoConfiguration(String videoPath) {
        int[] result = null;
        int duration = readMediaMetadata(videoPath, videoConfig);
        if (duration >= 0) {
            videoConfig.setDuration(duration);
            videoConfig.calcMaxInputBufferSize(1200000);
            result = videoConfig.getConfiguration();
        }
        return result;
    }

    /**
     * 清空所有已注册的全局滤镜
     *
     * @return true
     */
    public static boolean unregisterAllGlobalCustomFilters() {
        // Only the Java maps are cleared; filters already in native contexts and the ids stored on
        // filter objects stay. registerCustomFilterGlobal then returns such a filter's old id
        // without re-adding it.
        globalFilters.clear();
        objectFilters.clear();
        return true;
    }

    /**
     * 反注册全局的自定义滤镜,返回是否注销成功
     *
     * @param filterID Filter ID ：如果成功注销，滤镜ID会置-1，同时从滤镜列表中移除该滤镜
     */
    public static boolean unregisterCustomFilterGlobal(int filterID) {
        // The object registry is checked first, then the path registry. The id is set to -1 so the
        // filter can be registered again. Native contexts aren't told.
        boolean success = false;
        CustomFilter mFilter = objectFilters.get(filterID);
        if (mFilter != null) {
            ((ShaderFilter) mFilter).setId(-1);
            objectFilters.remove(filterID);
            success = true;
        } else {
            mFilter = globalFilters.get(filterID);
            if (mFilter != null) {
                globalFilters.remove(filterID);
                ((ShaderFilter) mFilter).setId(-1);
                success = true;
            }
        }
        return success;
    }

    /**
     * start asynchronously decode function
     *
     * @param wlImplemented
     * @param outAspectRatio
     * @param timegap        min time gap of video segment
     * @param frameInterval  sample frame interval in all frames
     * @param hasAudio
     * @param padfill
     */
    void prepareAsync(boolean wlImplemented, float outAspectRatio,
                      int timegap, int frameInterval, boolean hasAudio, boolean padfill) {
        // Sizes the output without hardware alignment. Audio parameters are sent only when
        // hasAudio is set, and then the native asynchronous decode starts at the computed size.
        updateOutputSize(outAspectRatio, false, padfill);
        if (hasAudio) {
            native_setSaveParam(null,
                    createAudioConfiguration().getConfiguration(),
                    this.outAspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
        }
        native_prepareAsync(videoWidth, videoHeight, timegap,
                frameInterval, wlImplemented);
    }

    boolean refresh() {
        return native_refresh() >= 0;
    }

    /**
     * update current data source by another
     *
     * @param oldSource
     * @param newSource
     * @param insertObject
     * @param mergeAudio
     * @param invisble
     */
    boolean updateDataSource(M oldSource, M newSource,
                             M insertObject, boolean mergeAudio, boolean invisble) {

        // newSource is added back in finally, so the list holds it even when the native update
        // fails or throws. It gets its output rectangle before native code sees it. The add is
        // refused without notice for duplicate ids or group children.
        dataSources.remove(oldSource);
        if (newSource instanceof MediaObjectRegionInterface) {
            ((MediaObjectRegionInterface) newSource).applyOutputRectangle(
                    videoWidth, videoHeight, this);
        }
        int result;
        try {
            result = native_updateDataSource(oldSource, newSource,
                    insertObject, mergeAudio, invisble);
            if (result < 0) {
                Log.e("RDVECore",
                        "Update source failed,result: " + result);
            }

        } finally {
            dataSources.add(newSource);
        }
        return result >= 0;
    }

    @Override
    public boolean addAudioSource(AudioObject mo,
                                  boolean originalAudioMixed) {
        // Audio added this way doesn't go into dataSources, so getMediaObjectById can't find it.
        return native_addAudioSource(mo, originalAudioMixed) >= 0;
    }

    @Override
    public boolean addDataSource(M mediaObject) {
        // Null objects, group children and duplicate ids are rejected with a log message. The
        // object enters the list before the native call, so the result reflects only native
        // success.
        boolean success = false;
        if (mediaObject == null) {
            Log.w("RDVECore", "Data source invlid");
        } else if ((mediaObject instanceof VisualM)
                && ((VisualM) mediaObject).getParentGroup() != null) {
            Log.w("RDVECore", "Add Group child source id:" + mediaObject.getId());
        } else if (dataSources.findById(mediaObject.getId()) != null) {
            Log.w("RDVECore",
                    "Duplicate addDataSource id:" + mediaObject.getId());
        } else {
            if (dataSources.add(mediaObject)) {
                // make sure the media object undone operations is clear
                // before add to core
                mediaObject.resetRebuildOpsInternal();
                success = native_addDataSource(mediaObject) >= 0;
            }
        }
        return success;
    }

    /**
     * cancel video writing thread
     *
     * @return true if the cancel request succeeded
     */
    public boolean cancelSave() {
        // Also called by the screen-off receiver when the save's wake lock couldn't be held.
        return native_cancelSave() >= 0;
    }

    /**
     * convert video
     *
     * @param vp video configuration, a default one is used if null
     * @param ap audio configuration
     */
    public int convert(String savePath, VideoConfiguration vp,
                       AudioConfiguration ap, OnSaveListener saveListener) {
        // Passing 0 as the ratio makes getMediaObjectOutSize derive it from the media.
        return saveWithMode(savePath, vp, ap, saveListener, 0,
                SaveMode.SAVE_MODE_CONVERT, null);
    }

    public int fastReverseSave(String savePath, OnSaveListener saveListener) {
        return saveWithMode(savePath, null, null, saveListener, 0,
                SaveMode.SAVE_MODE_FAST_REVERSE, null);
    }

    public int fastSave(String savePath, OnSaveListener saveListener) {
        return saveWithMode(savePath, null, null, saveListener, 0,
                SaveMode.SAVE_MODE_FASTJOIN, null);
    }

    @Override
    protected void finalize() throws Throwable {
        // Reset comes before release, because release sets the fields that reset uses to null.
        try {
            reset();
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getAudioNsLevel() {
        return audioNsLevel;
    }

    public Context getContext() {
        return context;
    }

    public int getCurrentPostion() {
        return native_getCurrentPosition();
    }

    public int getDuration() {
        return native_getDuration();
    }

    @Override
    public EnhanceVideoEditor getEditor() {
        return this;
    }

    /**
     * 获取最大的视频边长尺寸
     */
    public int getMaximumWH() {
        return maximumWH;
    }

    public M getMediaObjectById(int id) {
        return dataSources.findById(id);
    }

    public boolean getSnapshot(int timeTs, Bitmap bitmap) {
        return getSnapshot(timeTs, bitmap, true);
    }

    /**
     * Snapshot mode starts on the first call, with flag 0x4 set when accurate. Later accurate
     * values have no effect until resetSnapshot. The bitmap is filled black before op 0x1 fetches
     * the frame, so a failed fetch leaves it black. Drawing needs a mutable bitmap.
     */
    public boolean getSnapshot(int timeTs, Bitmap bitmap, boolean accurate) {

        boolean success = false;
        int opCode = accurate ? (0x4 | 0) : 0;
        if (!snapshotActive) {
            snapshotActive = native_getSnapshot(opCode, 0, null) >= 0;
        }
        if (snapshotActive) {
            android.graphics.Canvas canvas = new android.graphics.Canvas(
                    bitmap);
            canvas.drawColor(Color.BLACK);
            canvas.setBitmap(null);
            success = native_getSnapshot(0x1, timeTs, bitmap) >= 0;
        }
        return success;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public boolean isPlaying() {
        return native_isPlaying();
    }

    public boolean isSnapshotExMode() {
        return snapshotExMode;
    }

    @Override
    public void pause() {
        native_pause();
    }

    public boolean prepare() {
        // Uses the device's output audio settings.
        return prepare(createAudioConfiguration());
    }

    /**
     * prepare video rendering and audio decding process
     *
     * @param ap audio configuration
     * @return true if prepare successed.
     */
    public boolean prepare(AudioConfiguration ap) {
        // Sends only audio parameters. It doesn't recompute the output size, so native_prepare
        // gets the last computed size, or 640x360 when none has been computed.
        native_setSaveParam(null, ap.getConfiguration(),
                this.outAspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
        return native_prepare(videoWidth, videoHeight,
                EnhancePlaybackView.getRenderMode(), 0) >= 0;
    }

    /**
     * prepare platform Video to decoder.
     */
    @Deprecated
    public boolean prepare(boolean useRender) {
        // Ratio 0 is derived from the media, with no hardware alignment, no square padding and a
        // black background.
        return prepare(useRender, 0, false, false, false, 0xFF000000);
    }

    public boolean prepare(boolean useRender, float outVideoAspectRatio) {
        return prepare(useRender, outVideoAspectRatio, false, false, false, 0xFF000000);
    }

    /**
     * prepare platform Video to decoder.
     *
     * @param useRender      开启视频解码，如果没有视频要解码，传递false
     * @param outAspect      视频输出的宽高比
     * @param useHWEngine    硬件解码
     * @param hwRedrawn      输出宽按16对齐
     * @param GLS            正方形时是否按比例补齐尺寸
     * @param backgroudColor 设置背景颜色（默认为黑色）
     * @return true if prepare successed.
     */
    public boolean prepare(boolean useRender, float outAspect,
                           boolean useHWEngine, boolean hwRedrawn, boolean GLS,
                           int backgroudColor) {
        // Example: useRender with snapshot ex mode gives playAudio 1 | 2 = 3. Without useRender,
        // no video parameters are sent and the flag is 0.
        int playAudio = useRender ? 1 : 0;
        updateOutputSize(outAspect, hwRedrawn, GLS);
        if (useRender) {
            VideoConfiguration vc = new VideoConfiguration();
            vc.enableHWDecoder(useHWEngine);
            vc.setBackgroundColor(backgroudColor);
            native_setSaveParam(vc.getConfiguration(), null,
                    this.outAspectRatio, SaveMode.SAVE_MODE_NORMAL.ordinal());
            if (snapshotExMode)
                playAudio = playAudio | 0x2;// use extract for preview
        }

        return native_prepare(videoWidth, videoHeight,
                EnhancePlaybackView.getRenderMode(), playAudio) >= 0;
    }

    /**
     * 注册自定义滤镜到VECore中,返回滤镜ID
     *
     * @param customFilter 自定义滤镜
     * @return 滤镜ID，失败返回负值
     */
    @Override
    public int registerCustomFilter(CustomFilter customFilter) {
        // Registers the filter in the static map, then marshals it into this native context. A
        // negative native result is returned as is, while the filter stays in the static map.
        int result = -1;
        int id = registerCustomFilterGlobal(customFilter);
        if (id != -1) {
            result = native_customFilter(0, ((ShaderFilter) customFilter).marshall());
            if (result >= 0) {
                result = customFilter.getId();
            }
        }
        return result;
    }

    /**
     * release all resources
     */
    public void release() {
        // Stops further callbacks: listeners are cleared and queued messages purged, so nothing is
        // dispatched afterwards. The native peer is released only if one exists. The instance
        // can't save again, since startSave needs the context.
        dataSources.clear();
        if (renderNode != null) {
            renderNode.destroy();
            renderNode = null;
        }
        unregisterScreenReceiver();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        saveListener = null;
        videoSizeListener = null;
        context = null;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        videoConfig = null;
        if (m_lNativeContext != 0)
            native_release();
        // release snapshot related
        recycleDecodedBitmap();
        decodeOptions = null;
        decodeRect = null;
        imageBounds = null;
    }

    /**
     * 重置snapshot状态和所有数据源
     */
    @Override
    public void reset() {
        if (snapshotActive)
            resetSnapshot();
        if (dataSources != null)
            dataSources.clear();
        native_reset();
    }

    public boolean resetSnapshot() {
        boolean success = false;
        Bitmap bitmap = null;
        // op 0x2 ends snapshot mode. The flag is cleared only when native code confirms, so a
        // failed reset is retried by the next reset.
        success = native_getSnapshot(0x2, 0, bitmap) >= 0;
        if (success) {
            snapshotActive = false;
        }
        return success;
    }

    public int reverseSave(String savePath, VideoConfiguration vp,
                           AudioConfiguration ap, OnSaveListener listener, float videoOutAspect) {
        // No temporary file path is given to native code.
        return reverseSave(savePath, null, vp, ap, listener, videoOutAspect);
    }

    public int reverseSave(String savePath, String videoTmp,
                           VideoConfiguration vp, AudioConfiguration ap,
                           OnSaveListener listener, float videoOutAspect) {
        return saveWithMode(savePath, vp, ap, listener, videoOutAspect,
                SaveMode.SAVE_MODE_REVERSE, videoTmp);
    }

    /**
     * 视频保存，该方法会进行渲染后在导出
     *
     * @param savePath       视频 保存路径
     * @param vp             视频参数
     * @param ap             音频参数
     * @param listener       视保存监听
     * @param videoOutAspect
     */
    @Deprecated
    public int save(String savePath, VideoConfiguration vp,
                    AudioConfiguration ap, OnSaveListener listener, float videoOutAspect) {
        return saveWithMode(savePath, vp, ap, listener, videoOutAspect,
                SaveMode.SAVE_MODE_NORMAL, null);
    }

    @Deprecated
    public int save(String savePath, VideoConfiguration vp,
                    AudioConfiguration ap, OnSaveListener listener, float videoOutAspect, boolean useHW) {
        // Uses the caller's hardware flag directly instead of reading it from the configuration,
        // and asks for square padding.
        return startSave(savePath, vp, ap, listener, videoOutAspect, useHW,
                true, SaveMode.SAVE_MODE_NORMAL, null);
    }

    public int save(String savePath, VideoConfiguration vp,
                    AudioConfiguration ap, boolean padfill,
                    OnSaveListener listener) {
        return save(savePath, null, vp, ap, padfill, listener);
    }

    public int save(String savePath, String videoTmp, VideoConfiguration vc,
                    AudioConfiguration ac, boolean padfill, OnSaveListener listener) {
        if (vc == null)
            vc = new VideoConfiguration();
        // A ratio of -1 makes startSave use the configuration's own ratio. Example: 1080x1920
        // gives 0.5625, maximumWH 1920, height 1920 and width 1088 with 16-pixel alignment or 1080
        // with 2-pixel alignment.
        return startSave(savePath, vc, ac, listener, -1, vc.HWEncoderEnabled(),
                padfill, SaveMode.SAVE_MODE_NORMAL, videoTmp);
    }

    public void seekTo(int msec) {
        seekTo(msec, 0);
    }

    public void seekTo(int msec, int type) {
        // Clamps into 0..duration. Example: 5000 with a 3000 ms duration seeks to 3000. A negative
        // duration clamps every request to 0.
        int duration = getDuration();
        msec = Math.min(msec, duration);
        msec = Math.max(msec, 0);
        native_seekTo(msec, type);
    }

    /**
     * Sets the level of the audio noise suppressor.
     *
     * @param level suppressor level
     */
    @Override
    public boolean setAudioNsLevel(int level) {
        // The level is stored before the native call, so getAudioNsLevel reports it even when
        // native code rejects it.
        audioNsLevel = level;
        return native_setAudioNsLevel(level) >= 0;
    }

    public boolean setAutoRepeat(boolean autorepeat) {
        return native_setAutoRepeat(autorepeat) >= 0;
    }

    public void setDisplay(SurfaceRenderer holder) {
        native_setRenderer(holder);
    }

    /**
     * set global filter
     */
    public boolean setFilterType(int filterType) {
        return setFilterType(filterType, null);
    }

    /**
     * set global filter
     *
     * @param filterType
     * @param params
     */
    public boolean setFilterType(int filterType, VisualM.FilterParameters params) {
        // Applies the filter to each top-level visual medium in the list, with no native call
        // here. Any filter type of 0 or more returns true, even when the list is empty.
        boolean success = false;
        if (filterType >= 0) {
            success = true;
            for (int i = 0; i < dataSources.size(); i++) {
                M mediaObject = dataSources.get(i);
                if (mediaObject instanceof VisualM) {
                    ((VisualM) mediaObject).setFilterType(filterType, params);
                }
            }
        }
        return success;
    }

    /**
     * 设置最大的保存尺寸（不小于112），横向影片输出的宽=maximumWH<br>
     * 竖向影片输出的高 = maximumWH
     *
     * @param maximumWH 最大边长
     */
    public void setMaximumWH(int maximumWH) {
        // Example: 100 is raised to 112, while 1280 is kept.
        this.maximumWH = Math.max(maximumWH, 112);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    /**
     * Returns this so calls can be chained. Only the full prepare overload reads the flag.
     */
    public EnhanceVideoEditor setSnapshotExMode(boolean snapshotExMode) {
        this.snapshotExMode = snapshotExMode;
        return this;
    }

    /**
     * start or resume decode audio track and video track,if video rendering is
     * allowed
     */
    @Override
    public void start() {
        native_start();
    }

    /**
     * stop decoder
     */
    public void stop() {
        native_stop();
    }

    /* =================internal class============================ */

    /**
     * Interface definition of a callback to be invoked when an error occurs.
     *
     * @see #setOnErrorListener(OnErrorListener)
     */
    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         */
        boolean onError(EnhanceVideoEditor mp, int what, int extra);
    }

    /**
     * Interface definition of a callback to be invoked to communicate some
     * info.
     *
     * @see #setOnInfoListener(OnInfoListener)
     */
    public interface OnInfoListener {
        /**
         * Called to indicate an info.
         */
        boolean onInfo(EnhanceVideoEditor mp, int what, int msg2, Object obj);
    }

    /**
     * Interface definition of a callback to be invoked when a track has
     * completed playing
     *
     * @see #setOnCompletionListener(OnCompletionListener)
     */
    public interface OnCompletionListener {
        /**
         * Called when playback has completed.
         */
        void onCompletion(EnhanceVideoEditor mp);
    }

    /**
     * Interface definition of a callback to be invoked when the media source
     * is ready for playback.
     *
     * @see #setOnPreparedListener(OnPreparedListener)
     */
    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         */
        void onPrepared(EnhanceVideoEditor mp);
    }

    /**
     * Interface definition of a listener to be invoked when the video size is
     * known or updated.
     *
     * @see #setOnVideoSizeChangedListener(OnVideoSizeChangedListener)
     */
    public interface OnVideoSizeChangedListener {
        /**
         * Called when the video size is known or updated.
         *
         * @param media  the editor associated with this callback
         * @param width  the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(EnhanceVideoEditor media, int width, int height);
    }

    /**
     * Running state for accumulateAspectRatio. A zero ratio means no medium has been seen yet.
     */
    private static class AspectRatioState {
        public int mediaCount;
        public float outAspectRatio;
        public boolean sameAspectRatio;

        public AspectRatioState() {
            mediaCount = 0;
            outAspectRatio = 0;
            sameAspectRatio = false;
        }
    }

    /**
     * the class EnhanceVideoEditor.Size
     */
    public static class Size {
        /**
         * The width.
         */
        public int width;

        /**
         * The height.
         */
        public int height;

        /**
         * Empty constructor.
         */
        public Size() {
        }

        /**
         * Constructor from size.
         *
         * @param width
         * @param height
         */
        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Size) {
                Size s = (Size) o;
                return (width == s.width) && (height == s.height);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Equal sizes always hash equally. Example: 640x360 gives 640 × 32713 + 360 =
            // 20936680.
            return width * 32713 + height;
        }
    }

    /**
     * An ArrayList that keeps an id index in step with its contents. Inserts by index and bulk
     * inserts at an index throw, so every add goes through the id checks. The list is also its own
     * comparator, ordering by sort weight.
     */
    static class MediaObjectList extends ArrayList<M> implements
            Comparator<M> {
        /**
         * Must stay in step with the list. The add, addAll, clear and remove overrides update
         * both.
         */
        private SparseArray<M> byId = new SparseArray<>();

        public MediaObjectList() {
        }

        M findById(int mediaObjectId) {
            return byId.get(mediaObjectId);
        }

        @Override
        public void add(int location, M object) {
            throw new UnsupportedOperationException("Not support!");
        }

        @Override
        public boolean add(M object) {
            return add(object, null, false);
        }

        /**
         * Rejects null, group children and duplicate ids. Inserts at the end, before the offset
         * item when it is found, or after it when offsetIncluded is set. An offset that isn't
         * found means the end.
         */
        public boolean add(M object, M offset, boolean offsetIncluded) {
            boolean success = false;
            if (object != null) {
                if (((object instanceof VisualM)) && ((VisualM) object).getParentGroup() != null) {
                    Log.w("RDVECore", "Add invalid child media");
                    return false;
                } else if (byId.get(object.getId()) != null) {
                    return false;
                }
                int baseIndex = size();
                if (offset != null) { // find offset mediaobject
                    for (int i = 0; i < size(); i++) {
                        M o = get(i);
                        if (o.getId() == offset.getId()) {
                            baseIndex = i;
                            if (offsetIncluded) {
                                // include base
                                baseIndex = Math.min(baseIndex + 1, size());
                            }
                            break;
                        }
                    }
                }
                try {
                    super.add(baseIndex, object);
                    success = true;
                } catch (Exception e) {
                }
                if (success) {
                    byId.append(object.getId(), object);
                    // update sort weight on change
                    if (baseIndex < size()) {
                        for (int i = baseIndex; i < size(); i++) {
                            M o = get(i);
                            if (o.isDefaultSortWeight()) {
                                o.setSortWeight(i);
                            }
                        }

                    } else {
                        if (object.isDefaultSortWeight()) {
                            object.setSortWeight(size());
                        }
                    }
                }
            }
            return success;
        }

        @Override
        public boolean addAll(int location, Collection<? extends M> collection) {
            throw new UnsupportedOperationException("Not support!");
        }

        /**
         * New default-weight items get weights that continue from the current size. Example: size
         * 3 and two new items give 3 and 4. Ids already present are skipped.
         */
        @Override
        public boolean addAll(Collection<? extends M> collection) {
            ArrayList<M> add = new ArrayList<M>();
            for (M mediaObject : collection) {
                if (byId.get(mediaObject.getId()) == null) {
                    add.add(mediaObject);
                    // The index is updated inside the loop, so a repeated id within the same
                    // collection is also skipped.
                    byId.append(mediaObject.getId(), mediaObject);
                }
            }
            // update sort weight on change
            for (int i = 0; i < add.size(); i++) {
                M o = add.get(i);
                if (o.isDefaultSortWeight()) {
                    // size() is still the size before the insert, so new weights follow on from
                    // the existing items.
                    o.setSortWeight(size() + i);
                }
            }
            return super.addAll(add);
        }

        @Override
        public void clear() {
            byId.clear();
            super.clear();
        }

        /**
         * 按从小到大排序
         */
        @Override
        public int compare(M lhs, M rhs) {
            // A null on either side compares as equal.
            int compare = 0;
            if (lhs != null && rhs != null) {
                if (lhs.getSortWeight() < rhs.getSortWeight())
                    compare = -1;
                else if (lhs.getSortWeight() > rhs.getSortWeight())
                    compare = 1;
            }
            return compare;
        }

        /**
         * Removes the given object, then the instance indexed under its id, and drops the id.
         * Returns true only when the id was indexed.
         */
        public boolean remove(M mediaObject) {
            if (mediaObject != null) {
                super.remove(mediaObject);
                M m = byId.get(mediaObject.getId());
                if (m == null)
                    return false;
                byId.remove(mediaObject.getId());
                super.remove(m);
                return true;
            }
            return false;
        }

        public void resetSortWeight() {
            for (M m : this) {
                m.resetSortWeight();
            }
        }
    }

    private static class MessageHandler extends Handler {
        private EnhanceVideoEditor mEditor;

        public MessageHandler(EnhanceVideoEditor mp, Looper looper) {
            super(looper);
            mEditor = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events that arrive after the native peer is gone, or after the editor is detached,
            // are logged and dropped.
            if (mEditor == null || mEditor.m_lNativeContext == 0) {
                Log.w("RDVECore",
                        "EnhanceVideoEditor went away with unhandled events");
                return;
            }
            mEditor.dispatchMessage(msg);
        }
    }

    /**
     * onSaving always reports progress against a total of 1000. onSavePost receives the native
     * save result from the end event.
     */
    public interface OnSaveListener {

        void onSavePost(EnhanceVideoEditor m, int what);

        void onSaveStart(EnhanceVideoEditor m);

        void onSaving(EnhanceVideoEditor m, int currentPercent, int totalPercent);
    }

    /**
     * The ordinal is what native code receives as the save mode, so the declaration order is part
     * of the native interface.
     */
    private enum SaveMode {
        SAVE_MODE_NORMAL, SAVE_MODE_FASTJOIN, SAVE_MODE_REVERSE, SAVE_MODE_FAST_REVERSE, SAVE_MODE_GIF, SAVE_MODE_WEBP, SAVE_MODE_CONVERT,
    }
}
