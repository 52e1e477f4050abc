/*
 * Header item that shows a video's host: avatar, nickname, music title, elapsed time and a follow
 * button. bindViewHolder fills the views from the VideoInfo model and attaches click listeners.
 * The follow listener asks the user repository to toggle the follow. On success it flips
 * mIsFollowed, writes the new state back to the host and refreshes the button. ItemViewHolder only
 * holds the views, which ButterKnife binds from the layout named by getLayoutRes.
 */
package com.rd.reson8.player.ui.holders;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.live.R;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class UserAndFunctionHeaderHolder extends AbstractHeaderHolder<VideoInfo, UserAndFunctionHeaderHolder.ItemViewHolder> {


    /**
     * Follow state shared by bind and the click callback. Each bind with a host resets it from the
     * host's follow value, and it is flipped only after a successful request.
     */
    private boolean mIsFollowed;

    public UserAndFunctionHeaderHolder(VideoInfo item) {
        super(item);
    }

    @Override
    public int getLayoutRes() {

        return R.layout.player_header_user_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        // The music title is set from the video's music info, and cleared when there is none.
        if (getModel().getMusicInfo() != null) {
            holder.mMusicName.setText(getModel().getMusicInfo().title);

        } else {
            holder.mMusicName.setText(null);
        }

        holder.tvPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.tvPassTime.getContext(), getModel().getTime()));

        // Without a host, the avatar, name and follow views below are left as they are.
        if (getModel().getHost() != null) {
            //非自己
            holder.mAddidol.setVisibility(AbstractItemHolder.isSelf(holder.itemView.getContext(), getModel().getHost().getId()) ? View.GONE : View.VISIBLE);
           //是否已经关注
            mIsFollowed = getModel().getHost().getFollow() != Utils.FOLLOW_STATE_NULL;
            Utils.refreshFollowState(holder.mAddidol, getModel().getHost().getFollow());
            holder.mAddidol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Requests the opposite of the current state: follow when mIsFollowed is
                    // false, unfollow when it is true. mIsFollowed is read at click time, not at
                    // bind time.
                    ServiceLocator.getInstance(v.getContext()).getUserRepository().attention(!mIsFollowed, getModel().getHost().getId(), new UserActionListener() {
                        @Override
                        public void onSuccess(String data) {
                            // The local state is flipped first, so the host's stored follow value
                            // and the button below both use the new state.
                            mIsFollowed = !mIsFollowed;
                            getModel().getHost().setFollow(mIsFollowed ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL);
                            //刷新关注 按钮
                            Utils.refreshFollowState(holder.mAddidol, mIsFollowed);
                        }

                        @Override
                        public void onFailed(String errMessage) {
                            //关注错误
                            Utils.onToast(v.getContext(), errMessage);
                        }
                    });
                }
            });
            //主播名字
            String userName = getModel().getHost().getNickName();
            // The nickname is inserted into the comment_user_nick format string and the result is
            // parsed as HTML, so markup in the format string itself is rendered.
            String formatStr = holder.mAnchorName.getContext().getString(R.string.comment_user_nick);
            // the nickname is user input, escape it before it is rendered as HTML
            String safeUserName = userName == null ? null : TextUtils.htmlEncode(userName);
            holder.mAnchorName.setText(Html.fromHtml(String.format(formatStr, safeUserName)));
            //主播头像
            String userAvatarUrl = getModel().getHost().getAvatar();
            //载入主播头像
            AbstractItemHolder.setAvatar(holder.mAuchorAvatar, userAvatarUrl);
            //点击头像进入他人中心
            holder.mAuchorAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the host's user page with the host object the model holds at click
                    // time.
                    ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(), getModel().getHost());
                }
            });

        }
    }

    /**
     * Holds the header's views. The fields are not private so that the generated binding can
     * assign them.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.auchorAvatar)
        SimpleDraweeView mAuchorAvatar;
        @BindView(R.id.anchorName)
        TextView mAnchorName;
        @BindView(R.id.musicName)
        TextView mMusicName;
        @BindView(R.id.addidol)
        TextView mAddidol;
        @BindView(R.id.tv_pass_time)
        TextView tvPassTime;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            // Fills the @BindView fields from the inflated item view. This must happen before
            // bindViewHolder reads them.
            ButterKnife.bind(this, view);
        }


    }
}
