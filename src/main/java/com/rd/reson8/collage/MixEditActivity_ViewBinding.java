/*
 * Connects MixEditActivity's menu group, play-state icon and player to its fields, and routes four
 * views' clicks to the activity's handlers. Lookups are relative to a root view and fail at once
 * if an id is missing or has the wrong type. The play-state icon and the player share one handler
 * that receives the clicked view. unbind reverses all of this and must not be called twice.
 */
package com.rd.reson8.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.vecore.VirtualVideoView;

public class MixEditActivity_ViewBinding implements Unbinder {
    private MixEditActivity target;

    /**
     * Views with listeners attached, kept so unbind can remove exactly those listeners; back and
     * next are reachable only through these fields.
     */
    private View view2131624126;
    private View view2131624125;
    private View view2131624115;
    private View view2131624160;

    @UiThread
    public MixEditActivity_ViewBinding(MixEditActivity target) {
        // The decor view is the root, so the ids must be in the activity's own window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MixEditActivity_ViewBinding(final MixEditActivity target, View source) {
        this.target = target;

        View view;
        // The radio group gets only a field and no click listener from this binder.
        target.mMixMenuGroup = Utils.findRequiredViewAsType(source, R.id.rgMixGroup, "field 'mMixMenuGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState' and method 'onViewClicked'");
        // castView throws if the view at iv_play_state is not an ImageView, so a type change in
        // the layout fails at bind time.
        target.mIvPlayState = Utils.castView(view, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
        view2131624126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can tell a tap on iv_play_state from
                // one on editPlayer, since both use this handler.
                target.onViewClicked(p0);
            }
        });
        // The player is both stored in mPlayer and made clickable, so tapping the video goes to
        // the same onViewClicked as the play-state icon.
        view = Utils.findRequiredView(source, R.id.editPlayer, "field 'mPlayer' and method 'onViewClicked'");
        target.mPlayer = Utils.castView(view, R.id.editPlayer, "field 'mPlayer'", VirtualVideoView.class);
        view2131624125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onMBackClicked'");
        view2131624115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClicked'");
        view2131624160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MixEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind call throws at the check above and does not
        // run the clearing twice.
        this.target = null;

        target.mMixMenuGroup = null;
        target.mIvPlayState = null;
        target.mPlayer = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // classes.
        view2131624126.setOnClickListener(null);
        view2131624126 = null;
        view2131624125.setOnClickListener(null);
        view2131624125 = null;
        view2131624115.setOnClickListener(null);
        view2131624115 = null;
        view2131624160.setOnClickListener(null);
        view2131624160 = null;
    }
}
