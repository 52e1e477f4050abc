/*
 * Binds an EffectFragment's layout into the fragment with ButterKnife. The constructor looks up
 * each required view by id in the source tree, casts it to the field's type and stores it on the
 * fragment. Six of those views also get debounced click listeners that call fragment methods. The
 * six clickable views are kept in this binder's own fields so unbind can detach their listeners
 * later. unbind may run once after construction; it nulls every fragment field the constructor set
 * and removes the six listeners.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.ui.CircleAnimationView;
import com.rd.reson8.shoot.ui.VideoThumbNailView;

public class EffectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EffectFragment target;

  /**
   * Clickable views are retained only so unbind can clear their listeners; views with no click
   * handler are written to the fragment but not kept here.
   */
  private View btnEffectTimeView;
  private View btnEffectFilterView;
  private View ivEffectRevokeView;
  private View ivEffectBackView;
  private View ivEffectSureView;
  private View rlFullScreenView;

  @UiThread
  public EffectFragment_ViewBinding(final EffectFragment target, View source) {
    this.target = target;

    View view;
    // The time-effect button is both a field and a click target, so it is found once, cast for the
    // field, then kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_effect_time, "field 'mBtnEffectTime' and method 'showTimeEffect'");
    target.mBtnEffectTime = Utils.castView(view, R.id.btn_effect_time, "field 'mBtnEffectTime'", RadioButton.class);
    btnEffectTimeView = view;
    // Debounced listener: once a click is handled, further clicks on any debounced view are
    // ignored until the main thread runs its posted work, so a quick double tap calls
    // showTimeEffect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimeEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_effect_filter, "field 'mBtnEffectFilter' and method 'showFilterEffect'");
    target.mBtnEffectFilter = Utils.castView(view, R.id.btn_effect_filter, "field 'mBtnEffectFilter'", RadioButton.class);
    btnEffectFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterEffect();
      }
    });
    // The thumbnail view is bound only as a field; no click handler is attached here.
    target.mViewThumbnail = Utils.findRequiredViewAsType(source, R.id.view_thumbnail, "field 'mViewThumbnail'", VideoThumbNailView.class);
    view = Utils.findRequiredView(source, R.id.ivEffectRevoke, "field 'mIvRevoke' and method 'revokeEffect'");
    target.mIvRevoke = Utils.castView(view, R.id.ivEffectRevoke, "field 'mIvRevoke'", ImageView.class);
    ivEffectRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revokeEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_effect_back, "field 'mIvBack' and method 'onBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_effect_back, "field 'mIvBack'", ImageView.class);
    ivEffectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_effect_sure, "field 'mIvSure' and method 'onSure'");
    target.mIvSure = Utils.castView(view, R.id.iv_effect_sure, "field 'mIvSure'", ImageView.class);
    ivEffectSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    // Effect library, time panel and filter panel containers are plain fields with no listeners;
    // any switching between them happens in the fragment, not in this binder.
    target.mLlEffectLib = Utils.findRequiredViewAsType(source, R.id.ll_effect_lib, "field 'mLlEffectLib'", LinearLayout.class);
    target.mLlTimeEffect = Utils.findRequiredViewAsType(source, R.id.ll_time_effect, "field 'mLlTimeEffect'", LinearLayout.class);
    target.mLlFilterEffect = Utils.findRequiredViewAsType(source, R.id.ll_filter_effect, "field 'mLlFilterEffect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_full_screen, "field 'mRlFullScreen' and method 'onFullScreenClick'");
    target.mRlFullScreen = Utils.castView(view, R.id.rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    rlFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    // Filter-effect buttons come first, then their enclosing rows, typed as CircleAnimationView
    // and LinearLayout respectively; no click handler is attached to any of them here.
    target.mBtnTremble = Utils.findRequiredViewAsType(source, R.id.btn_effect_tremble, "field 'mBtnTremble'", CircleAnimationView.class);
    target.mBtnAwakened = Utils.findRequiredViewAsType(source, R.id.btn_effect_awakened, "field 'mBtnAwakened'", CircleAnimationView.class);
    target.mBtnHeartbeat = Utils.findRequiredViewAsType(source, R.id.btn_effect_heartbeat, "field 'mBtnHeartbeat'", CircleAnimationView.class);
    target.mBtnSpotlight = Utils.findRequiredViewAsType(source, R.id.btn_effect_spotlight, "field 'mBtnSpotlight'", CircleAnimationView.class);
    target.mLlTremble = Utils.findRequiredViewAsType(source, R.id.ll_effect_tremble, "field 'mLlTremble'", LinearLayout.class);
    target.mLlAwakened = Utils.findRequiredViewAsType(source, R.id.ll_effect_awakened, "field 'mLlAwakened'", LinearLayout.class);
    target.mLlHeartbeat = Utils.findRequiredViewAsType(source, R.id.ll_effect_heartbeat, "field 'mLlHeartbeat'", LinearLayout.class);
    target.mLlSpotlight = Utils.findRequiredViewAsType(source, R.id.ll_effect_spotlight, "field 'mLlSpotlight'", LinearLayout.class);
    // Time-effect options follow the same pattern: four CircleAnimationView buttons, then their
    // four LinearLayout rows.
    target.mRbNull = Utils.findRequiredViewAsType(source, R.id.rb_effect_null, "field 'mRbNull'", CircleAnimationView.class);
    target.mRbSlow = Utils.findRequiredViewAsType(source, R.id.rb_effect_slow, "field 'mRbSlow'", CircleAnimationView.class);
    target.mRbRepeat = Utils.findRequiredViewAsType(source, R.id.rb_effect_repeat, "field 'mRbRepeat'", CircleAnimationView.class);
    target.mRbReverse = Utils.findRequiredViewAsType(source, R.id.rb_effect_reverse, "field 'mRbReverse'", CircleAnimationView.class);
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.ll_effect_null, "field 'mLlNull'", LinearLayout.class);
    target.mLlSlow = Utils.findRequiredViewAsType(source, R.id.ll_effect_slow, "field 'mLlSlow'", LinearLayout.class);
    target.mLlRepeat = Utils.findRequiredViewAsType(source, R.id.ll_effect_repeat, "field 'mLlRepeat'", LinearLayout.class);
    target.mLlReverse = Utils.findRequiredViewAsType(source, R.id.ll_effect_reverse, "field 'mLlReverse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectFragment target = this.target;
    // A second call throws rather than silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field writes, so even if a later step throws, this binder stays
    // marked as unbound.
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer references views from
    // a torn-down layout.
    target.mBtnEffectTime = null;
    target.mBtnEffectFilter = null;
    target.mViewThumbnail = null;
    target.mIvRevoke = null;
    target.mIvBack = null;
    target.mIvSure = null;
    target.mLlEffectLib = null;
    target.mLlTimeEffect = null;
    target.mLlFilterEffect = null;
    target.mRlFullScreen = null;
    target.mBtnTremble = null;
    target.mBtnAwakened = null;
    target.mBtnHeartbeat = null;
    target.mBtnSpotlight = null;
    target.mLlTremble = null;
    target.mLlAwakened = null;
    target.mLlHeartbeat = null;
    target.mLlSpotlight = null;
    target.mRbNull = null;
    target.mRbSlow = null;
    target.mRbRepeat = null;
    target.mRbReverse = null;
    target.mLlNull = null;
    target.mLlSlow = null;
    target.mLlRepeat = null;
    target.mLlReverse = null;

    // Each anonymous listener captures target, so it is detached here; otherwise the views would
    // keep the fragment reachable.
    btnEffectTimeView.setOnClickListener(null);
    btnEffectTimeView = null;
    btnEffectFilterView.setOnClickListener(null);
    btnEffectFilterView = null;
    ivEffectRevokeView.setOnClickListener(null);
    ivEffectRevokeView = null;
    ivEffectBackView.setOnClickListener(null);
    ivEffectBackView = null;
    ivEffectSureView.setOnClickListener(null);
    ivEffectSureView = null;
    rlFullScreenView.setOnClickListener(null);
    rlFullScreenView = null;
  }
}
