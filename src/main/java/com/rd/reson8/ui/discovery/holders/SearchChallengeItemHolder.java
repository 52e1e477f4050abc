/*
 * Shows one challenge in the search results: its title without a leading hash mark, and its
 * participant count followed by a label string. bindViewHolder fills both texts and makes a tap on
 * the row open a screen. The artist challenge screen opens when the challenge data is flagged as a
 * star; the plain challenge detail screen opens otherwise.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.discovery.ChallengeDetailActivity;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.utils.OtherUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SearchChallengeItemHolder extends AbstractItemHolder<VariousDataItem.ChallengeItem2, SearchChallengeItemHolder.ItemViewHolder> {

    public SearchChallengeItemHolder(VariousDataItem.ChallengeItem2 item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_search_challenge_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view,adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from the current model when the row is tapped. The artist
                // screen is opened with both extra boolean flags set to false.
                if(getModel().getData().isStar()){
                    ArtistChallengeDetailActivity.gotoArtistChallengeDetail(view.getContext(),getModel().getData(),false,false);
                }else{
                    ChallengeDetailActivity.gotoChallengeDetail(view.getContext(),getModel().getData());
                }
            }
        });
        String strTheme = getModel().getData().getTitle();
        // Only one leading '#' is removed: "#summer" becomes "summer", "##summer" becomes
        // "#summer", and a title without it is shown unchanged. A null title throws here.
        if(strTheme.startsWith("#")){
            strTheme = strTheme.replaceFirst("#","");
        }
        holder.tvChallengeName.setText(strTheme);
        // The formatted count and the challenge_num string are joined with no separator between
        // them.
        holder.tvJoinUserNum.setText(OtherUtils.numToString(getModel().getData().getUcount()) + holder.itemView.getContext().getString(R.string.challenge_num));
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.tv_challenge_name_tag)
        TextView tvChallengeNameTag;
        @BindView(R.id.tv_challenge_name)
        TextView tvChallengeName;
        @BindView(R.id.tv_join_user_num)
        TextView tvJoinUserNum;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this,itemView);
        }
    }
}
