/*
 * Holds the engine's process-wide state in static fields and sets it up in one pass. initialize
 * checks the CPU result computed at class load, then brings up logging, paths, the editor, the
 * recorder and the enhanced editor in that order, and finally chooses software or hardware
 * decoding. After that, registerMV unzips or reuses MV theme packages into a list that
 * getCurrentMV searches by id. registerTTF and getTTFace keep font paths and loaded typefaces in
 * maps, and custom filters are passed straight to EnhanceVideoEditor. recycle empties the theme
 * and font caches but leaves the initialized flag set.
 */
package com.rd.vecore;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rd.auth.RdAuth;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.CpuInfoReader;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.OSUtil;
import com.rd.recorder.api.RecorderCore;
import com.rd.vecore.exception.InitializeException;
import com.rd.vecore.models.MVInfo;
import com.rd.vecore.models.VisualCustomFilter;
import com.rd.vecore.models.mv.MVUtil;
import com.rd.vecore.models.mv.ThemeInfo;
import com.rd.vecore.models.mv.WebMVInfo;
import com.rd.vecore.utils.internal.VECoreUtils;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.M;
import com.rd.xpk.editor.utils.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * vecore初始化等全局设置。<br>
 */
public final class RdVECore {

    private static String TAG = "RdVECore";

    /**
     * 默认的MV主题id
     */
    public static final int DEFAULT_MV_ID = 0x00;

    /**
     * default is false
     */
    private static boolean mForceSWDecoder = false;

    /**
     * 是否初始化
     */
    private static boolean mInitialized;

    /**
     * Filled once by the static block below; when false, initialize returns early and the engine
     * stays uninitialized.
     */
    private static boolean mIsSupportCPUArch = false;

    /**
     * Handed to VECoreUtils.initialize, so setPluginKit only takes effect when it is called before
     * initialize.
     */
    private static File mPluginKit;

    /**
     * Read and written only through the global feather accessors below; the setter stores any
     * value without a range check.
     */
    private static float mFilterFeatherX = 0.1f;

    static {
        // Runs once when the class loads, so the CPU check is finished before any initialize call.
        CpuInfoReader.readCpuAllInfo();
        mIsSupportCPUArch = CpuInfoReader.isSupportedCPU();
    }

    /**
     * 是否已经初始化，防止重复初始化
     *
     * @return true为已经初始化，false还没初始化
     */
    public static boolean isInitialized() {
        return mInitialized;
    }

    /**
     * 初始化VEEngine
     *
     * @param context app context
     * @param rootExternalCachePath 根目录路径
     * @param appKey
     * @param appSecret
     * @param debuggable 是否开启调试模式 ，true，打印日志 ，false不打印
     * @throws InitializeException 初始化异常
     */
    public static void initialize(Context context, String rootExternalCachePath, String appKey,
            String appSecret, boolean debuggable) throws InitializeException {
        initialize(context, rootExternalCachePath, appKey, appSecret, null, debuggable);
    }

    /**
     * 初始化VEEngine
     *
     * @param context app context
     * @param rootExternalCachePath 根目录路径
     * @param appKey appkey
     * @param appSecret appSecret
     * @param debuggable 是否开启调试模式 ，true，打印日志 ，false不打印
     * @param licenseKey licenseKey
     * @throws InitializeException 初始化异常
     */
    public static void initialize(Context context, String rootExternalCachePath, String appKey,
            String appSecret, String licenseKey, boolean debuggable) throws InitializeException {
        initialize(context, rootExternalCachePath, appKey, appSecret, licenseKey, debuggable, false);
    }

