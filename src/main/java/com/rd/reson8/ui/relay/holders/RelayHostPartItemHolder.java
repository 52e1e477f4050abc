/*
 * Builds list rows for relay part entries in one of two display modes. The item stores a
 * CRMoreUserBean model and a host flag, and createViewHolder passes the flag to each new row
 * holder. The holder's constructor shows either the nickname-and-date block or the duration block
 * and hides the other. bindViewHolder then hands the model to load, which fills only the views of
 * the chosen mode. The mode is fixed when the holder is created, so load never changes visibility.
 */
package com.rd.reson8.ui.relay.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayHostPartItemHolder extends AbstractItemHolder<CRMoreUserBean, RelayHostPartItemHolder.ItemViewHolder> {


    /**
     * Stays false with the one-argument constructor, which gives rows the duration layout.
     */
    private boolean isHostActivity = false;

    public RelayHostPartItemHolder(CRMoreUserBean partInfo) {
        super(partInfo);
    }

    public RelayHostPartItemHolder(CRMoreUserBean partInfo, boolean isHostActivity) {
        super(partInfo);
        this.isHostActivity = isHostActivity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_relay_part_layout;
    }


    @Override
    public RelayHostPartItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The flag is read only at this point, so changing the mode later does not affect holders
        // that already exist.
        return new RelayHostPartItemHolder.ItemViewHolder(view, adapter, isHostActivity);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               RelayHostPartItemHolder.ItemViewHolder holder,
                               int position, List<Object> payloads) {
        // Payloads are ignored, so every bind refills the row from the whole model.
        holder.load(getModel(), position);
    }


    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.part_info)
        LinearLayout mPartInfo;
        @BindView(R.id.relay_part_createtime)
        TextView mRelayPartCreatetime;
        @BindView(R.id.relay_part_nickname)
        TextView mRelayPartNickname;
        @BindView(R.id.relay_item_duration_layout)
        LinearLayout mRelayItemDurationLayout;
        private int position;

        CRMoreUserBean partInfo;
        @BindView(R.id.relay_cover)
        SimpleDraweeView mRelayCover;
        @BindView(R.id.part_add)
        ImageView mPartAdd;
        @BindView(R.id.item_duration)
        TextView mItemDuration;
        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;
        private boolean isHostActivity = false;
        private String TAG = "ItemViewHolder";

        public ItemViewHolder(View view,
                              FlexibleAdapter adapter, boolean isHostActivity) {
            super(view, adapter);

            ButterKnife.bind(this, view);
            // A ratio of 1 keeps the cover preview frame square, set once before any model is
            // bound.
            mPreviewFrame.setAspectRatio(1D);
            this.isHostActivity = isHostActivity;
            // Visibility is decided only here, so a holder keeps its mode for as long as the
            // adapter reuses it.
            if (this.isHostActivity) {
                mPartInfo.setVisibility(View.VISIBLE);
                mRelayItemDurationLayout.setVisibility(View.GONE);
            } else {
                mPartInfo.setVisibility(View.GONE);
                mRelayItemDurationLayout.setVisibility(View.VISIBLE);
            }


        }

        public void load(CRMoreUserBean part, int pos) {

            // The add icon is hidden on every bind, so a bound part row never shows it.
            mPartAdd.setVisibility(View.GONE);

            this.partInfo = part;
            this.position = pos;
            // The part must be non-null, since its cover is read directly.
            setAvatar(mRelayCover, partInfo.getCover());

            // Only host mode fills the date and nickname. In the other mode those views are hidden
            // and left untouched, and the visible duration row gets the part's duration.
            if (isHostActivity) {
                mRelayPartCreatetime.setText(DateTimeUtils.getDateStr(mRelayPartCreatetime.getContext(),
                        partInfo.getCreate_time()));
                mRelayPartNickname.setText(partInfo.getNicheng());
            } else {
                mItemDuration.setText(DateTimeUtils.getVideoDuration(partInfo.getVduration()));
            }

        }


    }


}
