/*
 * Builds a one-button row for a relay (CRInfo) whose label and click action depend on whether the
 * viewer is the relay's host. The item keeps the host flag, and bindViewHolder passes the model
 * and the flag into ViewHolder.load, which stores them for the button's click listener. When the
 * relay is available, a click sends the host to the release screen. Other users go through the
 * join checks in RelayPartHolder and download the relay's music first when it has a URL. An
 * unavailable relay shows a toast chosen by its status.
 */
package com.rd.reson8.ui.relay.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.lib.ui.ExtButton;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.ui.relay.RelayPartActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class RelayFriendJoinHolder extends AbstractItemHolder<CRInfo, RelayFriendJoinHolder.ViewHolder> {
    /**
     * This is fixed for the item's lifetime and chooses both the button label and the click path.
     */
    private boolean isHoster;

    public RelayFriendJoinHolder(CRInfo tmp, boolean isHoster) {
        super(tmp);
        this.isHoster = isHoster;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.relay_haoyou_join_layout;
    }

    @Override
    public RelayFriendJoinHolder.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new RelayFriendJoinHolder.ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RelayFriendJoinHolder.ViewHolder holder, int position, List<Object> payloads) {
        holder.load(getModel(), isHoster);
    }

    static class ViewHolder extends FlexibleViewHolder {

        private CRInfo info;
        /**
         * load copies this from the item, and the listener set up in the constructor reads it at
         * click time, so it always reflects the most recent bind.
         */
        private boolean isHoster = false;

        @BindView(R.id.relay_jon_btn)
        ExtButton mRelayJonBtn;

        ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // Only one listener is attached per holder, and it reads info and isHoster when
            // tapped, so load must run before the button can be pressed.
            mRelayJonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.isAvailable()) {
                        if (isHoster) {
                            RelayPartActivity.gotoRelayPart(view.getContext(), info.getGid());
                        } else {
                            if (RelayPartHolder.checkJoinRelay(view.getContext(), info)) {
                                // A relay that has already reached its part limit is refused with
                                // a toast instead of being joined.
                                if (!info.isUpperLimit()) {
                                    String musicUrl = info.getVmurl();
                                    CRHosterInfo crHosterInfo = new CRHosterInfo(info.getUid(), info.getCurrentPartCount(), info.getMaxauthor(), info.getCover(), info.getTitle());
                                    // When a music URL exists, the flow goes through
                                    // onDownloadMusic. Without one it joins straight away and
                                    // passes null as the third argument.
                                    if (!TextUtils.isEmpty(musicUrl)) {
                                        RelayPartHolder.onDownloadMusic(view.getContext(), musicUrl, crHosterInfo, info);
                                    } else {
                                        RelayPartHolder.join(view.getContext(), info.getGid(), null, crHosterInfo, info.isPrivateRelay());
                                    }
                                } else {
                                    onToast(view.getContext(), R.string.cr_maxcount_upper_limit);
                                }
                            }
                        }
                    } else {
                        // Only the statuses del, fabu and overtime map to a message. Any other
                        // status leaves toast null, and no toast is shown.
                        String gstatus = info.getGstatus();
                        String toast = null;
                        Context mContext = view.getContext();
                        if (gstatus.equals("del")) {  //已删除
                            toast = mContext.getString(R.string.cr_delete_msg);
                        } else if (gstatus.equals("fabu")) { //已发布
                            toast = mContext.getString(R.string.cr_fabu_msg);
                        } else if (gstatus.equals("overtime")) { // 已过期
                            toast = mContext.getString(R.string.cr_overtime_msg);
                        }
                        if (!TextUtils.isEmpty(toast)) {
                            onToast(mContext, toast);
                        }
                    }


                }
            });
        }

        void load(CRInfo tmp, boolean isHoster) {
            this.info = tmp;
            this.isHoster = isHoster;
            // The label switches between release and join so that it matches the action the
            // listener will take.
            mRelayJonBtn.setText(this.isHoster ? R.string.release_relay : R.string.join_relay);
        }
    }
}
