/*
 * Binds one row holding six entries, each a label with an unread badge. Each bind reads six counts
 * from the TCC2CMessageMgr singleton and lets bindEntry show or hide every badge. Each label gets
 * a click action that opens the matching activity. For every entry except private letters, that
 * action first sets the entry's count to 0 in the manager.
 */
package com.rd.reson8.ui.message.holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.model.PushInfo;
import com.rd.reson8.ui.message.InviteListActivity;
import com.rd.reson8.ui.message.MessageAtMeActivity;
import com.rd.reson8.ui.message.MessageCommentActivity;
import com.rd.reson8.ui.message.MessageFansActivity;
import com.rd.reson8.ui.message.MessageLikeMeActivity;
import com.rd.reson8.ui.message.MessagePrivateLetterActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The message tab's entries with their unread counts: new fans, likes, @ mentions, comments,
 * private letters and invitations, each opening its list (which clears its count).
 */
public class MessageItemHolder extends AbstractItemHolder<PushInfo, MessageItemHolder.ItemViewHolder> {

    public MessageItemHolder(PushInfo info) {
        super(info);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_message_fragment_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final Context context = holder.itemView.getContext();
        // Counts are read only here, so badges show the values from the last bind. Zeroing a count
        // on click does not hide its badge until the row is bound again.
        final TCC2CMessageMgr mgr = TCC2CMessageMgr.getInstance(context);
        // Each Runnable captures the context and mgr of this bind. The setOnClickListener call
        // inside bindEntry replaces whatever action a recycled row had before.
        bindEntry(holder.tvNewFans, holder.tvNewFansNum, mgr.getNewFansCount(), new Runnable() {
            @Override
            public void run() {
                // The count is cleared before the activity starts, so the manager already reports
                // 0 when the list opens.
                mgr.setNewFans(0);
                start(context, MessageFansActivity.class);
            }
        });
        bindEntry(holder.tvLikeMe, holder.tvLikeMeNum, mgr.getNewLikeMeCount(), new Runnable() {
            @Override
            public void run() {
                mgr.setNewLikeMe(0);
                start(context, MessageLikeMeActivity.class);
            }
        });
        bindEntry(holder.tvAtMe, holder.tvAtMeNum, mgr.getNewAtMeCount(), new Runnable() {
            @Override
            public void run() {
                mgr.setNewAtMe(0);
                start(context, MessageAtMeActivity.class);
            }
        });
        bindEntry(holder.tvComment, holder.tvCommentNum, mgr.getNewCommentCount(), new Runnable() {
            @Override
            public void run() {
                mgr.setNewComment(0);
                start(context, MessageCommentActivity.class);
            }
        });
        // the private letter list clears its own count when it has read the conversations
        bindEntry(holder.tvPrivateLetter, holder.tvPrivateLetterNum, mgr.getNewPrivateMessageCount(), new Runnable() {
            @Override
            public void run() {
                start(context, MessagePrivateLetterActivity.class);
            }
        });
        // Invitations follow the first four entries: the count is cleared, then InviteListActivity
        // opens.
        bindEntry(holder.tvInvite, holder.tvInviteNum, mgr.getNewInviteCount(), new Runnable() {
            @Override
            public void run() {
                mgr.setNewInvite(0);
                start(context, InviteListActivity.class);
            }
        });
    }

    /**
     * Example: a count of 7 shows "7" and 150 shows "99+". 0 or a negative count hides the badge
     * with GONE, so it takes no space.
     */
    private static void bindEntry(View entry, TextView badge, int count, final Runnable onClick) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
        // The listener goes on the label view passed as entry; the badge view gets none.
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
    }

    private static void start(Context context, Class<?> activity) {
        // Uses the row's context, so the new activity is started from whatever screen holds the
        // list.
        context.startActivity(new Intent(context, activity));
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        /**
         * Each pair is a label and its badge, looked up by id in the constructor.
         */
        TextView tvNewFans, tvNewFansNum;
        TextView tvLikeMe, tvLikeMeNum;
        TextView tvAtMe, tvAtMeNum;
        TextView tvComment, tvCommentNum;
        TextView tvPrivateLetter, tvPrivateLetterNum;
        TextView tvInvite, tvInviteNum;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            tvNewFans = (TextView) view.findViewById(R.id.tvMessageNewFans);
            tvNewFansNum = (TextView) view.findViewById(R.id.tvMessageNewFansNum);
            tvLikeMe = (TextView) view.findViewById(R.id.tvMessageLikeMe);
            tvLikeMeNum = (TextView) view.findViewById(R.id.tvMessageLikeMeNum);
            tvAtMe = (TextView) view.findViewById(R.id.tvMessageAtMe);
            tvAtMeNum = (TextView) view.findViewById(R.id.tvMessageAtMeNum);
            tvComment = (TextView) view.findViewById(R.id.tvMessageComment);
            tvCommentNum = (TextView) view.findViewById(R.id.tvMessageCommentNum);
            tvPrivateLetter = (TextView) view.findViewById(R.id.tvMessagePrivateLetter);
            tvPrivateLetterNum = (TextView) view.findViewById(R.id.tvMessagePrivateLetterNum);
            tvInvite = (TextView) view.findViewById(R.id.tvMessageInvite);
            tvInviteNum = (TextView) view.findViewById(R.id.tvMessageInviteNum);
        }
    }
}
