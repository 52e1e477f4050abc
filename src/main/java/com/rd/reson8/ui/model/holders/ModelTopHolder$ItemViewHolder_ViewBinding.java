/*
 * Fills the nine @BindView fields of a ModelTopHolder.ItemViewHolder from views found by id under
 * a source view, and sets them all back to null on unbind. These are the cover image, preview
 * frame, avatar list, hot/new radio group and its two buttons, description, rule text and join
 * button. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.rd.reson8.ui.model.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;

public class ModelTopHolder$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and unbind uses null as its
     * already-cleared marker.
     */
    private ModelTopHolder.ItemViewHolder target;

    @UiThread
    public ModelTopHolder$ItemViewHolder_ViewBinding(ModelTopHolder.ItemViewHolder target, View source) {
        this.target = target;

        // Every lookup must succeed, so a layout that lacks any of these ids, or gives one a
        // different view type, fails while the holder is being built.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
        target.mPreviewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'mPreviewFrame'", PreviewFrameLayout.class);
        target.mRvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'mRvTop'", RecyclerView.class);
        target.mRgModelGroup = Utils.findRequiredViewAsType(source, R.id.rgModelGroup, "field 'mRgModelGroup'", RadioGroup.class);
        target.mRbHot = Utils.findRequiredViewAsType(source, R.id.rbHot, "field 'mRbHot'", RadioButton.class);
        target.mRbNew = Utils.findRequiredViewAsType(source, R.id.rbNew, "field 'mRbNew'", RadioButton.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'mTvRule'", TextView.class);
        target.mBtnModelJoin = Utils.findRequiredViewAsType(source, R.id.btnModelJoin, "field 'mBtnModelJoin'", ExtTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelTopHolder.ItemViewHolder target = this.target;
        // Calling unbind twice throws here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, so a field added to one list needs
        // adding to the other.
        target.mIvCover = null;
        target.mPreviewFrame = null;
        target.mRvTop = null;
        target.mRgModelGroup = null;
        target.mRbHot = null;
        target.mRbNew = null;
        target.mTvDesc = null;
        target.mTvRule = null;
        target.mBtnModelJoin = null;
    }
}
