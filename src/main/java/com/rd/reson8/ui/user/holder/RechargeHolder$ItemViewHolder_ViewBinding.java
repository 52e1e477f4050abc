/*
 * Finds the three text views of a recharge row by id and stores them in the holder; a missing id,
 * or a view that is not a TextView, throws at bind time. unbind nulls the fields after dropping
 * the target, so only the first call succeeds.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Fills the RechargeHolder row fields: plan name, gold and price.
 */
public class RechargeHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private RechargeHolder.ItemViewHolder target;

  @UiThread
  public RechargeHolder$ItemViewHolder_ViewBinding(RechargeHolder.ItemViewHolder target, View source) {
    this.target = target;

    // Runs from ButterKnife.bind in the holder's constructor, so the fields are set before the
    // first bindViewHolder.
    target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'mTvPlanName'", TextView.class);
    target.mTvPlanGold = Utils.findRequiredViewAsType(source, R.id.tvPlanGold, "field 'mTvPlanGold'", TextView.class);
    target.mTvPlanMoney = Utils.findRequiredViewAsType(source, R.id.tvPlanMoney, "field 'mTvPlanMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHolder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlanName = null;
    target.mTvPlanGold = null;
    target.mTvPlanMoney = null;
  }
}
