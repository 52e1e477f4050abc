/*
 * Binds the progress bar into the activity and routes taps on the back view to onViewClicked.
 * unbind undoes both.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * ButterKnife binding for MainPlayActivity: the top progress bar and the back button.
 */
public class MainPlayActivity_ViewBinding implements Unbinder {
    private MainPlayActivity target;

    private View tvTitleBackView;

    @UiThread
    public MainPlayActivity_ViewBinding(MainPlayActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set. Otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainPlayActivity_ViewBinding(final MainPlayActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_main, "field 'mProgressBar'", MaterialProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "method 'onViewClicked'");
        tvTitleBackView = view;
        // Debounced, so a quick second tap does not call onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;

        // The listener is removed so the back view no longer holds the activity once the binding
        // is cleared.
        tvTitleBackView.setOnClickListener(null);
        tvTitleBackView = null;
    }
}
