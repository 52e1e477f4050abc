/*
 * Shows one relay participant in a list with inline video playback. Each item binds its
 * CRMoreUserBean to an ItemViewHolder, which shows a square cover, a role tag, a nickname and a
 * creation date. Tapping the play button or the player switches between that view and a VideoView.
 * A static currentPlayerHolder is shared by all holders: starting playback in one holder first
 * exits the player in the previous one, and exitPlayer clears the static again. Every load begins
 * with exitPlayer, so a recycled holder never keeps showing the player for an old item.
 */
package com.rd.reson8.ui.relay.holders;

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
import com.rd.reson8.widget.VideoView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayPlayItemHolder extends AbstractItemHolder<CRMoreUserBean, RelayPlayItemHolder.ItemViewHolder> {

    // Only one item plays at a time
    private static ItemViewHolder currentPlayerHolder = null;

    /**
     * Drops the shared reference without stopping any player or resetting that holder's
     * isPlayerUI. It only lets the static stop pointing at a holder and its views.
     */
    public static void recycle() {
        currentPlayerHolder = null;
    }

    public RelayPlayItemHolder(CRMoreUserBean partInfo) {
        super(partInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_relay_host_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The position is ignored here; only the model decides what the holder shows.
        holder.load(getModel());
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.item_relay_host_player)
        VideoView mItemRelayHostPlayer;
        @BindView(R.id.relay_cover)
        SimpleDraweeView mRelayCover;
        @BindView(R.id.item_host_play)
        ImageView mItemHostPlay;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;
        @BindView(R.id.relay_part_nickname)
        TextView mRelayPartNickname;
        @BindView(R.id.relay_part_createtime)
        TextView mRelayPartCreatetime;
        @BindView(R.id.userRole)
        TextView mUserRole;

        CRMoreUserBean partInfo;
        /**
         * True while this holder shows the player instead of the cover, which decides whether a
         * tap starts or stops playback.
         */
        private boolean isPlayerUI = false;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            mPreviewFrame.setAspectRatio(1);
        }

        public void load(CRMoreUserBean part) {
            // Stops any playback left from the item this holder showed before and restores the
            // cover view before the new data is applied. If this holder was the current player, it
            // also frees the shared slot.
            exitPlayer();
            partInfo = part;
            // Hosts get the hoster text on its own background, and every other participant gets
            // the parter text on the generic tag background.
            if (partInfo.isHost()) {
                mUserRole.setText(R.string.hoster);
                mUserRole.setBackgroundResource(R.mipmap.host_bg);
            } else {
                mUserRole.setText(R.string.parter);
                mUserRole.setBackgroundResource(R.drawable.video_type_tag_bg_big);
            }

            setAvatar(mRelayCover, part.getCover());
            mRelayPartCreatetime.setText(DateTimeUtils.getDateStr(mRelayPartCreatetime.getContext(), partInfo.getCreate_time()));
            mRelayPartNickname.setText(partInfo.getNicheng());

            // Only the URL and aspect ratio are set here; playback does not start until the first
            // tap.
            mItemRelayHostPlayer.setUrl(part.getVurl());
            mItemRelayHostPlayer.setAspectRatio(1);
            mItemRelayHostPlayer.setOnPlayerListener(new VideoView.OnPlayerListener() {

                // onPrepared, onShowFirstFrame and onSeekTo only defer to the base listener, so
                // completion is the only event that changes this holder's state.
                @Override
                public void onPrepared(VideoView mp) {
                    super.onPrepared(mp);
                }

                @Override
                public void onShowFirstFrame(VideoView mp) {
                    super.onShowFirstFrame(mp);
                }

                @Override
                public void onCompletion(VideoView mp) {
                    super.onCompletion(mp);
                    // When the video ends, the holder returns to the cover view and releases the
                    // shared slot, so the next tap starts playback again.
                    exitPlayer();
                }

                @Override
                public void onSeekTo(int progress) {
                    super.onSeekTo(progress);
                }
            });
            // The play icon and the player share one listener, so a tap on the running player
            // stops it.
            mItemHostPlay.setOnClickListener(mOnClickListener);
            mItemRelayHostPlayer.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Worked case: holder A is playing and holder B is tapped. B sees
                // currentPlayerHolder == A and calls A.exitPlayer, which also nulls the static. B
                // then claims the slot itself.
                if (!isPlayerUI) {
                    if (currentPlayerHolder != null) {
                        currentPlayerHolder.exitPlayer();
                    }
                    currentPlayerHolder = ItemViewHolder.this;
                    isPlayerUI = true;
                    // Both network-check callbacks are empty, and the UI switch below runs right
                    // after start returns, whatever the check decides.
                    mItemRelayHostPlayer.start(new VideoView.OnCheckNetListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onNoNetwork() {
                        }
                    });
                    // The cover, play button, nickname and date are hidden so that the player is
                    // the only visible content of the item.
                    mItemRelayHostPlayer.setVisibility(View.VISIBLE);
                    mItemHostPlay.setVisibility(View.GONE);
                    mRelayCover.setVisibility(View.GONE);
                    mRelayPartNickname.setVisibility(View.GONE);
                    mRelayPartCreatetime.setVisibility(View.GONE);
                } else {
                    exitPlayer();

                }
            }
        };

        private void exitPlayer() {
            // This guard makes exitPlayer do nothing for a holder that is not playing, which is
            // why load and onCompletion can call it unconditionally.
            if (isPlayerUI) {
                isPlayerUI = false;
                mItemRelayHostPlayer.stopPlayback();
                mRelayCover.setVisibility(View.VISIBLE);
                mItemRelayHostPlayer.setVisibility(View.GONE);
                mItemHostPlay.setVisibility(View.VISIBLE);
                mRelayPartNickname.setVisibility(View.VISIBLE);
                mRelayPartCreatetime.setVisibility(View.VISIBLE);
                // Releases the shared slot, so the next holder that is tapped finds no player to
                // stop.
                currentPlayerHolder = null;
            }
        }
    }
}
