/*
 * Inflates one invite item for a user into a given FrameLayout and fills it with that user's
 * avatar and nickname. The ViewHolder, bound through butterknife, holds the item's views, and both
 * the waiting and the line sections show the same avatar and name. A tap on the cancel button
 * hands the user back through IItemClickListener, which may be set after construction because the
 * click handler reads the field only at click time.
 */
package com.rd.reson8.collage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.cache.ImageResizer;
import com.rd.reson8.collage.R;
import com.rd.reson8.shoot.ui.CircleProgressImageView;
import com.rd.reson8.tcloud.model.TinyUserInfo;

public class ItemLiveInviteHandler
{
	
	private Context				mContext;
	private ViewHolder			vh;
	private TinyUserInfo	mUserInfo;
	private ImageResizer		mImageResizer;
	private View				mRootView;
	
	public ItemLiveInviteHandler(Context context, TinyUserInfo userInfo, ImageResizer imageResizer, FrameLayout rootLayout)
	{
		this.mContext = context;
		this.mUserInfo = userInfo;
		this.mImageResizer = imageResizer;
		// With a null parent, the inflated root's layout params are not applied, so match-parent
		// params are given explicitly when adding it to rootLayout.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.invite_item_layout, null);
		vh = new ViewHolder(mRootView);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(mRootView, lp);
		// The avatar is loaded once for each of the two icon views.
		mImageResizer.loadImage(mUserInfo.getAvatar(), vh.mItemWaitingIcon);
		mImageResizer.loadImage(mUserInfo.getAvatar(), vh.mItemLineIcon);
		
		vh.mItemWaitingName.setText(mUserInfo.getNickName());
		vh.mItemLineName.setText(mUserInfo.getNickName());
		vh.mItemCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (mItemClickListener != null) 
				{
					mItemClickListener.onItemClick(mUserInfo);
				}
			}
		});
	}
	
	/**
	 * Fields are package-private so the binding class can assign them.
	 */
	class ViewHolder
	{
		@BindView(R.id.item_cancel)
		ImageButton						mItemCancel;
		@BindView(R.id.item_waiting_icon)
		CircleProgressImageView			mItemWaitingIcon;
		@BindView(R.id.item_waiting_name)
		TextView						mItemWaitingName;
		@BindView(R.id.item_waiting_state)
		TextView						mItemWaitingState;
		@BindView(R.id.item_waiting_layout)
		RelativeLayout					mItemWaitingLayout;
		@BindView(R.id.item_line_icon)
		CircleProgressImageView			mItemLineIcon;
		@BindView(R.id.item_line_name)
		TextView						mItemLineName;
		
		ViewHolder(View view)
		{
			ButterKnife.bind(this,view);
		}
	}
	
	
	/**
	 * Stays null until set; cancel taps are ignored in the meantime.
	 */
	private IItemClickListener mItemClickListener;
	public void setItemClickListener(IItemClickListener itemClickListener) 
	{
		mItemClickListener = itemClickListener;
	}
	
	public interface IItemClickListener
	{
		void onItemClick(TinyUserInfo userInfo);
	}
	
}
