/*
 * Looks up the top bar, the search and challenge icons and the two overlay frames in source, and
 * stores them in the fragment's fields. Icon taps are routed to the fragment's click methods. The
 * icon views are also kept here, so unbind can remove their listeners after nulling every field it
 * set.
 */
package com.rd.reson8.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.reson8.R;

/**
 * ButterKnife binding for HomePageFragment: the top bar with its search and challenge icons, and
 * the two overlay layouts for the gift and comment fragments.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    private View ivSearchView;
    private View ivChallengeView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        // One lookup serves both the field and the click method. castView then checks that the
        // view is an ImageView and fails otherwise, naming the field in its message.
        View view = Utils.findRequiredView(source, R.id.ivSearch, "field 'mIvSearch' and method 'onMIvSearchClicked'");
        target.mIvSearch = Utils.castView(view, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
        ivSearchView = view;
        // Debounced: a tap that arrives right after the previous one is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvSearchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivChallenge, "field 'mIvChallenge' and method 'onMIvChallengeClicked'");
        target.mIvChallenge = Utils.castView(view, R.id.ivChallenge, "field 'mIvChallenge'", ImageView.class);
        ivChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvChallengeClicked();
            }
        });
        // These three are plain field lookups with no listener, so unbind only nulls them.
        target.mFmDialog = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field 'mFmDialog'", FrameLayout.class);
        target.mFmComment = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mFmComment'", FrameLayout.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSearch = null;
        target.mIvChallenge = null;
        target.mFmDialog = null;
        target.mFmComment = null;
        target.mTopBarLayout = null;

        // Listeners are removed as well as references. The views may outlive this binding and
        // would otherwise still call into the fragment.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivChallengeView.setOnClickListener(null);
        ivChallengeView = null;
    }
}
