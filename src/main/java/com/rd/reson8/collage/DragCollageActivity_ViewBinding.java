/*
 * Connects DragCollageActivity's views and click handlers to a root view, and undoes that
 * connection on unbind. The constructor finds each required id under the root and stores the typed
 * views in the activity's fields. It also attaches debounced click listeners that call the
 * activity's handler methods, and keeps the clickable views in this binder's own fields. unbind
 * nulls the activity fields and removes those listeners, and it can succeed only once per binding.
 */
package com.rd.reson8.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.vecore.VirtualVideoView;

public class DragCollageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the binding has already been released.
     */
    private DragCollageActivity target;

    /**
     * Keeps each view that got a click listener so unbind can remove it later; btnBack and btnNext
     * are held only here because the activity has no field for them.
     */
    private View view2131624207;
    private View view2131624115;
    private View view2131624160;

    @UiThread
    public DragCollageActivity_ViewBinding(DragCollageActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DragCollageActivity_ViewBinding(final DragCollageActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, quoting the description string, if the id is absent, so a
        // layout without btnPreview fails here and not later with a null field.
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'mBtnPreview' and method 'onMBtnPreviewClicked'");
        target.mBtnPreview = Utils.castView(view, R.id.btnPreview, "field 'mBtnPreview'", ExtButton.class);
        view2131624207 = view;
        // The debouncing listener ignores clicks in quick succession, so a fast double tap on
        // preview calls onMBtnPreviewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPreviewClicked();
            }
        });
        target.player = Utils.findRequiredViewAsType(source,R.id.mixPlayer, "field 'player'", VirtualVideoView.class);
        target.mPlayerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'mPlayerParent'", FrameLayout.class);
        target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
        target.mDragMasking = Utils.findRequiredView(source, R.id.drag_masking, "field 'mDragMasking'");
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onMBtnBackClicked'");
        view2131624115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onMBtnNextClicked'");
        view2131624160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DragCollageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.mBtnPreview = null;
        target.player = null;
        target.mPlayerParent = null;
        target.mPreviewFrame = null;
        target.mDragMasking = null;

        // Removing each listener drops its captured reference to the activity.
        view2131624207.setOnClickListener(null);
        view2131624207 = null;
        view2131624115.setOnClickListener(null);
        view2131624115 = null;
        view2131624160.setOnClickListener(null);
        view2131624160 = null;
    }
}
