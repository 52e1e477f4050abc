/*
 * Binds the title back button of a VideoPlayerActivity to its onViewClicked, with debounced
 * clicks. unbind detaches that listener and can run only once.
 */
package com.rd.reson8.player.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.live.R;

/**
 * ButterKnife binding for VideoPlayerActivity: only the back button's click.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    private View tvTitleBackView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The window's decor view is used as the root, so the button is searched for across the
        // whole activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tvTitleBack, "method 'onViewClicked'");
        tvTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because only one view calls this handler.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvTitleBackView.setOnClickListener(null);
        tvTitleBackView = null;
    }
}
