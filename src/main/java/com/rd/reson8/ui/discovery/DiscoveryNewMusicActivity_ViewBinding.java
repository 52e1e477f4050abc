/*
 * Binds a DiscoveryNewMusicActivity's title bar fields from its view tree and forwards taps on the
 * back view to onTitleBack. Every lookup is required, so a missing id or wrong view type fails
 * inside the constructor. The activity gets this object through ButterKnife.bind in onCreate and
 * calls unbind in onDestroy, which nulls the four fields and the listener.
 */
package com.rd.reson8.ui.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class DiscoveryNewMusicActivity_ViewBinding implements Unbinder {

    private DiscoveryNewMusicActivity target;

    /**
     * Keeps the back view after the activity field is cleared so its listener can still be
     * removed.
     */
    private View titleBackView;

    @UiThread
    public DiscoveryNewMusicActivity_ViewBinding(DiscoveryNewMusicActivity target) {
        // Uses the decor view as the search root, so the activity's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoveryNewMusicActivity_ViewBinding(final DiscoveryNewMusicActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method " +
                "'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        titleBackView = view;
        // The debouncing listener keeps a fast double tap from calling onTitleBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });

        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'",
                TextView.class);
        target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field " +
                "'mllCommomFatherLayout'", LinearLayout.class);
        target.mTitleDivider = Utils.findRequiredView(source, R.id.titleDivider, "field 'mTitleDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryNewMusicActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mllCommomFatherLayout = null;
        target.mTitleDivider = null;

        // Detaching the anonymous listener drops its reference to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
