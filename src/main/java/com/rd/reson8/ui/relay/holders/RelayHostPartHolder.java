/*
 * Shows a relay's parts as a two-column grid nested inside a single list row. Each ViewHolder sets
 * up its own RecyclerView once, with a grid layout, a divider and an inner adapter. bindViewHolder
 * passes the CRInfo to load, which refills that inner adapter. The first cell always shows the
 * relay itself, wrapped as a CRMoreUserBean, and it is followed by one cell for each additional
 * user whose status is 2.
 */
package com.rd.reson8.ui.relay.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.widget.RecycleViewDivider;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播合体信息
 */
public class RelayHostPartHolder extends AbstractItemHolder<CRInfo, RelayHostPartHolder.ViewHolder> {

    public RelayHostPartHolder(CRInfo data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.relay_host_part_info_holder;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.load(getModel());
    }

    static class ViewHolder extends FlexibleViewHolder {
        @BindView(R.id.relayPartRecyclerView)
        RecyclerView mRelayPartRecyclerView;

        private CRInfo info;

        SmoothScrollGridLayoutManager layoutManager;
        private BaseFlexibleAdapter mAdapter;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            Context mContext = view.getContext();
            // The second argument is the span count, which places two cells in each grid row.
            layoutManager = new SmoothScrollGridLayoutManager(mContext, 2);

            mRelayPartRecyclerView.setLayoutManager(layoutManager);


            // The inner adapter starts empty and is filled only by load.
            mAdapter = new BaseFlexibleAdapter(new ArrayList(), this);
            mAdapter.setOnlyEntryAnimation(true);

            mRelayPartRecyclerView.setHasFixedSize(true); //Size of RV will not change

            // This adds transparent 10 dp gaps, which space the cells apart without drawing a
            // visible line.
            RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(mContext, 1, CoreUtils.dpToPixel(10.0F), mContext.getResources().getColor(R.color.transparent));
            mRelayPartRecyclerView.addItemDecoration(dividerItemDecoration);
            mRelayPartRecyclerView.setAdapter(mAdapter);


        }

        void load(CRInfo tmp) {
            info = tmp;
            RelayPlayItemHolder.recycle();
            // Each load starts from an empty adapter, so cells from a previously bound relay never
            // remain when the holder is reused.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.addItem(new RelayPlayItemHolder(new CRMoreUserBean(info)));
            // getMoreuser must not be null, and the size check only skips the loop when the list
            // is empty. For example, three extra users of which one has status 2 give a grid of
            // two cells: the relay and that user.
            int len = info.getMoreuser().size();
            if (len > 0) {
                for (CRMoreUserBean moreUserBean : info.getMoreuser()) {
                    if(moreUserBean.getStatus() == 2){
                        mAdapter.addItem(new RelayPlayItemHolder(moreUserBean));
                    }
                }
            }
        }
    }
}