    /**
     * 初始化VEEngine
     *
     * @param context
     * @param rootPath 根目录路径
     * @param appKey
     * @param appSecret
     * @param debuggable
     * @param forceSWDecoder 是否强制采用软解码
     * @throws InitializeException
     */
    public static void initialize(Context context, String rootPath, String appKey, String appSecret,
            String licenseKey, boolean debuggable, boolean forceSWDecoder)
            throws InitializeException {
        try {
            // Done before the CPU and repeat checks, so CoreUtils gets the application context
            // even when initialization stops early.
            CoreUtils.init(context.getApplicationContext());

            if (!mIsSupportCPUArch) {
                LogUtil.w("Cpu architecture not be supported.");
                return;
            }
            // A second call returns silently and ignores its new arguments, including
            // forceSWDecoder.
            if (isInitialized()) {
                LogUtil.w("RdVECore be initialized.................");
                return;
            }
            //验证appkey is correct
            if (TextUtils.isEmpty(appKey)) {
                throw new InitializeException("RdVECore initialize failed, AppKey invalid");
            }
            //保存debuggable，录制调用
            RecorderCore.setDebugable(debuggable);

            LogUtil.enableDebug(debuggable);
            LogUtil.setTag(TAG);
            LogUtil.i("initialize version:" + getVersion());
            //初始化约定路径及工具类CoreUtils
            VECoreUtils.initialize(context, rootPath, mPluginKit);

            //初始化editor
            EditorUtils.initialize(context, debuggable, VECoreUtils.getPathUtils());

            // Runs after VECoreUtils.initialize because it is given VECoreUtils.getRootPath() and
            // relies on the paths set up there.
            RecorderCore.initialize(context, appKey, appSecret, licenseKey,
                    VECoreUtils.getRootPath(), true);

            String version = RdVECore.getVersion();
            String pgkName = context.getPackageName();
            EnhanceVideoEditor
                    .initialize(context, pgkName, version, pgkName, "");

            // Drops any themes and fonts registered before this initialization.
            mvList.clear();
            ttfMaps.clear();
            ttfType.clear();

            //判断是否采用软解码。
            if (!forceSWDecoder) {
                // When the caller did not force software decoding, it is still forced on API level
                // 29 or later, and on MIUI 11 or later for older API levels; for example, API 28
                // on MIUI 10 keeps hardware decoding.
                if (Build.VERSION.SDK_INT >= 29) {
                    forceSWDecoder = true;
                } else if (OSUtil.isMiui()) {
                    if (OSUtil.getMIUIVersionInt() >= 11) {
                        forceSWDecoder = true;
                    }
                }
            }
            mForceSWDecoder = forceSWDecoder;
            // Set last, so any exception above leaves the engine marked uninitialized and a later
            // call can try again.
            mInitialized = true;
        } catch (UnsatisfiedLinkError error) {
            // A failed native library load is reported with its own message; every other exception
            // is wrapped as the cause.
            throw new InitializeException("Library .so load failed.", error);
        } catch (Exception e) {
            throw new InitializeException(e);
        }

    }

    /**
     * 设置插件包。
     *
     * @param kitFile
     */
    public static void setPluginKit(File kitFile) {
        mPluginKit = kitFile;
    }

    /**
     * 是否采用软解码预览。
     */
    public static boolean isForceSWDecoder() {
        return mForceSWDecoder;
    }

