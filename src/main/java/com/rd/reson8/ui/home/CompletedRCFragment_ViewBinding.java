/*
 * Finds the two buttons in source and routes their clicks through debouncing listeners to the
 * fragment's onNext and onBack. No view is stored in the fragment; the views are kept here only so
 * unbind can detach their listeners.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * ButterKnife binding for CompletedRCFragment: the next and back buttons.
 */
public class CompletedRCFragment_ViewBinding implements Unbinder {
    private CompletedRCFragment target;

    private View tvNextView;
    private View btnBackView;

    @UiThread
    public CompletedRCFragment_ViewBinding(final CompletedRCFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tvNext, "method 'onNext'");
        tvNextView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap calls onNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call. There are no fragment fields to null here, only listeners to
        // remove.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
