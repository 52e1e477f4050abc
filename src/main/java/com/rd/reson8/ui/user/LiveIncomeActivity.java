/*
 * Shows the logged-in user's live income: avatar, nickname and total income, under a themed title
 * bar with a right-hand bill button. Unlike the list screens, onCreate sets the layout itself and
 * binds views before initView fills them from getCurrentUser.
 */
package com.rd.reson8.ui.user;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.tcloud.model.UserInfo;

public class LiveIncomeActivity extends BaseActivity {
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mTvTitleRight;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.ivUserAvatar)
    SimpleDraweeView mIvAvater;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvTotalIncome)
    TextView mTvTotalIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_income);
        TAG = "LiveIncome";
        // Must follow setContentView, because binding looks views up in that layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        UserInfo userInfo = getCurrentUser();
        String avatarPath = userInfo.getAvatar();
        // The avatar is loaded only for a non-null, non-empty path. Otherwise the view keeps
        // whatever its layout gives it.
        if (avatarPath != null && !avatarPath.equals("") && !avatarPath.isEmpty()) {
            AbstractItemHolder.setAvatar(mIvAvater, avatarPath);
        }
        // Read as a double, so a value of 12 is shown as "12.0".
        double totalIncome = userInfo.getCaifu_value();

        ResourceHelper helper = ResourceHelper.getInstance(this);
        helper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        helper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        helper.setTextColorByAttr(mTvTitleRight, R.attr.themeTitleTextColor);
        helper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);
        mTvUserName.setText(userInfo.getNickName());
        // Label, one space, then the number, for example the label followed by " 12.5".
        mTvTotalIncome.setText(getString(R.string.live_total_income) + " " + totalIncome);
        mTvTitle.setText(R.string.live_income);
        mTvTitleRight.setText(R.string.my_bill);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitleRight.getLayoutParams();
        // Sets only a right margin of 10dp in pixels; left, top and bottom become 0.
        lp.setMargins(0, 0, CoreUtils.dpToPixel(10), 0);
        // Setting the params again makes the view lay itself out with the new margin.
        mTvTitleRight.setLayoutParams(lp);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void goToMyBill() {
    }

}
