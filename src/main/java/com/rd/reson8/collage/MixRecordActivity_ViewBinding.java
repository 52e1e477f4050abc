/*
 * Connects MixRecordActivity's recording-screen views to its fields and routes clicks on eight
 * views to its handler methods. Every lookup goes through a root view and fails at once if an id
 * is missing or has the wrong type. Some handlers are reached from two views: switchCamere from
 * btnSwitchCamera and btnSwitchCameraScreen, and onRandom from btnRecorderRandom and
 * btnRecorderRandomScreen. The eight clickable views are kept in this binder's fields, and unbind
 * uses them to remove each listener after nulling the activity's thirteen view fields. unbind can
 * succeed only once per binding.
 */
package com.rd.reson8.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.shoot.ui.FullScreenProgressBar;
import com.rd.vecore.VirtualVideoView;

public class MixRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there uses it to reject a second release.
     */
    private MixRecordActivity target;

    /**
     * One field per view that gets a click listener, eight in all; the last three, for back and
     * the two screen-variant buttons, have no matching activity field.
     */
    private View view2131624304;
    private View view2131624367;
    private View view2131624552;
    private View view2131624362;
    private View view2131624555;
    private View view2131624115;
    private View view2131624130;
    private View view2131624129;

    @UiThread
    public MixRecordActivity_ViewBinding(MixRecordActivity target) {
        // Searches from the window's decor view, so every id below must be present in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MixRecordActivity_ViewBinding(final MixRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if btnSwitchCamera
        // is absent, so a missing button stops binding here.
        view = Utils.findRequiredView(source, R.id.btnSwitchCamera, "field 'mSwitchCamera' and method 'switchCamere'");
        target.mSwitchCamera = Utils.castView(view, R.id.btnSwitchCamera, "field 'mSwitchCamera'", ImageView.class);
        view2131624304 = view;
        // Debouncing ignores clicks in quick succession, so a double tap on the camera button
        // switches cameras once and not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamere();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRecorderRandom, "field 'mBtnRecorderRandom' and method 'onRandom'");
        target.mBtnRecorderRandom = Utils.castView(view, R.id.btnRecorderRandom, "field 'mBtnRecorderRandom'", ImageView.class);
        view2131624367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRandom();
            }
        });
        // These views are only looked up and stored; none of them gets a click listener from this
        // binder.
        target.player = Utils.findRequiredViewAsType(source, R.id.mixPlayer, "field 'player'", VirtualVideoView.class);
        target.playerParent = Utils.findRequiredViewAsType(source, R.id.playerParent, "field 'playerParent'", FrameLayout.class);
        target.mRlDelayLayout = Utils.findRequiredViewAsType(source, R.id.delayLayout, "field 'mRlDelayLayout'", RelativeLayout.class);
        target.mIvCountDown = Utils.findRequiredViewAsType(source, R.id.delayImg, "field 'mIvCountDown'", ImageView.class);
        // Each of these buttons is both stored in an activity field and given a listener, so
        // unbind has to clear both parts.
        view = Utils.findRequiredView(source, R.id.btnSelectMusic, "field 'mBtnSelectMusic' and method 'onMBtnSelectMusicClicked'");
        target.mBtnSelectMusic = Utils.castView(view, R.id.btnSelectMusic, "field 'mBtnSelectMusic'", ImageView.class);
        view2131624552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnSelectMusicClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRecorderMenuMore, "field 'mBtnRecorderMenuMore' and method 'onMBtnRecorderMenuMoreClicked'");
        target.mBtnRecorderMenuMore = Utils.castView(view, R.id.btnRecorderMenuMore, "field 'mBtnRecorderMenuMore'", ImageView.class);
        view2131624362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnRecorderMenuMoreClicked();
            }
        });
        target.mMixTitilebarLayout = Utils.findRequiredViewAsType(source, R.id.mix_titilebar_layout, "field 'mMixTitilebarLayout'", LinearLayout.class);
        // sbar must be a FullScreenProgressBar or findRequiredViewAsType throws at bind time.
        target.sbar = Utils.findRequiredViewAsType(source, R.id.sbar_recorder, "field 'sbar'", FullScreenProgressBar.class);
        target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnHosterCrop, "field 'mBtnHosterCrop' and method 'onViewClicked'");
        target.mBtnHosterCrop = Utils.castView(view, R.id.btnHosterCrop, "field 'mBtnHosterCrop'", ImageView.class);
        view2131624555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the two-view handler in MixEditActivity, this onViewClicked takes no
                // argument, since only btnHosterCrop calls it.
                target.onViewClicked();
            }
        });
        target.mMixTitilebarFullscreenLayout = Utils.findRequiredViewAsType(source, R.id.mix_titilebar_fullscreen_layout, "field 'mMixTitilebarFullscreenLayout'", LinearLayout.class);
        // Bound only for its click: the activity has no field for btnBack, so the view stays
        // reachable only through view2131624115.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBtnBackClicked'");
        view2131624115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClicked();
            }
        });
        // A second view that leads to switchCamere; with btnSwitchCamera above, either button
        // switches the camera.
        view = Utils.findRequiredView(source, R.id.btnSwitchCameraScreen, "method 'switchCamere'");
        view2131624130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamere();
            }
        });
        // Tapping either btnRecorderRandom or this view calls the same onRandom handler.
        view = Utils.findRequiredView(source, R.id.btnRecorderRandomScreen, "method 'onRandom'");
        view2131624129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRandom();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MixRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before any other step means a second unbind throws at the check above
        // and does not touch the now-null view fields.
        this.target = null;

        // Every activity field set in the constructor is set back to null here, so the activity
        // keeps no views after unbinding.
        target.mSwitchCamera = null;
        target.mBtnRecorderRandom = null;
        target.player = null;
        target.playerParent = null;
        target.mRlDelayLayout = null;
        target.mIvCountDown = null;
        target.mBtnSelectMusic = null;
        target.mBtnRecorderMenuMore = null;
        target.mMixTitilebarLayout = null;
        target.sbar = null;
        target.mPreviewFrame = null;
        target.mBtnHosterCrop = null;
        target.mMixTitilebarFullscreenLayout = null;

        // Each listener is removed before its field is cleared, so no view keeps its anonymous
        // listener or, through it, the activity.
        view2131624304.setOnClickListener(null);
        view2131624304 = null;
        view2131624367.setOnClickListener(null);
        view2131624367 = null;
        view2131624552.setOnClickListener(null);
        view2131624552 = null;
        view2131624362.setOnClickListener(null);
        view2131624362 = null;
        view2131624555.setOnClickListener(null);
        view2131624555 = null;
        view2131624115.setOnClickListener(null);
        view2131624115 = null;
        view2131624130.setOnClickListener(null);
        view2131624130 = null;
        view2131624129.setOnClickListener(null);
        view2131624129 = null;
    }
}
