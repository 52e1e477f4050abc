/*
 * Connects MoreOpenRelayActivity's annotated fields to views found under a root view, and wires
 * the title back button to onTitleBack. The one-argument constructor uses the window's decor view
 * as the root. Every lookup goes through findRequiredView, which fails when an id is missing from
 * the layout. unbind nulls the fields and removes the click listener, and it can run only once.
 */
package com.rd.reson8.ui.relay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MoreOpenRelayActivity_ViewBinding implements Unbinder {
    private MoreOpenRelayActivity target;

    /**
     * The back view is kept so unbind can remove its click listener.
     */
    private View view2131493141;

    @UiThread
    public MoreOpenRelayActivity_ViewBinding(MoreOpenRelayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreOpenRelayActivity_ViewBinding(final MoreOpenRelayActivity target, View source) {
        this.target = target;

        target.mVerticalRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_base, "field 'mVerticalRecyclerview'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        view2131493141 = view;
        // The debouncing listener forwards each accepted click to the activity's onTitleBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
        target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreOpenRelayActivity target = this.target;
        // target becomes null after the first unbind, so a repeated call throws here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerticalRecyclerview = null;
        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mllCommomFatherLayout = null;

        view2131493141.setOnClickListener(null);
        view2131493141 = null;
    }
}
