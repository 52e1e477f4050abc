/*
 * Connects the avatar image and the shadow image fields of VideoItemAvatarHolder.ItemViewHolder to
 * views in a row, and releases them. The constructor finds each required view by id and casts it,
 * and unbind nulls both fields and throws if it is called a second time.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class VideoItemAvatarHolder$ItemViewHolder_ViewBinding implements Unbinder {
    private VideoItemAvatarHolder.ItemViewHolder target;

    @UiThread
    public VideoItemAvatarHolder$ItemViewHolder_ViewBinding(VideoItemAvatarHolder.ItemViewHolder target, View source) {
        this.target = target;

        target.ivUserAvatarShadow = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar_shadow, "field 'ivUserAvatarShadow'", ImageView.class);
        // The avatar is a Fresco SimpleDraweeView, whereas the shadow is a plain ImageView.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", SimpleDraweeView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VideoItemAvatarHolder.ItemViewHolder target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatarShadow = null;
        target.mIvUserAvatar = null;
    }
}
