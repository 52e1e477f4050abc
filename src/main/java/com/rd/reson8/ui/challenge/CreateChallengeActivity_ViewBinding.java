/*
 * Connects CreateChallengeActivity's view fields and click handlers to its layout, and undoes that
 * on unbind. The constructor finds each required view by id, casts it to the field's type and
 * assigns it to the activity. Five of those views also get a DebouncingOnClickListener that
 * forwards to an activity method, and they are kept in fields here. unbind clears the activity's
 * view fields and removes the five listeners; it works once, and a second call throws.
 */
package com.rd.reson8.ui.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class CreateChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats the null as the already-cleared marker.
   */
  private CreateChallengeActivity target;

  /**
   * These five fields keep the clickable views so that unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131493141;

  private View view2131493137;

  private View view2131493139;

  private View view2131493140;

  private View view2131493131;

  @UiThread
  public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChallengeActivity_ViewBinding(final CreateChallengeActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout; the description string names the field and
    // method for that error. The back view forwards clicks to onTitleBack.
    view = Utils.findRequiredView(source, R.id.tvTitleBack, "field 'mTvTitleBack' and method 'onTitleBack'");
    target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack, "field 'mTvTitleBack'", TextView.class);
    view2131493141 = view;
    // DebouncingOnClickListener from ButterKnife drops rapid repeat clicks, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.tvTitleExtra = Utils.findRequiredViewAsType(source, R.id.tvTitleExtra, "field 'tvTitleExtra'", TextView.class);
    target.rlCommonPublicTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_public_title_bar, "field 'rlCommonPublicTitleBar'", RelativeLayout.class);
    target.etCreateNewChallengeTitle = Utils.findRequiredViewAsType(source, R.id.etCreateNewChallengeTitle, "field 'etCreateNewChallengeTitle'", EditText.class);
    target.etCreateNewChallengeDescribe = Utils.findRequiredViewAsType(source, R.id.etCreateNewChallengeDescribe, "field 'etCreateNewChallengeDescribe'", EditText.class);
    target.tvArtistChallengeTag = Utils.findRequiredViewAsType(source, R.id.tvArtistChallengeTag, "field 'tvArtistChallengeTag'", TextView.class);
    target.tvChallengeDescribeLengthTag = Utils.findRequiredViewAsType(source, R.id.tvChallengeDescribeLengthTag, "field 'tvChallengeDescribeLengthTag'", TextView.class);
    target.tvArtistChallengeStartTimeTag = Utils.findRequiredViewAsType(source, R.id.tvArtistChallengeStartTimeTag, "field 'tvArtistChallengeStartTimeTag'", TextView.class);
    // Clicking the start-date view opens the start picker through setStartTime.
    view = Utils.findRequiredView(source, R.id.tvSetArtistChallengeStartTime, "field 'tvSetArtistChallengeStartTime' and method 'setStartTime'");
    target.tvSetArtistChallengeStartTime = Utils.castView(view, R.id.tvSetArtistChallengeStartTime, "field 'tvSetArtistChallengeStartTime'", TextView.class);
    view2131493137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartTime();
      }
    });
    target.tvArtistChallengeEndTimeTag = Utils.findRequiredViewAsType(source, R.id.tvArtistChallengeEndTimeTag, "field 'tvArtistChallengeEndTimeTag'", TextView.class);
    // Clicking the end-date view opens the end picker through setEndTime.
    view = Utils.findRequiredView(source, R.id.tvSetArtistChallengeEndTime, "field 'tvSetArtistChallengeEndTime' and method 'setEndTime'");
    target.tvSetArtistChallengeEndTime = Utils.castView(view, R.id.tvSetArtistChallengeEndTime, "field 'tvSetArtistChallengeEndTime'", TextView.class);
    view2131493139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndTime();
      }
    });
    // The create button forwards to createNewChallenge, which validates, searches and returns the
    // result.
    view = Utils.findRequiredView(source, R.id.tvCreateNewChallenge, "field 'tvCreateNewChallenge' and method 'createNewChallenge'");
    target.tvCreateNewChallenge = Utils.castView(view, R.id.tvCreateNewChallenge, "field 'tvCreateNewChallenge'", TextView.class);
    view2131493140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewChallenge();
      }
    });
    target.mllCommomFatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_commom_father_layout, "field 'mllCommomFatherLayout'", LinearLayout.class);
    target.llArtistChallengeSetTime = Utils.findRequiredViewAsType(source, R.id.llArtistChallengeSetTime, "field 'llArtistChallengeSetTime'", LinearLayout.class);
    target.tvCreateNewChallengeTitleTag = Utils.findRequiredViewAsType(source, R.id.tvCreateNewChallengeTitleTag, "field 'tvCreateNewChallengeTitleTag'", TextView.class);
    // The clear icon forwards to clearChallengeTitle, which empties the title field.
    view = Utils.findRequiredView(source, R.id.ivCreateNewChallengeTitleClear, "field 'ivCreateNewChallengeTitleClear' and method 'clearChallengeTitle'");
    target.ivCreateNewChallengeTitleClear = Utils.castView(view, R.id.ivCreateNewChallengeTitleClear, "field 'ivCreateNewChallengeTitleClear'", ImageView.class);
    view2131493131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChallengeTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChallengeActivity target = this.target;
    // Makes unbind one-shot; CreateChallengeActivity.onDestroy nulls its Unbinder after calling it
    // for this reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these activity fields finds null instead of a view.
    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.tvTitleExtra = null;
    target.rlCommonPublicTitleBar = null;
    target.etCreateNewChallengeTitle = null;
    target.etCreateNewChallengeDescribe = null;
    target.tvArtistChallengeTag = null;
    target.tvChallengeDescribeLengthTag = null;
    target.tvArtistChallengeStartTimeTag = null;
    target.tvSetArtistChallengeStartTime = null;
    target.tvArtistChallengeEndTimeTag = null;
    target.tvSetArtistChallengeEndTime = null;
    target.tvCreateNewChallenge = null;
    target.mllCommomFatherLayout = null;
    target.llArtistChallengeSetTime = null;
    target.tvCreateNewChallengeTitleTag = null;
    target.ivCreateNewChallengeTitleClear = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference to it.
    view2131493141.setOnClickListener(null);
    view2131493141 = null;
    view2131493137.setOnClickListener(null);
    view2131493137 = null;
    view2131493139.setOnClickListener(null);
    view2131493139 = null;
    view2131493140.setOnClickListener(null);
    view2131493140 = null;
    view2131493131.setOnClickListener(null);
    view2131493131 = null;
  }
}
