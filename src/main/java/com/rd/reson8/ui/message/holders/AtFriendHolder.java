/*
 * Binds one friend row: avatar, nickname, a check box and a tap action that depends on the mode.
 * In picking mode a tap flips the friend's entry in a static map keyed by user id, so the state
 * survives row recycling and is read back on each bind. In share mode the check box is hidden and
 * a tap sends mVideoInfo to that friend through TCC2CMessageMgr. The flag and the map are static
 * and shared by every row.
 */
package com.rd.reson8.ui.message.holders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.holders.InviteFriendHeaderHolder;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * A friend in the invite / @ list (InviteFriendsActivity): tapping checks or unchecks the friend
 * (kept by user id for the whole list, {@link #getChecked()}) while picking is enabled. From the
 * share sheet ("send in app") a tap instead sends the video to the friend as a private message.
 */
public class AtFriendHolder extends AbstractItemHolder<MeDataList.UserItem, AtFriendHolder.ItemViewHolder> {

    /**
     * Static, so it outlives any single adapter and is emptied only by resetChecked. Ids that were
     * never tapped are absent, which isChecked reads as unchecked.
     */
    private static final HashMap<String, Boolean> mChecked = new HashMap<>();
    /**
     * Starts false, so rows cannot be checked until setItemEnable(true) is called.
     */
    private static boolean mItemEnable = false;

    /**
     * Set per holder, unlike the two statics. When true, the row shares the video instead of
     * picking the friend.
     */
    private boolean mFromShare;
    private VideoInfo mVideoInfo;

    public AtFriendHolder(MeDataList.UserItem item) {
        super(item);
    }

    public AtFriendHolder(MeDataList.UserItem item, InviteFriendHeaderHolder header) {
        super(item, header);
    }

    /**
     * Checked state of every friend seen, by user id.
     */
    public static HashMap<String, Boolean> getChecked() {
        return mChecked;
    }

    public static void resetChecked() {
        mChecked.clear();
    }

    /**
     * Whether friends can be checked now (the invitation type allows picking).
     */
    public static void setItemEnable(boolean enable) {
        mItemEnable = enable;
    }

    public void setFromShare(boolean fromShare) {
        mFromShare = fromShare;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_at_friend;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        final TinyUserInfo user = getModel().getData();
        setAvatar(holder.ivAvatar, user.getAvatar());
        holder.tvName.setText(user.getNickName());
        holder.cbChecked.setVisibility(mFromShare ? View.GONE : View.VISIBLE);
        holder.cbChecked.setChecked(isChecked(user.getId()));
        // A disabled row ignores taps. The listener checks the flag again because it can change
        // after this bind.
        holder.itemView.setEnabled(mFromShare || mItemEnable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFromShare) {
                    sendVideo(v.getContext(), user);
                } else if (mItemEnable) {
                    // Example: the first tap on an id that is not in the map reads false, stores
                    // true and ticks the box. A second tap stores false.
                    boolean checked = !isChecked(user.getId());
                    mChecked.put(user.getId(), checked);
                    holder.cbChecked.setChecked(checked);
                }
            }
        });
    }

    private static boolean isChecked(String uid) {
        // A missing id gives false instead of failing when a null Boolean is unboxed.
        Boolean checked = mChecked.get(uid);
        return checked != null && checked;
    }

    /**
     * Sends the video as a private message card (text, cover, video id, author, video url).
     */
    private void sendVideo(final Context context, TinyUserInfo user) {
        // Without video info, a share tap does nothing.
        if (mVideoInfo == null) {
            return;
        }
        // The host may be missing. In that case its follow value goes as 0 and its avatar, id and
        // nickname as empty strings.
        TinyUserInfo author = mVideoInfo.getHost();
        TCC2CMessageMgr.getInstance(context).sendMessage(1, mVideoInfo.getTitle(), user.getId(), mVideoInfo.getVideoCover(),
                mVideoInfo.getId(), author != null ? author.getFollow() : 0, author != null ? author.getAvatar() : "",
                author != null ? author.getId() : "", author != null ? author.getNickName() : "", mVideoInfo.getVideoUrl(),
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Both results only show an auto-hiding dialog, using the context of the
                        // tapped row.
                        SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.share_failed));
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.share_sent));
                    }
                });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        SimpleDraweeView ivAvatar;
        TextView tvName;
        CheckBox cbChecked;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAtFriendAvatar);
            tvName = (TextView) view.findViewById(R.id.tvAtFriendName);
            cbChecked = (CheckBox) view.findViewById(R.id.cbAtFriend);
        }
    }
}
