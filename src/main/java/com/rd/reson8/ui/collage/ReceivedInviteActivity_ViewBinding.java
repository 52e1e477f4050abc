/*
 * Binds ReceivedInviteActivity's cover, dialog, music and button views to its fields. Clicks on
 * both buttons go to the single onViewClicked method, which tells them apart by view id. unbind
 * clears every field and both listeners, and throws if it is called a second time.
 */
package com.rd.reson8.ui.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class ReceivedInviteActivity_ViewBinding implements Unbinder {
  private ReceivedInviteActivity target;

  /**
   * Both button views are held so that unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public ReceivedInviteActivity_ViewBinding(ReceivedInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedInviteActivity_ViewBinding(final ReceivedInviteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain every id used here.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", SimpleDraweeView.class);
    target.mDialogImageview = Utils.findRequiredViewAsType(source, R.id.dialog_imageview, "field 'mDialogImageview'", SimpleDraweeView.class);
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogMsg = Utils.findRequiredViewAsType(source, R.id.dialog_msg, "field 'mDialogMsg'", TextView.class);
    target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitle'", TextView.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.music_layout, "field 'mMusicLayout'", FrameLayout.class);
    target.mMusicArtist = Utils.findRequiredViewAsType(source, R.id.music_artist, "field 'mMusicArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = Utils.castView(view, R.id.left_button, "field 'mLeftButton'", TextView.class);
    leftButtonView = view;
    // The clicked view is passed through unchanged, because onViewClicked switches on its id;
    // debouncing stops rapid taps from repeating the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_button, "field 'mRightButton' and method 'onViewClicked'");
    target.mRightButton = Utils.castView(view, R.id.right_button, "field 'mRightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedInviteActivity target = this.target;
    // Nulling target first makes a second unbind fail here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mDialogImageview = null;
    target.mDialogTitle = null;
    target.mDialogMsg = null;
    target.mMusicTitle = null;
    target.mMusicLayout = null;
    target.mMusicArtist = null;
    target.mLeftButton = null;
    target.mRightButton = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
