/*
 * Shows a video's description text in the player list, built from the VideoInfo model's title
 * through getDescription. The item can be built alone or under an AbstractHeaderHolder, which is
 * passed through to the base class.
 */
package com.rd.reson8.player.ui.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class GiftAndDescriptionHolder extends AbstractItemHolder<VideoInfo, GiftAndDescriptionHolder.ItemViewHolder> {

    public GiftAndDescriptionHolder(VideoInfo item) {
        super(item);
    }

    public GiftAndDescriptionHolder(VideoInfo videoInfo, AbstractHeaderHolder header) {
        super(videoInfo, header);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.player_gift_desc_top_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {


        // The title goes to getDescription along with the default_video_info_desc resource and an
        // empty string; a null model writes an empty string instead, so a recycled view never
        // keeps an earlier video's description.
        if (getModel() != null)
            holder.mPlayerDescription.setText(getDescription(holder.mPlayerDescription.getContext(), getModel().getTitle(), R.string.default_video_info_desc, ""));
        else
            holder.mPlayerDescription.setText("");
    }

    /**
     * View references for player_gift_desc_top_layout, filled by ButterKnife.bind in the
     * constructor.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.playerDescription)
        TextView mPlayerDescription;

        @BindView(R.id.gift_top)
        TextView mGiftTop;


        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }


    }
}
