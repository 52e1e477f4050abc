/*
 * Builds a list row for one relay joiner, showing avatar, nickname and creation date.
 * createViewHolder makes a holder bound to the row's views. bindViewHolder passes the item's
 * CRMoreUserBean to load, which fills all three views. There is no mode flag, so every view is set
 * on every bind.
 */
package com.rd.reson8.ui.relay.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayJoinerItemHolder extends AbstractItemHolder<CRMoreUserBean, RelayJoinerItemHolder.ItemViewHolder> {

    public RelayJoinerItemHolder(CRMoreUserBean partInfo) {
        super(partInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.relay_part_joiner_item_layout;
    }


    @Override
    public RelayJoinerItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new RelayJoinerItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               RelayJoinerItemHolder.ItemViewHolder holder,
                               int position, List<Object> payloads) {
        // Position and payloads are not passed on; each bind refills the row from the model alone.
        holder.load(getModel());
    }


    static class ItemViewHolder extends FlexibleViewHolder {

        CRMoreUserBean partInfo;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;
        @BindView(R.id.relay_part_nickname)
        TextView mNickname;
        @BindView(R.id.relay_part_createtime)
        TextView mCreatetime;


        public ItemViewHolder(View view,
                              FlexibleAdapter adapter) {
            super(view, adapter);

            ButterKnife.bind(this, view);


        }

        /**
         * The part must be non-null because its fields are read directly, and the stored partInfo
         * is that same object.
         */
        public void load(CRMoreUserBean part) {
            this.partInfo = part;
            setAvatar(mIvAvatar, part.getCover());
            // The date string is built with the view's own context, so it needs no context from
            // the adapter.
            mCreatetime.setText(DateTimeUtils.getDateStr(mCreatetime.getContext(), partInfo.getCreate_time()));
            mNickname.setText(partInfo.getNicheng());
        }


    }

}
