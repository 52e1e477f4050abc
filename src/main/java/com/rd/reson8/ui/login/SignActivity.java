/*
 * Shows the sign-up terms page in an RdWebView under a title bar with a back button. onCreate
 * loads the fixed address once and sets up pull-to-refresh to reload it. The web view is paused
 * and resumed along with the activity and destroyed in onDestroy before the view bindings are
 * released.
 */
package com.rd.reson8.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.web.RdWebView;

public class SignActivity extends BaseActivity {
    private final String URL = "https://terms.example/eula.html";
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;
    @BindView(R.id.tvTitleName)
    ExtTextView mTvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView mTvTitleExtra;
    @BindView(R.id.rl_common_public_title_bar)
    RelativeLayout mRlCommonPublicTitleBar;
    @BindView(R.id.rdWebView)
    RdWebView mRdWebView;
    private Unbinder mUnbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_layout);
        mUnbinder = ButterKnife.bind(this);
        // Pulling down on the web view calls its reLoad; this is the only way the page is fetched
        // again after onCreate.
        mRdWebView.setRdOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRdWebView.reLoad();
            }
        });

        ResourceHelper mHelper = ResourceHelper.getInstance(this);
        mHelper.setBackgroundResourceByAttr(mRlCommonPublicTitleBar, R.attr.app_main_bg);
        mRdWebView.setBackgroundColor(Color.BLACK);
        mTvTitleBack.setVisibility(View.VISIBLE);
        mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        mTvTitleExtra.setVisibility(View.GONE);
        mTvTitleName.setText(R.string.reson8_sign);
        mTvTitleName.setTextColor(getResources().getColor(R.color.white));
        mRdWebView.loadUrl(URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed together with the activity.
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
        // The web view is cleared and destroyed before unbind runs, because unbind sets mRdWebView
        // to null.
        mRdWebView.clearView();
        mRdWebView.destroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.tvTitleBack)
    public void onViewClicked() {
        onBackPressed();
    }
}
