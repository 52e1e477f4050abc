/*
 * Binds its views with ButterKnife, themes the title bar, then waits for the user config from
 * UserViewModel. Only the first non-null config is shown, and the language and night-mode
 * listeners are attached only after that, so filling the controls doesn't count as a change. Each
 * change writes the config back through the view model and sets mChanged. mChanged survives
 * recreate through the saved state and decides the result that onBackPressed sets. A language
 * change also stores and applies the locale, then recreates the page.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.reson8.AboutActivity;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.ThemeManager;
import com.rd.reson8.common.utils.AppLanguageUtils;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.ui.login.UserViewModel;

/**
 * 设置：应用语言、夜间模式、关于、退出登录。
 * 语言或主题改过后返回 RESULT_OK（MainActivity 据此重建）；退出登录返回 MainFragment.RESULT_FOR_LOINOUT。
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleLeft)
    TextView mTvTitleLeft;
    @BindView(R.id.rgLanguage)
    RadioGroup mRgLanguage;
    @BindView(R.id.swNightMode)
    Switch mSwNightMode;

    /**
     * Bundle key for mChanged; without it, the recreate after a language change would lose the
     * flag and the caller would not get RESULT_OK.
     */
    private static final String KEY_CHANGED = "setting_changed";
    private UserViewModel mUserViewModel;
    private UserConfig mUserConfig;
    private Unbinder mUnbinder;
    /**
     * 语言或主题是否改过
     */
    private boolean mChanged = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mUnbinder = ButterKnife.bind(this);
        // Restored before observing, so a recreated page keeps reporting earlier changes.
        if (savedInstanceState != null) {
            mChanged = savedInstanceState.getBoolean(KEY_CHANGED);
        }
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables(mTvTitleLeft, R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.setting);

        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        mUserViewModel.getUserConfig().observe(this, new Observer<UserConfig>() {
            @Override
            public void onChanged(@Nullable UserConfig userConfig) {
                // Later emissions are ignored, so showConfig runs once per activity instance and
                // the listeners are never attached twice.
                if (userConfig != null && mUserConfig == null) {
                    mUserConfig = userConfig;
                    showConfig();
                }
            }
        });
    }

    /**
     * 显示当前配置，之后才监听用户的修改
     */
    private void showConfig() {
        int language = mUserConfig.getLanguage();
        // Chinese and English map to their own buttons; any other stored value checks the system
        // button.
        mRgLanguage.check(language == UserConfig.LANGUAGE_CHINESE ? R.id.rbLanguageChinese
                : (language == UserConfig.LANGUAGE_ENGLISH ? R.id.rbLanguageEnglish : R.id.rbLanguageSystem));
        mSwNightMode.setChecked(mUserConfig.isNightMode());
        // Attached after check and setChecked, so showing the saved values triggers no change
        // handling.
        mRgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbLanguageChinese) {
                    onLanguageChanged(UserConfig.LANGUAGE_CHINESE, "zh-CN");
                } else if (checkedId == R.id.rbLanguageEnglish) {
                    onLanguageChanged(UserConfig.LANGUAGE_ENGLISH, "en");
                } else {
                    // Any checked id other than the two language buttons is treated as following
                    // the system.
                    onLanguageChanged(UserConfig.LANGUAGE_SYSTEM, "");
                }
            }
        });
        mSwNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUserConfig.setNightMode(isChecked);
                mUserViewModel.updateUserConfig();
                mChanged = true;
                // Notifies ThemeManager of the new mode; this page is not recreated here.
                ThemeManager.notifyByThemeChanged(isChecked);
            }
        });
    }

    private void onLanguageChanged(int language, String tag) {
        mUserConfig.setLanguage(language);
        mUserViewModel.updateUserConfig();
        // The tag is saved as given, so for the system choice an empty tag is stored, while the
        // locale applied is the system's own language tag.
        AppLanguageUtils.saveAppLanguage(this, tag);
        // 跟随系统时换回系统语言
        AppLanguageUtils.changeAppLanguage(getApplicationContext(),
                tag.isEmpty() ? Resources.getSystem().getConfiguration().locale.toLanguageTag() : tag);
        // Set before recreate, so onSaveInstanceState stores it for the new instance.
        mChanged = true;
        // 本页也换成新语言
        recreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CHANGED, mChanged);
    }

    @OnClick(R.id.tvSettingAbout)
    public void onAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.tvSettingLogout)
    public void onLogout() {
        mUserViewModel.logout();
        // The logout result is set and finish() is called directly, skipping onBackPressed, so an
        // earlier change is not reported as RESULT_OK.
        setResult(MainFragment.RESULT_FOR_LOINOUT);
        finish();
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Unchanged settings leave the default result, which is RESULT_CANCELED.
        if (mChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws on a second call, so the reference is cleared after the first one.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