    /**
     * 检查是否授权给该app
     */
    public static boolean checkAppKey(Context context) {
        boolean result = true;
        // Code 0 passes, 1 and -1 log an error and fail, and any other code passes without a log.
        int code = RdAuth.enableEditorBase();
        if (code != 0) {
            if (code == 1) {
                Log.e(TAG, "This feature has expired, please contact us!");
                result = false;
            } else if (code == -1) {
                Log.e(TAG, "This feature is not yet available!");
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取MV主题的配乐
     *
     * @param removeMvMusic 如果是true， 去除声音配乐
     * @return
     */
    static List<M> getMVMusic(ThemeInfo tf, boolean removeMvMusic) {
        // Returns null when the music should be removed or when there is no theme.
        if (!removeMvMusic && tf != null) {
            return tf.getMusicObjects();
        }
        return null;
    }

    //////////获取mv///////////////

    private static HashMap<String, String> ttfMaps = new HashMap<String, String>();
    private static HashMap<String, Typeface> ttfType = new HashMap<String, Typeface>();
    private static ArrayList<WebMVInfo> mvList = new ArrayList<WebMVInfo>();

    /**
     * 获取当前主题详细信息
     *
     * @param mvid 主题id
     * @return
     */
    public static ThemeInfo getCurrentMV(int mvid) {
        // The default id never matches, so id 0 always yields null.
        if (mvid != DEFAULT_MV_ID && mvList != null) {
            int size = mvList.size();
            boolean contains = false;
            WebMVInfo webMVInfo = null;
            for (int i = 0; i < size; i++) {
                webMVInfo = mvList.get(i);
                if (webMVInfo.getId() == mvid) {
                    contains = true;
                    break;
                }
            }
            // The contains flag keeps the method from returning the last scanned entry when no id
            // matched.
            if (contains && webMVInfo != null) {
                return webMVInfo.getTheme();
            }
        }
        return null;
    }

    /**
     * 释放主题和字体等缓存
     */
    public static void recycle() {
        // The initialized flag stays true, so initialize will not run its setup again after
        // recycle.
        recycleRegistedMV();
        ttfMaps.clear();
        ttfType.clear();
        if (isInitialized()) {
            VECoreUtils.cleanUp();
        }
    }

    private static void recycleRegistedMV() {
        if (mvList != null) {
            mvList.clear();
        }
    }

    /**
     * 添加MV主题拓展包
     */
    public static MVInfo registerMV(String zipPath) throws JSONException, IOException {
        WebMVInfo webMVInfo = null;
        if (!TextUtils.isEmpty(zipPath)) {
            //如果已经解压了，判断有没有修改。如果修改了，会重新解压一遍。
            // 如果没修改就使用已解压的。
            boolean isExist = false;
            // The cache folder is keyed by the hash of the zip path, so the same path maps to the
            // same folder across calls.
            String id = Integer.toString(zipPath.hashCode());
            File mvDir = new File(VECoreUtils.getMVPath() + "/" + id);
            String path = null;
            if (mvDir.isDirectory()) {
                // Reuse requires VECoreUtils.enableMVDir to accept both the folder's and its first
                // entry's modification time; if either is rejected, the package is unzipped again.
                isExist = VECoreUtils.enableMVDir(id, mvDir.lastModified());
                if (isExist) {
                    File[] files = mvDir.listFiles();
                    if (files != null) {
                        path = files[0].getAbsolutePath();
                        isExist = VECoreUtils.enableMVDir(id, files[0].lastModified());
                    }
                }
            }
            if (isExist) {
                if (!TextUtils.isEmpty(path)) {
                    webMVInfo = new WebMVInfo();
                    webMVInfo.setLocalPath(path);
                    ThemeInfo themeInfo = new ThemeInfo();
                    themeInfo.setLocalpath(webMVInfo.getLocalPath());
                    MVUtil.getInstance()
                            .getConfig(themeInfo, webMVInfo, webMVInfo.getLocalPath());
                }

            } else {
                // Clears the old extraction before unzipping; when several subfolders exist, each
                // one is parsed and the last becomes the result.
                FileUtils.deleteAll(mvDir);
                FileUtils.unzip(zipPath, mvDir.getAbsolutePath());
                File[] listFiles = mvDir.listFiles();
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        webMVInfo = new WebMVInfo();
                        webMVInfo.setLocalPath(file.getAbsolutePath());

                        ThemeInfo themeInfo = new ThemeInfo();
                        themeInfo.setLocalpath(webMVInfo.getLocalPath());
                        MVUtil.getInstance()
                                .getConfig(themeInfo, webMVInfo, webMVInfo.getLocalPath());

                        // Records the folder so that a later call with the same zip can take the
                        // reuse branch.
                        VECoreUtils.setMVDirModifi(id);
                    }
                }

            }

            if (webMVInfo != null) {
                // A second ThemeInfo is built from the local path, with its id taken from the path
                // hash, and it replaces the theme filled in by the first getConfig call.
                ThemeInfo theme = new ThemeInfo();
                theme.setLocalpath(webMVInfo.getLocalPath());
                theme.setMid(theme.getLocalpath().hashCode());
                theme.setName(webMVInfo.getName());
                MVUtil.getInstance().getConfig(theme, theme.getLocalpath());

                ThemeInfo mvTheme = webMVInfo.getTheme();
                if (mvTheme != null) {
                    // Durations are divided by 1000 as they pass to WebMVInfo, so 2500 becomes
                    // 2.5.
                    webMVInfo.setHeadDuration(mvTheme.getHeadDuration() / 1000f);
                    webMVInfo.setLastDuration(mvTheme.getLastDuration() / 1000f);
                }
                webMVInfo.setTheme(theme);
                //添加到本地注册
                if (mvList != null && getCurrentMV(webMVInfo.getId()) == null) {
                    // Added only when no registered entry already has this id, so registering the
                    // same package again does not duplicate it.
                    mvList.add(webMVInfo);
                }
            }
        }

        // Null when zipPath is empty or no package folder was found.
        return webMVInfo;
    }

    /**
     * 注册ttf字体到引擎
     */
    public static void registerTTF(String ttfName, String ttfPath) throws IOException {
        if (!TextUtils.isEmpty(ttfName) && !TextUtils.isEmpty(ttfPath)) {
            File ttfFile = new File(ttfPath);
            // Missing or empty files are ignored silently; an existing name is overwritten with
            // the new path.
            if (ttfFile.exists() && ttfFile.length() > 0) {
                ttfMaps.put(ttfName, ttfPath);
            }
        }
    }

    /**
     * 获取字体ttf路径 如果不存在返回null
     */
    public static String getTTF(String ttfName) {
        return ttfMaps.containsKey(ttfName) ? ttfMaps.get(ttfName) : null;
    }

    /**
     * 获取ttf
     */
    public static Typeface getTTFace(String ttfPath) {
        Typeface typeface = null;
        // Typefaces are cached by path, so each file is loaded once; a path that does not exist is
        // not cached and yields null.
        if (!ttfType.containsKey(ttfPath)) {
            if (!TextUtils.isEmpty(ttfPath) && new File(ttfPath).exists()) {
                ttfType.put(ttfPath, Typeface.createFromFile(ttfPath));
                typeface = ttfType.get(ttfPath);
            }
        } else {
            typeface = ttfType.get(ttfPath);
        }

        return typeface;
    }

    /** 注册自定义滤镜DLL，用于拓展滤镜种类 filterFilePath 滤镜DLL名称.
     * @return 滤镜ID */
    public static int registerCustomFilter(Context context, String filterFilePath) {
        return EnhanceVideoEditor.registerCustomFilterGlobal(context, filterFilePath);
    }

    /**
     * @param context
     * @param visualCustomFilter 自定义滤镜
     * @return int 自定义滤镜id
     */
    public static int registerCustomFilter(Context context,
            VisualCustomFilter visualCustomFilter) {
        // Unlike the file-based overload, the context is not passed on.
        return EnhanceVideoEditor
                .registerCustomFilterGlobal(visualCustomFilter.getFilterInternl());
    }

    /** 解注册单个自定义滤镜 customFilterId 自定义滤镜ID */
    public static boolean unregisterCustomFilter(int customFilterId) {
        return EnhanceVideoEditor.unregisterCustomFilterGlobal(customFilterId);
    }

    /**
     * 解注册所有自定义滤镜
     */
    public static boolean unregisterAllCustomFilters() {
        return EnhanceVideoEditor.unregisterAllGlobalCustomFilters();
    }

    /**
     * 设置全局滤镜羽化值
     *
     * @param ratio 羽化值
     */
    public static void setGlobalFilterFeatherX(float ratio) {
        mFilterFeatherX = ratio;
    }

    public static float getGlobalFilterFeatherX() {
        return mFilterFeatherX;
    }

    /**
     * 获取版本号
     */
    public static String getVersion() {
        // Also logged by initialize and passed to EnhanceVideoEditor as the version.
        return "1.3.4.13227";
    }

    /**
     * 获取数字版本号
     */
    public static int getVersionCode() {
        return 134;
    }

    /**
     * 是否支持当前CPU架构
     */
    public static boolean isSupportCPUArch() {
        return mIsSupportCPUArch;
    }

}
