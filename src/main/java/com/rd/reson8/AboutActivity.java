/*
 * Shows the about screen: it inflates the layout, binds the title-bar views, colours them from the
 * current theme's attributes, sets the title text, and closes the screen when the left title
 * button is tapped.
 */
package com.rd.reson8;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.btnTitleLeft)
    TextView       mTvTitleLeft;
    @BindView(R.id.tvTitleBarTitle)
    TextView       mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TAG = "About";
        // Binding has to follow setContentView so the views exist to bind, and initView needs the
        // bound fields, so the order matters.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        // Takes the left drawable from a theme attribute; the three zeros leave the top, right and
        // bottom drawables empty.
        helper.setTextViewCompoundDrawables(mTvTitleLeft, R.attr.themeTitleBack, 0, 0, 0);
        mTvTitle.setText(R.string.about);
    }


    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }
}
