/*
 * Hosts a MusicFragment so the user can pick music, and hands the chosen MusicInfo back to the
 * activity that started it. onCreate reads the FOR_RESULT flag, refreshes the stored user id when
 * a signed-in user has one, then puts a fresh fragment into R.id.fragmentLayout with that flag.
 * Activity results reaching this screen are forwarded to the fragment. The fragment calls onSure
 * to return a pick with RESULT_OK, while the cancel view and the back key both leave with result
 * code -11.
 */
package com.rd.reson8.ui.hMusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.tcloud.model.MusicInfo;

public class SelectMusicActivity extends BaseActivity implements MusicFragment.IMusicFragmentCallBack {
    /**
     * Intent extra key for a boolean that is passed on to the fragment; it reads as false when the
     * caller leaves it out.
     */
    public static final String FOR_RESULT = "for_result";
    public static final int REQUEST_SEARCH_CODE = 600;

    private MusicFragment mMusicFragment;
    private boolean mForResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TAG="SelectMusicActivity";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music_layout);
        ButterKnife.bind(this);

        mForResult = getIntent().getBooleanExtra(FOR_RESULT, false);
        // Stays empty when there is no current user, and then the id refresh below is skipped.
        String uid = "";
        if (getCurrentUser() != null) {
            uid = getCurrentUser().getId();
        }

        // TextUtils.isEmpty is true for both null and "", so a user whose id is null or blank does
        // not trigger the refresh.
        if (!TextUtils.isEmpty(uid)) {
            AppConfiguration.refleshMyUid(uid);
        }

        // A new fragment is built on every onCreate, and replace() removes whatever fragment the
        // container already held, including one restored from saved state.
        mMusicFragment = MusicFragment.newInstance();
        mMusicFragment.setForResult(mForResult);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragmentLayout, mMusicFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction can then be lost on restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        // The code is set before super.onBackPressed() finishes the activity, so the caller
        // receives -11 and not RESULT_CANCELED.
        setResult(-11);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from here reach the fragment only through this forwarding
        // call.
        if (mMusicFragment != null) {
            mMusicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.rlSelectMusicCancel)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onSure(MusicInfo info) {
        Intent intent = new Intent();
        // The picked info travels under the key "music_info", which the caller must read back with
        // that exact key.
        intent.putExtra("music_info", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isTitleBarOnlyMusic() {
        return true;
    }
}
