/*
 * Grid cell for one followed user's video, using the same layout as the challenge and live cells:
 * cover, avatar, nickname, post age and title, with the progress bar and permission tag hidden.
 * bindViewHolder sizes and fills the cell from the VideoItem model. A tap opens
 * VideoPlayerActivity for that single video.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.player.ui.VideoPlayerActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MoreFollowItemHolder extends AbstractItemHolder<VariousDataItem.VideoItem, MoreFollowItemHolder.ItemViewHolder> {
    public MoreFollowItemHolder(VariousDataItem.VideoItem item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_more_artist_vertical_recyclerview_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // getHost() is dereferenced here and again for the nickname without a check, so the model
        // must carry a host.
        final String pathAvatar = getModel().getData().getHost().getAvatar();
        final String pathVideoConver = getModel().getData().getVideoCover(false);

        ViewGroup.LayoutParams para = holder.mImageView.getLayoutParams();
        para.width = CoreUtils.getMetrics().widthPixels / 2;
        // Sizing matches the challenge cell: a screen width of 1080 gives a 540-wide cover and a
        // height of 540 / 0.93 ≈ 580.6, truncated to 580. The preview frame is then given the same
        // 0.93 ratio.
        para.height = (int) (((float) (CoreUtils.getMetrics().widthPixels / 2)) / 0.93);
        holder.mImageView.setLayoutParams(para);
        holder.mPreviewFrameLayout.setAspectRatio(0.93);
        holder.mTvAuthor.setText(getModel().getData().getHost().getNickName());
        holder.mTvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.mTvPassTime.getContext(), getModel().getData().getTime()));
        holder.tvTheme.setText(getModel().getData().getTitle());
        holder.mImageView.setTag(android.R.attr.path);
        holder.mTvAuthorPermissionTag.setVisibility(View.GONE);

        // Unlike the other cells, the cover loads through the setCover overload that takes a
        // boolean rather than two numbers, and the same false flag is passed to getVideoCover.
        setCover(holder.mImageView, pathVideoConver, false);
        setAvatar(holder.mIvAvatar, pathAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped video is handed to the player; no list of neighbouring items is
                // built as in the challenge cell.
                VideoPlayerActivity.gotoVideoPlayer(v.getContext(), getModel().getData());
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        public SimpleDraweeView mImageView;
        PreviewFrameLayout mPreviewFrameLayout;
        /**
         * 作者
         */
        public TextView mTvAuthor;
        public TextView mTvAuthorPermissionTag;
        /**
         * 发布时间
         */
        public TextView mTvPassTime;
        public SimpleDraweeView mIvAvatar;
        TextView tvTheme;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            view.findViewById(R.id.sb_progress).setVisibility(View.GONE);
            tvTheme = view.findViewById(R.id.tvTheme);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivVideoConver);
            mIvAvatar = view.findViewById(R.id.ivAvatar);
            mTvAuthor = view.findViewById(R.id.tvAuthor);
            mTvPassTime = view.findViewById(R.id.tvPassTime);
            mTvAuthorPermissionTag = view.findViewById(R.id.tvAuthorPermissionTag);
            mPreviewFrameLayout = view.findViewById(R.id.previewframe);
        }
    }
}
