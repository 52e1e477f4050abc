/*
 * Renders one entry of the message list; the entry's layout and tap behaviour depend on its
 * numeric mode. bindViewHolder passes the model, the adapter position and the listener set through
 * setOnItemClickListener to ItemViewHolder.loadData. loadData picks one of four layouts and
 * attaches a row click that reports position, mode and a video id back to that listener. The
 * listener is stored on this item holder and read only during binding, so it must be set before
 * the row is bound to take effect.
 */
package com.rd.reson8.ui.message.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.tcloud.model.CommentInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MessageCommentHolder extends AbstractItemHolder<CommentInfo, MessageCommentHolder.ItemViewHolder> {
    private static final String TAG = "MessageCommentHolder";

    public MessageCommentHolder(CommentInfo item) {
        super(item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Receives the bound position, the entry's mode and its video id. For modes other than 1, 2,
     * 4, 5 and 6 the id is an empty string.
     */
    public interface OnItemClickListener {
        void onClick(int position, int mode, String vid);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_message_fragment_vertical_recyclerview_second_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.loadData(getModel(), position, listener);

    }


    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView ivUserAvatar;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvMessageContent)
        TextView tvMessageContent;
        @BindView(R.id.tvTimePass)
        TextView tvTimePass;
        @BindView(R.id.ivVideoCover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.llContentView)
        LinearLayout llContentView;
        @BindView(R.id.tv_message_page_user_at_message)
        TextView mTvMessagePageUserAtMessage;
        @BindView(R.id.tv_release_cr)
        TextView mTvReleaseCr;
        /**
         * Set on every loadData call, and the click listeners read it when tapped, so they report
         * the vid of the entry bound most recently.
         */
        private CommentInfo mCommentInfo;
        private Context context;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void loadData(CommentInfo info, int position, OnItemClickListener listener) {
            mCommentInfo = info;
            if (mCommentInfo != null) {
                // the layout of the item depends on the message mode
                int mode = mCommentInfo.getMode();
                // Shown again here because a null entry hides it and views are reused between
                // rows.
                llContentView.setVisibility(View.VISIBLE);
                // Every branch sets the visibility of the cover, tvUserName and mTvReleaseCr, so a
                // reused row keeps nothing from the mode it showed before.
                if (mode == 1 || mode == 4) {
                    ivVideoCover.setVisibility(View.GONE);
                    mTvReleaseCr.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.VISIBLE);
                    setAvatar(ivUserAvatar, mCommentInfo.getHeadpic());
                    mTvMessagePageUserAtMessage.setText(R.string.notify_hoster);
                    // Mode 4 shows the title as it is, while mode 1 wraps it in a completion
                    // message. For example, title "Dance" gives cr_been_completed_title formatted
                    // with "Dance", and an empty or null title gives plain cr_been_completed.
                    if (mode == 4) {
                        
                        tvMessageContent.setText(mCommentInfo.getTitle());
                    } else {
                        String cr_title;
                        if (TextUtils.isEmpty(mCommentInfo.getTitle())) {
                            cr_title = context.getString(R.string.cr_been_completed);

                        } else {
                            cr_title = context.getString(R.string.cr_been_completed_title, mCommentInfo.getTitle());
                        }
                        tvMessageContent.setText(cr_title);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position and mode are captured when the row is bound, but the vid
                            // comes from mCommentInfo at tap time.
                            listener.onClick(position, mode, mCommentInfo.getVid());
                        }
                    });


                } else if (mode == 2) {
                    // In mode 2 the header line shows the sender's nickname instead of a fixed
                    // label, and the name row is hidden because the nickname already appears
                    // there.
                    ivVideoCover.setVisibility(View.VISIBLE);
                    mTvReleaseCr.setVisibility(View.GONE);
                    ivVideoCover.setImageURI(mCommentInfo.getCover());
                    tvUserName.setVisibility(View.GONE);
                    setAvatar(ivUserAvatar, mCommentInfo.getHeadpic());
                    mTvMessagePageUserAtMessage.setText(mCommentInfo.getNicheng());
                    tvMessageContent.setText(mCommentInfo.getTitle());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onClick(position, mode, mCommentInfo.getVid());
                        }
                    });
                } else if (mode == 5 || mode == 6) {
                    // Modes 5 and 6 use the same cover layout as mode 2 but label the entry as a
                    // system notice.
                    ivVideoCover.setVisibility(View.VISIBLE);
                    mTvReleaseCr.setVisibility(View.GONE);
                    ivVideoCover.setImageURI(mCommentInfo.getCover());
                    tvUserName.setVisibility(View.GONE);
                    setAvatar(ivUserAvatar, mCommentInfo.getHeadpic());
                    mTvMessagePageUserAtMessage.setText(R.string.system_notify);
                    tvMessageContent.setText(mCommentInfo.getTitle());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onClick(position, mode, mCommentInfo.getVid());
                        }
                    });
                } else {
                    // Any other mode is treated as a comment: the comment text is shown instead of
                    // the title, and clicks report an empty vid.
                    ivVideoCover.setVisibility(View.VISIBLE);
                    mTvReleaseCr.setVisibility(View.GONE);
                    ivVideoCover.setImageURI(mCommentInfo.getCover());
                    tvUserName.setVisibility(View.VISIBLE);
                    setAvatar(ivUserAvatar, mCommentInfo.getHeadpic());
                    mTvMessagePageUserAtMessage.setText(R.string.comment);
                    tvMessageContent.setText(mCommentInfo.getPinglun_text());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onClick(position, mode, "");
                        }
                    });
                }

                // Runs for every mode, including those that hide tvUserName, so the text is
                // current if a later bind shows it.
                tvUserName.setText(mCommentInfo.getNicheng());
                tvTimePass.setText(DateTimeUtils.getDateStr(context, mCommentInfo.getTime()));
            } else {
                // Without data the row collapses its content and clears the click handler, so a
                // reused row does not report a previous entry.
                llContentView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }
}
