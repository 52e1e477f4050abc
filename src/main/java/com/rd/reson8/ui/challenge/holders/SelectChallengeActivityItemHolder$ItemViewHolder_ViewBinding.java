/*
 * Fills the five annotated view fields of SelectChallengeActivityItemHolder.ItemViewHolder from
 * the row's view, and nulls them again on unbind. No click listeners are set here; the item holder
 * attaches them itself on each bind. ButterKnife.bind(this, itemView) in the ItemViewHolder
 * constructor produces this binding, so every new row holder runs the lookups once.
 */
package com.rd.reson8.ui.challenge.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class SelectChallengeActivityItemHolder$ItemViewHolder_ViewBinding implements Unbinder {
    private SelectChallengeActivityItemHolder.ItemViewHolder target;

    @UiThread
    public SelectChallengeActivityItemHolder$ItemViewHolder_ViewBinding(SelectChallengeActivityItemHolder.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view has a different
        // type.
        target.tvSelectChallengeTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_select_challenge_title_tag, "field 'tvSelectChallengeTitleTag'", TextView.class);
        target.tvSelectChallengeTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_challenge_title, "field 'tvSelectChallengeTitle'", TextView.class);
        target.etSelectChallengeText = Utils.findRequiredViewAsType(source, R.id.et_select_challenge_text, "field 'etSelectChallengeText'", EditText.class);
        target.tvSelectChallengeJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_select_challenge_join_num, "field 'tvSelectChallengeJoinNum'", TextView.class);
        target.tvCreateNewChallenge = Utils.findRequiredViewAsType(source, R.id.tv_create_new_challenge, "field 'tvCreateNewChallenge'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectChallengeActivityItemHolder.ItemViewHolder target = this.target;
        // Unbinding twice is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectChallengeTitleTag = null;
        target.tvSelectChallengeTitle = null;
        target.etSelectChallengeText = null;
        target.tvSelectChallengeJoinNum = null;
        target.tvCreateNewChallenge = null;
    }
}
