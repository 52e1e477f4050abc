/*
 * Builds a single shared object that holds the app's Retrofit APIs, local database, repositories
 * and three executors, and hands them out through getters. The first getInstance call runs the
 * constructor. It reads the stored server version, creates each API against
 * VersionManager.BASE_URL, runs TCIMInitMgr setup, and then wires the repositories to those APIs
 * and executors, so the order of the steps matters. setDevelopVersion saves a new version and
 * drops the instance, so the next getInstance rebuilds everything. The object also keeps
 * changeable device state: the language, the last coordinates from requestLocation, and an
 * injected navigation helper.
 */
package com.rd.reson8;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.backend.api.ServerApi;
import com.rd.reson8.backend.api.SubmitApi;
import com.rd.reson8.backend.api.crs.CollageServerApi;
import com.rd.reson8.backend.api.crs.FaceuServerApi;
import com.rd.reson8.backend.api.crs.RelayServerApi;
import com.rd.reson8.backend.api.user.UserServerApi;
import com.rd.reson8.backend.db.Reson8Db;
import com.rd.reson8.backend.repository.CollageRespository;
import com.rd.reson8.backend.repository.ConsumeRespository;
import com.rd.reson8.backend.repository.FaceuRespository;
import com.rd.reson8.backend.repository.HomeDataRepository;
import com.rd.reson8.backend.repository.MusicRespository;
import com.rd.reson8.backend.repository.RelayRespository;
import com.rd.reson8.backend.repository.SearchRespository;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.backend.repository.inMemory.CollageRespositoryImp;
import com.rd.reson8.backend.repository.inMemory.ConsumeRespositoryImpl;
import com.rd.reson8.backend.repository.inMemory.FaceuRespositoryImp;
import com.rd.reson8.backend.repository.inMemory.HomeDataRepositoryImpl;
import com.rd.reson8.backend.repository.inMemory.MusicRespositoryImpl;
import com.rd.reson8.backend.repository.inMemory.RelayRespositoryImp;
import com.rd.reson8.backend.repository.inMemory.SearchRespositoryImpl;
import com.rd.reson8.backend.repository.inMemory.SubmitRespositoryImp;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.GotoUtilsApi;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.http.RetrofitServiceFactory;
import com.rd.reson8.tcloud.api.LiveMessageApi;
import com.rd.reson8.tcloud.im.TCIMInitMgr;
import com.rd.reson8.tcloud.im.TCLoginMgr;
import com.rd.reson8.tcloud.model.LiveInfo;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.LiveRepository;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.tcloud.repository.inDb.DbUserRepository;
import com.rd.reson8.tcloud.repository.inMemory.LiveRepositoryImpl;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p> 项目的所有服务接口
 *
 * {@link #getInstance(Context)} 进行初始化
 *
 * 例如：配置、用户信息、地址位置、webserviceApi等等
 *
 *
 */

public class ServiceLocator {

    /**
     * Guards creation in getInstance so that concurrent first calls build only one locator.
     */
    private final static Object LOCK=new Object();
    /**
     * Device identifier from CoreUtils.getDeviceInfo, set in the constructor; it is null until the
     * first getInstance call.
     */
    private static String sMachineId;
    private static ServiceLocator instance;
    /**
     * Preferences key under which the chosen VersionManager.Version is stored as its ordinal, so
     * the enum's declaration order must stay stable for stored values to keep their meaning.
     */
    private static final String KEY_DEVELOP="ServiceDevelopVersion";
    private LocationTracker mTracker;
    /**
     * Last coordinates from requestLocation or setLocation; both stay 0.0 until one of them
     * supplies a value.
     */
    private double longitude;
    private double latitude;
    /**
     * Static, so it survives setDevelopVersion clearing the instance and can be read without a
     * locator.
     */
    private static VersionManager.Version mAPIVersion;
    private String language;

    public static String getMachineId() {
        return sMachineId;
    }

    /**
     * Lazily creates the shared locator from the application context, so no Activity is kept alive
     * by it; after setDevelopVersion has set the instance to null, this returns a newly built
     * locator.
     */
    public static ServiceLocator getInstance(Context context){
        synchronized (LOCK){
            if(instance==null){
                instance=new ServiceLocator(context.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * Single thread, so disk tasks handed to repositories run one at a time in submission order.
     * Field initializers run before the constructor body, so these executors already exist when
     * the constructor passes them on.
     */
    private ExecutorService DISK_IO = Executors.newSingleThreadExecutor();
    /**
     * Allows up to seven network tasks at once; in this constructor only the live repository
     * receives it.
     */
    private ExecutorService NETWORK_IO = Executors.newFixedThreadPool(7);
    /**
     * Runs each command later on the UI thread by posting it to a main-looper Handler, even when
     * execute is called from the UI thread.
     */
    private Executor MAIN_THREAD_IO = new Executor()
    {
        private  Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(@NonNull Runnable command)
        {
            mainThreadHandler.post(command);
        }
    };

    private final ServerApi mServerApi;
    private final UserServerApi mUserServerApi;
    private final Reson8Db db;
    private final SearchRespository mSearchRespository;
    private final DbUserRepository mDbUserRepository;
    private final HomeDataRepository mHomeDataRepository;
    private final RelayRespository mRelayRespository;
    private final CollageRespository mCollageRespository;
    private final CollageServerApi mCollageServerApi;
    private final FaceuServerApi mFaceuServerApi;
    private final FaceuRespository mFaceuRespository;
    private final RelayServerApi mRelayServerApi;
    private final MusicRespository mMusicRespository;
    private SubmitApi mSubmitApi;
    private SubmitRespository mSubmitRespository;
    private LiveMessageApi mLiveMessageApi;
    private LiveRepository mLiveRepository;
    private ConsumeRespository mConsumeRespository;
    private GotoUtilsApi mGotoUtilsApi;
    private String TAG = "ServiceLocator";

    private ServiceLocator(Context context) {
        SharedPreferences sharedPreferences=context.getSharedPreferences("data",0);
        // Reads the saved ordinal, defaulting to warnerDev, and maps it back to an enum value; an
        // ordinal outside the enum's range would throw here.
        mAPIVersion=VersionManager.Version.values()[sharedPreferences.getInt(KEY_DEVELOP,VersionManager.Version.warnerDev.ordinal())];
        // The version is applied before the APIs below are built from VersionManager.BASE_URL.
        VersionManager.setVersion(mAPIVersion);
        sMachineId= CoreUtils.getDeviceInfo(context);
        db=Reson8Db.create(context, false);
        // Every API is created with the same factory, response class and base URL; only the
        // interface differs.
        mServerApi= RetrofitServiceFactory.getInstance().create(context, ServerApi.class,
                ApiResponse.jsonVer1.class, VersionManager.BASE_URL);

        mUserServerApi=RetrofitServiceFactory.getInstance().create(context,UserServerApi.class,
                ApiResponse.jsonVer1.class, VersionManager.BASE_URL);

        mCollageServerApi=RetrofitServiceFactory.getInstance().create(context, CollageServerApi.class,
                ApiResponse.jsonVer1.class, VersionManager.BASE_URL);

        mRelayServerApi=RetrofitServiceFactory.getInstance().create(context, RelayServerApi.class,
                ApiResponse.jsonVer1.class, VersionManager.BASE_URL);

        mFaceuServerApi=RetrofitServiceFactory.getInstance().create(context, FaceuServerApi.class,
                ApiResponse.jsonVer1.class, VersionManager.BASE_URL);

        initLanguage(context);

        // TCIMInitMgr setup runs before onRelogin, which may call TCLoginMgr.login.
        initializeTCloud(context);

        mSearchRespository=new SearchRespositoryImpl(getServerApi());
        // Must be assigned before the next line, whose getLiveMessageApi call would otherwise pass
        // null.
        mLiveMessageApi=RetrofitServiceFactory.getInstance().create(context,LiveMessageApi.class,ApiResponse.jsonVer1.class,VersionManager.BASE_URL);
        mDbUserRepository=new DbUserRepository(context,db,getUserServerApi(),getLiveMessageApi(),getDiskIO());
        // Needs mDbUserRepository to exist already, because it observes
        // getUserRepository().current().
        onRelogin(context);
        mHomeDataRepository=new HomeDataRepositoryImpl(DISK_IO,mServerApi);
        mRelayRespository=new RelayRespositoryImp(getDiskIO(),mRelayServerApi);
        mFaceuRespository=new FaceuRespositoryImp(getDiskIO(),mFaceuServerApi);
        mCollageRespository = new CollageRespositoryImp(getDiskIO(),mCollageServerApi);
        mMusicRespository=new MusicRespositoryImpl(getServerApi());
        mSubmitApi = RetrofitServiceFactory.getInstance().create(context, SubmitApi.class, ApiResponse.jsonVer1.class, VersionManager.BASE_URL);
        // This repository receives both the UI-thread executor and the disk executor.
        mSubmitRespository=new SubmitRespositoryImp(context,getMainThreadIO(),getDiskIO(),mSubmitApi);
        mLiveRepository=new LiveRepositoryImpl(context,mLiveMessageApi,NETWORK_IO);
        mConsumeRespository=new ConsumeRespositoryImpl(mUserServerApi,mServerApi);
    }

    /**
     * Saves the chosen version and drops the singleton so that the next getInstance builds new
     * APIs and repositories for it; code already holding the old locator keeps using it. apply
     * writes the preference asynchronously.
     */
    public static void setDevelopVersion(Context context,VersionManager.Version version){
        mAPIVersion=version;
        VersionManager.setVersion(version);
        SharedPreferences sharedPreferences=context.getSharedPreferences("data",0);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt(KEY_DEVELOP,version.ordinal());
        editor.apply();
        instance=null;
    }

    public static VersionManager.Version getDevelopVersion(){
        return mAPIVersion;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void initLanguage(Context context) {
        // Takes the language code of the configuration's primary locale, for example en for an
        // English locale.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        setLanguage(language);
    }

    public CollageRespository getCollageRespository() {
        return mCollageRespository;
    }

    public void onDestroy(){
        // Only the live repository is released here.
        getLiveRepository().onDestroy();
    }

    public UserInfo getCurrentUser(){
        // Returns null until the user repository's LiveData has produced a value.
        return getUserRepository().current().getValue();
    }

    public UserConfig getUserConfig(){
        UserConfig userConfig=getUserRepository().currentUserConfig().getValue();
        // When no config has been emitted yet, callers get UserConfig.DEFAULT instead of null.
        if(userConfig==null){
            userConfig=UserConfig.DEFAULT;
        }
        return userConfig;
    }

    /**
     * Navigation helper supplied from outside; getGotoUtils returns null until this is called.
     */
    public <T extends GotoUtilsApi>void setGotoUtils(T gotoUtils){
        mGotoUtilsApi=gotoUtils;
    }

    public GotoUtilsApi getGotoUtils(){
        return mGotoUtilsApi;
    }

    public LiveInfo getCurrentLiveInfo(){
        // Guards against a missing live repository and returns null in that case.
        return getLiveRepository()!=null?getLiveRepository().getLiveInfo():null;
    }

    public LiveRepository getLiveRepository() {
        return mLiveRepository;
    }

    public UserRepository getUserRepository(){
        return mDbUserRepository;
    }

    public HomeDataRepository getHomeDataRepository() {
        return mHomeDataRepository;
    }

    public RelayRespository getRelayRespository() {
        return mRelayRespository;
    }

    public FaceuRespository getFaceuRespository() {
        return mFaceuRespository;
    }

    public MusicRespository getMusicRespository() {
        return mMusicRespository;
    }

    public SearchRespository getSearchRespository(){
        return mSearchRespository;
    }

    public SubmitApi getSubmitApi(){return mSubmitApi;}

    public SubmitRespository getSubmitRespository(){return mSubmitRespository;}

    public LiveMessageApi getLiveMessageApi() {
        return mLiveMessageApi;
    }

    public ServerApi getServerApi() {
        return mServerApi;
    }

    public UserServerApi getUserServerApi() {
        return mUserServerApi;
    }

    public ConsumeRespository getConsumeRespository() {
        return mConsumeRespository;
    }

    public Executor getNetworkIO(){
        return NETWORK_IO;
    }

    public Executor getDiskIO(){
        return DISK_IO;
    }

    public Executor getMainThreadIO(){
        return MAIN_THREAD_IO;
    }

    /**
     * Waits for the first non-null current user and then detaches, so the check runs once; null
     * emissions keep the observer attached. Login is tried only for a user not yet flagged as
     * logged in who has both an id and a user signature.
     */
    private void onRelogin(Context context){
        final LiveData<UserInfo> currentUser=getUserRepository().current();
        currentUser.observeForever(new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null) {
                    currentUser.removeObserver(this);
                }
                if (userInfo != null && !userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getId()) && !TextUtils.isEmpty(userInfo.getUserSig())) {                    //登录
                    // A token equal to this fixed value selects the area cntest; any other token
                    // selects cn.
                    if (userInfo.getToken().equals("444444")) {
                        userInfo.setArea("cntest");
                    } else {
                        userInfo.setArea("cn");
                    }

                    // The login id is the area prefix joined to the user id, for example area cn
                    // and id 123 give cn123.
                    String imUserId = userInfo.getArea() + userInfo.getId();
                    TCLoginMgr.getInstance().login(imUserId, userInfo.getUserSig(), new TCLoginMgr.TCLoginCallback()
                    {
                        @Override
                        public void onSuccess() {
                            // The user is flagged as logged in only after this login succeeds; a
                            // failure just logs, so the flag stays false.
                            userInfo.setLogin(true);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.e(TAG, "onFailure: " + code + " msg：" + msg);
                        }
                    });
                    // These run right after login is started and do not wait for its callback.
                    getUserRepository().updateRemoteUserInfo();
                    AbstractItemHolder.sendLocalBroardcast(context, new Intent("user_login_in"));
                }
            }
        });
    }

    /**
     * Takes longitude first, then latitude.
     */
    public void setLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @SuppressLint("MissingPermission")
    public boolean requestLocation(Context context) {
        // The tracker keeps the application context rather than the caller's.
        context =context.getApplicationContext();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)  ==  PackageManager.PERMISSION_GRANTED
                ||  ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==  PackageManager.PERMISSION_GRANTED)
        {
            try {

                // Listens on GPS, network and passive providers; the tracker is one-shot, because
                // both callbacks stop it and drop it.
                mTracker = new LocationTracker(context, new TrackerSettings().setUseGPS(true).setUseNetwork(true).setUsePassive(true)) {

                    @Override
                    public void onLocationFound(Location location) {

                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        if (mTracker != null) {
                            mTracker.stopListening();
                            mTracker=null;
                        }
                    }

                    @Override
                    public void onTimeout() {
                        // On timeout the previous coordinates are kept.
                        if (mTracker != null) {
                            mTracker.stopListening();
                            mTracker=null;
                        }
                    }
                };

                mTracker.startListening();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    private void initializeTCloud(Context context){
        //后台云
        TCIMInitMgr.initialize(context.getApplicationContext());
    }

}
