/*
 * Runs the quick-login screen: the user either types a phone number or taps Weibo, WeChat or QQ.
 * Each attempt is handed to the hosting UserActivity, and a spinner shows while it runs. Typing
 * drives the screen: the text watcher checks the length, toggles the next button and the
 * third-party menu, and can press next by itself once a full number is in. The mIsLoading flag is
 * shared by all four login paths, and a login tap is ignored while it is set. The user LiveData
 * observer registered in onCreate clears it, and so does clearLoading. The static bindPhone and
 * unBindPhone flags of UserActivity put the screen into a binding mode, which keeps the
 * third-party menu hidden.
 */
package com.rd.reson8.ui.login;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.KeybordUtils;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.utils.ThirdInstallUtils;

public class FastLoginFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to pick out the country-code picker's result.
     */
    private static final int REQUEST_NATIONAL_CODE = 701;
    @BindView(R.id.tv_login_agree)
    TextView mTvLoginAgree;
    @BindView(R.id.edPhoneNum)
    EditText mEdPhoneNum;
    @BindView(R.id.llBottomMenu)
    LinearLayout mLlThirdMenu;
    @BindView(R.id.btnNext)
    ImageView mIvNext;
    @BindView(R.id.btnFastLoginWeibo)
    ImageView mBtnWeibo;
    @BindView(R.id.btnFastLoginWeChat)
    ImageView mBtnWeChat;
    @BindView(R.id.btnFastLoginQQ)
    ImageView mBtnQQ;
    @BindView(R.id.ivWeiboLoading)
    ImageView mIvWeiboLoading;
    @BindView(R.id.ivWeChatLoading)
    ImageView mIvWeiChatLoading;
    @BindView(R.id.ivQQLoading)
    ImageView mIvQQLoading;
    @BindView(R.id.tvTitleAlert)
    TextView mTvTitleAlert;
    @BindView(R.id.tvNationalCode)
    TextView mTvNationalCode;
    UserViewModel mUserViewModel;
    Unbinder unbinder;
    /**
     * Set by each of the four start-loading methods. Cleared when the user resource reports a
     * result or when clearLoading runs. Every login branch of onViewClicked does nothing while it
     * is true.
     */
    private boolean mIsLoading = false;
    /**
     * Calling code shown next to the number, as "+86" until the picker returns another one.
     */
    private int mNationalCode = 86;
    /**
     * Guards the automatic next click. It is cleared once a next click actually sends a code, and
     * set again when the number drops below a full length. A complete number therefore submits
     * once until it is edited.
     */
    private boolean bCanAutoLogin = true;
    private RotateAnimation mRotateAnimation;
    public static FastLoginFragment newInstance() {

        return new FastLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so the observer below follows the fragment's
        // lifecycle.
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        mUserViewModel.getUser().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfo> userInfoResource) {
                // A null resource is ignored, and mIsLoading keeps its value.
                if (userInfoResource != null) {
                    if (userInfoResource.status == Resource.Status.SUCCESS) {
                        loginSucc();
                    } else {
                        loginFail(userInfoResource.code, userInfoResource.msg);
                    }
                    // Reset after either outcome, so the login buttons accept another tap.
                    mIsLoading = false;
                }
            }
        });
    }

    @OnClick(R.id.tvNationalCode)
    public void changeNationalCode() {
        Intent nat = new Intent(getContext(), NationalCodeActivity.class);
        startActivityForResult(nat, REQUEST_NATIONAL_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NATIONAL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Falls back to 86 when the picker returns no "national_code" extra.
                int nat = data.getIntExtra("national_code", 86);
                setNationalCode(nat);
            }
        }
    }


    private void setNationalCode(int nat) {
        mNationalCode = nat;
        // For example, 44 is shown as "+44".
        mTvNationalCode.setText("+" + mNationalCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fast_login, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        mEdPhoneNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        mEdPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With any text present, the third-party menu is removed and the next button is
                // shown, enabled or disabled by length.
                if (s.length() > 0) {
                    mLlThirdMenu.setVisibility(View.GONE);
                    // A number needs at least 11 characters before it can be submitted.
                    boolean enable = s.length() >= 11 ? true : false;
                    if (enable) {
                        InputFilter[] filters;
                        // A leading 0 requires exactly 12 characters. "0" followed by 11 digits
                        // passes. An 11-character entry starting with 0 stays disabled and re-arms
                        // the auto-submit.
                        if (s.charAt(0) == '0') {
                            enable = s.length() == 12 ? true : false;
                            if (!enable) {
                                bCanAutoLogin = true;
                            }
                            filters = new InputFilter[]{new InputFilter.LengthFilter(12)};
                        } else {
                            filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
                        }
                        // Once 11 characters are reached, the input is capped at 12 for a leading
                        // 0 and at 11 otherwise. This stops the field from growing past a valid
                        // length.
                        mEdPhoneNum.setFilters(filters);
                        // Auto-submit goes through the same click handler as the button, so the
                        // loading and network checks apply.
                        if (enable && bCanAutoLogin) {
                            onViewClicked(mIvNext);
                        }
                    } else {
                        bCanAutoLogin = true;
                    }
                    // The enabled state is only written when it actually changes.
                    if (mIvNext.isEnabled() != enable) {
                        mIvNext.setEnabled(enable);
                    }
                    mIvNext.setVisibility(View.VISIBLE);
                } else {
                    // When the field is cleared, the menu comes back, except in binding mode.
                    // There it stays INVISIBLE, which keeps its layout space but hides it.
                    if (UserActivity.bindPhone || UserActivity.unBindPhone) {
                        mLlThirdMenu.setVisibility(View.INVISIBLE);
                    } else {
                        mLlThirdMenu.setVisibility(View.VISIBLE);
                    }

                    mIvNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Turns from 360° to 1° about the view centre, repeating forever, one second per turn.
        // The same instance is started on every spinner.
        mRotateAnimation = new RotateAnimation(360.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(1000);

        // Binding mode swaps the title text and hides the third-party menu from the start.
        if (UserActivity.bindPhone) {
            mLlThirdMenu.setVisibility(View.INVISIBLE);
            mTvTitleAlert.setText(R.string.bind_phone);
        } else if (UserActivity.unBindPhone) {
            mLlThirdMenu.setVisibility(View.INVISIBLE);
            mTvTitleAlert.setText(R.string.bind_new_phone);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAgree();

    }

    private void initAgree() {
        String text = getString(R.string.reson8_login_agree);
        int len = text.length();
        SpannableString spannableString = new SpannableString(text);
        // The whole string, from 0 to its length, is one clickable span that opens SignActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is set, so the link keeps the paint's other attributes.
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),
                        SignActivity.class));
            }
        }, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLoginAgree.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        mTvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loginSucc() {
        // Toasts the id of the current user taken from the service locator.
        onToast(getServiceLocator().getCurrentUser().getId() + " 登录成功.");
    }

    private void loginFail(int code, String errorinfo) {
        // The failure toast shows the typed number, the error code and the message.
        onToast("登录失败，" + mEdPhoneNum.getText().toString() + "," + code + ", " + errorinfo);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why clearLoading checks mIvNext before
        // touching views.
        unbinder.unbind();
    }

    /**
     * Resets all loading visuals: it closes the keyboard, restores the next image, stops and hides
     * the three spinners and restores the button backgrounds. mIsLoading is cleared even when the
     * view is already gone.
     */
    public void clearLoading() {
        mIsLoading = false;
        if (mIvNext != null) {
            KeybordUtils.closeKeybord(mEdPhoneNum);
            mIvNext.setImageResource(R.drawable.frag_fast_login_next_back);
            mIvNext.clearAnimation();
            mIvWeiChatLoading.setVisibility(View.INVISIBLE);
            mIvQQLoading.setVisibility(View.INVISIBLE);
            mIvWeiboLoading.setVisibility(View.INVISIBLE);
            mIvWeiChatLoading.clearAnimation();
            mIvQQLoading.clearAnimation();
            mIvWeiboLoading.clearAnimation();
            mBtnWeChat.setBackgroundResource(R.drawable.frag_fast_login_wechat_back);
            mBtnWeibo.setBackgroundResource(R.drawable.frag_fast_login_weibo_back);
            mBtnQQ.setBackgroundResource(R.drawable.frag_fast_login_qq_back);
        }
    }

    private void startLoading() {
        mIsLoading = true;
        // In binding mode the menu is already invisible and is left as it is.
        if (!UserActivity.bindPhone && !UserActivity.unBindPhone)
            mLlThirdMenu.setVisibility(View.GONE);
        mIvNext.setVisibility(View.VISIBLE);
        // The next button's image becomes a spinner, turned by the shared rotation.
        mIvNext.setImageResource(R.drawable.login_rotate_view);
        mIvNext.startAnimation(mRotateAnimation);
    }

    /**
     * The WeChat, Weibo and QQ variants mark loading, swap the button background for its loading
     * drawable and spin the matching overlay icon.
     */
    private void wechatStartLoading() {
        mIsLoading = true;
        mBtnWeChat.setBackgroundResource(R.drawable.item_weixin_loading);
        mIvWeiChatLoading.setVisibility(View.VISIBLE);
        mIvWeiChatLoading.startAnimation(mRotateAnimation);
    }

    private void weiboStartLoading() {
        mIsLoading = true;
        mBtnWeibo.setBackgroundResource(R.drawable.item_weibo_loading);
        mIvWeiboLoading.setVisibility(View.VISIBLE);
        mIvWeiboLoading.startAnimation(mRotateAnimation);
    }

    private void qqStartLoading() {
        mIsLoading = true;
        mBtnQQ.setBackgroundResource(R.drawable.item_qq_loading);
        mIvQQLoading.setVisibility(View.VISIBLE);
        mIvQQLoading.startAnimation(mRotateAnimation);
    }


    @OnClick({R.id.btnCancel, R.id.btnNext, R.id.btnFastLoginWeibo, R.id.btnFastLoginWeChat, R.id.btnFastLoginQQ})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id. Cancel goes back, next sends a code, and the three
        // social buttons start their login.
        switch (view.getId()) {
            case R.id.btnCancel:
                getActivity().onBackPressed();
                break;
            case R.id.btnNext:
                ((UserActivity) getActivity()).clearDelayRepeat();
                // checkNet returns true when offline, so the request goes ahead only when not
                // loading and the network is up.
                if (!mIsLoading && !checkNet()) {
                    startLoading();
                    // In local-verify mode, the code is sent with a fixed "86" and the number.
                    // Otherwise it is sent with the number and the selected calling code.
                    if (UserActivity.mIsLocalVerify) {
                        ((UserActivity) getActivity()).sendCode("86", mEdPhoneNum.getText().toString());
                    } else {
                        ((UserActivity) getActivity()).sendCode(mEdPhoneNum.getText().toString(), mNationalCode);
                    }
                    // Set only after a send, so a number that failed the network check can still
                    // auto-submit later.
                    bCanAutoLogin = false;
                }
                break;
            case R.id.btnFastLoginWeibo:
                if (!mIsLoading && !checkNet()) {
                    weiboStartLoading();
                    ((UserActivity) getActivity()).onFastLogin(SinaWeibo.NAME);
                }
                break;
            case R.id.btnFastLoginWeChat:
                if (!mIsLoading) {
                    // The app-installed check comes before the network check. When the app is
                    // missing, break leaves the switch after the toast.
                    if (!ThirdInstallUtils.isWeixinAvilible(getContext())) {
                        onToast(R.string.wechat_not_install);
                        break;
                    }
                    if (!checkNet()) {
                        wechatStartLoading();
                        ((UserActivity) getActivity()).onFastLogin(Wechat.NAME);
                    }
                }
                break;
            case R.id.btnFastLoginQQ:
                if (!mIsLoading) {
                    if (!ThirdInstallUtils.isQQAvilible(getContext())) {
                        onToast(R.string.qq_not_install);
                        break;
                    }
                    if (!checkNet()) {
                        qqStartLoading();
                        ((UserActivity) getActivity()).onFastLogin(QQ.NAME);
                    }
                }
                break;
        }
    }

    /**
     * Returns true after a toast when checkNetworkInfo reports 0. Callers act only on false.
     */
    private boolean checkNet() {
        if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            onToast(R.string.please_check_network);
            return true;
        }
        return false;
    }
}
