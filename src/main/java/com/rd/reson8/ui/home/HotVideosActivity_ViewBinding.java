/*
 * Wires HotVideosActivity's title views and back-button click to the activity's fields and to
 * onTitleBack, and undoes all of it on unbind. The single-argument constructor looks the views up
 * under the window's decor view. unbind clears the fields and the listener and may be called only
 * once.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class HotVideosActivity_ViewBinding implements Unbinder {
    private HotVideosActivity target;

    private View view2131493141;

    @UiThread
    public HotVideosActivity_ViewBinding(HotVideosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotVideosActivity_ViewBinding(final HotVideosActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing, and the description names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        view2131493141 = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread runs, so a double tap presses back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotVideosActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;

        view2131493141.setOnClickListener(null);
        view2131493141 = null;
    }
}
