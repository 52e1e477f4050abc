/*
 * Shows one challenge in the select list and decides what a tap on it does. bindViewHolder takes
 * one of two paths by whether the challenge has a uid. Without one, the row is marked not created,
 * and a tap opens CreateChallengeActivity with request code 0, whose result
 * SelectChallengeActivity.onActivityResult handles. With one, the row shows the title, description
 * and join count, and a tap sets the held activity's result with the challenge and finishes it.
 */
package com.rd.reson8.ui.challenge.holders;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.fragment.PublishVideoFragmentImpl;
import com.rd.reson8.ui.challenge.CreateChallengeActivity;
import com.rd.reson8.ui.challenge.SelectChallengeActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SelectChallengeActivityItemHolder extends AbstractItemHolder<VariousDataItem.ChallengeItem2, SelectChallengeActivityItemHolder.ItemViewHolder> {

    /**
     * Used both to start the create screen and to set the result and finish, so it must be the
     * activity that owns this list.
     */
    private Activity mActivity;

    public SelectChallengeActivityItemHolder(VariousDataItem.ChallengeItem2 item, Activity activity) {
        super(item);
        this.mActivity = activity;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_select_challenge_activity_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        getModel().getData().getUid();
        // TextUtils.isEmpty is true for null as well as an empty string, and either takes the
        // not-created path.
        if (TextUtils.isEmpty(getModel().getData().getUid())) {
            holder.tvSelectChallengeTitle.setText(getModel().getData().getTitle());
            holder.etSelectChallengeText.setText(R.string.challenge_not_created);
            holder.tvCreateNewChallenge.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the count's space in the layout, unlike GONE.
            holder.tvSelectChallengeJoinNum.setVisibility(View.INVISIBLE);
            // Listeners are replaced on every bind, so a recycled row acts on the item now bound
            // to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 0 is the value SelectChallengeActivity.onActivityResult checks
                    // for.
                    CreateChallengeActivity.createChallenge(mActivity, getModel().getData(), 0);
                }
            });
        } else {
            String strTheme = getModel().getData().getTitle();
            // The startsWith check makes the first match the leading character, so only that one
            // is removed: "#dance" becomes "dance" and "##dance" becomes "#dance".
            if (strTheme.startsWith("#")) {
                strTheme = strTheme.replaceFirst("#", "");
            }
            holder.tvSelectChallengeTitle.setText(strTheme);
            holder.etSelectChallengeText.setText(getModel().getData().getDesc());
            // The count is joined directly to the string resource, so a ucount of 12 shows as "12"
            // followed by that text.
            holder.tvSelectChallengeJoinNum.setText(getModel().getData().getUcount() + holder.itemView.getContext().getString(R.string.challenge_num));
            holder.tvCreateNewChallenge.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转发表视频页面
                    Intent intent = new Intent(mActivity, PublishVideoFragmentImpl.class);
                    // The same key is read back by whoever receives this result.
                    intent.putExtra(SelectChallengeActivity.CHALLENGE_DATA, new ChallengeBaseInfo(getModel().getData()));
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        }

    }


    /**
     * Static, so it keeps no reference to an item holder; one view holder can serve whichever item
     * is bound to it.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_select_challenge_title_tag)
        TextView tvSelectChallengeTitleTag;
        @BindView(R.id.tv_select_challenge_title)
        TextView tvSelectChallengeTitle;
        @BindView(R.id.et_select_challenge_text)
        EditText etSelectChallengeText;
        @BindView(R.id.tv_select_challenge_join_num)
        TextView tvSelectChallengeJoinNum;
        @BindView(R.id.tv_create_new_challenge)
        TextView tvCreateNewChallenge;

        /**
         * @param view    The {@link View} being hosted in this ViewHolder
         * @param adapter The Adapter instance which manage this ViewHolder
         */
        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binds the fields with this holder as target and the row view as the root for the
            // lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
