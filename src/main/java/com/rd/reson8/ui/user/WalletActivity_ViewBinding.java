/*
 * Links WalletActivity's fields to views found in a source view and attaches debounced click
 * listeners that forward to onBack, goToLiveIncome and goToMyBill. The one-argument constructor
 * searches the window decor view, so the layout must already be set. Every lookup is required, so
 * a missing id throws instead of leaving a field null. unbind reverses everything and throws if
 * called twice.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    /**
     * These fields keep the clickable views so unbind can detach their listeners.
     */
    private View view2131494643;
    private View view2131494641;
    private View view2131493553;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
        // btnTitleRight is both a bound field and a click target, so it is fetched once as a View
        // and then cast.
        view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mTvTitleRight' and method 'goToMyBill'");
        target.mTvTitleRight = Utils.castView(view, R.id.btnTitleRight, "field 'mTvTitleRight'", TextView.class);
        view2131494643 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToMyBill();
            }
        });
        target.mRvGoldRecharge = Utils.findRequiredViewAsType(source, R.id.rvGoldRecharge, "field 'mRvGoldRecharge'", RecyclerView.class);
        target.mSrlGoldRecharge = Utils.findRequiredViewAsType(source, R.id.srlGoldRecharge, "field 'mSrlGoldRecharge'", SwipeRefreshLayout.class);
        target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'mTvAgreement'", TextView.class);
        target.mTvGoldCount = Utils.findRequiredViewAsType(source, R.id.tvGoldCount, "field 'mTvGoldCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
        view2131494641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLiveIncome, "method 'goToLiveIncome'");
        view2131493553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToLiveIncome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvTitleRight = null;
        target.mRvGoldRecharge = null;
        target.mSrlGoldRecharge = null;
        target.mMainTitleBarLayout = null;
        target.mTvAgreement = null;
        target.mTvGoldCount = null;

        // Detaching listeners drops their references to the activity, so the views no longer call
        // into it.
        view2131494643.setOnClickListener(null);
        view2131494643 = null;
        view2131494641.setOnClickListener(null);
        view2131494641 = null;
        view2131493553.setOnClickListener(null);
        view2131493553 = null;
    }
}
