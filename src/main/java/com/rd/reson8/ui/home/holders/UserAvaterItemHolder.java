/*
 * Small avatar cell for one VideoInfo's host in a user list, showing the avatar and nickname with
 * the title line hidden. bindViewHolder fills it from the model. Tapping the avatar opens that
 * host's profile through the goto helper from AbstractItemHolder.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class UserAvaterItemHolder extends AbstractItemHolder<VideoInfo, UserAvaterItemHolder.ItemViewHolder> {

    public UserAvaterItemHolder(VideoInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_frag_user_hori_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final String path = getModel().getHost().getAvatar();

        holder.mTvTitle.setVisibility(View.GONE);
        holder.mTvAuthor.setText(getModel().getHost().getNickName());

        // The avatar path is stored as the view's tag before loading, and setAvatar receives the
        // same path.
        holder.mImageView.setTag(path);
        setAvatar(holder.mImageView, path);
        // The listener sits on the avatar image, not on itemView, so taps on the nickname are not
        // handled here.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractItemHolder.getGotoUtils(v.getContext()).userInfo(v.getContext(), getModel().getHost());
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        SimpleDraweeView mImageView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivUserAvatar);
            // The title view is looked up, but every bind hides it.
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvAuthor = (TextView) view.findViewById(R.id.tv_author);
        }

        /**
         * 视频名称
         */
        TextView mTvTitle;
        /**
         * 作者
         */
        TextView mTvAuthor;
    }
}
