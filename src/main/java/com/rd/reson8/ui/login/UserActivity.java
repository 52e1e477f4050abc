/*
 * Runs the login screen by swapping a fast-login fragment and a code-entry fragment in one
 * container, and also handles phone binding and unbinding. Third-party sign-in goes through
 * ShareSDK: fastLogin starts authorization, and the onComplete, onError and onCancel callbacks
 * build a LoginParam for UserViewModel.login. The login result comes back only through the getUser
 * observer registered in onCreate, which navigates away or reports failure. SMS codes are
 * requested through the view model, and the phone and national code are kept so resend can repeat
 * the request. The unbind flow is chosen by an intent extra and tracked in the static unbindStep.
 */
package com.rd.reson8.ui.login;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.rd.reson8.AppImp;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.shoot.api.RecorderAPI;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.utils.UnicodeUtils;
import com.rd.vecore.utils.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 处理登录相关
 */
public class UserActivity extends BaseActivity implements PlatformActionListener, EasyPermissions.PermissionCallbacks {

    public static boolean mIsLocalVerify = false;
    @BindView(R.id.tvSendingCode)
    TextView mTvSendingCode;
    /**
     * Set from the "bind_phone" extra in onCreate; because it is static it keeps the value from
     * the most recently created instance.
     */
    public static boolean bindPhone;
    /**
     * Set from the "unbind_phone" extra; it switches onCreate, the sendCode callbacks and
     * onBackPressed into the unbind flow.
     */
    public static boolean unBindPhone;
    UserViewModel mUserViewModel;
    private CodeLoginFragment mCodeLoginFragment;
    private FastLoginFragment mFastLoginFragment;
    /**
     * 0 while the fast-login fragment is shown and 1 while code entry is shown; onBackPressed uses
     * 1 to return to login instead of leaving.
     */
    private int mCurFragmentIndex;
    /**
     * Remembered by sendCode so that resend can repeat the request without the caller passing the
     * number again.
     */
    private String mCurPhone;
    private int mCurNationalCode;
    private boolean isBackHome;
    /**
     * Static: onCreate resets it to 0 in unbind mode, a successful sendCode moves it from 1 to 2,
     * and back press moves it from 2 to 1.
     */
    public static int unbindStep = 0;//0 发送验证码  1 验证验证码  2绑定新手机
    /**
     * Checked as one set: a single missing permission causes the whole set to be requested again.
     */
    private String[] RECORD_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    private static final int RC_CAMERA_PERM = 0x1a;
    /**
     * Evaluates to 0x1b, which keeps it distinct from RC_CAMERA_PERM so onActivityResult can
     * recognise a return from the settings screen.
     */
    private static final int RC_APP_SETTING = RC_CAMERA_PERM + 1;

