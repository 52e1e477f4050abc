/*
 * Binds AddressBookActivity's title text, title-bar layout and back button by id, and releases
 * them on unbind. When only the activity is given, views are searched in its window's decor view,
 * so the layout must already be set or the required lookups fail.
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

public class AddressBookActivity_ViewBinding implements Unbinder {
    private AddressBookActivity target;

    /**
     * Holds the back button so that unbind can detach its listener.
     */
    private View view2131494641;

    @UiThread
    public AddressBookActivity_ViewBinding(AddressBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
        target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
        view2131494641 = view;
        // Taps are debounced: after one click, further clicks are ignored until a re-enable posted
        // to the main thread runs, and then they reach onBack again.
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
        AddressBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mMainTitleBarLayout = null;

        // The listener is cleared before the reference is dropped. A second unbind never gets this
        // far, because it fails at the null-target check.
        view2131494641.setOnClickListener(null);
        view2131494641 = null;
    }
}
