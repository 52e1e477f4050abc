/*
 * Hosts a MyPageFragment that shows the user passed in by onUserInfo. The static launcher packs
 * the user into the intent under user_info. initView reads it back and hands it to a new fragment.
 * It also makes the fragment's back callback close this activity, then adds the fragment to the
 * userInfoFragment container.
 */
package com.rd.reson8.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.tcloud.model.TinyUserInfo;

public class UserInfoActivity extends BaseActivity {

    private MyPageFragment mMyPageFragment;

    public static void onUserInfo(Context context, TinyUserInfo tinyUserInfo) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_info", tinyUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "UserInfoActivity";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mMyPageFragment = MyPageFragment.newInstance();
        // The user info is given to the fragment before it is added, so it is already set when the
        // transaction runs.
        mMyPageFragment.setUserInfo((TinyUserInfo) getIntent().getParcelableExtra("user_info"), false);
        mMyPageFragment.setUserInfoListener(new MyPageFragment.UserInfoListener() {
            @Override
            public void onBack() {
                UserInfoActivity.this.onBackPressed();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.userInfoFragment, mMyPageFragment);
        ft.commit();
    }
}
