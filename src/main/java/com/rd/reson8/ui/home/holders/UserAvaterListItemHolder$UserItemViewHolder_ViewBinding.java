/*
 * Connects the view fields of UserAvaterListItemHolder.UserItemViewHolder to views in an inflated
 * row, and releases them again. The constructor looks up each required view by id inside the
 * source view, casts it to the field's type and stores it on the target holder. unbind then sets
 * those same fields to null and drops the target reference, so unbind can be called only once per
 * binding object.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class UserAvaterListItemHolder$UserItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private UserAvaterListItemHolder.UserItemViewHolder target;

    @UiThread
    public UserAvaterListItemHolder$UserItemViewHolder_ViewBinding(UserAvaterListItemHolder.UserItemViewHolder target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message if the id is not found under
        // source.
        target.mHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'mHorizontalRecyclerview'", RecyclerView.class);
        target.mllHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'mllHorizontalRecyclerview'", LinearLayout.class);

        target.tvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'tvCommomShowTitle'", TextView.class);
        target.tvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'tvCommomShowTitleTag'", TextView.class);

        target.tvCommomShowMore = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'tvCommomShowMore'", TextView.class);

        target.rlCommomHoriRecyclerviewTitle = Utils.findRequiredViewAsType(source, R.id.rl_commom_hori_recyclerview_title, "field 'rlCommomHoriRecyclerviewTitle'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        UserAvaterListItemHolder.UserItemViewHolder target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the object counts as unbound
        // even mid-way.
        this.target = null;

        target.mHorizontalRecyclerview = null;
        target.mllHorizontalRecyclerview = null;

        target.tvCommomShowTitle = null;
        target.tvCommomShowTitleTag = null;

        target.tvCommomShowMore = null;

        target.rlCommomHoriRecyclerviewTitle = null;
    }
}
