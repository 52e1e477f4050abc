/*
 * Shows a web page under a title bar. onCreate reads the "title" and "url" extras from the
 * launching intent, shows a back arrow, and loads the URL into the embedded RdWebView. The resume,
 * pause and destroy callbacks are passed on to that view so it follows the screen's lifecycle.
 * Tapping the back arrow acts like the system back key.
 */
package com.rd.reson8;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.web.RdWebView;

public class AdvActivity extends BaseActivity {

    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleExtra;

    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlCommonPublicTitleBar;
    @BindView(R.id.rdWebView)
    RdWebView mRdWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adv);
        TAG = "AdvActivity";
        // The bound fields are null until this call, so every view access must come after it.
        ButterKnife.bind(this);
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        // Both extras come from the caller; getStringExtra gives null for a missing key.
        mTvTitleName.setText(getIntent().getStringExtra("title"));

        mRdWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on after super, so the web view starts and stops along with
        // the activity.
        mRdWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRdWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy is called last, and the view is not used after it.
        mRdWebView.destroy();
    }

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
