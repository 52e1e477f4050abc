/*
 * Runs the app's main screen as a two-page swipeable pager, with the main fragment at position 0
 * and the personal page at position 1. onCreate binds views, subscribes to the chat message
 * manager, registers local broadcast actions and posts an APK update check one second later on the
 * pager. Back presses, new intents, activity results and most local broadcasts are forwarded to
 * the main fragment. The personal page is driven by "action_home_host" broadcasts and by page
 * switches. Pressing back twice within 2.5 seconds from the main page exits the app and deletes
 * the temp and video folders.
 */
package com.rd.reson8;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.net.RdHttpClient;
import com.rd.reson8.backend.model.ApkInfo;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.ActivityUtils;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.receiver.ReceivedInviteCRHandler;
import com.rd.reson8.service.DownloadService;
import com.rd.reson8.shoot.utils.RecorderAppConfig;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.home.HomePageFragment;
import com.rd.reson8.ui.message.IFragmentMessage;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.widget.ExtViewPager;
import com.tencent.stat.lbs.StatGpsMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 应用主页
 */
public class MainActivity extends BaseActivity implements Observer, HomePageFragment.HomePageListener, IFragmentMessage
{
    /**
     * Uptime of the last back press that showed the exit toast; a second press less than 2500 ms
     * later exits.
     */
    private long mLastExitTimeStamp;
    /**
     * Results with this request code are ignored in onActivityResult instead of being forwarded.
     */
    public static int REQUST_O_INSTALL = 501;
    /** 接收参数ACTION */
    public static final String PARAM_ACITON = "receiver_param_action";
    /** 接收参数ACTION对应的Item类型 */
    public static final String PARAM_ITEM_TYPE = "receiver_param_item_type";
    /** 接收参数ACTION对应的数据 */
    public static final String PARAM_DATA = "receiver_param_data";
    /**
     * Pager that hosts mFragments; the main fragment can turn its swiping on or off through
     * setScrollable.
     */
    @BindView(R.id.mainPager)
    ExtViewPager mMainPager;
    // 数据变量
    private boolean isReCreate = false;
    private FragmentManager mFragmentManager;
    /**
     * List order sets the pager positions: index 0 is the main fragment and index 1 is the
     * personal page, which onBackPressed and onPageSelected rely on.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private MainFragment mMainFragment;
    private MyPageFragment mMyPageFragment;
    private Unbinder mUnbinder;
    /**
     * Posted on the pager to run the update check; it is removed before posting and again in
     * onPause, so at most one check is pending.
     */
    private Runnable mRunnable = new Runnable()
    {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run()
        {
            updateApk();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        useLightStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TAG = MainActivity.class.getSimpleName();
        mUnbinder = ButterKnife.bind(this);
        isReCreate = false;
        // Subscribes to chat message changes, which arrive in update(); onDestroy unsubscribes.
        TCC2CMessageMgr.getInstance(this).addObserver(this);
        RecorderAppConfig.getIntance().init(getApplicationContext());
        // onHandleLocalBroadcast handles "action_home_host" itself and forwards every other
        // registered action to the main fragment.
        registerLocalReceive("user_need_login");
        registerLocalReceive("user_login_in");
        registerLocalReceive("user_login_out");
        registerLocalReceive("user_shieid_video");
        registerLocalReceive("user_refresh_current_video");
        registerLocalReceive("action_player_start");
        registerLocalReceive("action_player_prepared");
        registerLocalReceive("action_player_firstframe");
        registerLocalReceive("action_player_progress");
        registerLocalReceive("action_player_completion");
        registerLocalReceive("action_home_host");
        initView();
        // Clearing first means a repeated post cannot queue a second check for the same runnable.
        mMainPager.removeCallbacks(mRunnable);
        mMainPager.postDelayed(mRunnable, 1000);
        // 统计的流程---开始统计
        StatGpsMonitor.getInstance().startMonitor();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // a notification tapped while this screen exists (CLEAR_TOP|SINGLE_TOP) comes here
        mMainFragment.onIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The support library stores fragment state under this key; dropping it on a recreate
        // means the new fragments from initView are used instead of restored ones.
        String key = "android:support:fragments";
        if (isReCreate && outState != null)
        {
            outState.remove(key);
        }
        // Reset so later saves keep fragment state as usual.
        isReCreate = false;
    }

    @Override
    public void onBackPressed()
    {
        // 回退到homepage
        if (mMainPager.getCurrentItem() == 1)
        {
            // Back on the personal page returns to page 0 instead of leaving.
            mMainPager.setCurrentItem(0, true);
        }
        else
        {
            // The main fragment reports how many items it still has to close; only 0 lets the exit
            // logic run.
            int itemcount = mMainFragment.onBackPressed();
            if (itemcount == 0)
            {
                // While an upload is running, back only shows a message and never exits.
                if (APICallbackImpl.getInstance().isUploading())
                {
                    onToast(getString(R.string.isUploadingExitMsg));
                }
                else
                {
                    // Example: a first press at 10000 ms stores that time, and a second at 12000
                    // gives 2000 < 2500, so the app exits; a second press at 13000 gives 3000,
                    // which stores a new time and shows the toast again.
                    if (SystemClock.uptimeMillis() - mLastExitTimeStamp < 2500)
                    {
                        onAppExit();
                        super.onBackPressed();
                    }
                    else
                    {
                        mLastExitTimeStamp = SystemClock.uptimeMillis();
                        onToast(getString(R.string.app_exit, getString(R.string.mu_app_name)));
                    }
                }
            }
        }
    }

    /**
     * application exit
     */
    private void onAppExit()
    {
        // Exit cleanup clears the focus listener, deletes the temp and video directories, shuts
        // the HTTP client and calls the application's exit.
        APICallbackImpl.getInstance().addFocusChangeListener(null);
        // 删除临时文件
        FileUtils.deleteAll(PathUtils.getTempPath());
        FileUtils.deleteAll(PathUtils.getVideoPath());
        RdHttpClient.ShutDown();
        ((AppImp) getApplication()).AppExit();
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // 首页的时候清除访问的界面
        RecorderAppConfig.getIntance().saveCurrentPage(-1);
        refreshNewMessageCount();
    }

    @Override
    public void onHideBottom()
    {
        // Null checks guard against calls after onDestroy has cleared the fragments.
        if (mMainFragment != null)
        {
            mMainFragment.onHideBottom();
        }
    }

    @Override
    public void onShowBottom()
    {
        if (mMainFragment != null)
        {
            mMainFragment.onShowBottom();
        }
    }

    private void initView()
    {
        // 初始化数据变量
        mFragmentManager = getSupportFragmentManager();
        // 参数初始化
        mFragments.clear();
        // 主界面
        mMainFragment = new MainFragment();
        // Lets the main fragment lock or unlock swiping over to the personal page.
        mMainFragment.setPagerListener(new MainFragment.IVPagerListener()
        {

            @Override
            public void setVPagerScrollable(boolean scrollable)
            {
                mMainPager.setScrollable(scrollable);
            }
        });
        mFragments.add(mMainFragment);
        // 个人主页
        mMyPageFragment = MyPageFragment.newInstance();
        // Starts with an empty user; an "action_home_host" broadcast later supplies the real
        // user_info.
        mMyPageFragment.setUserInfo(new TinyUserInfo("", "", ""), false);
        mMyPageFragment.setUserInfoListener(new MyPageFragment.UserInfoListener() {

            @Override
            public void onBack()
            {
                // Routed through onBackPressed, whose position check moves the pager back to page
                // 0.
                onBackPressed();
            }
        });
        mFragments.add(mMyPageFragment);
        // The adapter reads mFragments live; getItem is only called when the fragment manager has
        // no fragment for that position.
        mMainPager.setAdapter(new FragmentPagerAdapter(mFragmentManager)
        {

            @Override
            public int getCount()
            {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return mFragments.get(position);
            }
        });
        mMainPager.addOnPageChangeListener(mListener);
    }

    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(int item)
        {
            // Opening the personal page refreshes it and pauses video; returning to page 0 passes
            // the follow state so the player can adjust.
            if (item == 1)
            {
                mMyPageFragment.checkRefresh();
                mMainFragment.pauseVideo();
            }
            else if (item == 0)
            {
                mMainFragment.fixPlayer(mMyPageFragment.isFollowed());
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateApk()
    {
        // The check runs only if this process has not yet finished one, and only with storage
        // permission on M and later. When permission is missing nothing happens and the flag stays
        // unset.
        if (!((AppImp) getApplication()).isCheckedApkUpdate() && (!CoreUtils.hasM() || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
        {
            final String verCode = CoreUtils.getVersionCode(this);
            LiveData<Resource<ApkInfo>> live = getServiceLocator().getHomeDataRepository().update_apk(this, verCode);
            live.observe(this, new android.arch.lifecycle.Observer<Resource<ApkInfo>>()
            {
                @Override
                public void onChanged(@Nullable Resource<ApkInfo> result)
                {
                    // Only a successful result is handled, and only it sets the checked flag, so a
                    // failed request leaves the check open.
                    if (result.isSuccessful())
                    {
                        ((AppImp) getApplication()).setCheckedApkUpdate(true);
                        final ApkInfo apkInfo = result.data;
                        try
                        {
                            // Versions compare as numbers: a server "120" against a local "115"
                            // shows the dialog. A non-numeric value throws, is caught, and no
                            // dialog appears.
                            long verLong = Long.parseLong(apkInfo.getVersion());
                            long verCodeLong = Long.parseLong(verCode);
                            if (verLong > verCodeLong)
                            {
                                showUpdateDialog(apkInfo);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void showUpdateDialog(final ApkInfo info)
    {
        // With forceupdate 1 the dialog gets no negative button (0 and null), so the user can only
        // accept; otherwise a dismiss button is added.
        if (info.getForceupdate() == 1)
        {
            SysAlertDialog.showAlertDialog(this, R.string.update_apk_msg, R.string.update_apk_pos, new DialogInterface.OnClickListener()
            {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    forceupdate(info);
                }
            }, 0, null).show();
        }
        else
        {
            SysAlertDialog.showAlertDialog(this, R.string.update_apk_msg, R.string.update_apk_pos, new DialogInterface.OnClickListener()
            {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    forceupdate(info);
                }
            }, R.string.update_apk_ne, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void forceupdate(ApkInfo info)
    {
        Intent intent = new Intent(this, DownloadService.class);
        // The whole ApkInfo goes under the "apk_url" extra for DownloadService.
        intent.putExtra("apk_url", info);
        startService(intent);
    }

    public void moveToPersonFragment()
    {
        // Animated switch to the personal page.
        mMainPager.setCurrentItem(1, true);
    }

    public HomePageFragment getHomePageFragment()
    {
        return mMainFragment.getHomePageFragment();
    }

    @Override
    protected void onHandleLocalBroadcast(Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            if ("action_home_host".equalsIgnoreCase(action))
            {
                // The user is applied only when this screen is in the foreground and the fragment
                // is attached; otherwise it is dropped. Either way the broadcast is not forwarded.
                if (ActivityUtils.isForeground(this) && mMyPageFragment.isAdded())
                {
                    TinyUserInfo userinfo = intent.getParcelableExtra("user_info");
                    mMyPageFragment.setUserInfo(userinfo, false);
                }
                return;
            }
            mMainFragment.onHandleLocalBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1022 and 102 always go to the main fragment, and REQUST_O_INSTALL is dropped. An
        // OK result for 14 sets isReCreate and recreates, so onSaveInstanceState drops the
        // fragment state; any other result is forwarded.
        if (requestCode == 1022 || requestCode == 102)
        {
            if (mMainFragment != null)
            {
                mMainFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (requestCode != REQUST_O_INSTALL)
        {
            if (resultCode == Activity.RESULT_OK && requestCode == 14)
            {
                isReCreate = true;
                recreate();
            }
            else if (mMainFragment != null)
            {
                mMainFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Cancels the pending update check if the screen pauses within the first second.
        mMainPager.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // 统计的流程---结束统计
        StatGpsMonitor.getInstance().stopMonitor();
        // The listener, view bindings and fragment references are released here.
        mMainPager.removeOnPageChangeListener(mListener);
        if (null != mUnbinder)
        {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mFragments.clear();
        mMyPageFragment = null;
        mMainFragment = null;
        // Unsubscribes so the message manager stops notifying this destroyed activity.
        TCC2CMessageMgr.getInstance(this).deleteObserver(this);
        System.gc();
        System.runFinalization();
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // 接受到了邀请
        if (arg instanceof String)
        {
            // A String argument is an incoming invite. When the dialog may be forced, it is shown
            // right away and the new-invite count is lowered by one. The message count is
            // refreshed in every case.
            if (RecorderAppConfig.getIntance().canForceShowCRDialog())
            {
                TCC2CMessageMgr.getInstance(this).setNewInvite(TCC2CMessageMgr.getInstance(this).getNewInviteCount() - 1);
                new ReceivedInviteCRHandler(this).onInviteCR((String) arg, true);
            }
        }
        refreshNewMessageCount();
    }

    @Override
    public void updateNewCount()
    {
        refreshNewMessageCount();
    }

    private void refreshNewMessageCount()
    {
        // Delegates to the main fragment, which initView creates during onCreate.
        mMainFragment.refreshNewMessageCount();
    }
}
