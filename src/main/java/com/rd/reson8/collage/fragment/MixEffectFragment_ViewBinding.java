/*
 * Wires MixEffectFragment to its inflated layout. The constructor looks up each required view
 * under source, stores it in a fragment field, and gives four of the views debounced click
 * listeners that call fragment methods. unbind reverses this and must follow the constructor
 * exactly once: it nulls every fragment field, then detaches the listeners through the four view
 * references kept here. A missing view or a view of the wrong class fails in the constructor
 * rather than at first use.
 */
package com.rd.reson8.collage.fragment;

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

import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.CircleAnimationView;
import com.rd.reson8.shoot.ui.VideoThumbNailView;

public class MixEffectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MixEffectFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners after it has
   * already nulled the matching fragment fields.
   */
  private View filterButtonView;
  private View timeButtonView;
  private View revokeButtonView;
  private View fullScreenView;

  /**
   * Must run on the UI thread. findRequiredView throws if the id is absent under source, and the
   * description string is what appears in that error, naming the field and method that needed the
   * view.
   */
  @UiThread
  public MixEffectFragment_ViewBinding(final MixEffectFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to its field type,
    // saved for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_effect_filter, "field 'mBtnEffectFilter' and method 'showFilterEffect'");
    target.mBtnEffectFilter = Utils.castView(view, R.id.btn_effect_filter, "field 'mBtnEffectFilter'", RadioButton.class);
    filterButtonView = view;
    // The listener is debounced so that a quick second tap does not run showFilterEffect twice.
    // The other three listeners work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_effect_time, "field 'mBtnEffectTime' and method 'showTimeEffect'");
    target.mBtnEffectTime = Utils.castView(view, R.id.btn_effect_time, "field 'mBtnEffectTime'", RadioButton.class);
    timeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimeEffect();
      }
    });
    // Views that have no click handler use findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    target.mViewThumbnail = Utils.findRequiredViewAsType(source, R.id.view_thumbnail, "field 'mViewThumbnail'", VideoThumbNailView.class);
    view = Utils.findRequiredView(source, R.id.ivEffectRevoke, "field 'mIvRevoke' and method 'revokeEffect'");
    target.mIvRevoke = Utils.castView(view, R.id.ivEffectRevoke, "field 'mIvRevoke'", ImageView.class);
    revokeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revokeEffect();
      }
    });
    target.mLlEffectLib = Utils.findRequiredViewAsType(source, R.id.ll_effect_lib, "field 'mLlEffectLib'", LinearLayout.class);
    target.mLlTimeEffect = Utils.findRequiredViewAsType(source, R.id.ll_time_effect, "field 'mLlTimeEffect'", LinearLayout.class);
    target.mLlFilterEffect = Utils.findRequiredViewAsType(source, R.id.ll_filter_effect, "field 'mLlFilterEffect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_full_screen, "field 'mRlFullScreen' and method 'onFullScreenClick'");
    target.mRlFullScreen = Utils.castView(view, R.id.rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    // The effect buttons and rows from here on are bound as fields only, and no listeners are set
    // on them here.
    target.mBtnTremble = Utils.findRequiredViewAsType(source, R.id.btn_effect_tremble, "field 'mBtnTremble'", CircleAnimationView.class);
    target.mBtnAwakened = Utils.findRequiredViewAsType(source, R.id.btn_effect_awakened, "field 'mBtnAwakened'", CircleAnimationView.class);
    target.mBtnHeartbeat = Utils.findRequiredViewAsType(source, R.id.btn_effect_heartbeat, "field 'mBtnHeartbeat'", CircleAnimationView.class);
    target.mBtnSpotlight = Utils.findRequiredViewAsType(source, R.id.btn_effect_spotlight, "field 'mBtnSpotlight'", CircleAnimationView.class);
    target.mLlTremble = Utils.findRequiredViewAsType(source, R.id.ll_effect_tremble, "field 'mLlTremble'", LinearLayout.class);
    target.mLlAwakened = Utils.findRequiredViewAsType(source, R.id.ll_effect_awakened, "field 'mLlAwakened'", LinearLayout.class);
    target.mLlHeartbeat = Utils.findRequiredViewAsType(source, R.id.ll_effect_heartbeat, "field 'mLlHeartbeat'", LinearLayout.class);
    target.mLlSpotlight = Utils.findRequiredViewAsType(source, R.id.ll_effect_spotlight, "field 'mLlSpotlight'", LinearLayout.class);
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
    MixEffectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment holds no views after unbinding.
    target.mBtnEffectFilter = null;
    target.mBtnEffectTime = null;
    target.mViewThumbnail = null;
    target.mIvRevoke = null;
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

    // Listeners are removed before the view references are dropped. The anonymous listeners
    // capture target, so leaving them attached would keep the fragment reachable from its views.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    revokeButtonView.setOnClickListener(null);
    revokeButtonView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
