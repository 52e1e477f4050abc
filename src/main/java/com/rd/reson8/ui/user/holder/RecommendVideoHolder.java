/*
 * Renders one recommended-video cover and reports taps to an optional listener, passing the
 * video's id. bindViewHolder loads the cover through setCover and installs the click handler on
 * the whole item view. MyRecommendHolder supplies the listener and maps the id back to a playback
 * index.
 */
package com.rd.reson8.ui.user.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RecommendVideoHolder extends AbstractItemHolder<VideoInfo, RecommendVideoHolder.ItemViewHolder>
{
    /**
     * Optional. If setLitener is never called, taps on the cover do nothing.
     */
    private OnPlayClickListener mLitener;

    public RecommendVideoHolder(VideoInfo videoInfo) {
        super(videoInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recommend_video;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads)
    {
        String path = getModel().getVideoCover(false);
        // 300 and 387 are passed to setCover as given for every cover.
        setCover(holder.mImageView,path,300,387);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the view is bound, so a
                // listener set after binding still takes effect.
                if (mLitener != null)
                {
                    // Only the id is sent. The receiver must search its own list to find this
                    // video's position.
                    mLitener.onClick(getModel().getId());
                }
            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivPicture)
        SimpleDraweeView mImageView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

        }
    }

    public void setLitener(OnPlayClickListener listener)
    {
        mLitener = listener;
    }

    public interface OnPlayClickListener
    {
        void onClick(String id);
    }
}
