/*
 * Builds in code a centred horizontal row with a 35 dp gallery icon followed by a single-line
 * white label with a shadow. Both children are 35 dp tall, so the vertically centred text lines up
 * beside the icon.
 */
package com.rd.reson8.collage.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.collage.R;

public class ExtUploadVideoTextView extends LinearLayout
{
	private ImageView	mImageView;
	private TextView	mTextView;
	
	public ExtUploadVideoTextView(Context context)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		mImageView = new ImageView(context);
		mImageView.setImageResource(R.drawable.btn_mix_gallery);
		int width = CoreUtils.dpToPixel(35);
		LinearLayout.LayoutParams mImageViewLayoutParams = new LinearLayout.LayoutParams(width, width);
		addView(mImageView, mImageViewLayoutParams);
		
		mTextView = new TextView(context);
		LinearLayout.LayoutParams mTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,width);
		// The negative left margin of 6 pixels pulls the label slightly over the icon's right edge
		// to tighten the gap.
		mTextViewLayoutParams.setMargins(-6, 0, 0, 0);
		mTextView.setText(R.string.upload_local_video);
		mTextView.setSingleLine(true);
		mTextView.setTextColor(getResources().getColor(R.color.white));
		// Without a unit argument, setTextSize takes scaled pixels, so this is 11 sp.
		mTextView.setTextSize(11);
		mTextView.setShadowLayer(5,1,1,getResources().getColor(R.color.transparent_black));
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		addView(mTextView, mTextViewLayoutParams);
		
	}
	
}
