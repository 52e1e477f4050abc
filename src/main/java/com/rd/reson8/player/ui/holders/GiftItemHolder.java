/*
 * Shows one gift in a selectable list: its cover, name and price, with a highlighted background
 * when the adapter marks its position selected. The highlight is applied both on bind and when the
 * holder's activation toggles, so it follows selection changes without a full rebind.
 */
package com.rd.reson8.player.ui.holders;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.live.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Locale;

public class GiftItemHolder extends AbstractItemHolder<GiftInfo, GiftItemHolder.ItemViewHolder> {


    public GiftItemHolder(GiftInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_gift_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        setAvatar(holder.icon, getModel().getGiftCover());
        holder.tvTitle.setText(getModel().getGiftName());
        // The gift value is printed with no decimals in the default locale, followed by the
        // suffix, so 9.6 becomes "10M币"; the value must be a float or double, or the format
        // throws.
        holder.tvPrice.setText(String.format(Locale.getDefault(), "%.0fM币", getModel().getGiftGold()));
        // Clearing the background on unselected rows removes a highlight left from an earlier
        // binding of a recycled view.
        if (adapter.isSelected(position))
            holder.itemView.setBackgroundResource(R.drawable.gradient_selected_bg);
        else
            holder.itemView.setBackground(null);
    }

    static class ItemViewHolder extends FlexibleViewHolder {

        SimpleDraweeView icon;
        ExtTextView      tvTitle;
        ExtTextView      tvPrice;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_gift_icon);
            tvTitle = (ExtTextView) itemView.findViewById(R.id.tvItemCaption);
            tvPrice = (ExtTextView) itemView.findViewById(R.id.tvItemPrice);
        }


        @Override
        public void toggleActivation() {
            // Selection is read after the base toggle has run, using the holder's current adapter
            // position.
            super.toggleActivation();
            if (mAdapter.isSelected(getAdapterPosition()))
                itemView.setBackgroundResource(R.drawable.gradient_selected_bg);
            else
                itemView.setBackground(null);
        }
    }
}
