/*
 * Shows one invitation in a message list and routes its taps. bindViewHolder fills the avatar,
 * inviter name and invite text from the item's model, then hands the model to the view holder
 * through setBean. The view holder's join listener is attached once in its constructor; at tap
 * time it reads that stored bean and opens the collage or relay screen according to the bean's
 * type.
 */
package com.rd.reson8.ui.message.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.InviteList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.collage.PreviewInviteCollageActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 邀请的信息
 */
public class InviteItemHolder extends AbstractItemHolder<InviteList.ItemBean, InviteItemHolder.ItemViewHolder> {

    public InviteItemHolder(InviteList.ItemBean itemBean) {
        super(itemBean);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_message_fragment_vertical_recyclerview_third_item;
    }

    @Override
    public InviteItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // A null model skips all of the binding below, including setBean.
        InviteList.ItemBean data = getModel();
        if (data != null) {
            setAvatar(holder.mIvMessagePageReson8Icon, data.getHeadpic());
            holder.mTvMessagePageReson8HotTitle.setText(data.getNicheng());
            // getTime() is a numeric string of seconds, and multiplying by 1000 gives
            // milliseconds, so "1500000000" becomes 1500000000000L. A null or non-numeric value
            // makes parseLong throw NumberFormatException.
            final String dateStr = DateTimeUtils.getDateStr(holder.mTvMyPageEditMyInfo.getContext(), Long.parseLong(data.getTime()) * 1000L);
            holder.mTvMyPageEditMyInfo.setText(getString(holder.getContentView().getContext(), R.string.invite_you_join) + data.getTitle() + " " + dateStr);
            // Must run on each bind so that the join listener, which reads info when tapped, acts
            // on this row's current invite rather than on one bound earlier.
            holder.setBean(data);

            holder.mIvMessagePageReson8Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getModel() when tapped, so the profile opened is this item's inviter.
                    TinyUserInfo tinyUserInfo = new TinyUserInfo(getModel().getUid(), getModel().getNicheng(), getModel().getHeadpic());
                    ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(), tinyUserInfo);
                }
            });
        }

    }

    class ItemViewHolder extends FlexibleViewHolder {
        private InviteList.ItemBean info;
        @BindView(R.id.iv_message_page_reson8_icon)
        SimpleDraweeView mIvMessagePageReson8Icon;
        @BindView(R.id.tv_message_page_reson8_hot_title)
        TextView mTvMessagePageReson8HotTitle;
        @BindView(R.id.tv_my_page_edit_my_info)
        TextView mTvMyPageEditMyInfo;
        @BindView(R.id.tv_join)
        TextView mTvJoin;//参与

        public void setBean(InviteList.ItemBean info) {
            this.info = info;
        }

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            mTvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until setBean has supplied a bean with a non-empty type.
                    // Matching is a case-insensitive substring test and collage is tested first,
                    // so a type such as "collage_relay" opens the collage preview, with
                    // RecorderAPIImpl.onCollage called before it.
                    if (info != null && !TextUtils.isEmpty(info.getType())) {
                        String type = info.getType().toLowerCase();
                        if (type.contains("collage".toLowerCase())) {
                            //合拍跳转到合拍页面
                            RecorderAPIImpl.getInstance().onCollage(v.getContext(), null);
                            PreviewInviteCollageActivity.gotoPreviewCollage(v.getContext(), info.getGid());

                        } else if (type.contains("relay".toLowerCase())) {

                            RelayHostActivity.gotoRelayHost(v.getContext(), info.getGid(), info.getTitle());
                        } else {
                            // Any other non-empty type only shows the unknown_type message.
                            onToast(v.getContext(), R.string.unknown_type);
                        }
                    }
                }
            });


        }
    }
}