    /**
     * The annotation makes EasyPermissions call this again once every permission requested under
     * RC_CAMERA_PERM is granted; on that second pass the else branch initializes the recorder.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void checkPermission() {
        if (!EasyPermissions.hasPermissions(this, RECORD_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, RECORD_PERMISSIONS);
        } else {
            // The guard stops initializeReson8 from running again when the recorder is already set
            // up.
            if (!RecorderAPI.isInitialized()) {
                AppImp app = (AppImp) getApplication();
                app.initializeReson8();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app settings screen: re-check the permissions, close if still missing.
        if (requestCode == RC_APP_SETTING) {
            if (EasyPermissions.hasPermissions(this, RECORD_PERMISSIONS)) {
                if (!RecorderAPI.isInitialized()) {
                    AppImp app = (AppImp) getApplication();
                    app.initializeReson8();
                }
            } else
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the annotated checkPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Any denial opens a dialog that can lead to the app settings screen; the return from there
     * arrives in onActivityResult under RC_APP_SETTING.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_tips)
                .setRationale(R.string.rationale_camera_appsetting)
                .setPositiveButton(R.string.setting)
                .setNegativeButton(R.string.cancel)
                .setRequestCode(RC_APP_SETTING)
                .build()
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TAG = "UserActivity";
        ButterKnife.bind(this);

        bindPhone = getIntent().getBooleanExtra("bind_phone", false);
        unBindPhone = getIntent().getBooleanExtra("unbind_phone", false);
        // The view model is scoped to this activity, so it survives configuration changes and
        // keeps the login LiveData.
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The unbind mode skips the login fragment and the observer, and immediately sends a code
        // to the current user's mobile with national code 0; the "sending" label stays visible
        // until the callback hides it.
        if (unBindPhone) {
            unbindStep = 0;
            mTvSendingCode.setVisibility(View.VISIBLE);
            sendCode(getCurrentUser().getMobile(), 0);
        } else {
            changeToLogin();
            // Every emission, RUNNING included, first clears the loading state on both fragments;
            // null and RUNNING values then stop here.
            mUserViewModel.getUser().observe(this, new Observer<Resource<UserInfo>>() {
                @Override
                public void onChanged(@Nullable Resource<UserInfo> userInfoResource) {

                    getFastLoginFragment().clearLoading();
                    getCodeLoginFrag().clearLoading();

                    if (userInfoResource == null || userInfoResource.status == Resource.Status.RUNNING) {
                        return;
                    }

                    if (userInfoResource.status == Resource.Status.SUCCESS) {
                        // On success the activity either goes to the main screen or finishes, and
                        // in both cases broadcasts "user_login_in" locally.
                        if (isBackHome) {
                            ServiceLocator.getInstance(UserActivity.this).getGotoUtils().gotoMain(UserActivity.this);
                        } else {
                            finish();
                        }
                        //登录成功
                        AbstractItemHolder.sendLocalBroardcast(UserActivity.this, new Intent("user_login_in"));
                    } else {
                        //登录失败
                        Log.e(TAG, userInfoResource.code + "," + userInfoResource.msg);
                        // On failure the entered code is cleared so the user can type it again in
                        // the same fragment.
                        SysAlertDialog.showAutoHideDialog(UserActivity.this, getString(R.string.login_failed));
                        getCodeLoginFrag().clearCode();
                    }

                }
            });
        }

        // Runs in both branches, after the UI has been set up.
        checkPermission();
    }


    /**
     * Created lazily and then reused, so each replace transaction shows the same instance and its
     * state, such as the phone number set by changeToCheckCode.
     */
    private CodeLoginFragment getCodeLoginFrag() {
        if (null == mCodeLoginFragment) {
            mCodeLoginFragment = CodeLoginFragment.newInstance();
        }
        return mCodeLoginFragment;
    }

    private FastLoginFragment getFastLoginFragment() {
        if (null == mFastLoginFragment) {
            mFastLoginFragment = FastLoginFragment.newInstance();
        }
        return mFastLoginFragment;
    }

    /**
     * Code login and all three third-party logins end up here; the result is not returned but
     * delivered to the getUser observer, which is registered only outside unbind mode.
     */
    private void registerAndLogin(LoginParam loginParam) {
        mUserViewModel.login(this, loginParam);
    }

    void onCheckCdeEntered(LoginParam loginParam) {
        registerAndLogin(loginParam);
    }

