/*
 * Shows one square tile in a horizontal home list for a VideoInfo, using the host's avatar as its
 * image. Tapping it opens either the live room or the video player. The avatar path is stored as
 * the image view's tag and then loaded, and the click handler reads the model at tap time.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoTypeEnum;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.ui.LiveActivity;
import com.rd.reson8.player.ui.VideoPlayerActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HoriLiveVideoItemHolder extends AbstractItemHolder<VideoInfo, HoriLiveVideoItemHolder.ItemViewHolder>{

    public HoriLiveVideoItemHolder(VideoInfo videoInfo){
        super(videoInfo);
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
        String pathAvatar = getModel().getHost().getAvatar();
        // The tag is set before setAvatar, so the recycled view carries the path it was last bound
        // to.
        holder.mIvCover.setTag(pathAvatar);
        setAvatar(holder.mIvCover, pathAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Goes to the live room only when the type is zhibo and live info exists. A zhibo
                // video without live info, or any other type, falls back to the player with the
                // whole model.
                if(getModel().getVideoType() == VideoTypeEnum.zhibo && getModel().getLiveInfo() != null){
                    LiveActivity.gotoLive(v.getContext(), getModel().getLiveInfo());
                }else{
                    VideoPlayerActivity.gotoVideoPlayer(v.getContext(), getModel());
                }
            }
        });
    }

    /**
     * mIvCover is filled by the bind call in the constructor through
     * HoriLiveVideoItemHolder$ItemViewHolder_ViewBinding.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
