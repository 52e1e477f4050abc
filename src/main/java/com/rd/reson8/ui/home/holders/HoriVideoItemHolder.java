/*
 * Shows one video's cover as a square tile inside a horizontal home list and opens the video
 * player for that video on tap. HoriVideoListItemHolder creates one of these for each VideoInfo in
 * its section. It uses the same square layout as the live tile variant.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.player.ui.VideoPlayerActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HoriVideoItemHolder extends AbstractItemHolder<VideoInfo, HoriVideoItemHolder.ItemViewHolder>{

    public HoriVideoItemHolder(VideoInfo model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_square_cover_hori_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {
        // getVideoCover(true) supplies the path. It is stored as the view tag before setCover, so
        // the recycled view records what it was last bound to.
        String pathVideoConver = getModel().getVideoCover(true);
        holder.mIvCover.setTag(pathVideoConver);
        setCover(holder.mIvCover, pathVideoConver, false, false,0,0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole model, read at tap time, is handed to the player.
                VideoPlayerActivity.gotoVideoPlayer(v.getContext(), getModel());
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

}
