/*
 * Shows one CRInfo as a tile in a flexible-adapter list: a preview frame sized to the video's
 * aspect ratio, a cover image, a title and a tag reading collage or relay. createViewHolder builds
 * the nested holder, whose views ButterKnife binds by id. bindViewHolder fills those views from
 * the model each time the row is shown. Tapping the cover opens the collage preview or the relay
 * host screen for the item's gid, chosen by the same isCollage flag that picked the tag.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.collage.PreviewInviteCollageActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DiscoveryCRItemHolder extends AbstractItemHolder<CRInfo, DiscoveryCRItemHolder.ItemViewHolder> {
    private String TAG = DiscoveryCRItemHolder.class.getSimpleName();

    public DiscoveryCRItemHolder(CRInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_cr_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder viewHolder, int position, List<Object> payloads) {
        // The ratio is width over height, and adding 0.0f makes the division floating point even
        // for integer sizes. For example, 720 by 1280 gives 0.5625 instead of 0, and a zero height
        // falls back to a square ratio of 1 instead of dividing by zero.
        viewHolder.mPreviewFrame.setAspectRatio(getModel().getVheight() == 0 ? 1 : getModel().getVwidth() / (getModel().getVheight() + 0.0f));

        if (getModel().isCollage()) {
            viewHolder.mTvTag.setText(R.string.open_collage_lable);
            viewHolder.mTvTag.setBackgroundResource(R.drawable.discovery_collage_tag_bg);
        } else {
            viewHolder.mTvTag.setText(R.string.open_relay_lable);
            viewHolder.mTvTag.setBackgroundResource(R.drawable.discovery_relay_tag_bg);
        }
        viewHolder.mTvTitle.setText(getModel().getTitle());
        setCover(viewHolder.mIvVideoConver, getModel().getCover());

        // The listener calls getModel at click time, so it acts on the model this item holds then;
        // every bind replaces the previous listener.
        viewHolder.mIvVideoConver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getModel().isCollage()) {
                    PreviewInviteCollageActivity.gotoPreviewCollage(v.getContext(), getModel().getGid());
                } else {
                    RelayHostActivity.gotoRelayHost(v.getContext(), getModel().getGid(), getModel().getTitle());
                }
            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mIvVideoConver;
        @BindView(R.id.tvTag)
        TextView mTvTag;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
