/*
 * Binds MoreArtistChallengesActivity's title views and root layout to its fields and routes
 * back-button clicks to onTitleBack, then reverses all of that in unbind. When only the activity
 * is given, lookups start from the window's decor view.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MoreArtistChallengesActivity_ViewBinding implements Unbinder {
    private MoreArtistChallengesActivity target;

    private View view2131493141;

    @UiThread
    public MoreArtistChallengesActivity_ViewBinding(MoreArtistChallengesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreArtistChallengesActivity_ViewBinding(final MoreArtistChallengesActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched once and kept both as the typed field and as the holder of the click
        // listener, so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        view2131493141 = view;
        // Repeat clicks are dropped until the main thread re-enables the listener, so a double tap
        // goes back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
        // Throws if the layout lacks ll_commom_father_layout or if that view is not a
        // LinearLayout.
        target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreArtistChallengesActivity target = this.target;
        // Guards against a second unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mllCommomFatherLayout = null;

        // Detaching the listener drops its hold on the activity through the captured target.
        view2131493141.setOnClickListener(null);
        view2131493141 = null;
    }
}
