/*
 * Renders one conversation row in the message list from an IChat model, showing only the first
 * message of its list: sender avatar, a "name : " label, message text, time and a count badge. The
 * adapter gets the layout, creates an ItemViewHolder whose views are bound by id, and then calls
 * bindViewHolder. Clicking the avatar opens the sender's profile. Clicking the row resets the
 * count to zero and opens the one-to-one chat. Both actions are skipped when the sender's uid is
 * "admin".
 */
package com.rd.reson8.ui.message.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.message.C2CMessageActivity;
import com.rd.reson8.ui.message.ReviewTextView;
import com.rd.reson8.ui.message.bean.IChat;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MessagePrivateLetterItemHolder extends AbstractItemHolder<IChat, MessagePrivateLetterItemHolder.ItemViewHolder> {
    public MessagePrivateLetterItemHolder(IChat item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_message_fragment_comment_letter_item;
    }

    @Override
    public MessagePrivateLetterItemHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new MessagePrivateLetterItemHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MessagePrivateLetterItemHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        final IChat iChat = getModel();
        // With an empty message list, nothing in the row is set and no listener is attached.
        if (iChat.getList().size() > 0) {
            // Only element 0 is shown; message and iChat are final so the click handlers below
            // read this same message and model.
            final TCChatMessage message = iChat.getList().get(0);
            setAvatar(holder.ivMessagePageUserAvatar, message.getHeadpic());
            holder.tvUserName.setText(message.getNicheng() + " : ");
            holder.tvMessageTextInfo.setText(message.getMessage());
            // The label text, including its trailing " : ", is passed to the ReviewTextView as its
            // front text.
            holder.tvMessageTextInfo.setFrontText(holder.tvUserName.getText().toString());
            holder.tvMessageTime.setText(message.getTime());
            holder.ivMessagePageUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 点击头像；UID 为 “admin” 的系统消息不跳转
                     */
                    if(!message.getUid().equals("admin")) {
                        TinyUserInfo tinyUserInfo = new TinyUserInfo(message.getUid(), message.getNicheng(), message.getHeadpic());
                        ServiceLocator.getInstance(view.getContext()).getGotoUtils().userInfo(view.getContext(), tinyUserInfo);
                    }
                }
            });
            // The badge shows the count for any value of 1 or more, so 3 shows "3". For 0 or below
            // it is INVISIBLE, which keeps its space in the layout, unlike GONE.
            if(iChat.getCount()>= 1){
                holder.mTvChatNum.setText(Integer.toString(iChat.getCount()));
                holder.mTvChatNum.setVisibility(View.VISIBLE);
            }else{
                holder.mTvChatNum.setVisibility(View.INVISIBLE);
            }
            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!message.getUid().equals("admin")) {
                        // The count is zeroed on the model before the chat opens; this method does
                        // not redraw the badge itself.
                        iChat.setCount(0);
                        C2CMessageActivity.gotoChat(view.getContext(), message.getUid(), message.getHeadpic(), message.getNicheng());
                    }
                }
            });
        }
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.iv_message_page_user_avatar)
        SimpleDraweeView ivMessagePageUserAvatar;
        @BindView(R.id.tvMessageContent)
        ReviewTextView tvMessageTextInfo;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvMessageTime)
        TextView tvMessageTime;
        @BindView(R.id.tvChatNum)
        TextView mTvChatNum;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

}
