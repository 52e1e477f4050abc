/*
 * Displays one comment as a row of avatar, "name : " prefix, comment text and time, and routes its
 * taps. The avatar opens the commenter's profile, and the rest of the row opens playback of the
 * commented video. All values come from the item's model at bind time or, for clicks, at tap time.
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
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.tcloud.model.CommentInfo;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.message.ReviewTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MessageCommentListHolder extends AbstractItemHolder<CommentInfo, MessageCommentListHolder.ItemViewHolder> {

	public MessageCommentListHolder(CommentInfo item) {
		super(item);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.layout_message_fragment_comment_letter_item;
	}

	@Override
	public MessageCommentListHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
		return new MessageCommentListHolder.ItemViewHolder(view, adapter);
	}

	@Override
	public void bindViewHolder(FlexibleAdapter adapter, MessageCommentListHolder.ItemViewHolder holder, int position, List<Object> payloads) {
		// getModel() is used without a null check, so this holder needs a model to bind.
		setAvatar(holder.ivMessagePageUserAvatar, getModel().getHeadpic());
		holder.tvUserName.setText(getModel().getNicheng() + " : ");
		holder.tvMessageTextInfo.setText(getModel().getPinglun_text());
		// Must follow the setText on tvUserName, since the front text is read back from it; for
		// nickname "Ann" it is "Ann : ".
		holder.tvMessageTextInfo.setFrontText(holder.tvUserName.getText().toString());
		holder.tvMessageTime.setText(DateTimeUtils.getDateStr(holder.getContentView().getContext(),getModel().getTime()));
		holder.ivMessagePageUserAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TinyUserInfo tinyUserInfo = new TinyUserInfo(getModel().getUid(), getModel().getNicheng(), getModel().getHeadpic());
				ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(),tinyUserInfo);
			}
		});

		// Set on the content view, so a tap outside the avatar plays the video whose vid the model
		// holds.
		holder.getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainPlayActivity.gotoPlay(view.getContext(), getModel().getVid());
			}
		});
	}

	static class ItemViewHolder extends FlexibleViewHolder {

		@BindView(R.id.iv_message_page_user_avatar)
		SimpleDraweeView ivMessagePageUserAvatar;
		@BindView(R.id.tvUserName)
		TextView tvUserName;
		/**
		 * Bound as ReviewTextView because bindViewHolder calls setFrontText on this view.
		 */
		@BindView(R.id.tvMessageContent)
		ReviewTextView tvMessageTextInfo;

		@BindView(R.id.tvMessageTime)
		TextView tvMessageTime;

		ItemViewHolder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			ButterKnife.bind(this, itemView);
		}
	}
}
