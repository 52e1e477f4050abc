/*
 * Connects UserEditActivity's profile-editing views to its fields and handlers. The constructor
 * finds each view in the root and casts it to the declared type. For the clickable ones it stores
 * the view and sets a debounced listener that calls the matching activity method. unbind then
 * nulls every field and removes every listener. The two constructors differ only in the root: the
 * one-argument form uses the window's decor view.
 */
package com.rd.reson8.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  /**
   * These fields hold only the views that got click listeners, eleven in all, so unbind can detach
   * them; views bound only as fields need no entry.
   */
  private View view2131493459;

  private View view2131493458;

  private View view2131493469;

  private View view2131493465;

  private View view2131493467;

  private View view2131493463;

  private View view2131493461;

  private View view2131493462;

  private View view2131493208;

  private View view2131494641;

  private View view2131494643;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups like this throw if the id is missing from the layout or the view isn't a
    // TextView, naming the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'mTvTitle'", TextView.class);
    // The right title button is both a field and the save trigger: it is found once, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnTitleRight, "field 'mTvTitleRight' and method 'onSave'");
    target.mTvTitleRight = Utils.castView(view, R.id.btnTitleRight, "field 'mTvTitleRight'", TextView.class);
    view2131494643 = view;
    // Each listener captures the final target parameter, not this.target, so a click would still
    // reach the activity after unbind clears the field if the listener were left attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.mMainTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_title_bar_layout, "field 'mMainTitleBarLayout'", RelativeLayout.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.etUserNickname, "field 'mEtNickName'", EditText.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'mTvUserId'", TextView.class);
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.etUserSignature, "field 'mEtSignature'", EditText.class);
    // Birthday, gender, constellation, hobby and age range are TextViews whose taps call the
    // matching set method; only nickname and signature are EditTexts.
    view = Utils.findRequiredView(source, R.id.tvUserBirthday, "field 'mTvBirthday' and method 'setBirthday'");
    target.mTvBirthday = Utils.castView(view, R.id.tvUserBirthday, "field 'mTvBirthday'", TextView.class);
    view2131493459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserGender, "field 'mTvGender' and method 'setGender'");
    target.mTvGender = Utils.castView(view, R.id.tvUserGender, "field 'mTvGender'", TextView.class);
    view2131493458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGender();
      }
    });
    // Each of the three account rows calls its own activity method on tap; the LinearLayouts bound
    // further down are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.tvBindWeixin, "field 'mTvBindWeixin' and method 'bindWeixin'");
    target.mTvBindWeixin = Utils.castView(view, R.id.tvBindWeixin, "field 'mTvBindWeixin'", TextView.class);
    view2131493469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindWeibo, "field 'mTvBindWeibo' and method 'bindWeibo'");
    target.mTvBindWeibo = Utils.castView(view, R.id.tvBindWeibo, "field 'mTvBindWeibo'", TextView.class);
    view2131493465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindQQ, "field 'mTvBindQQ' and method 'bindQQ'");
    target.mTvBindQQ = Utils.castView(view, R.id.tvBindQQ, "field 'mTvBindQQ'", TextView.class);
    view2131493467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindPhone, "field 'mTvBindPhone' and method 'onBindPhoneClick'");
    target.mTvBindPhone = Utils.castView(view, R.id.tvBindPhone, "field 'mTvBindPhone'", TextView.class);
    view2131493463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhoneClick();
      }
    });
    // These three layouts get fields only, so none of them appears in the listener cleanup of
    // unbind.
    target.mLlWeixin = Utils.findRequiredViewAsType(source, R.id.llWeixinLayout, "field 'mLlWeixin'", LinearLayout.class);
    target.mLlQQ = Utils.findRequiredViewAsType(source, R.id.llQQLayout, "field 'mLlQQ'", LinearLayout.class);
    target.mLlweibo = Utils.findRequiredViewAsType(source, R.id.llWeiboLayout, "field 'mLlweibo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConstellation, "field 'mTvConstellation' and method 'setConstellation'");
    target.mTvConstellation = Utils.castView(view, R.id.tvConstellation, "field 'mTvConstellation'", TextView.class);
    view2131493461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConstellation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHobby, "field 'mTvHobby' and method 'setHobby'");
    target.mTvHobby = Utils.castView(view, R.id.tvHobby, "field 'mTvHobby'", TextView.class);
    view2131493462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHobby();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgeRange, "field 'mTvAgeRange' and method 'setAge'");
    target.mTvAgeRange = Utils.castView(view, R.id.tvAgeRange, "field 'mTvAgeRange'", TextView.class);
    view2131493208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAge();
      }
    });
    // The back button has no field; it is looked up only to attach onBack, so it appears only in
    // the listener list.
    view = Utils.findRequiredView(source, R.id.btnTitleLeft, "method 'onBack'");
    view2131494641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // A second unbind throws here, because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the bound root.
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mMainTitleBarLayout = null;
    target.mEtNickName = null;
    target.mTvUserId = null;
    target.mEtSignature = null;
    target.mTvBirthday = null;
    target.mTvGender = null;
    target.mTvBindWeixin = null;
    target.mTvBindWeibo = null;
    target.mTvBindQQ = null;
    target.mTvBindPhone = null;
    target.mLlWeixin = null;
    target.mLlQQ = null;
    target.mLlweibo = null;
    target.mTvConstellation = null;
    target.mTvHobby = null;
    target.mTvAgeRange = null;

    // Listeners are detached from every stored view; each one also held the activity through its
    // captured target, so leaving one would keep the activity reachable from the view.
    view2131493459.setOnClickListener(null);
    view2131493459 = null;
    view2131493458.setOnClickListener(null);
    view2131493458 = null;
    view2131493469.setOnClickListener(null);
    view2131493469 = null;
    view2131493465.setOnClickListener(null);
    view2131493465 = null;
    view2131493467.setOnClickListener(null);
    view2131493467 = null;
    view2131493463.setOnClickListener(null);
    view2131493463 = null;
    view2131493461.setOnClickListener(null);
    view2131493461 = null;
    view2131493462.setOnClickListener(null);
    view2131493462 = null;
    view2131493208.setOnClickListener(null);
    view2131493208 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
    view2131494643.setOnClickListener(null);
    view2131494643 = null;
  }
}
