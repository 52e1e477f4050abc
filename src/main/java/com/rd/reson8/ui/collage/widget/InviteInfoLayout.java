/*
 * Builds a participant card like InviteCommonInfoLayout and adds a blurred cover image beside the
 * avatar, nickname and join time. Everything is bound once in the constructor from the
 * CollageMixInfo.
 */
package com.rd.reson8.ui.collage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;

public class InviteInfoLayout extends LinearLayout {
    private CollageMixInfo tmp;

    public InviteInfoLayout(Context context, CollageMixInfo info)
    {
        super(context);
        tmp = info;
        // Inflated without a parent, so addView has to supply full-size layout params explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_collage_info_layout,null);

        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SimpleDraweeView mImageView = view.findViewById(R.id.partAvatar);
        SimpleDraweeView cover = view.findViewById(R.id.partCover);
        TextView textView = view.findViewById(R.id.partName);
        ExtTextView joinTime = view.findViewById(R.id.partJoinTime);
        // info and tmp are the same object here; showBlur draws the cover URL blurred, with the
        // arguments 8 and 8.
        AbstractItemHolder.showBlur(cover,info.getConverUrl(),8,8);
        AbstractItemHolder.setAvatar(mImageView,tmp.getAvatar());
        textView.setText(tmp.getUserInfo().getNickName());
        joinTime.setText(DateTimeUtils.getDateStr(context,tmp.getCreateTime()));
    }
}
