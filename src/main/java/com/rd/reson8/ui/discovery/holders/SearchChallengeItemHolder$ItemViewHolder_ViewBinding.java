/*
 * Binds the three text views of a SearchChallengeItemHolder view holder to its fields by id and
 * clears them on unbind, following ButterKnife's Unbinder contract. A lookup throws when its id is
 * missing or the view has the wrong type.
 */
package com.rd.reson8.ui.discovery.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SearchChallengeItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchChallengeItemHolder.ItemViewHolder target;

  @UiThread
  public SearchChallengeItemHolder$ItemViewHolder_ViewBinding(
      SearchChallengeItemHolder.ItemViewHolder target, View source) {
    this.target = target;

    target.tvChallengeNameTag = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name_tag, "field 'tvChallengeNameTag'", TextView.class);
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvChallengeName'", TextView.class);
    target.tvJoinUserNum = Utils.findRequiredViewAsType(source, R.id.tv_join_user_num, "field 'tvJoinUserNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChallengeItemHolder.ItemViewHolder target = this.target;
    // Unbind works only once: it nulls target before the fields, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChallengeNameTag = null;
    target.tvChallengeName = null;
    target.tvJoinUserNum = null;
  }
}
