/*
 * Binds a GiftSenderFragment layout. The remainder text view is stored in the fragment. The close
 * button calls onCloseClicked, and the recharge and send buttons both call onViewClicked with the
 * clicked view. The three clickable views are kept so unbind can detach their listeners and clear
 * the fragment's field.
 */
package com.rd.reson8.player.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.live.R;

/**
 * ButterKnife binding for GiftSenderFragment: the gold remainder text, the close button, and the
 * recharge and send buttons that share onViewClicked.
 */
public class GiftSenderFragment_ViewBinding implements Unbinder {
    private GiftSenderFragment target;

    /**
     * These are held only so unbind can remove the click listeners it set.
     */
    private View btnCloseView;
    private View tvRechargeView;
    private View btnSendGiftView;

    @UiThread
    public GiftSenderFragment_ViewBinding(final GiftSenderFragment target, View source) {
        this.target = target;

        target.mTvRemainder = Utils.findRequiredViewAsType(source, R.id.tvRemainder, "field 'mTvRemainder'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'");
        btnCloseView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run a
        // posted re-enable. A fast double tap therefore runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
        // Recharge and send both go to onViewClicked with the view, so that method must tell them
        // apart by the view's id.
        view = Utils.findRequiredView(source, R.id.tvRecharge, "method 'onViewClicked'");
        tvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendGift, "method 'onViewClicked'");
        btnSendGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftSenderFragment target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRemainder = null;

        // Detaching the listeners stops the views, if they outlive the binding, from calling back
        // into the fragment.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
        btnSendGiftView.setOnClickListener(null);
        btnSendGiftView = null;
    }
}
