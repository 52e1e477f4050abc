/*
 * Links WatchHistoryActivity's title view and title bar layout from a source view and forwards
 * debounced clicks on the back button to onBack. The one-argument constructor searches the window
 * decor view, so the layout must already be set. unbind nulls the fields, detaches the listener
 * and throws if called a second time.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
    private WatchHistoryActivity target;

    /**
     * Keeps the back button so unbind can remove its listener.
     */
    private View view2131494641;

    @UiThread
    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatchHistoryActivity_ViewBinding(final WatchHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
        target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
        view2131494641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchHistoryActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mMainTitleBarLayout = null;

        view2131494641.setOnClickListener(null);
        view2131494641 = null;
    }
}
