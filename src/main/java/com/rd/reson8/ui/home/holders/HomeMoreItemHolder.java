/*
 * Renders the trailing "more" tile of a home section and opens the full-list screen for that
 * section when tapped. The constructor reads the section type from the model's sub-data once,
 * choosing a circular layout for popup sections and a square one for every other type. On click
 * the type is read again and mapped to one of four activities. The click listener is a single
 * field instance that every bind reattaches.
 */
package com.rd.reson8.ui.home.holders;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VariousDataType;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.home.MoreArtistChallengesActivity;
import com.rd.reson8.ui.home.MoreFollowActivity;
import com.rd.reson8.ui.home.MoreLiveVideoActivity;
import com.rd.reson8.ui.home.MorePopWindActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HomeMoreItemHolder extends AbstractItemHolder<VariousDataItem.VideoItem, HomeMoreItemHolder.ItemViewHolder>{

    /**
     * Set only in the constructor, so getLayoutRes returns the same layout for the holder's whole
     * lifetime.
     */
    private boolean bUseCircle = false;

    public HomeMoreItemHolder(VariousDataItem.VideoItem videoItem){
        super(videoItem);
        // Popup sections get the circular layout; follow, live, challenge and any other type get
        // the square one.
        VariousDataType type = getModel().getSubData().getType();
        if(type.equals(VariousDataType.BURST_INTO_POPUP)){
            bUseCircle = true;
        }else{
            bUseCircle = false;
        }
    }

    @Override
    public int getLayoutRes() {
        return bUseCircle ? R.layout.layout_home_more_circle_item : R.layout.layout_home_more_square_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter){
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, final int position, List<Object> payloads){
        // Attaches to the content view rather than itemView. The listener reads the model at tap
        // time, not at bind time.
        holder.getContentView().setOnClickListener(mMoreListener);
    }

    private View.OnClickListener mMoreListener = new View.OnClickListener(){

        @Override
        public void onClick(View v){
            // A null type, or any type outside the four handled values, makes the tap do nothing.
            VariousDataType type = getModel().getSubData().getType();
            if(type != null){
                if(type.equals(VariousDataType.BURST_INTO_POPUP)){
                    // Each intent names only the target activity class, with no extras, and is
                    // started from the tapped view's context.
                    Intent intent = new Intent(v.getContext(), MorePopWindActivity.class);
                    v.getContext().startActivity(intent);
                }else if(type.equals(VariousDataType.FOLLWLIST)){
                    Intent intent = new Intent(v.getContext(), MoreFollowActivity.class);
                    v.getContext().startActivity(intent);
                }else if(type.equals(VariousDataType.LIVE_LIST)){
                    Intent intent = new Intent(v.getContext(), MoreLiveVideoActivity.class);
                    v.getContext().startActivity(intent);
                }else if(type.equals(VariousDataType.CHALLENGE_LIST)){
                    Intent intent = new Intent(v.getContext(), MoreArtistChallengesActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        }
    };

    /**
     * Declares no bound fields; it only wraps the inflated tile.
     */
    static class ItemViewHolder extends FlexibleViewHolder{

        ItemViewHolder(View view, FlexibleAdapter adapter){
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
