/*
 * Shows one video of a challenge as a cover tile sized to a third of the screen width. Tapping a
 * tile gathers every video tile currently in the adapter, in order, notes where the tapped one
 * sits, and hands the whole list with that index to the player screen, so playback can move on to
 * neighbouring videos.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailActivityVideoHolder extends AbstractItemHolder<VariousDataItem.VideoItem, ChallengeDetailActivityVideoHolder.ItemViewHolder> {


    public ChallengeDetailActivityVideoHolder(VariousDataItem.VideoItem videoInfo) {
        super(videoInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_hot_videos_vertical_recyclerview_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position,
                               List<Object> payloads) {
        String path = getModel().getData().getVideoCover();


        // The width is a third of the screen and the height is 1.3 times that third. The division
        // is done on integers first, so a width of 1080 or 1081 pixels both give a 360 by 468
        // tile.
        ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
        layoutParams.width = CoreUtils.getMetrics()
                                      .widthPixels / 3;
        layoutParams.height = (int) (CoreUtils.getMetrics()
                                              .widthPixels / 3  * 1.3);
        holder.mImageView.setLayoutParams(layoutParams);

        // The requested cover size, 300 by 390, keeps the same 1 to 1.3 proportion as the tile.
        setCover(holder.mImageView, path, 300, 390);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's current items are read at click time, not at bind time, so the
                // list reflects whatever the adapter holds when the tile is tapped.
                List<AbstractItemHolder> holders = adapter.getCurrentItems();

                List<VideoDetailList.ItemBean> list = new ArrayList<>();

                int currentIndex = 0;

                // Collect every video of the list so playback can continue past the tapped one
                for (int i = 0; i < holders.size(); i++) {
                    AbstractItemHolder tmp = holders.get(i);

                    // Header rows and any other item types are skipped, so indexes count video
                    // tiles only.
                    if (tmp instanceof ChallengeDetailActivityVideoHolder) {
                        VariousDataItem.VideoItem videoItem = ((ChallengeDetailActivityVideoHolder) tmp).getModel();


                        // The tapped item is matched by reference. Its index is list.size() taken
                        // before its own add, so with items [header, v1, v2] a tap on v2 gives 1.
                        // If no match is found, the index stays 0.
                        if (getModel() == videoItem) {
                            currentIndex = list.size();
                        }

                        VideoInfo videoInfo = videoItem.getData();

                        list.add(new VideoDetailList.ItemBean(videoInfo));
                    }
                }

                // The list is tagged as challenge data, and currentIndex tells the player which
                // entry to start on.
                IPageList pageList = new IPageList(VariousDataType.CHALLENGE, list, currentIndex);

                MainPlayActivity.gotoPlay(v.getContext(), pageList);
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mImageView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
