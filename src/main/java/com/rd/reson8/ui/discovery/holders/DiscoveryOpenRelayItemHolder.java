/*
 * Shows one open relay as a card in the discovery strip: a cover image, a title, the author name,
 * and a progress bar of parts done against the maximum. The view holder finds its views when it is
 * created and makes the bar's parent visible. bindViewHolder then fills the views from the CRInfo
 * model and makes a tap on the cover open the relay host screen for that gid and title.
 */
package com.rd.reson8.ui.discovery.holders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.relay.RelayHostActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DiscoveryOpenRelayItemHolder extends AbstractItemHolder<CRInfo, DiscoveryOpenRelayItemHolder.ItemViewHolder> {

    private String TAG = "DiscoveryCRItemHolder";

    public DiscoveryOpenRelayItemHolder(CRInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_frag_cha_hori_list_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // Max is set before progress because SeekBar clamps progress to the current max. If the
        // max were still the 8 set by the view holder, a count of 12 would show as 8; setting a
        // max of 20 first keeps the 12.
        holder.mSbProgress.setMax(getModel().getMaxauthor());
        String conver = getModel().getCover();
        holder.mTvTitle.setText(getModel().getTitle());
        holder.mTvAuthor.setText(getModel().getNicheng());
        holder.mSbProgress.setProgress(getModel().getCurrentPartCount());
        setCover(holder.mImageView, conver);
        holder.mImageView.setTag(conver);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the model when the cover is tapped, not when the row is
                // bound.
                RelayHostActivity.gotoRelayHost(view.getContext(), getModel().getGid(), getModel().getTitle());
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder{

        public SimpleDraweeView mImageView;
        TextView mTvTitle;
        TextView mTvAuthor;
        @BindView(R.id.sb_progress)
        SeekBar mSbProgress;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Only mSbProgress is annotated, so this call fills just that field. The other three
            // views are found by id below, and a view of the wrong type fails at its cast.
            ButterKnife.bind(this,itemView);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.ivVideoConver);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvAuthor = (TextView) view.findViewById(R.id.tv_author);

            // A starting range that stays on screen until bindViewHolder applies the model's
            // values.
            mSbProgress.setMax(8);
            mSbProgress.setProgress(1);
            ((View) mSbProgress.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
