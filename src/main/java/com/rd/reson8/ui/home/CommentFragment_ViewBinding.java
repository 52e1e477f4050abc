/*
 * Fills CommentFragment's annotated view fields from the inflated layout and routes clicks on
 * three views to onBack, onGift and onAt. The construction pattern follows ButterKnife's generated
 * bindings. Each lookup throws if its id is missing from the layout. unbind reverses everything,
 * and it may be called only once.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.shoot.ui.MsgEditText;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the fragment's
     * own fields are cleared.
     */
    private View tvTitleExtraView;
    private View inputGiftView;
    private View btnInputAtView;

    @UiThread
    public CommentFragment_ViewBinding(final CommentFragment target, View source) {
        this.target = target;

        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", ExtTextView.class);
        View view = Utils.findRequiredView(source, R.id.tvTitleExtra, "field 'tvTitleExtra' and method 'onBack'");
        target.tvTitleExtra = Utils.castView(view, R.id.tvTitleExtra, "field 'tvTitleExtra'", TextView.class);
        tvTitleExtraView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap calls onBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        target.messageEdit = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'messageEdit'", MsgEditText.class);
        target.mFlGift = Utils.findRequiredViewAsType(source, R.id.flGiftDialog, "field 'mFlGift'", FrameLayout.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'mLlComment'", LinearLayout.class);
        // inputGift and btnInputAt are found only for their click handlers; no fragment field
        // receives them.
        view = Utils.findRequiredView(source, R.id.inputGift, "method 'onGift'");
        inputGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGift();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnInputAt, "method 'onAt'");
        btnInputAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAt();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // The target is set to null on the first call, so a second unbind throws instead of
        // working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.tvTitleExtra = null;
        target.messageEdit = null;
        target.mFlGift = null;
        target.mLlComment = null;

        // Removing the listeners stops the views from still referring to the fragment through the
        // anonymous click classes.
        tvTitleExtraView.setOnClickListener(null);
        tvTitleExtraView = null;
        inputGiftView.setOnClickListener(null);
        inputGiftView = null;
        btnInputAtView.setOnClickListener(null);
        btnInputAtView = null;
    }
}
