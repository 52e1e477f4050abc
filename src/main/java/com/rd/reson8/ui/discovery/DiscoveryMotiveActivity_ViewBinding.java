/*
 * Wires a DiscoveryMotiveActivity to its title bar. The constructor looks up the back and title
 * text views, the outer layout and the divider by id, and stores them in the activity's fields. It
 * also sends taps on the back view to onTitleBack. unbind clears those fields and the listener,
 * and it may succeed only once.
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

public class DiscoveryMotiveActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind, and null afterwards; that null is how a second unbind
     * is detected.
     */
    private DiscoveryMotiveActivity target;

    /**
     * Kept so unbind can still reach the back view to detach its listener after the activity's
     * field is nulled.
     */
    private View titleBackView;

    @UiThread
    public DiscoveryMotiveActivity_ViewBinding(DiscoveryMotiveActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoveryMotiveActivity_ViewBinding(final DiscoveryMotiveActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method " +
                "'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        titleBackView = view;
        // The debouncing listener ignores further taps that arrive before the current one has been
        // handled, so onTitleBack is not run twice from one burst.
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
        DiscoveryMotiveActivity target = this.target;
        // Calling unbind a second time fails at once instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mllCommomFatherLayout = null;
        target.mTitleDivider = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
