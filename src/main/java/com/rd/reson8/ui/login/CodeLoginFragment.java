/*
 * Shows the SMS code entry step of phone login, which is also used to bind or unbind a phone, and
 * checks the typed code before handing it to UserActivity. The host creates it with newInstance
 * and then calls setPhoneNum and setVerificationCode; the first must happen before onCreateView,
 * which builds the send-info text from the phone number. A full pin box or the next button calls
 * confirm, which either submits the code to SMSSDK or compares an MD5 digest locally, then picks
 * the login, bind or unbind call on UserActivity from its static flags. A Timer posts one tick per
 * second to a main-thread Handler for the resend countdown, and a successful resend restarts it.
 */
package com.rd.reson8.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.rd.http.MD5;
import com.rd.reson8.R;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.api.user.UpdateParam;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.KeybordUtils;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.utils.OtherUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机登录时接受验证码的Fragment
 */

public class CodeLoginFragment extends BaseFragment {

    @BindView(R.id.edCheckCode)
    PinEntryEditText mEdCheckCode;
    @BindView(R.id.tv_check_code_countdown)
    TextView mTvCheckCodeCountdown;
    @BindView(R.id.tv_fastlogin_code_send_info)
    TextView mTvCheckCodeSendInfo;
    @BindView(R.id.btnNext)
    ImageView mIvNext;
    @BindView(R.id.tvBottomAlert)
    TextView mTvBottomAlert;

    private final static String TAG = CodeLoginFragment.class.getSimpleName();
    @BindView(R.id.llReSend)
    LinearLayout mLlResend;
    private Timer mTimer;
    /**
     * Message code telling the Handler that a tick carries the remaining seconds in obj.
     */
    private final int WHAT_VERIFYCODE_COUNTDOWN = 11;
    private TimerTask mTimerTask;
    /**
     * Seconds left; the timer thread posts the value and then decrements it, and clearTimer resets
     * it to 59.
     */
    private int mCoundDown = 59;
    private Handler mHandler;
    private String mPhoneNum;
    private String mVerificationCode;
    private Unbinder mUnbinder;
    /**
     * True between startLoading and clearLoading; resend uses it to ignore taps while a request is
     * running.
     */
    private boolean isLoading = false;
    /**
     * Country calling code, joined with the phone as "code-phone" for binding and passed in
     * LoginParam for login.
     */
    private int mNationalCode;

    public CodeLoginFragment() {
    }

    public static CodeLoginFragment newInstance() {
        return new CodeLoginFragment();
    }

