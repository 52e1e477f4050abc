/*
 * Shows a paged, two-column grid of relay entries, with the data and adapter supplied through the
 * base page activity and MoreOpenRelayActivityModel. onCreate binds the title views, then closes
 * the screen at once when no network is reported; otherwise it restyles the title bar. The base
 * class gets its layout, view model and layout manager from the overrides here, and
 * createLayoutManager makes the loading row span the full width. A -11 result from a child started
 * with request code 20 is passed on to this screen's caller before it closes.
 */
package com.rd.reson8.ui.relay;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.common.AbstractPageBaseActivity;
import com.rd.reson8.common.widget.RecycleViewDivider;
import com.rd.reson8.shoot.utils.RecorderAppConfig;

import eu.davidea.flexibleadapter.items.IFlexible;

public class MoreOpenRelayActivity extends AbstractPageBaseActivity<MoreOpenRelayActivityModel> {

    //activity_more_cr_layout
    @BindView(R.id.tvTitleBack)
    TextView mTvTitleBack;                  //导航栏返回按钮

    @BindView(R.id.tvTitleName)
    TextView mTvTitleName;              //导航栏标题

    @BindView(R.id.recyclerview_base)
    RecyclerView mVerticalRecyclerview;

    private Unbinder mUnbinder;

    @BindView(R.id.ll_commom_father_layout)
    LinearLayout mllCommomFatherLayout;

    /**
     * The Unbinder kept from ButterKnife.bind is released in onDestroy; the title text and
     * back-button visibility are set before the network check, so they apply even on the
     * early-finish path.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "MoreOpenRelay";

        mUnbinder = ButterKnife.bind(this);
        mTvTitleName.setText(getString(R.string.open_relay));
        mTvTitleBack.setVisibility(View.VISIBLE);

        // A value of 0 from checkNetworkInfo is treated as no connection: a toast is shown and
        // finish is called, and the title restyling in the else branch is skipped.
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            onToast(getString(R.string.please_check_network));
            finish();
        } else {
            mTvTitleName.setTextColor(getResources().getColor(R.color.white));
            mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
        }
    }

    protected void onStart() {
        super.onStart();
        RecorderAppConfig.getIntance().saveCurrentPage(-1);
    }

    /**
     * Only request code 20 is acted on: when that child returns -11, the same code is set as this
     * activity's result and it finishes, so -11 travels back through each screen in the chain; any
     * other code or result is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                if (resultCode == -11) {
                    setResult(-11);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_more_cr_layout;
    }

    @Override
    public MoreOpenRelayActivityModel createViewModel() {
        return ViewModelProviders.of(this).get(MoreOpenRelayActivityModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row: getSpanSize gives the adapter's progress item the full span count so
        // the loading row fills the width, and every other item 1 span. Example: with span count
        // 2, six entries at positions 0..5 fill three rows, and a progress item at position 6
        // takes both spans on its own row.
        final GridLayoutManager layoutManager = createGridLayoutManager(2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                IFlexible flexible = getAdapter().getItem(position);
                if (flexible == getProgressItemHolder()) {
                    // SPAN_COUNT spans for progress item
                    return layoutManager.getSpanCount();
                }
                // Default behaviour
                return 1;
            }
        });
        // A 1.5 dp divider in the night background colour is added to the recycler view every time
        // this method runs.
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, CoreUtils.dpToPixel(1.5F), getResources().getColor(R.color.main_bg_night));
        getRecyclerView().addItemDecoration(dividerItemDecoration);

        return layoutManager;
    }


    /**
     * Unbinding clears the bound view fields and the back button's listener; mUnbinder is set to
     * null so a second onDestroy skips it, since unbind throws IllegalStateException when called
     * twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
            mUnbinder = null;
        }
        System.gc();
        System.runFinalization();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The title-bar back button goes through onBackPressed, the same path as the system back key.
     */
    @OnClick(R.id.tvTitleBack)
    public void onTitleBack() {
        onBackPressed();
    }


}
