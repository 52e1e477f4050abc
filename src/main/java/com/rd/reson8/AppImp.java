/*
 * Sets up the application process. attachBaseContext wraps the base context in the saved app
 * language and installs multidex. onCreate runs initializeReson8 and the statistics and GPS
 * monitoring setup only when CoreUtils reports the main process. initializeReson8 runs, in order:
 * configuration, language, the service locator, location updates, the sharing SDK, the Fresco
 * image pipeline, crash reporting, and the recorder and editor SDKs. It returns false if an SDK
 * throws InitializeException. Fresco's memory cache is sized from the device memory class and
 * cleared under memory pressure. Location callbacks write coordinates into the shared
 * ServiceLocator.
 */
package com.rd.reson8;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.mob.MobSDK;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.common.utils.AppLanguageUtils;
import com.rd.reson8.fragment.PublishVideoFragmentImpl;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.utils.GotoUtils;
import com.rd.vecore.exception.InitializeException;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.callback.ISdkCallBack;
import com.rd.veuisdk.utils.MyOkHttpImagePipelineConfigFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.stat.lbs.StatGpsMonitor;
import com.tencent.stat.lbs.StatGpsOption;

import java.io.File;

import okhttp3.OkHttpClient;

public class AppImp extends Application implements ServiceLocatorInterface, TencentLocationListener {


    private String                TAG                      = "AppImp";
    private       File            mCustomPath;
    /**
     * Cap on bitmap cache entries; getMemoryParams uses it on Lollipop and later.
     */
    private static final int MAX_CACHE_ENTRIES       = 56;
    /**
     * With both eviction limits at Integer.MAX_VALUE, the eviction queue is not limited by size or
     * count.
     */
    private static final int MAX_CACHE_EVICTION_SIZE = Integer.MAX_VALUE;
    private static final int MAX_CACHE_EVICTION_ENTRIES = Integer.MAX_VALUE;
    /**
     * Entry cap that getMemoryParams uses below Lollipop instead of MAX_CACHE_ENTRIES.
     */
    private static final int MAX_CACHE_ASHM_ENTRIES  = 128;
    /**
     * Size cap for Fresco's main disk cache, which is placed in the external cache directory.
     */
    private static final int MAX_DISK_CACHE_SIZE     = 300 * ByteConstants.MB;
    private final String APP_KEY     = "YOUR_APP_KEY";
    private final String APP_SECRET      = "YOUR_APP_SECRET";
    /**
     * onCreate resets this to false in the main process, and other code reads and sets it through
     * the accessors below.
     */
    private boolean checkedApkUpdate = false;

    public boolean isCheckedApkUpdate() {
        return checkedApkUpdate;
    }

    public void setCheckedApkUpdate(boolean checkedApkUpdate) {
        this.checkedApkUpdate = checkedApkUpdate;
    }

