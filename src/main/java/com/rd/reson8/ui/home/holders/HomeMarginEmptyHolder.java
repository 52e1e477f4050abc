/*
 * Renders an empty spacer row in the home list whose click collapses the section described by the
 * item's sub-data. On each click it sends the local broadcast "home_close_challenge". It then
 * picks a case by sub-data type: it hides or shows parts of the VideoItemHolder2 row handed in
 * through setItemViewHolder, sets the shared VideoItemHolder2 collapsed flag, and marks the
 * sub-data collapsed when that flag was not set yet. The view holder declares no bound views and
 * only wraps the inflated row.
 */
package com.rd.reson8.ui.home.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HomeMarginEmptyHolder extends AbstractItemHolder<VariousDataItem.VideoItem, HomeMarginEmptyHolder.ItemViewHolder>{

    /**
     * Row of a VideoItemHolder2 whose horizontal list parts this spacer changes on click. The
     * click handler dereferences it for every handled type, so setItemViewHolder has to be called
     * before such a row can be clicked.
     */
    public VideoItemHolder2.ItemViewHolder holder;

    public HomeMarginEmptyHolder(VariousDataItem.VideoItem videoItem){
        super(videoItem);
    }

    public void setItemViewHolder(VideoItemHolder2.ItemViewHolder holder){
        this.holder = holder;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_empty_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter){
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, final int position, List<Object> payloads){
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The broadcast goes out first on every click, even when the sub-data type is null
                // or matches none of the cases below.
                sendLocalBroardcast(getViewHolder().getContentView().getContext(), "home_close_challenge");
                VariousDataType type = getModel().getSubData().getType();
                if(type != null){
                    // The shared flag is read before any branch sets it, so the model's collapsed
                    // state is written only on a click that moves the flag from false to true. For
                    // example, with the flag false the branch sets it true and calls
                    // setCollapsed(true) on the sub-data; a second click finds it true and skips
                    // that call.
                    boolean isCollapsed = VideoItemHolder2.isCollapsed();
                    // Each branch casts the sub-data to the list type paired with its enum value:
                    // avatar list for popup, horizontal video list for follow and live, challenge
                    // list for challenge.
                    if(type.equals(VariousDataType.BURST_INTO_POPUP)){
                        // Popup and challenge sections hide the whole horizontal list container.
                        // The follow and live cases keep it visible and hide only
                        // tvCommomShowRecyclerview.
                        HomeMarginEmptyHolder.this.holder.llCommomHorizontalRecyclerview.setVisibility(View.GONE);
                        VideoItemHolder2.setIsCollapsed(true);
                        if(!isCollapsed){
                            ((VariousDataItem.UserAvaterItemList)getModel().getSubData()).setCollapsed(true);
                        }
                    }else if(type.equals(VariousDataType.FOLLWLIST)){
                        HomeMarginEmptyHolder.this.holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                        HomeMarginEmptyHolder.this.holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                        VideoItemHolder2.setIsCollapsed(true);
                        if(!isCollapsed){
                            ((VariousDataItem.HoriVideoItemList)getModel().getSubData()).setCollapsed(true);
                        }
                    }else if(type.equals(VariousDataType.LIVE_LIST)){
                        HomeMarginEmptyHolder.this.holder.llCommomHorizontalRecyclerview.setVisibility(View.VISIBLE);
                        HomeMarginEmptyHolder.this.holder.tvCommomShowRecyclerview.setVisibility(View.GONE);
                        VideoItemHolder2.setIsCollapsed(true);
                        if(!isCollapsed){
                            ((VariousDataItem.HoriVideoItemList)getModel().getSubData()).setCollapsed(true);
                        }
                    }else if(type.equals(VariousDataType.CHALLENGE_LIST)){
                        HomeMarginEmptyHolder.this.holder.llCommomHorizontalRecyclerview.setVisibility(View.GONE);
                        VideoItemHolder2.setIsCollapsed(true);
                        if(!isCollapsed){
                            ((VariousDataItem.ChallengeItemList)getModel().getSubData()).setCollapsed(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Declares no bound view fields; it only wraps the inflated spacer layout.
     */
    static class ItemViewHolder extends FlexibleViewHolder{

        ItemViewHolder(View view, FlexibleAdapter adapter){
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
