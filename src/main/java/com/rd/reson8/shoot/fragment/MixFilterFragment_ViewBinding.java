/*
 * Binds five views of MixFilterFragment by id and attaches debouncing click listeners to three of
 * them: tempFilterView calls onViewClicked, while ivFilterFold and ivFilterSure both call onFold.
 * The clickable views are kept in their own fields so unbind can detach the listeners after
 * nulling the fragment's view fields; a second unbind throws IllegalStateException.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;

public class MixFilterFragment_ViewBinding implements Unbinder {
    private MixFilterFragment target;

    /**
     * One field per view that received a listener, each cleared in unbind.
     */
    private View tempFilterClickView;
    private View foldClickView;
    private View sureClickView;

    @UiThread
    public MixFilterFragment_ViewBinding(MixFilterFragment target, View source) {
        this.target = target;

        target.mLlFoldLayout = Utils.findRequiredViewAsType(source, R.id.llFoldLayout, "field 'mLlFoldLayout'", LinearLayout.class);

        // tempFilterView is stored as a plain View, so it needs no cast, unlike the two image
        // views below.
        View view = Utils.findRequiredView(source, R.id.tempFilterView, "field 'mTempFilterView' and method 'onViewClicked'");
        target.mTempFilterView = view;
        tempFilterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivFilterFold, "field 'mIvFilterFold' and method 'onFold'");
        // castView checks that the found view is an ImageView and throws, naming the field, if it
        // is not.
        target.mIvFilterFold = Utils.castView(view, R.id.ivFilterFold, "field 'mIvFilterFold'", ImageView.class);
        foldClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFold();
            }
        });

        // The confirm icon shares onFold with the fold icon, so the fragment treats confirm and
        // fold alike.
        view = Utils.findRequiredView(source, R.id.ivFilterSure, "field 'mIvFilterSure' and method 'onFold'");
        target.mIvFilterSure = Utils.castView(view, R.id.ivFilterSure, "field 'mIvFilterSure'", ImageView.class);
        sureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFold();
            }
        });

        target.mLvListView = Utils.findRequiredViewAsType(source, R.id.lvListView, "field 'mLvListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixFilterFragment target = this.target;
        // A null target means the bindings were already cleared; an instance cannot be unbound
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlFoldLayout = null;
        target.mTempFilterView = null;
        target.mIvFilterFold = null;
        target.mIvFilterSure = null;
        target.mLvListView = null;

        tempFilterClickView.setOnClickListener(null);
        tempFilterClickView = null;
        foldClickView.setOnClickListener(null);
        foldClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
