/*
 * Shows one video cover inside a horizontal discovery strip and, on tap, opens the player with the
 * whole strip as a playlist. The list type given at construction decides the behaviour. For the
 * challenge and nearby lists, the click rebuilds the list of video models from the adapter's
 * current items and finds the tapped one's position. It passes both to MainPlayActivity in an
 * IPageList. For any other type the tap does nothing.
 */
package com.rd.reson8.ui.discovery2.holders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.model.IPageList;
import com.rd.reson8.ui.home.MainPlayActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryItemHolder extends AbstractItemHolder<VideoDetailList.ItemBean, DiscoveryItemHolder.ItemViewHolder> {
    private String TAG = DiscoveryItemHolder.class.getSimpleName();
    /**
     * Only CHALLENGE_LIST and NEAR_LIST give the cover a click action, and the same value is
     * stored in the IPageList.
     */
    private VariousDataType mType;

    public DiscoveryItemHolder(VideoDetailList.ItemBean videoInfo, VariousDataType type) {
        super(videoInfo);
        mType = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_discovery_list_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        setCover(holder.mIvVideoConver, getModel().getCover());
        holder.mIvVideoConver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mType == VariousDataType.CHALLENGE_LIST) {

                    final ArrayList<VideoDetailList.ItemBean> videosList = new ArrayList<>();
                    int index = 0;
                    // Requires the adapter to be a BaseFlexibleAdapter whose items are all
                    // DiscoveryItemHolder instances, as in the strip built by
                    // DiscoveryListItemHolder. Any other item type fails the cast below.
                    List<AbstractItemHolder> currentItems = ((BaseFlexibleAdapter) adapter).getCurrentItems();

                    for (int i = 0; i < currentItems.size(); i++) {
                        VideoDetailList.ItemBean info = ((DiscoveryItemHolder) currentItems.get(i)).getModel();
                        // Matching is by reference, not equality. If the same model appears twice
                        // the later position wins, and if none matches, index stays 0 and playback
                        // starts at the first video. With five covers and the third tapped, index
                        // is 2.
                        if (info == getModel()) {
                            index = i;
                        }
                        videosList.add(info);
                    }

                    IPageList data = new IPageList(VariousDataType.CHALLENGE_LIST, videosList, index);

                    MainPlayActivity.gotoPlay(v.getContext(), data);
                } else if (mType == VariousDataType.NEAR_LIST) {

                    // Same steps as the challenge branch; only the type recorded in the IPageList
                    // differs.
                    final ArrayList<VideoDetailList.ItemBean> videosList = new ArrayList<>();
                    int index = 0;
                    List<AbstractItemHolder> currentItems = ((BaseFlexibleAdapter) adapter).getCurrentItems();

                    for (int i = 0; i < currentItems.size(); i++) {
                        VideoDetailList.ItemBean info = ((DiscoveryItemHolder) currentItems.get(i)).getModel();
                        if (info == getModel()) {
                            index = i;
                        }
                        videosList.add(info);
                    }

                    IPageList data = new IPageList(VariousDataType.NEAR_LIST, videosList, index);

                    MainPlayActivity.gotoPlay(v.getContext(), data);
                }
            }
        });
    }


    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivVideoConver)
        SimpleDraweeView mIvVideoConver;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
