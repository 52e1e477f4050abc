/*
 * Connects AddFriendsActivity's title-bar fields and back button to views found by id, and undoes
 * this on unbind. The one-argument constructor searches the window's decor view. The click
 * listener routes taps on btnTitleLeft to onBack.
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

public class AddFriendsActivity_ViewBinding implements Unbinder {
    private AddFriendsActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view2131494641;

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
        target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
        view2131494641 = view;
        // After one click, the debouncing listener ignores further clicks until a re-enable posted
        // to the main thread runs, so a quick double tap calls onBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendsActivity target = this.target;
        // A second unbind throws, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mMainTitleBarLayout = null;

        view2131494641.setOnClickListener(null);
        view2131494641 = null;
    }
}
