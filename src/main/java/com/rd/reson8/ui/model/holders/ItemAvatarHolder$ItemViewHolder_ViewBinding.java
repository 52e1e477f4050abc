/*
 * Binds an ItemAvatarHolder.ItemViewHolder's avatar image and nickname fields to views found by id
 * under a source view, and sets them back to null on unbind so the holder no longer refers to
 * those views.
 */
package com.rd.reson8.ui.model.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class ItemAvatarHolder$ItemViewHolder_ViewBinding implements Unbinder {
    private ItemAvatarHolder.ItemViewHolder target;

    @UiThread
    public ItemAvatarHolder$ItemViewHolder_ViewBinding(ItemAvatarHolder.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under source, and the quoted field name
        // only labels the failure message.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIvUserAvatar'", SimpleDraweeView.class);
        target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'mTvAvatar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemAvatarHolder.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUserAvatar = null;
        target.mTvAvatar = null;
    }
}