    public AppImp() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the main process runs SDK setup and statistics registration; any other process of
        // the app gets only the base Application setup.
        if (CoreUtils.isMainProcess(this)) {
            checkedApkUpdate = false;
            initializeReson8();
            // A second main-process check, done by MsfSdkUtils, guards registering this
            // application as the TIM listener.
            if (MsfSdkUtils.isMainProcess(this)) {
                TIMPushHandler.setTIMListener(this);
            }
           // Statistics debug output follows the manifest's debuggable flag, so a debug build
           // turns it on without code changes.
           boolean isOpenDebug = isApkInDebug(this);

            StatService.setContext(this);
            StatConfig.setDebugEnable(isOpenDebug);
            StatService.registerActivityLifecycleCallbacks(this);
            StatGpsOption statGpsOption = new StatGpsOption();
            // The values 10 and 1 * 1000 = 1000 are passed as the minimum time and the minimum
            // distance between GPS reports.
            statGpsOption.setMinTime(10l);
            statGpsOption.setMinDistance(1 * 1000);
            StatGpsMonitor.getInstance().init(statGpsOption);
        }

    }

    /**
     * True only when FLAG_DEBUGGABLE is set in the application flags; any exception while reading
     * them gives false.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the saved language before super, so resources the
        // application loads use that locale. MultiDex.install runs afterwards because it needs the
        // attached context.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, AppLanguageUtils.getAppLanguage(base)));
        MultiDex.install(this);
    }



    @Override
    public ServiceLocator getServiceLocator() {
        return ServiceLocator.getInstance(this);
    }

    public void initMobSDK() {
        MobSDK.init(this);
    }

    /**
     * Returns true once every step has run. If InitializeException is thrown, the steps before the
     * failing SDK call stay done and the method returns false.
     */
    public boolean initializeReson8() {
        AppConfiguration.init(this);

        onLanguageChange();

        ServiceLocator.setDevelopVersion(this, VersionManager.Version.warnerDev);


        getServiceLocator().setGotoUtils(GotoUtils.getInstance());
        initTencentLocation();

        initMobSDK();

        // Shutting Fresco down first means this method can run again without Fresco already being
        // initialized.
        Fresco.shutDown();
        Fresco.initialize(this, getFrescoConfigureCaches(this));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        boolean isOpenDebug = false;
        // Folder "r8" on external storage when it is usable, otherwise under the internal cache
        // directory; both SDKs below share this path.
        mCustomPath = getExternalFilesDirEx(this, "r8");
        try {
            APICallbackImpl.getInstance().setContext(this);
            // Gets the publish-video fragment class, the shared callback singleton (given this
            // context just above) and the app key and secret.
            RecorderAPI.initialize(this, mCustomPath, PublishVideoFragmentImpl.class, APICallbackImpl.getInstance(),
                    isOpenDebug, APP_KEY, APP_SECRET);

            // The editor SDK uses the same folder and credentials; its result callbacks do
            // nothing.
            SdkEntry.initialize(this, mCustomPath.getAbsolutePath(),APP_KEY,APP_SECRET,new ISdkCallBack() {
                @Override
                public void onGetVideo(Context context) {

                }

                @Override
                public void onGetPhoto(Context context) {
                }

                @Override
                public void onGetVideoTrim(Context context, int exportType) {

                }

                @Override
                public void onGetVideoTrimTime(Context context, int exportType, float startTime, float endTime) {

                }

                @Override
                public void onGetVideoPath(Context context, int exportType, String videoPath) {

                }
            });

            CollageModeHandler.getInstance().init(this, null);
            RecorderAppConfig.getIntance().init(this);

        } catch (InitializeException e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }
    /**
     * Returns a File for the given subfolder. When storage is mounted it uses
     * getExternalFilesDir(path), falling back to cacheDir/path if that gives null or a
     * non-directory. When storage is not mounted it uses cacheDir/path directly. For example,
     * unmounted storage with "r8" gives cacheDir/r8. The fallback File is only built, not created.
     */
    private File getExternalFilesDirEx(Context context, String path) {
        File dir = null;
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            dir = context.getExternalFilesDir(path);
            if (((dir == null) || (!dir.isDirectory())))
                dir = new File(context.getCacheDir(), path);
        } else {
            dir = new File(context.getCacheDir(), path);
        }
        return dir;
    }

    private ImagePipelineConfig getFrescoConfigureCaches(Context context) {
        final MemoryCacheParams bitmapCacheParams = getMemoryParams();
        // The supplier hands Fresco the same precomputed params every time, so cache limits are
        // fixed at startup.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        OkHttpClient okHttpClient = MyOkHttpImagePipelineConfigFactory.getHttpClient();
        ImagePipelineConfig.Builder builder;
        // Uses the OkHttp-backed builder when a shared client exists; otherwise Fresco's default
        // network layer.
        if (okHttpClient != null) {
            builder = MyOkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
        } else {
            builder = ImagePipelineConfig.newBuilder(context);
        }
        ImagePipelineConfig.Builder mConfigBuilder = builder
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPath(getExternalCacheDir())
                                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                                .build());
        // Downsampling lets Fresco decode large images at a reduced size.
        mConfigBuilder.setDownsampleEnabled(true);
        return mConfigBuilder.build();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_MODERATE clears the caches, and the clearing is posted to the
        // main-thread executor, with exceptions printed.
        if (level == TRIM_MEMORY_MODERATE) {
            getServiceLocator().getMainThreadIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Fresco.getImagePipeline().clearMemoryCaches();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears at once on the calling thread, and any exception is ignored.
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {
        }
    }

    /**
     * The two branches differ only in the entry cap: 56 from Lollipop on, 128 before. The
     * per-entry size limit is Integer.MAX_VALUE.
     */
    public MemoryCacheParams getMemoryParams() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(getMaxCacheSize(), MAX_CACHE_ENTRIES, MAX_CACHE_EVICTION_SIZE, MAX_CACHE_EVICTION_ENTRIES, Integer.MAX_VALUE);
        } else {
            return new MemoryCacheParams(getMaxCacheSize(), MAX_CACHE_ASHM_ENTRIES, MAX_CACHE_EVICTION_SIZE, MAX_CACHE_EVICTION_ENTRIES, Integer.MAX_VALUE);
        }
    }

    /**
     * Cache budget from the memory class in MB. For example: class 24 gives 24 MB, under 32 MB, so
     * 4 MB; class 48 gives under 64 MB, so 6 MB; class 256 gives 256 MB / 5, about 51.2 MB.
     */
    private int getMaxCacheSize() {
        final ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final int maxMemory =
                Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            return maxMemory / 5;
        }
    }

    /**
     * Asks for repeated updates at request level 0 with interval 10000, delivered to
     * onLocationChanged and onStatusUpdate on this object.
     */
    private void initTencentLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(0);
        request.setInterval(10000);
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.requestLocationUpdates(request, this);
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        ServiceLocator.getInstance(this).setLocation(
                tencentLocation.getLongitude(), tencentLocation.getLatitude());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Only clears Fresco's memory caches; the disk cache and the SDKs are left as they are.
     */
    public void AppExit() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onLanguageChange();
    }

    /**
     * Reads the saved language and applies it to this application context.
     */
    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getAppLanguage(this));
    }
}
