/*
 * Binds the recycler and the intercepting layout into FaceUFragment by id, and wires the confirm
 * button through a debouncing listener to onFaceuSure. unbind clears both fields and the click
 * listener, and a second unbind throws IllegalStateException.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class FaceUFragment_ViewBinding implements Unbinder {
    private FaceUFragment target;

    /**
     * Kept so unbind can remove the click listener it was given.
     */
    private View sureView;

    @UiThread
    public FaceUFragment_ViewBinding(FaceUFragment target, View source) {
        this.target = target;

        target.mRecorderFilterLayout = Utils.findRequiredViewAsType(source, R.id.recorder_filter_layout, "field 'mRecorderFilterLayout'", InterceptRelative.class);
        target.mLvListView = Utils.findRequiredViewAsType(source, R.id.lvListView, "field 'mLvListView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btnRecorderFilterSure, "method 'onFaceuSure'");
        sureView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaceuSure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceUFragment target = this.target;
        // A null target means unbind has already run, so bindings are cleared once only.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecorderFilterLayout = null;
        target.mLvListView = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
