/*
 * Connects FastLoginFragment's fields and click handlers to the views of its layout, and undoes
 * both in unbind. The constructor looks up each required view by id and casts it into the matching
 * field. For each clickable view, it keeps the view in a view… field and attaches a
 * DebouncingOnClickListener that calls onViewClicked, or changeNationalCode for the country-code
 * text. unbind is allowed once: it nulls the fragment's fields, detaches every listener and drops
 * the kept views.
 */
package com.rd.reson8.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class FastLoginFragment_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind, so a second unbind finds null and throws.
	 */
	private FastLoginFragment target;

	/**
	 * Clickable views are kept here only so unbind can remove their listeners.
	 */
	private View view2131493682;

	private View view2131493759;

	private View view2131493761;

	private View view2131493763;

	private View view2131493757;

	private View view2131493243;

	@UiThread
	public FastLoginFragment_ViewBinding(final FastLoginFragment target, View source) {
		this.target = target;

		View view;
		// A "required" lookup fails with the given description when the id is missing, rather than
		// leaving a null field.
		target.mTvLoginAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_agree, "field 'mTvLoginAgree'", TextView.class);
		target.mEdPhoneNum = Utils.findRequiredViewAsType(source, R.id.edPhoneNum, "field 'mEdPhoneNum'", EditText.class);
		target.mLlThirdMenu = Utils.findRequiredViewAsType(source, R.id.llBottomMenu, "field 'mLlThirdMenu'", LinearLayout.class);
		// The view is found once and then serves both as the field value and as the listener's
		// source.
		view = Utils.findRequiredView(source, R.id.btnNext, "field 'mIvNext' and method 'onViewClicked'");
		target.mIvNext = Utils.castView(view, R.id.btnNext, "field 'mIvNext'", ImageView.class);
		view2131493682 = view;
		// The debouncing listener forwards taps to the fragment's handler, passing the tapped view
		// so the handler can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnFastLoginWeibo, "field 'mBtnWeibo' and method 'onViewClicked'");
		target.mBtnWeibo = Utils.castView(view, R.id.btnFastLoginWeibo, "field 'mBtnWeibo'", ImageView.class);
		view2131493759 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnFastLoginWeChat, "field 'mBtnWeChat' and method 'onViewClicked'");
		target.mBtnWeChat = Utils.castView(view, R.id.btnFastLoginWeChat, "field 'mBtnWeChat'", ImageView.class);
		view2131493761 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnFastLoginQQ, "field 'mBtnQQ' and method 'onViewClicked'");
		target.mBtnQQ = Utils.castView(view, R.id.btnFastLoginQQ, "field 'mBtnQQ'", ImageView.class);
		view2131493763 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mIvWeiboLoading = Utils.findRequiredViewAsType(source, R.id.ivWeiboLoading, "field 'mIvWeiboLoading'", ImageView.class);
		target.mIvWeiChatLoading = Utils.findRequiredViewAsType(source, R.id.ivWeChatLoading, "field 'mIvWeiChatLoading'", ImageView.class);
		target.mIvQQLoading = Utils.findRequiredViewAsType(source, R.id.ivQQLoading, "field 'mIvQQLoading'", ImageView.class);
		target.mTvTitleAlert = Utils.findRequiredViewAsType(source, R.id.tvTitleAlert, "field 'mTvTitleAlert'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvNationalCode, "field 'mTvNationalCode' and method 'changeNationalCode'");
		target.mTvNationalCode = Utils.castView(view, R.id.tvNationalCode, "field 'mTvNationalCode'", TextView.class);
		view2131493757 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeNationalCode();
			}
		});
		// btnCancel has no field; only its click is routed to onViewClicked.
		view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
		view2131493243 = view;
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
		FastLoginFragment target = this.target;
		// Guards against unbinding twice or using the binding after it was released.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTvLoginAgree = null;
		target.mEdPhoneNum = null;
		target.mLlThirdMenu = null;
		target.mIvNext = null;
		target.mBtnWeibo = null;
		target.mBtnWeChat = null;
		target.mBtnQQ = null;
		target.mIvWeiboLoading = null;
		target.mIvWeiChatLoading = null;
		target.mIvQQLoading = null;
		target.mTvTitleAlert = null;
		target.mTvNationalCode = null;

		// Removing the listeners means the detached views can no longer call into the fragment.
		view2131493682.setOnClickListener(null);
		view2131493682 = null;
		view2131493759.setOnClickListener(null);
		view2131493759 = null;
		view2131493761.setOnClickListener(null);
		view2131493761 = null;
		view2131493763.setOnClickListener(null);
		view2131493763 = null;
		view2131493757.setOnClickListener(null);
		view2131493757 = null;
		view2131493243.setOnClickListener(null);
		view2131493243 = null;
	}
}
