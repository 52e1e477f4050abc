/*
 * Shows a comment as one line of HTML that combines the author's nickname and text, plus how long
 * ago it was posted and a tappable video position. bindViewHolder fills the holder from the
 * CommentInfo model. Tapping the avatar opens the author's profile. Tapping the position asks the
 * hosting screen to seek playback there when that screen implements PlaybackInterface.
 */
package com.rd.reson8.player.ui.holders;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.live.R;
import com.rd.reson8.player.ui.PlaybackInterface;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CommentItemHolder extends AbstractItemHolder<CommentInfo, CommentItemHolder.ItemViewHolder> {
    public CommentItemHolder(CommentInfo item) {
        super(item);
    }

    public CommentItemHolder(CommentInfo commentInfo, AbstractHeaderHolder userAndFunctionHeaderHolder) {
        super(commentInfo, userAndFunctionHeaderHolder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_comment_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        String userAvatarUrl = getModel().getUserInfo().getAvatar();
        setAvatar(holder.ivCommentUserAvatar, userAvatarUrl);
        holder.ivCommentUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGotoUtils(v.getContext()).userInfo(v.getContext(), getModel().getUserInfo());
            }
        });
        String formatStr = getString(holder.etUserCommentText.getContext(), R.string.comment_user_nick_text);
        // Both values are HTML-escaped before being inserted into comment_user_nick_text and
        // parsed by Html.fromHtml, so only the format string's own markup takes effect; a nickname
        // like a<b> shows as typed.
        holder.etUserCommentText.setText(Html.fromHtml(String.format(formatStr
                , htmlText(getModel().getUserInfo().getNickName()), htmlText(getModel().getText()))));
        holder.tvUserCommentPassTime.setText(DateTimeUtils.getDateStrBySecond(holder.tvUserCommentPassTime.getContext(), getModel().getTime()));
        holder.tvUserCommentVideoPosition.setText(DateTimeUtils.stringForTime(getModel().getVideoPositionMs()));
        holder.tvUserCommentVideoPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVideoPosition is multiplied by 1000 and truncated, so 12.3456 becomes 12345;
                // when the context is not a PlaybackInterface the tap does nothing.
                if (v.getContext() instanceof PlaybackInterface)
                    ((PlaybackInterface) v.getContext()).seekTo((int) (getModel().getVideoPosition() * 1000.0f));
            }
        });
    }

    /**
     * Escapes HTML-special characters such as <, > and &; null stays null, which String.format
     * then prints as the text null.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * View references for layout_comment_item, filled by ButterKnife.bind in the constructor.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivCommentUserAvatar)
        SimpleDraweeView ivCommentUserAvatar;
        @BindView(R.id.et_user_comment_text)
        EditText etUserCommentText;
        @BindView(R.id.tv_user_comment_pass_time)
        TextView tvUserCommentPassTime;
        @BindView(R.id.tv_user_comment_time)
        TextView tvUserCommentVideoPosition;

        private View mView;

        ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            mView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
