/*
 * Looks up four views of a LiveActivity layout and stores them in its fields: the gift animation,
 * the danmaku view, the touch view and the custom container. unbind clears the fields again and
 * may be called only once.
 */
package com.rd.reson8.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.rd.reson8.live.R;
import com.rd.reson8.shoot.ui.GlTouchView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binds the gift animation view, the danmaku view, the touch view and the gift panel container of
 * a LiveActivity layout to its fields.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or has the wrong view type.
    target.mAnchorGiftView = Utils.findRequiredViewAsType(source, R.id.anchor_gift_view, "field 'mAnchorGiftView'", SVGAImageView.class);
    target.mAnchorDanmaku = Utils.findRequiredViewAsType(source, R.id.anchor_danmaku_view, "field 'mAnchorDanmaku'", DanmakuView.class);
    target.mTouchView = Utils.findRequiredViewAsType(source, R.id.glTouchView, "field 'mTouchView'", GlTouchView.class);
    target.mCustomLayout = Utils.findRequiredView(source, R.id.custom_layout, "field 'mCustomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchorGiftView = null;
    target.mAnchorDanmaku = null;
    target.mTouchView = null;
    target.mCustomLayout = null;
  }
}
