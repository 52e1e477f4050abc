/*
 * Connects a RecorderFragment to the views of its recording screen: it looks up progress, timer,
 * speed, menu and music widgets and assigns them to the fragment's fields. It also attaches click
 * handlers that forward taps to the fragment's methods. All binding happens in the constructor
 * against one source view, and unbind undoes it in two passes. The first pass nulls the fragment's
 * fields, and the second detaches every listener this class attached. The binding owns the
 * listener-bearing view references, so only unbind releases them.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtImageView;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.ExtRadioGroup;
import com.rd.reson8.shoot.ui.FullScreenProgressBar;
import com.rd.reson8.shoot.ui.InterceptRelative;

public class RecorderFragment_ViewBinding implements Unbinder {
    private RecorderFragment target;

    /**
     * One reference per clickable view, including the filter button that has no field on the
     * fragment, so unbind can clear listeners independently of the target's fields.
     */
    private View mBtnSelectMusicView;
    private View mIvRecorderSpeedView;
    private View mIvRecorderBeautifyView;
    private View mIvRecorderCancelView;
    private View mBtnRecorderView;
    private View mBtnNextView;
    private View mSdvMusicCoverView;
    private View mIvRecorderFilterView;

    @UiThread
    public RecorderFragment_ViewBinding(final RecorderFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException when the id is missing or the view has
        // another type, so a layout lacking any of these widgets fails here at bind time rather
        // than later.
        target.fspbRecorder = Utils.findRequiredViewAsType(source, R.id.sbar_recorder, "field 'fspbRecorder'", FullScreenProgressBar.class);
        target.delayImg = Utils.findRequiredViewAsType(source, R.id.delayImg, "field 'delayImg'", ImageView.class);
        target.delayLayout = Utils.findRequiredViewAsType(source, R.id.delayLayout, "field 'delayLayout'", RelativeLayout.class);
        target.mRecorderDuration = Utils.findRequiredViewAsType(source, R.id.recorder_duration, "field 'mRecorderDuration'", TextView.class);
        // Clickable views use a separate find-then-cast sequence because the raw View is needed
        // both for the field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.ivRecorderMusic, "field 'mBtnSelectMusic' and method 'onBtnSelectMusicClicked'");
        target.mBtnSelectMusic = Utils.castView(view, R.id.ivRecorderMusic, "field 'mBtnSelectMusic'", ExtButton.class);
        mBtnSelectMusicView = view;
        // Debouncing suppresses a second click until the first has been dispatched, which keeps
        // one tap from invoking the fragment handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSelectMusicClicked();
            }
        });
        target.extSpeed = Utils.findRequiredViewAsType(source, R.id.mixRecorderSpeed, "field 'extSpeed'", ExtRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed' and method 'onMIvRecorderSpeedClicked'");
        target.mIvRecorderSpeed = Utils.castView(view, R.id.ivRecorderSpeed, "field 'mIvRecorderSpeed'", ExtButton.class);
        mIvRecorderSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvRecorderSpeedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify' and method 'onMIvRecorderBeautifyClicked'");
        target.mIvRecorderBeautify = Utils.castView(view, R.id.ivRecorderBeautify, "field 'mIvRecorderBeautify'", ExtButton.class);
        mIvRecorderBeautifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvRecorderBeautifyClicked();
            }
        });
        target.mMenuRight1 = Utils.findRequiredViewAsType(source, R.id.menu_right_1, "field 'mMenuRight1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivRecorderCancel, "field 'mIvRecorderCancel' and method 'onMIvRecorderCancelClicked'");
        target.mIvRecorderCancel = Utils.castView(view, R.id.ivRecorderCancel, "field 'mIvRecorderCancel'", ExtButton.class);
        mIvRecorderCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvRecorderCancelClicked();
            }
        });
        // The main record button forwards to the generically named onViewClicked, so that method
        // is the record button's handler.
        view = Utils.findRequiredView(source, R.id.btnRecorder, "field 'mBtnRecorder' and method 'onViewClicked'");
        target.mBtnRecorder = Utils.castView(view, R.id.btnRecorder, "field 'mBtnRecorder'", ExtImageView.class);
        mBtnRecorderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onMtnNext'");
        target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", ExtButton.class);
        mBtnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMtnNext();
            }
        });
        target.mMenuLeft1 = Utils.findRequiredViewAsType(source, R.id.menu_left_1, "field 'mMenuLeft1'", LinearLayout.class);
        target.mSpeedParent = Utils.findRequiredViewAsType(source, R.id.speedParent, "field 'mSpeedParent'", InterceptRelative.class);
        // The music cover image and the music button both call onBtnSelectMusicClicked, so tapping
        // either one starts the same action.
        view = Utils.findRequiredView(source, R.id.sdvMusicCover, "field 'mSdvMusicCover' and method 'onBtnSelectMusicClicked'");
        target.mSdvMusicCover = Utils.castView(view, R.id.sdvMusicCover, "field 'mSdvMusicCover'", SimpleDraweeView.class);
        mSdvMusicCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSelectMusicClicked();
            }
        });
        target.mIvMusicName = Utils.findRequiredViewAsType(source, R.id.ivMusicName, "field 'mIvMusicName'", TextView.class);
        // The filter button is bound to a method only: no fragment field receives it, and it is
        // reachable afterwards only through mIvRecorderFilterView.
        view = Utils.findRequiredView(source, R.id.ivRecorderFilter, "method 'onBtnRecorderFilterClicked'");
        mIvRecorderFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnRecorderFilterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecorderFragment target = this.target;
        // A second unbind on the same binding throws, because target was set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be collected even if the fragment
        // instance outlives its views.
        target.fspbRecorder = null;
        target.delayImg = null;
        target.delayLayout = null;
        target.mRecorderDuration = null;
        target.mBtnSelectMusic = null;
        target.extSpeed = null;
        target.mIvRecorderSpeed = null;
        target.mIvRecorderBeautify = null;
        target.mMenuRight1 = null;
        target.mIvRecorderCancel = null;
        target.mBtnRecorder = null;
        target.mBtnNext = null;
        target.mMenuLeft1 = null;
        target.mSpeedParent = null;
        target.mSdvMusicCover = null;
        target.mIvMusicName = null;

        // Each anonymous listener holds the final target parameter, so the listeners must be
        // detached or the views would keep the fragment alive.
        mBtnSelectMusicView.setOnClickListener(null);
        mBtnSelectMusicView = null;
        mIvRecorderSpeedView.setOnClickListener(null);
        mIvRecorderSpeedView = null;
        mIvRecorderBeautifyView.setOnClickListener(null);
        mIvRecorderBeautifyView = null;
        mIvRecorderCancelView.setOnClickListener(null);
        mIvRecorderCancelView = null;
        mBtnRecorderView.setOnClickListener(null);
        mBtnRecorderView = null;
        mBtnNextView.setOnClickListener(null);
        mBtnNextView = null;
        mSdvMusicCoverView.setOnClickListener(null);
        mSdvMusicCoverView = null;
        // The filter button's listener is detached here even though no fragment field was ever
        // cleared for it.
        mIvRecorderFilterView.setOnClickListener(null);
        mIvRecorderFilterView = null;
    }
}
