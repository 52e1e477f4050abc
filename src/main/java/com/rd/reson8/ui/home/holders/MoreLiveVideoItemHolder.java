/*
 * Grid cell for one VideoInfo that may be either a recorded video or a live stream, sharing the
 * layout of the challenge and follow cells. bindViewHolder sizes the cover, fills nickname, post
 * age and title, hides the permission tag, and loads the cover and avatar. A tap decides at click
 * time whether to open the live room or the video player.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.live.ui.LiveActivity;
import com.rd.reson8.player.ui.VideoPlayerActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MoreLiveVideoItemHolder extends AbstractItemHolder<VideoInfo, MoreLiveVideoItemHolder.ItemViewHolder> {
    public MoreLiveVideoItemHolder(VideoInfo item) {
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
        // getHost() is dereferenced without a check here and for the nickname, so the model must
        // carry a host.
        final String pathAvatar = getModel().getHost().getAvatar();
        final String pathVideoConver = getModel().getVideoCover();

        ViewGroup.LayoutParams para = holder.mImageView.getLayoutParams();
        para.width = CoreUtils.getMetrics().widthPixels / 2;
        // This cell's height comes from multiplying instead: a screen width of 1080 gives a width
        // of 540 and a height of 540 × 1.06 = 572.4, truncated to 572. No preview-frame ratio is
        // set, and the progress bar is left as the layout defines it.
        para.height = (int) (((float) (CoreUtils.getMetrics().widthPixels / 2)) * 1.06);
        holder.mImageView.setLayoutParams(para);
        holder.mTvAuthor.setText(getModel().getHost().getNickName());
        holder.mTvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.mTvPassTime.getContext(), getModel().getTime()));
        holder.tvTheme.setText(getModel().getTitle());
        holder.mImageView.setTag(android.R.attr.path);
        holder.mTvAuthorPermissionTag.setVisibility(View.GONE);

        setCover(holder.mImageView, pathVideoConver, 300, 318);
        setAvatar(holder.mIvAvatar, pathAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold to open LiveActivity. An item typed zhibo but with
                // null live info falls through to VideoPlayerActivity, as does any other type.
                if (getModel().getVideoType() == VideoTypeEnum.zhibo && getModel().getLiveInfo() != null) {
                    LiveActivity.gotoLive(view.getContext(), getModel().getLiveInfo());
                } else {
                    VideoPlayerActivity.gotoVideoPlayer(view.getContext(), getModel());
                }
            }
        });
    }

    /**
     * Unlike the other two holders on this layout, previewframe and sb_progress are not looked up.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        public SimpleDraweeView mImageView;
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
            tvTheme = view.findViewById(R.id.tvTheme);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivVideoConver);
            mIvAvatar = view.findViewById(R.id.ivAvatar);
            mTvAuthor = view.findViewById(R.id.tvAuthor);
            mTvPassTime = view.findViewById(R.id.tvPassTime);
            mTvAuthorPermissionTag = view.findViewById(R.id.tvAuthorPermissionTag);
        }
    }
}