    /**
     * On success RESULT_OK is returned to the caller and the activity closes; on failure the error
     * is shown and the code input is cleared for another try.
     */
    void onBindPhone(UpdateParam updateParam) {
        mUserViewModel.updateUserInfo(this, updateParam, new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                getFastLoginFragment().clearLoading();
                getCodeLoginFrag().clearLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String error) {
                onToast(error);
                getFastLoginFragment().clearLoading();
                getCodeLoginFrag().clearLoading();
                getCodeLoginFrag().clearCode();
            }
        });
    }

    /**
     * 使用第三方快速登录
     */
    void onFastLogin(String shareId) {
        // Resetting the counter and dropping any queued retry gives each new fast login a fresh
        // allowance of ten automatic retries.
        nRepeatCount = 0;
        clearDelayRepeat();
        fastLogin(shareId);
    }

    private void fastLogin(String shareId) {
        Platform platform = ShareSDK.getPlatform(shareId);
        platform.SSOSetting(false);
        // Registering this activity routes the authorization outcome to onComplete, onError or
        // onCancel below.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    //sharesdk回调
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        android.util.Log.i(TAG, "onComplete:" + platform.getDb().getUserId() + "platform: " + platform + " hashMap:" + hashMap);
        // Each known platform branch treats a null or empty user id as failure; otherwise it
        // builds a LoginParam of the matching type with the user id, nickname and icon. An unknown
        // platform only cancels the loading dialog.
        if (cn.sharesdk.wechat.friends.Wechat.NAME.equals(platform.getName())) {
            Wechat weChat = (Wechat) platform;
            if (weChat.getDb().getUserId() != null && !weChat.getDb().getUserId().equals("") && !weChat.getDb().getUserId().isEmpty()) {
                LoginParam loginParam = new LoginParam(LoginParam.LoginType.weixin, weChat.getDb().getUserId());
                loginParam.setNicheng(weChat.getDb().getUserName());
                loginParam.setHeadpic(weChat.getDb().getUserIcon());
                registerAndLogin(loginParam);
            } else {
                onToast(getString(R.string.login_failed));
                getFastLoginFragment().clearLoading();
            }

        } else if (QQ.NAME.equals(platform.getName())) {
            QQ qq = (QQ) platform;
            if (qq.getDb().getUserId() != null && !qq.getDb().getUserId().equals("") && !qq.getDb().getUserId().isEmpty()) {
                LoginParam loginParam = new LoginParam(LoginParam.LoginType.qq, qq.getDb().getUserId());
                loginParam.setHeadpic(qq.getDb().getUserIcon());
                loginParam.setNicheng(qq.getDb().getUserName());
                registerAndLogin(loginParam);
            } else {
                onToast(getString(R.string.login_failed));
                getFastLoginFragment().clearLoading();
            }

        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            SinaWeibo sinaWeibo = (SinaWeibo) platform;
            if (sinaWeibo.getDb().getUserId() != null && !sinaWeibo.getDb().getUserId().equals("") && !sinaWeibo.getDb().getUserId().isEmpty()) {
                LoginParam loginParam = new LoginParam(LoginParam.LoginType.weibo, sinaWeibo.getDb().getUserId());
                loginParam.setHeadpic(sinaWeibo.getDb().getUserIcon());
                loginParam.setNicheng(sinaWeibo.getDb().getUserName());
                registerAndLogin(loginParam);
            } else {
                onToast(getString(R.string.login_failed));
                getFastLoginFragment().clearLoading();
            }

        } else {
            SysAlertDialog.cancelLoadingDialog();
        }
    }


    /**
     * Counts automatic retries made in onError; it is reset by onFastLogin and whenever an error
     * is not retried.
     */
    private int nRepeatCount = 0;
    private final int MSG_REPEAT_LOGIN = 301;
    /**
     * Created while the activity is constructed, so it is tied to the main looper; a
     * MSG_REPEAT_LOGIN message carries a platform name and restarts authorization for it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPEAT_LOGIN:
                    fastLogin((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e(TAG, "onError:" + platform.getName() + " >" + action + " " + throwable.getMessage() + " >" + nRepeatCount);
        // A retry happens only for action 8 together with this exact message, and only while the
        // count is under 10. For example, the first such error raises the count to 1 and retries
        // after 2000 ms; after the tenth retry the count is 10, so the next error falls to the
        // else branch.
        if (action == 8 && TextUtils.equals("The params of appID or appSecret is missing !", throwable.getMessage()) && nRepeatCount < 10) {
            // SDK not ready yet: re-init it and retry the login later
            nRepeatCount++;
            // Removing any earlier pending retry keeps at most one retry queued.
            clearDelayRepeat();
            // A failing re-initialization is only logged, so the retry below is still scheduled.
            try {
                AppImp app = (AppImp) getApplication();
                app.initMobSDK();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The platform name is sent instead of the Platform object; fastLogin looks the
            // platform up again through ShareSDK.getPlatform.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REPEAT_LOGIN, platform.getName()), 2000);
        } else {
            // Other errors, or reaching the limit, end the attempt and reset the counter for the
            // next one.
            nRepeatCount = 0;
            getFastLoginFragment().clearLoading();
        }
    }

    /**
     * Called from onFastLogin, onError, onBackPressed and onDestroy, so no queued retry fires
     * after the user starts over or leaves.
     */
    void clearDelayRepeat() {

        mHandler.removeMessages(MSG_REPEAT_LOGIN);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e(TAG, "onCancel" + platform + ">" + action);
        getFastLoginFragment().clearLoading();
    }


    /**
     * Uses the phone and national code stored by the last sendCode; before any sendCode they are
     * null and 0.
     */
    void resend(UserActionListener userActionListener) {
        mUserViewModel.sendCode(mCurPhone, mCurNationalCode, userActionListener);
    }


    /**
     * On success the unbind flow hides the sending label and moves step 1 to 2, while login mode
     * clears loading; both then open code entry. On failure the unbind flow closes the activity.
     */
    void sendCode(final String phoneNum, final int natiaoalCode) {
        this.mCurPhone = phoneNum;
        this.mCurNationalCode = natiaoalCode;
        mUserViewModel.sendCode(phoneNum, natiaoalCode, new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                if (unBindPhone) {

                    mTvSendingCode.setVisibility(View.GONE);
                    if (unbindStep == 1) {
                        unbindStep = 2;
                    }
                } else {
                    getFastLoginFragment().clearLoading();
                }
                // The server message is passed to the fragment as the verification code.
                changeToCheckCode(mCurPhone, msg, natiaoalCode);
            }

            @Override
            public void onFailed(String error) {
                Log.e(TAG, "send code error:" + UnicodeUtils.unicodeToString(error));
                onToast(getString(R.string.frag_fast_login_send_code_failed));
                if (unBindPhone) {
                    finish();
                } else {
                    getFastLoginFragment().clearLoading();
                }

            }
        });
    }

    /**
     * Uses SMSSDK instead of the view model, with a handler that removes itself after its first
     * event. On success the country string is parsed with Integer.parseInt, so a non-numeric
     * country throws. On result 0 the error message is read as JSON and logged when status is
     * positive and detail is non-empty; parsing errors are ignored. The loading dialog is
     * cancelled in every case.
     */
    public void sendCode(final String country, final String phone) {
        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            changeToCheckCode(phone, "", Integer.parseInt(country));
                        } else {
                            if (result == 0) {
                                try {
                                    ((Throwable) data).printStackTrace();
                                    JSONObject object = new JSONObject(((Throwable) data).getMessage());
                                    String des = object.optString("detail");
                                    int status = object.optInt("status");
                                    if (status > 0 && !TextUtils.isEmpty(des)) {
                                        Log.e(TAG, "send code error,status:" + status + ",detail:" + des);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            onToast(getString(R.string.frag_fast_login_send_code_failed));
                        }
                        SysAlertDialog.cancelLoadingDialog();
                    }
                });
                SMSSDK.unregisterEventHandler(this);
            }
        });
        //向已注册成功的短信验证那边发送请求,申请获取验证码
        SMSSDK.getVerificationCode(country, phone);
    }


    /**
     * 切换到验证码输入页面
     *
     * @param phoneNum 手机号
     */
    void changeToCheckCode(String phoneNum, String code, int nationcode) {
        // Index 1 makes back press return to the login fragment.
        mCurFragmentIndex = 1;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The setters return the fragment itself, so the same reused instance is configured and
        // placed into the container in one expression.
        ft.replace(R.id.fl_fragment_container, getCodeLoginFrag().setPhoneNum(phoneNum, nationcode).setVerificationCode(code));
        ft.commit();
    }

    /**
     * 切换第三方登录
     */
    void changeToLogin() {
        // The code fragment's timer is stopped before the fragment is replaced.
        getCodeLoginFrag().clearTimer();
        mCurFragmentIndex = 0;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_fragment_container, getFastLoginFragment());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // A queued third-party retry is cancelled first, whichever branch follows.
        clearDelayRepeat();
        if (unBindPhone) {
            // In the unbind flow only step 2 steps back, to the login fragment and step 1; any
            // other step leaves the screen.
            if (unbindStep == 2) {
                changeToLogin();
                unbindStep = 1;
            } else {
                if (isBackHome) {
                    ServiceLocator.getInstance(this).getGotoUtils().gotoMain(this);
                } else {
                    super.onBackPressed();
                }
                getFastLoginFragment().clearLoading();
                getCodeLoginFrag().clearLoading();
            }
        } else {
            // In normal mode, back from code entry returns to login; from login it leaves the
            // screen.
            if (mCurFragmentIndex == 1) {
                changeToLogin();
            } else {
                if (isBackHome) {
                    ServiceLocator.getInstance(this).getGotoUtils().gotoMain(this);
                } else {
                    super.onBackPressed();
                }
                getFastLoginFragment().clearLoading();
                getCodeLoginFrag().clearLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retry messages are dropped so the handler cannot call fastLogin after the
        // activity is destroyed.
        clearDelayRepeat();
    }
}