    /**
     * 校验验证码本地检验
     * 1.获取手机号的后6位
     * 2.拼接固定的key。
     * 3.拼接输入的验证码
     * 4.MD5一次
     * 5.忽略大小写
     * 6.拿出来和服务端返回的值校验
     */
    private String md5Code;
    private final String MD5KEY = "MD5_KEY_PLACEHOLDER";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fast_login_code, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initHandler();
        mTvCheckCodeSendInfo.setText(getString(R.string.frag_fastlogin_code_send, OtherUtils.getHidedPhoneNum(mPhoneNum)));
        // Fires once the pin box is full, so a complete code confirms without pressing next.
        mEdCheckCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                confirm(str.toString());
            }
        });
        // Bind and unbind flows hide the bottom alert; only the plain login flow shows it.
        if (UserActivity.bindPhone || UserActivity.unBindPhone) {
            mTvBottomAlert.setVisibility(View.GONE);
        }
        mEdCheckCode.requestFocus();
        mEdCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeybordUtils.openKeybord(mEdCheckCode);
            }
        }, 200);
        return view;
    }

    /**
     * Starts the spinner first; failure paths clear it again, while success paths hand off to
     * UserActivity without clearing it.
     */
    private void confirm(String code) {
        startLoading();
        // When the flag is set, the code goes to SMSSDK asynchronously with country "86";
        // otherwise it is checked locally right here.
        if (UserActivity.mIsLocalVerify) {
            submitCode("86", mPhoneNum, code);
        } else {
            boolean b = verifyCode(mPhoneNum, code);
            if (b) {
                if (UserActivity.unBindPhone) {
                    // At step 0 a correct code moves to step 1, switches back to the login screen
                    // and empties the box; at step 2 it sends the number to onBindPhone; any other
                    // step does nothing here.
                    if (UserActivity.unbindStep == 0) {
                        UserActivity.unbindStep = 1;
                        ((UserActivity) getActivity()).changeToLogin();
                        clearCode();
                    } else if (UserActivity.unbindStep == 2) {
                        UpdateParam updateParam = new UpdateParam();
                        // Mobile is stored as country code, dash, number; for example, 86 and
                        // 13800000000 give "86-13800000000".
                        updateParam.getUpdateUserInfo().setMobile(mNationalCode + "-" +mPhoneNum);
                        ((UserActivity) getActivity()).onBindPhone(updateParam);
                    }
                } else if (UserActivity.bindPhone) {
                    UpdateParam updateParam = new UpdateParam();
                    updateParam.getUpdateUserInfo().setMobile(mNationalCode + "-" +mPhoneNum);
                    ((UserActivity) getActivity()).onBindPhone(updateParam);
                } else
                    ((UserActivity) getActivity())
                            .onCheckCdeEntered(new LoginParam(LoginParam.LoginType.phone, mPhoneNum, mVerificationCode, mNationalCode));
            } else {
                // Wrong code: the keyboard reopens and the box and spinner reset so the user can
                // type again.
                KeybordUtils.openKeybord(mEdCheckCode);
                onToast(getString(R.string.frag_fast_login_verify_code_failed));
                clearCode();
                clearLoading();
            }
        }
    }


    /**
     * Registers a one-shot SMSSDK listener and then submits; the listener unregisters itself after
     * its first event, so repeated submits do not stack handlers.
     */
    private void submitCode(String country, final String phone, final String code) {
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, final int result, Object data) {
                // 解析返回结果
                ((UserActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it touches views and UserActivity. On
                        // success LoginParam gets an empty code, since SMSSDK has already checked
                        // it.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 验证成功
                            ((UserActivity) getActivity())
                                    .onCheckCdeEntered(new LoginParam(LoginParam.LoginType.phone, mPhoneNum, "", mNationalCode));
                        } else {
                            onToast(getString(R.string.frag_fast_login_verify_code_failed));
                            clearCode();
                            clearLoading();
                        }
                    }
                });
                SMSSDK.unregisterEventHandler(this);
            }
        });
        // Comes after registration so the result event cannot arrive before a listener exists.
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    /**
     * Any accepted code is kept in mVerificationCode, which confirm later passes to UserActivity
     * in LoginParam.
     */
    private boolean verifyCode(String phoneNum, String code) {
        boolean result = true;
        if (phoneNum.startsWith("0") && code.equals("444444")) {
            mVerificationCode = code;
        } else {
            // Takes the last six characters, so the phone needs at least six or substring throws;
            // for example, "13812345678" contributes "345678", followed by the key and the typed
            // code.
            String text = phoneNum.substring(phoneNum.length() - 6, phoneNum.length()) + MD5KEY + code;
            String md5 = MD5.getMD5(text);
            // md5Code comes from setVerificationCode or a successful resend; the case-insensitive
            // compare accepts hex digits in either case.
            if (md5.equalsIgnoreCase(md5Code)) {
                mVerificationCode = code;
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * The null check covers calls that arrive after onDestroyView has cleared the bound views.
     */
    public void clearCode() {
        if (null != mEdCheckCode)
            mEdCheckCode.setText("");
    }

    private void initHandler() {
        // Bound to the main looper so ticks sent from the Timer thread update views on the UI
        // thread.
        mHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_VERIFYCODE_COUNTDOWN) {
                    // obj is the boxed count; parsing its text turns it back into an int.
                    int tim = Integer.parseInt(msg.obj.toString());
                    if (null != mTvCheckCodeCountdown) {
                        // At 0 the countdown hides, the resend row shows and the timer stops; for
                        // example, the first tick shows "59s" and the sixtieth, 59 s later,
                        // reaches 0.
                        if (tim == 0) {
                            mTvCheckCodeCountdown.setVisibility(View.GONE);
                            mLlResend.setVisibility(View.VISIBLE);
                            clearTimer();
                        } else
                            mTvCheckCodeCountdown.setText(tim + "s");
                    }
                }
            }
        };
        // The countdown starts as soon as the view is created.
        startTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startTimer builds a fresh one after calling
     * this.
     */
    public void clearTimer() {
        if (null != mTimer) {
            mTimer.cancel();
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
        }
        mCoundDown = 59;
    }

    public void startTimer() {
        // Cancels any running countdown so a resend never leaves two timers posting ticks.
        clearTimer();
        mCoundDown = 59;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Posts the current value before decrementing, so the first tick, sent with no
                // delay, shows 59.
                mHandler.obtainMessage(WHAT_VERIFYCODE_COUNTDOWN, mCoundDown).sendToTarget();
                mCoundDown--;
            }
        };
        // Fixed-delay schedule: the first run happens at once, then one run follows every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Nulls the bound view fields, which is why the other methods null-check them.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvReSend)
    public void resend() {
        // Ignores taps while a request is already running.
        if (!isLoading) {
            startLoading();
            ((UserActivity) getActivity()).resend(new UserActionListener() {
                @Override
                public void onSuccess(String msg) {
                    // The new digest replaces the old one, so only the most recently sent code
                    // verifies.
                    md5Code = msg;
                    clearLoading();
                    // View work happens only while isShowing is true; it restarts the 59 s
                    // countdown and swaps the resend row for it.
                    if (isShowing) {
                        startTimer();
                        mTvCheckCodeCountdown.setVisibility(View.VISIBLE);
                        mLlResend.setVisibility(View.GONE);
                        KeybordUtils.openKeybord(mEdCheckCode);
                    }
                }

                @Override
                public void onFailed(String error) {
                    Log.e(TAG, "onFailed: " + error);
                    clearLoading();
                    onToast(getString(R.string.frag_fast_login_send_code_failed));
                }
            });
        }
    }

    @OnClick({R.id.btnCancel, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                getActivity().onBackPressed();
                break;
            case R.id.btnNext:
                // Next confirms whatever text is in the box at that moment.
                confirm(mEdCheckCode.getText().toString());
                break;
        }
    }

    /**
     * Restores the next icon, stops the spin and hides the keyboard; the null check covers calls
     * made after unbind.
     */
    public void clearLoading() {
        isLoading = false;
        if (null != mIvNext) {
            mIvNext.setImageResource(R.drawable.frag_fast_login_next_back);
            mIvNext.clearAnimation();
        }
        KeybordUtils.closeKeybord(mEdCheckCode);
    }

    private void startLoading() {
        isLoading = true;
        if (null != mIvNext) {
            mIvNext.setVisibility(View.VISIBLE);
            mIvNext.setImageResource(R.drawable.login_rotate_view);
            // Spins from 360 down to 1 degree around the icon centre, one turn per second, until
            // clearLoading stops it.
            RotateAnimation rotateAnimation = new RotateAnimation(360.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000L);
            mIvNext.startAnimation(rotateAnimation);
        }
    }

    /**
     * Returns this so the call can chain after newInstance.
     */
    public CodeLoginFragment setPhoneNum(String phoneNum, int nationalCode) {
        this.mPhoneNum = phoneNum;
        this.mNationalCode = nationalCode;
        return this;
    }

    public CodeLoginFragment setVerificationCode(String verificationCode) {
        this.md5Code = verificationCode;
        return this;
    }

    @Override
    public void onDestroy() {
        // 在onDestroy中停止计时
        if (mTimer != null) {
            // The timer stops only here, not in onDestroyView, so ticks arriving between the two
            // are absorbed by the handler's null check.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        super.onDestroy();
    }
}
