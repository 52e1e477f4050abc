/*
 * Adapts one MeDataList.RechargeList entry for a FlexibleAdapter. Binding copies the entry's
 * GoldInfo plan name, gold and price into the row and sets a click listener that calls buy with
 * the row's context. buy sends a one-unit order through the shared user repository. On success it
 * refreshes a WalletActivity host; on failure it shows the repository's message as a toast.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.GoldInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.user.WalletActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * One gold plan of the wallet: name, gold and price. A tap buys one of the plan
 * (user_buy_gold.php); the server only grants gold for a paid order, and on success the wallet
 * reloads its balance.
 */
public class RechargeHolder extends AbstractItemHolder<MeDataList.RechargeList, RechargeHolder.ItemViewHolder> {

    /**
     * The payment channel named in the order.
     */
    static final String PAY_TYPE = "weixin";

    public RechargeHolder(MeDataList.RechargeList item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recharge_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        // info is final so the click listener captures the plan that was bound; a recycled row
        // gets a new listener on its next bind.
        final GoldInfo info = getModel().getData();
        holder.mTvPlanName.setText(info.getPlan_name());
        holder.mTvPlanGold.setText(info.getPlan_gold());
        holder.mTvPlanMoney.setText(info.getPlan_money());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(v.getContext(), info);
            }
        });
    }

    /**
     * Orders one of the plan, with no payment receipt of its own.
     */
    void buy(final Context context, GoldInfo info) {
        // Quantity is fixed at 1, the channel is PAY_TYPE, the amount is the plan's price text,
        // and the receipt argument is empty.
        ServiceLocator.getInstance(context).getUserRepository().buyGold(info.getPlan_id(), 1,
                PAY_TYPE, info.getPlan_money(), "", new UserActionListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Only a WalletActivity context gets getUserGift called; in any other
                        // context a success shows nothing.
                        if (context instanceof WalletActivity) {
                            ((WalletActivity) context).getUserGift();
                        }
                    }

                    @Override
                    public void onFailed(String desc) {
                        // The failure text from the repository is shown through the inherited
                        // onToast.
                        onToast(context, desc);
                    }
                });
    }

    class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tvPlanName)
        TextView mTvPlanName;

        @BindView(R.id.tvPlanGold)
        TextView mTvPlanGold;

        @BindView(R.id.tvPlanMoney)
        TextView mTvPlanMoney;

        public ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            // Fills the three text views before bindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
