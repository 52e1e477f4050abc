/*
 * Shows one relay part in a flexible list. The item supplies its layout, creates an
 * ItemViewHolder, and on each bind hands its CRMoreUserBean model and list position to load. load
 * fills a square cover and the formatted duration. It also wires the add button to send a
 * broadcast that carries the position, which receivers match by ACTION_ITEM_CLICK and read from
 * ITEM_POSITION.
 */
package com.rd.reson8.ui.relay.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayPartItemHolder extends AbstractItemHolder<CRMoreUserBean, RelayPartItemHolder.ItemViewHolder> {

    /**
     * These are the action and extra key of the broadcast sent when the add button is tapped, so
     * any receiver must use these exact strings.
     */
    public final static String ACTION_ITEM_CLICK = "action_item_click_view";
    public final static String ITEM_POSITION = "action_item_position";

    public RelayPartItemHolder(CRMoreUserBean partInfo) {
        super(partInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_relay_part_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.load(getModel(), position);
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.relay_cover)
        SimpleDraweeView mRelayCover;
        @BindView(R.id.part_add)
        ImageView mPartAdd;
        @BindView(R.id.item_duration)
        TextView mItemDuration;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        CRMoreUserBean partInfo;
        private int position;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // Set once per holder rather than on every bind, since the same frame is reused for
            // each item the holder shows. A ratio of 1 means width equals height.
            mPreviewFrame.setAspectRatio(1);
        }

        public void load(CRMoreUserBean part, int nPosition) {
            partInfo = part;
            position = nPosition;
            // Local parts take their thumbnail from the video at getVurl, while the others load
            // the image at getCover into the same view.
            if (partInfo.isLocal()) {

                setVideoThumb(mRelayCover, partInfo.getVurl());
            } else {
                setAvatar(mRelayCover, partInfo.getCover());
            }
            long duration = partInfo.getVduration();
            // The model's duration goes unchanged to DateTimeUtils, which turns it into display
            // text.
            mItemDuration.setText(DateTimeUtils.getVideoDuration(duration));

            // A new listener replaces the previous one on every bind, so a recycled holder reports
            // the position of its latest item, not an earlier one.
            mPartAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Broadcast the tapped item's position
                    Intent intent = new Intent(ACTION_ITEM_CLICK);
                    // position is read from the holder field at tap time, so it is whatever the
                    // last load stored.
                    intent.putExtra(ITEM_POSITION, position);
                    view.getContext().sendBroadcast(intent);
                }
            });
        }
    }
}
