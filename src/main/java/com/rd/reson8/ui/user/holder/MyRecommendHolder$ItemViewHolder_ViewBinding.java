/*
 * Binds the three views of a MyRecommendHolder item to the fields of its ItemViewHolder, and
 * clears those fields again in unbind. The constructor looks each view up by id inside the source
 * view and casts it to the field's type. unbind may run only once after construction, because the
 * first call sets target to null.
 */
package com.rd.reson8.ui.user.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class MyRecommendHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private MyRecommendHolder.ItemViewHolder target;

  @UiThread
  public MyRecommendHolder$ItemViewHolder_ViewBinding(MyRecommendHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    target.rvRecommendVideos = Utils.findRequiredViewAsType(source, R.id.rvRecommendVideos, "field 'rvRecommendVideos'", RecyclerView.class);
    target.mTvRightExtra = Utils.findRequiredViewAsType(source, R.id.tvRightExtra, "field 'mTvRightExtra'", TextView.class);
    target.mTvNoRecommendAlert = Utils.findRequiredViewAsType(source, R.id.tvNoRecommendAlert, "field 'mTvNoRecommendAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendHolder.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views once the binding is released.
    target.rvRecommendVideos = null;
    target.mTvRightExtra = null;
    target.mTvNoRecommendAlert = null;
  }
}
