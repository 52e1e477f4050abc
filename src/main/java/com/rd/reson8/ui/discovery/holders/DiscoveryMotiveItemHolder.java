/*
 * Shows one ranked challenge row in a flexible adapter list. The adapter inflates the layout given
 * by getLayoutRes, createViewHolder wraps it in a holder whose fields are bound by id, and
 * bindViewHolder fills the title, description, participant count, cover and a two-digit rank from
 * the adapter position. Tapping the row opens one of two challenge detail screens, chosen by the
 * star flag, with the challenge data passed under the key "challenge_base_info".
 */
package com.rd.reson8.ui.discovery.holders;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.discovery.ChallengeDetailActivity;
import com.rd.reson8.ui.home.ArtistChallengeDetailActivity;
import com.rd.reson8.utils.OtherUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

@Deprecated
public class DiscoveryMotiveItemHolder extends AbstractItemHolder<VariousDataItem.ChallengeItem2, DiscoveryMotiveItemHolder.ItemViewHolder> {


    public DiscoveryMotiveItemHolder(VariousDataItem.ChallengeItem2 item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_vertical_recyclerview_motive_item;
    }


    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, final int position, List<Object> payloads) {
        String strTheme = getModel().getData().getTitle();  //主题  视频主题
        String strDescription = getModel().getData().getDesc();  //说明  视频介绍
        // The participant count is formatted by numToString, and a localized suffix is appended
        // when it is shown below.
        String strJoinNum = OtherUtils.numToString(getModel().getData().getUcount());  //参与人数  字符串


        holder.tvMotiveTitle.setText(strTheme);
        holder.etMotiveInfo.setText(strDescription);
        holder.tvJoinUserNum.setText(strJoinNum + holder.itemView.getContext().getString(R.string.challenge_num));


        setCover(holder.ivChallengeCover, getModel().getData().getCover(), false, false, 0, 0);
        // The adapter position starts at zero, so position 0 shows "01" and position 9 shows "10";
        // %02d only pads, so position 99 shows "100".
        holder.tvRankingIndex.setText(String.format("%02d", position + 1));
        // The first three ranks get the accent colour and the rest the title bar colour: position
        // 2 is rank 3 and stays accent, position 3 is rank 4 and switches.
        if (position + 1 > 3) {
            holder.tvRankingIndex.setTextColor(holder.getContentView().getContext().getResources().getColor(R.color.main_titlebar_text_color));
        } else {
            holder.tvRankingIndex.setTextColor(holder.getContentView().getContext().getResources().getColor(R.color.colorAccent));
        }

        // The listener is set again on every bind, so a recycled row opens the challenge it was
        // bound to most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The star flag is read at click time, so artist challenges open the artist detail
                // screen and all others the plain one, both with the same extra key.
                if (getModel().getData().isStar()) {
                    Intent intent = new Intent(v.getContext(), ArtistChallengeDetailActivity.class);
                    intent.putExtra("challenge_base_info", getModel().getData());
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), ChallengeDetailActivity.class);
                    intent.putExtra("challenge_base_info", getModel().getData());
                    v.getContext().startActivity(intent);
                }

                //main跳转到 对应的挑战详情

            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tv_motive_title_tag)
        TextView tvMotiveTitleTag;
        @BindView(R.id.tv_motive_title)
        TextView tvMotiveTitle;
        @BindView(R.id.et_motive_info)
        EditText etMotiveInfo;
        @BindView(R.id.tv_join_user_num)
        TextView tvJoinUserNum;
        @BindView(R.id.rl_cover)
        RelativeLayout rlCover;
        @BindView(R.id.ivChallengeCover)
        SimpleDraweeView ivChallengeCover;
        @BindView(R.id.tv_ranking_index)
        TextView tvRankingIndex;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the annotated fields below from the row's views and fails at construction if
            // one of the ids is missing.
            ButterKnife.bind(this, itemView);
        }
    }

}
