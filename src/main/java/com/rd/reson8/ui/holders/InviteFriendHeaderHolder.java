/*
 * The holder looks up the layout's single text view once. Each bind takes the title from the
 * Boolean model and the enabled state from one static flag shared by every header instance.
 */
package com.rd.reson8.ui.holders;

import android.view.View;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Section header of the friends to invite: online friends, then offline ones. Greyed out while
 * friends can't be picked ({@link #setItemEnable(boolean)}, as the rows).
 */
public class InviteFriendHeaderHolder extends AbstractHeaderHolder<Boolean, InviteFriendHeaderHolder.HeaderViewHolder> {

    /**
     * Static, so one setItemEnable call affects all headers. It starts true and is read only in
     * bindViewHolder, so a change shows only after headers are rebound.
     */
    private static boolean mItemEnable = true;

    public InviteFriendHeaderHolder(boolean isOnline) {
        super(isOnline);
    }

    public static void setItemEnable(boolean enable) {
        mItemEnable = enable;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_invite_friend_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        holder.tvHeader.setText(getModel() ? R.string.invite_friend_online : R.string.invite_friend_offline);
        holder.tvHeader.setEnabled(mItemEnable);
    }

    static class HeaderViewHolder extends FlexibleViewHolder {
        TextView tvHeader;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // The third argument marks this holder as a sticky header for FlexibleAdapter.
            super(view, adapter, true);
            tvHeader = (TextView) view.findViewById(R.id.tvInviteFriendHeader);
        }
    }
}
