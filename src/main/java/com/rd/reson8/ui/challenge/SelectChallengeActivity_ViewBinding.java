/*
 * Connects SelectChallengeActivity's four annotated view fields to views found under a root view
 * and attaches the back button's click handler. Construction fills the fields and the listener;
 * unbind nulls them and detaches the listener, and it may run only once. ButterKnife.bind(this) in
 * the activity builds this object and returns it as the Unbinder.
 */
package com.rd.reson8.ui.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SelectChallengeActivity_ViewBinding implements Unbinder {
    private SelectChallengeActivity target;

    private View viewTitleBack;

    @UiThread
    public SelectChallengeActivity_ViewBinding(SelectChallengeActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectChallengeActivity_ViewBinding(final SelectChallengeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
        target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
        // The view is kept so unbind can remove its click listener later.
        viewTitleBack = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so onTitleBack
        // is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack();
            }
        });
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
        target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
        target.mEtSearchChallenge = Utils.findRequiredViewAsType(source, R.id.etSearchChallenge, "field 'mEtSearchChallenge'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectChallengeActivity target = this.target;
        // A second call fails here; the activity avoids it by nulling its unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleName = null;
        target.mllCommomFatherLayout = null;
        target.mEtSearchChallenge = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
