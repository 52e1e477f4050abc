/*
 * Binds the views of a release-screen layout to a ReleaseFragment and routes their clicks and
 * check changes to the fragment's handler methods. The constructor finds each view in the source
 * view by resource id and casts it to the widget type of the matching field. Views that get a
 * listener are also kept in this object's own fields. Each of those views gets a debouncing click
 * listener, or a checked-change listener, that calls the target. unbind undoes this once, after
 * the constructor: it nulls the target's view fields and detaches all fourteen listeners, and a
 * second call throws IllegalStateException.
 */
package com.rd.reson8.shoot.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtButton;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.common.widget.ClickLayout;
import com.rd.reson8.shoot.R;

public class ReleaseFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, and the only link to it besides the listeners; unbind sets it to null and
   * uses that null to reject a repeated call.
   */
  private ReleaseFragment target;

  /**
   * These fields hold only the views that got listeners, so unbind can detach them; views bound
   * without a listener, such as mRlTitleView or mLlPublishView, have no field here.
   */
  private View btnReleaseFilterView;
  private View shareVideoTypeView;
  private View ivReleaseBackView;
  private View tvTopicCompleteView;
  private View ivCdCoverView;
  private View btnReleaseView;
  private View btnSaveToGalleryView;
  private View releaseCoverView;
  private View btnReleaseTrimMusicView;
  private View btnReleaseTrimView;
  private View btnReleaseEffectView;
  private View releaseMoveDraftView;
  private View btnReleaseVoiceView;
  private View btnReleaseDoodleView;

  /**
   * Runs on the UI thread. Each lookup fails with an exception if the id is absent from source or
   * the view has the wrong type, and the quoted description string goes into that error message.
   */
  @UiThread
  public ReleaseFragment_ViewBinding(final ReleaseFragment target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a field assignment and a listener.
    View view;
    // The description names both the field and the handler method, so a missing-view error points
    // at both.
    view = Utils.findRequiredView(source, R.id.btn_release_filter, "field 'mBtnReleaseFilter' and method 'onViewClicked'");
    target.mBtnReleaseFilter = Utils.castView(view, R.id.btn_release_filter, "field 'mBtnReleaseFilter'", ExtTextView.class);
    btnReleaseFilterView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before its posted
    // reset has run, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_video_type, "field 'mShareVideoType' and method 'onShareType'");
    target.mShareVideoType = Utils.castView(view, R.id.share_video_type, "field 'mShareVideoType'", ExtButton.class);
    shareVideoTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareType();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, because this view only
    // needs a field and no listener.
    target.mRlTitleView = Utils.findRequiredViewAsType(source, R.id.rl_reverse_title_view, "field 'mRlTitleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_release_back, "field 'mIvReleaseBack' and method 'onBack'");
    target.mIvReleaseBack = Utils.castView(view, R.id.iv_release_back, "field 'mIvReleaseBack'", ImageView.class);
    ivReleaseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // mTvMusicName, like mIvMusicNode and mLlRightMenu below, is assigned with no listener and has
    // no stored view.
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'mTvMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_complete, "field 'mTvTopicComplete' and method 'onTopicComplete'");
    target.mTvTopicComplete = Utils.castView(view, R.id.tv_topic_complete, "field 'mTvTopicComplete'", TextView.class);
    tvTopicCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicComplete();
      }
    });
    target.mIvMusicNode = Utils.findRequiredViewAsType(source, R.id.iv_music_node, "field 'mIvMusicNode'", LottieAnimationView.class);
    target.mLlRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_right_menu, "field 'mLlRightMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cd_cover, "field 'mIvCdCover' and method 'onMusicChange'");
    target.mIvCdCover = Utils.castView(view, R.id.iv_cd_cover, "field 'mIvCdCover'", SimpleDraweeView.class);
    ivCdCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'mBtnRelease' and method 'onReleaseClick'");
    target.mBtnRelease = Utils.castView(view, R.id.btn_release, "field 'mBtnRelease'", ExtButton.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseClick();
      }
    });
    // The checkbox uses a checked-change listener instead of a click listener. It passes the new
    // checked state p1 to onSaveToDraftChanged, and it fires on every state change, including
    // changes made in code through setChecked.
    view = Utils.findRequiredView(source, R.id.cb_save_to_gallery, "field 'mBtnSaveToGallery' and method 'onSaveToDraftChanged'");
    target.mBtnSaveToGallery = Utils.castView(view, R.id.cb_save_to_gallery, "field 'mBtnSaveToGallery'", CheckBox.class);
    btnSaveToGalleryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSaveToDraftChanged(p1);
      }
    });
    // The cover button's clicks go to onMReleaseCoverClicked, the handler name as written in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.release_cover, "field 'mReleaseCover' and method 'onMReleaseCoverClicked'");
    target.mReleaseCover = Utils.castView(view, R.id.release_cover, "field 'mReleaseCover'", ExtButton.class);
    releaseCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMReleaseCoverClicked();
      }
    });
    target.mLlPublishView = Utils.findRequiredViewAsType(source, R.id.ll_publish_view, "field 'mLlPublishView'", ClickLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_release_trim_music, "field 'mBtnReleaseTrimMusic' and method 'onTrimMusicClick'");
    target.mBtnReleaseTrimMusic = Utils.castView(view, R.id.btn_release_trim_music, "field 'mBtnReleaseTrimMusic'", ExtTextView.class);
    btnReleaseTrimMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrimMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release_trim, "field 'mBtnReleaseTrim' and method 'onTrimVideoClick'");
    target.mBtnReleaseTrim = Utils.castView(view, R.id.btn_release_trim, "field 'mBtnReleaseTrim'", ExtTextView.class);
    btnReleaseTrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrimVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release_effect, "field 'mBtnReleaseEffect' and method 'onEffectClick'");
    target.mBtnReleaseEffect = Utils.castView(view, R.id.btn_release_effect, "field 'mBtnReleaseEffect'", ExtTextView.class);
    btnReleaseEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectClick();
      }
    });
    // The draft button is stored on the target as mReleaseMoveDraft and is also kept here so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.release_move_draft, "field 'mReleaseMoveDraft' and method 'onMReleaseMoveDraftClicked'");
    target.mReleaseMoveDraft = Utils.castView(view, R.id.release_move_draft, "field 'mReleaseMoveDraft'", ExtButton.class);
    releaseMoveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMReleaseMoveDraftClicked();
      }
    });
    // The voice and doodle buttons name only a method, so the target gets no field for them and
    // this object holds the only reference.
    view = Utils.findRequiredView(source, R.id.btn_release_voice, "method 'onVoiceClick'");
    btnReleaseVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release_doodle, "method 'onDoodleClick'");
    btnReleaseDoodleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoodleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a repeat call fails at the guard even if an exception escapes
    // later in this method.
    this.target = null;

    // Nulling the target's fields stops the fragment from holding the views after unbind. The
    // voice and doodle buttons are absent from this list because the target has no fields for
    // them.
    target.mBtnReleaseFilter = null;
    target.mShareVideoType = null;
    target.mRlTitleView = null;
    target.mIvReleaseBack = null;
    target.mTvMusicName = null;
    target.mTvTopicComplete = null;
    target.mIvMusicNode = null;
    target.mLlRightMenu = null;
    target.mIvCdCover = null;
    target.mBtnRelease = null;
    target.mBtnSaveToGallery = null;
    target.mReleaseCover = null;
    target.mLlPublishView = null;
    target.mBtnReleaseTrimMusic = null;
    target.mBtnReleaseTrim = null;
    target.mBtnReleaseEffect = null;
    target.mReleaseMoveDraft = null;

    // Each listener captures the target, so removing it stops later clicks from reaching the
    // fragment. Nulling the stored view releases this object's own reference to it.
    btnReleaseFilterView.setOnClickListener(null);
    btnReleaseFilterView = null;
    shareVideoTypeView.setOnClickListener(null);
    shareVideoTypeView = null;
    ivReleaseBackView.setOnClickListener(null);
    ivReleaseBackView = null;
    tvTopicCompleteView.setOnClickListener(null);
    tvTopicCompleteView = null;
    ivCdCoverView.setOnClickListener(null);
    ivCdCoverView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    ((CompoundButton) btnSaveToGalleryView).setOnCheckedChangeListener(null);
    btnSaveToGalleryView = null;
    releaseCoverView.setOnClickListener(null);
    releaseCoverView = null;
    btnReleaseTrimMusicView.setOnClickListener(null);
    btnReleaseTrimMusicView = null;
    btnReleaseTrimView.setOnClickListener(null);
    btnReleaseTrimView = null;
    btnReleaseEffectView.setOnClickListener(null);
    btnReleaseEffectView = null;
    releaseMoveDraftView.setOnClickListener(null);
    releaseMoveDraftView = null;
    btnReleaseVoiceView.setOnClickListener(null);
    btnReleaseVoiceView = null;
    // The doodle button is the last stored view; after this line, none of the fields in this
    // binding holds a view.
    btnReleaseDoodleView.setOnClickListener(null);
    btnReleaseDoodleView = null;
  }
}
