/*
 * Shows one video card in a challenge's horizontal strip and opens VideoPlayerActivity for that
 * video when tapped. ItemViewHolder finds its four views by id once, at creation. bindViewHolder
 * copies the host's nickname and avatar, the time text and the cover from the VideoInfo model into
 * those views.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.player.ui.VideoPlayerActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DiscoveryChallengeVideoItemHolder extends AbstractItemHolder<VideoInfo, DiscoveryChallengeVideoItemHolder.ItemViewHolder> {
    public DiscoveryChallengeVideoItemHolder(VideoInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_discovery_horizontal_recyclerview_video_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        VideoInfo info = getModel();

        // getHost() is read without a check, so each bound VideoInfo needs a non-null host.
        String pathAvatar = info.getHost().getAvatar();
        String pathVideoConver = info.getVideoCover(false);
        holder.mTvAuthor.setText(info.getHost().getNickName());
        holder.mTvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.mTvPassTime.getContext(), info.getTime()));
        setCover(holder.mImageView, pathVideoConver, true, false, 0, 0);
        setAvatar(holder.mIvAvatar, pathAvatar);

        // The listener calls getModel() when the click happens, so it opens the video this item
        // holds at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.gotoVideoPlayer(v.getContext(), getModel());
            }
        });
    }

    /**
     * Keeps the card's views in public fields, filled by findViewById instead of ButterKnife
     * annotations.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        public SimpleDraweeView mImageView;

        public TextView mTvPassTime;

        public TextView mTvAuthor;

        public SimpleDraweeView mIvAvatar;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            // findViewById returns null for a missing id, so a missing view shows up only later,
            // when bind uses the field. An id that points to another view type makes the cast
            // throw here instead.
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivPicture);
            mIvAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
            mTvPassTime = (TextView) view.findViewById(R.id.tvPassTime);
            mTvAuthor = (TextView) view.findViewById(R.id.tvAuthor);
        }
    }
}
