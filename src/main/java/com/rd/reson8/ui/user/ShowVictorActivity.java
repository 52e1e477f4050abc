/*
 * Shows a title-bar page, titled with the victor string, whose list content comes from a
 * ShowVictorModel built from the challenge info in the launching intent. onCreate pulls that info
 * before the base class starts, then binds views and styles the title bar from theme attributes.
 * Both title buttons just go back.
 */
package com.rd.reson8.ui.user;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeWholeInfo;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.ui.user.model.ShowVictorModel;

public class ShowVictorActivity extends AbstractPageBaseActivity<ShowVictorModel> {

    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnRight;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;

    private ChallengeWholeInfo mChallengeWholeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so the field is already set if the base class builds the
        // view model during that call; createViewModel passes it to the factory.
        mChallengeWholeInfo = getIntent().getParcelableExtra("challenge_whole_info");

        super.onCreate(savedInstanceState);

        TAG = "ShowVictor";
        // Binding follows super.onCreate so the views exist; initView below reads the bound fields
        // and would hit nulls otherwise.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mMainTitleBarLayout, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables((TextView) findViewById(R.id.btnTitleLeft), R.attr.themeTitleBack, 0, 0, 0);

        mTvTitle.setText(R.string.victor);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        mBtnRight.setVisibility(View.INVISIBLE);
        mBtnRight.setText("");
        mBtnRight.setTextColor(getResources().getColor(R.color.colorAccent));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnRight.getLayoutParams();
        // Ten dp end margin, converted to pixels for the current screen density.
        layoutParams.setMargins(0, 0, CoreUtils.dpToPixel(10.0f), 0);
        mBtnRight.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnTitleRight)
    public void onComplete() {
        onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_victor;
    }

    @Override
    public ShowVictorModel createViewModel() {
        // ViewModelProviders hands back the model already held for this activity if there is one,
        // so the factory and its challenge info are used only on first creation.
        return ViewModelProviders.of(this, new ShowVictorModel.Factory(getApplication(), mChallengeWholeInfo)).get(ShowVictorModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }
}
