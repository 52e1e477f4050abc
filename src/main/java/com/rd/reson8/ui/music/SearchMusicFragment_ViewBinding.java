package com.rd.reson8.ui.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * Binds the old music search page's full-screen cancel layout. The source gives onCancel's view
 * only as the literal id 2131494004, so that click is wired only when a view with that id exists.
 * unbind() may run only once.
 */
public class SearchMusicFragment_ViewBinding implements Unbinder {
  private SearchMusicFragment target;

  private View viewCancel;

  @UiThread
  public SearchMusicFragment_ViewBinding(final SearchMusicFragment target, View source) {
    this.target = target;

    target.mRlFullScreenCancel = Utils.findRequiredViewAsType(source, R.id.rlFullScreenCancel, "field 'mRlFullScreenCancel'", RelativeLayout.class);
    View view = source.findViewById(2131494004);
    viewCancel = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancel();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlFullScreenCancel = null;

    if (viewCancel != null) {
      viewCancel.setOnClickListener(null);
      viewCancel = null;
    }
  }
}
