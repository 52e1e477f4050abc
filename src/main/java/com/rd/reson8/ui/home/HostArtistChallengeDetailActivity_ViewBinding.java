/*
 * Binds the activity's four view fields to views found in its window and routes clicks on the back
 * title view to onTitleBack. unbind undoes both, and the activity calls it through its Unbinder in
 * onDestroy.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class HostArtistChallengeDetailActivity_ViewBinding implements Unbinder {
	private HostArtistChallengeDetailActivity target;

	private View mTvTitleBackView;

	@UiThread
	public HostArtistChallengeDetailActivity_ViewBinding(
			HostArtistChallengeDetailActivity target) {
		// Without an explicit root the lookups search the activity's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HostArtistChallengeDetailActivity_ViewBinding(final HostArtistChallengeDetailActivity target,
			View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout has no view with this id, naming the field and
		// method in its message.
		view = Utils.findRequiredView(source, R.id.tvTitleBack,
				"field 'mTvTitleBack' and method 'onTitleBack'");
		target.mTvTitleBack = Utils.castView(view, R.id.tvTitleBack,
				"field 'mTvTitleBack'", TextView.class);
		mTvTitleBackView = view;
		// The debouncing listener drops clicks that come in too quickly after one another.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTitleBack();
			}
		});
		target.mTvTitleName = Utils.findRequiredViewAsType(source,
				R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
		target.mTvArtistChallengeDetailBottomJoin = Utils
				.findRequiredViewAsType(source,
						R.id.tv_artist_challenge_detail_bottom_join,
						"field 'mTvArtistChallengeDetailBottomJoin'", TextView.class);
		target.mSwipeLayoutBase = Utils.findRequiredViewAsType(source,
				R.id.swipe_layout_base, "field 'mSwipeLayoutBase'",
				SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		final HostArtistChallengeDetailActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitleBack = null;
		target.mTvTitleName = null;
		target.mTvArtistChallengeDetailBottomJoin = null;
		target.mSwipeLayoutBase = null;

		// The click listener is removed so the view no longer calls back into the activity.
		mTvTitleBackView.setOnClickListener(null);
		mTvTitleBackView = null;
	}
}
