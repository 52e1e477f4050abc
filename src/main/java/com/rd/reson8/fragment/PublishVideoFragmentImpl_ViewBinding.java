/*
 * Binds PublishVideoFragmentImpl's layout views into its fields and routes three clicks to its
 * methods: the delete-challenge icon to onDeleteChallenge, the challenge row to onChallenge and
 * the invite row to onInviteFriends. Each lookup fails with an error naming the field or method
 * when the id is missing. unbind nulls the fields and removes the three listeners; a second call
 * throws IllegalStateException because target is already null.
 */
package com.rd.reson8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.common.widget.ExtLinearLayout;
import com.rd.reson8.shoot.widget.MentionEditText;

public class PublishVideoFragmentImpl_ViewBinding implements Unbinder {
  private PublishVideoFragmentImpl target;

  /**
   * These three views are kept only so unbind can detach the click listeners it set.
   */
  private View view2131493975;
  private View view2131493973;
  private View view2131493976;

  @UiThread
  public PublishVideoFragmentImpl_ViewBinding(final PublishVideoFragmentImpl target, View source) {
    this.target = target;

    View view;
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'mEtDescription'", MentionEditText.class);
    target.mTvAddChallenge = Utils.findRequiredViewAsType(source, R.id.tvAddChallenge, "field 'mTvAddChallenge'", TextView.class);
    // Fetched as a plain View because the same view serves both a field and a click method;
    // castView then gives the typed field.
    view = Utils.findRequiredView(source, R.id.ivDeleteChallenge, "field 'mIvDeleteChallenge' and method 'onDeleteChallenge'");
    target.mIvDeleteChallenge = Utils.castView(view, R.id.ivDeleteChallenge, "field 'mIvDeleteChallenge'", ImageView.class);
    view2131493975 = view;
    // A debouncing listener drops rapid repeat taps, so one double tap does not open the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteChallenge();
      }
    });
    target.mTvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tvInviteFriends, "field 'mTvInviteFriends'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddChallenge, "field 'mLlAddChallenge' and method 'onChallenge'");
    target.mLlAddChallenge = Utils.castView(view, R.id.llAddChallenge, "field 'mLlAddChallenge'", LinearLayout.class);
    view2131493973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChallenge();
      }
    });
    target.mTempEditLayout = Utils.findRequiredViewAsType(source, R.id.temp_edit_layout, "field 'mTempEditLayout'", ExtLinearLayout.class);
    target.mPublishRootView = Utils.findRequiredViewAsType(source, R.id.publishRootView, "field 'mPublishRootView'", ClickLayout.class);
    // The invite row has no field on the fragment; it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.llInviteFriends, "method 'onInviteFriends'");
    view2131493976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriends();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any further unbind finds null and throws.
    this.target = null;

    target.mEtDescription = null;
    target.mTvAddChallenge = null;
    target.mIvDeleteChallenge = null;
    target.mTvInviteFriends = null;
    target.mLlAddChallenge = null;
    target.mTempEditLayout = null;
    target.mPublishRootView = null;

    // Detaching the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    view2131493975.setOnClickListener(null);
    view2131493975 = null;
    view2131493973.setOnClickListener(null);
    view2131493973 = null;
    view2131493976.setOnClickListener(null);
    view2131493976 = null;
  }
}
