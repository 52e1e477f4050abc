/*
 * Shows a relay's cover and plays its video in place when tapped. bindViewHolder hands the CRInfo
 * model to load. load sets the cover, gives the player the video url and installs a tap listener
 * that toggles between cover and playback using the isPlayerUI flag. When the row is detached from
 * the list, onViewDetached calls exitPlayer, so playback stops and the cover returns before the
 * holder can be shown again.
 */
package com.rd.reson8.ui.relay.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.widget.RdCloudVideoView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayHostPlayHolder extends AbstractItemHolder<CRInfo, RelayHostPlayHolder.ItemViewHolder> {

    public RelayHostPlayHolder(CRInfo relayInfo) {
        super(relayInfo);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.relay_host_play_holder;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder,
                               int position, List<Object> payloads) {
        holder.load(getModel(), position);
    }


    @Override
    public void onViewDetached(FlexibleAdapter adapter, ItemViewHolder holder,
                               int position) {
        super.onViewDetached(adapter, holder, position);
        // exitPlayer also resets the flag, so the first tap after the row is reattached starts
        // playback instead of stopping it.
        holder.exitPlayer();
    }


    static class ItemViewHolder extends FlexibleViewHolder {

        CRInfo info;
        @BindView(R.id.player)
        RdCloudVideoView mPlayer;
        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mIvVideoConver;
        @BindView(R.id.parentFrame)
        PreviewFrameLayout mParentFrame;
        @BindView(R.id.tvStopPlay)
        TextView mTvStopPlay;
        private int position;

        /**
         * True while the cover is hidden and the player is running; only the tap listener sets it
         * and only exitPlayer clears it.
         */
        private boolean isPlayerUI = false;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // Fixes the frame's proportions once, before any model is bound.
            mParentFrame.setAspectRatio(0.75);
        }

        public void load(CRInfo relay, int pos) {

            this.info = relay;

            this.position = pos;

            setCover(mIvVideoConver, info.getCover());

            // Only sets the path; playback waits for the first tap.
            mPlayer.setPath(relay.getVurl());

            // Tapping the frame toggles between cover and playback
            mParentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isPlayerUI) {
                        isPlayerUI = true;
                        mIvVideoConver.setVisibility(View.GONE);
                        mPlayer.start();
                    } else {
                        exitPlayer();
                    }
                }
            });
        }

        /**
         * Also called from the tap listener on a second tap, so detaching and tapping both leave
         * the row in the same cover state.
         */
        public void exitPlayer() {
            isPlayerUI = false;
            mIvVideoConver.setVisibility(View.VISIBLE);
            mPlayer.stopPlay(true);
        }
    }


}
