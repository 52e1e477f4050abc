/*
 * Shows one comment in a list: the author's avatar and nickname, the comment text, when it was
 * posted and the video position it refers to, an optional gift picture, and a thumb toggle.
 * bindViewHolder fills the view holder from the CommentInfo model each time the adapter binds a
 * row. It also installs click handlers that open the author's profile, flip the thumb state, or
 * close the keyboard. Gift data arrives as Base64-encoded JSON and, when it parses, replaces the
 * comment text with the gift name.
 */
package com.rd.reson8.player.ui.holders;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.common.livedata.holder.AbstractHeaderHolder;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.KeybordUtils;
import com.rd.reson8.live.R;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommentHolder extends AbstractItemHolder<CommentInfo, CommentHolder.ItemViewHolder> {
    /**
     * Thumb state lives on this item rather than on the recycled view holder, so it survives when
     * the row scrolls away and is bound again; it starts false for each new item.
     */
    boolean isLike = false;
    String  TAG    = "CommentHolder";

    public CommentHolder(CommentInfo item) {
        super(item);
    }

    public CommentHolder(CommentInfo info, AbstractHeaderHolder userAndFunctionHeaderHolder) {
        super(info, userAndFunctionHeaderHolder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_comment;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List<Object> payloads) {
        setAvatar(holder.ivUserAvatar, getModel().getUserInfo().getAvatar());
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads getModel() at click time and wraps the user info in a
                // TinyUserInfo for the profile screen.
                getGotoUtils(v.getContext()).userInfo(v.getContext(), new TinyUserInfo(getModel().getUserInfo()));
            }
        });
        holder.tvUserName.setText(getModel().getUserInfo().getNickName());
        holder.tvUserComment.setText(getModel().getText());
        holder.tvCommentDatetime.setText(DateTimeUtils.getDate(getModel().getTimeMs()));
        holder.tvSendTime.setText(DateTimeUtils.getVideoDuration(getModel().getVideoPositionMs()));

        String liwu_text = getModel().getGift();
        // A null or empty gift string hides the gift image and keeps the plain comment text set
        // above.
        if (liwu_text == null || liwu_text.equals("") || liwu_text.isEmpty())
            holder.ivGiftView.setVisibility(View.GONE);
        else {
            try {
                byte[] decode = Base64.decode(liwu_text, Base64.DEFAULT);
                String gift_str = new String(decode, Charset.forName("UTF-8"));
                JSONTokener jsonParser = new JSONTokener(gift_str);
                JSONObject gift_obj = (JSONObject) jsonParser.nextValue();
                String liwu_view = (String) gift_obj.get("liwu_preview");
                String liwu_name = (String) gift_obj.get("liwu_name");
                // get returns Object, so this cast needs an Integer in the JSON; a string or
                // fractional number throws, skipping the remaining steps and leaving the plain
                // comment text in place.
                int danmu_time = (int) gift_obj.get("danmu_time");
                holder.tvUserComment.setText(liwu_name);
                // A danmu_time of -1 switches to the send_user_gift format string with the gift
                // name filled in; any other value shows the bare gift name.
                if (danmu_time == -1)
                    holder.tvUserComment.setText(holder.getContentView().getContext().getString(R.string.send_user_gift, liwu_name));
                holder.ivGiftView.setVisibility(View.VISIBLE);
                setCover(holder.ivGiftView, liwu_view);

            } catch (JSONException e) {
                // Json解析错误
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        // White text with btn_comment_thumb_n marks the liked state, and accent colour with
        // btn_comment_thumb_p the unliked one; the click handler below uses the same pairs.
        if (isLike) {
            holder.tvCommentThumb.setTextColor(holder.tvCommentThumb.getContext().getResources().getColor(R.color.white));
            holder.tvCommentThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_comment_thumb_n, 0, 0, 0);
        } else {
            holder.tvCommentThumb.setTextColor(holder.tvCommentThumb.getContext().getResources().getColor(R.color.colorAccent));
            holder.tvCommentThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_comment_thumb_p, 0, 0, 0);
        }
        holder.tvCommentThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle writes the item's field and repaints only this holder, without
                // notifying the adapter.
                isLike = !isLike;
                if (isLike) {
                    holder.tvCommentThumb.setTextColor(v.getContext().getResources().getColor(R.color.white));
                    holder.tvCommentThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_comment_thumb_n, 0, 0, 0);
                } else {
                    holder.tvCommentThumb.setTextColor(v.getContext().getResources().getColor(R.color.colorAccent));
                    holder.tvCommentThumb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_comment_thumb_p, 0, 0, 0);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row hides the soft keyboard.
                KeybordUtils.closeKeybord(v);
            }
        });
    }

    /**
     * View references for the item_comment layout, filled by ButterKnife.bind in the constructor.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivCommentUserAvatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tvUserName)
        TextView         tvUserName;
        @BindView(R.id.tvUserComment)
        TextView         tvUserComment;
        @BindView(R.id.tvCommentDatetime)
        TextView         tvCommentDatetime;
        @BindView(R.id.tvCommentThumb)
        TextView         tvCommentThumb;
        @BindView(R.id.tvSendTime)
        TextView         tvSendTime;
        @BindView(R.id.ivGiftView)
        SimpleDraweeView ivGiftView;

        ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
