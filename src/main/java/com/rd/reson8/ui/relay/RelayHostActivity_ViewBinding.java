/*
 * Connects RelayHostActivity's annotated fields to views found under a root view, and wires the
 * title back button to onTitleBack. The one-argument constructor uses the window's decor view as
 * the root. Each view is looked up with findRequiredView, which fails when an id is missing from
 * the layout. unbind nulls the four fields and removes the listener, and it can run only once.
 */
package com.rd.reson8.ui.relay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class RelayHostActivity_ViewBinding implements Unbinder {
    private RelayHostActivity target;

    /**
     * The back view is kept so unbind can detach its click listener.
     */
    private View view2131493141;

    @UiThread
    public RelayHostActivity_ViewBinding(RelayHostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelayHostActivity_ViewBinding(final RelayHostActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        view2131493141 = view;
        // The debouncing listener forwards each accepted click to the activity's onTitleBack,
        // which finishes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
        target.mRelayHostRecyclerView = Utils.findRequiredViewAsType(source, R.id.relay_host_recyclerview, "field 'mRelayHostRecyclerView'", RecyclerView.class);
        target.mRlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'mRlCommonPublicTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelayHostActivity target = this.target;
        // After the first unbind target is null, so a second call throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mRelayHostRecyclerView = null;
        target.mRlCommonPublicTitleBar = null;

        view2131493141.setOnClickListener(null);
        view2131493141 = null;
    }
}
