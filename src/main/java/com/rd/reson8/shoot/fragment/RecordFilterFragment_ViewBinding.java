/*
 * Binds the record-filter screen's views from an inflated layout into a RecordFilterFragment and
 * wires its confirm button to the fragment's click handler. The constructor does all the lookups
 * at once, and unbind later reverses them. unbind may run only once per binding, because the first
 * call clears the shared target reference.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.RotateImageView;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.HorizontalListView;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class RecordFilterFragment_ViewBinding implements Unbinder {
    private RecordFilterFragment target;

    /**
     * Kept only so unbind can detach the click listener from this same view after the target's
     * field has been cleared.
     */
    private View mBtnRecorderFilterSureView;

    @UiThread
    public RecordFilterFragment_ViewBinding(final RecordFilterFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is absent from source or the view is
        // not of the requested class, and the quoted description names the failing field in that
        // message.
        target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.recorder_filter_layout, "field 'mFilterLayout'", InterceptRelative.class);
        view = Utils.findRequiredView(source, R.id.btnRecorderFilterSure, "field 'mBtnRecorderFilterSure' and method 'onFilterSureClicked'");
        target.mBtnRecorderFilterSure = Utils.castView(view, R.id.btnRecorderFilterSure, "field 'mBtnRecorderFilterSure'", RotateImageView.class);
        mBtnRecorderFilterSureView = view;
        // The debouncing listener drops clicks that arrive before the previous click has finished
        // dispatching, so rapid double taps call onFilterSureClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterSureClicked();
            }
        });
        target.mFaceuListView = Utils.findRequiredViewAsType(source, R.id.faceuListView, "field 'mFaceuListView'", HorizontalListView.class);
        target.mFilterGroup = Utils.findRequiredViewAsType(source, R.id.filterGroup, "field 'mFilterGroup'", RadioGroup.class);
        target.mLvListView = Utils.findRequiredViewAsType(source, R.id.lvListView, "field 'mLvListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordFilterFragment target = this.target;
        // Clearing target first makes any second call fail here rather than silently repeating the
        // teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterLayout = null;
        target.mBtnRecorderFilterSure = null;
        target.mFaceuListView = null;
        target.mFilterGroup = null;
        target.mLvListView = null;

        // The anonymous listener captures the fragment, so leaving it attached would keep the
        // fragment reachable from the view after unbinding.
        mBtnRecorderFilterSureView.setOnClickListener(null);
        mBtnRecorderFilterSureView = null;
    }
}
