/*
 * Builds a row for one collage participant: the constructor inflates a layout, attaches it at full
 * size, then fills in the avatar, nickname and formatted join time from the given CollageMixInfo.
 * All binding happens once in the constructor, and nothing is refreshed afterwards.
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

public class InviteCommonInfoLayout extends LinearLayout {
    private CollageMixInfo tmp;
    public InviteCommonInfoLayout(Context context, CollageMixInfo info) {
        super(context);
        tmp = info;
        // Inflated with no parent, so the layout's own root size is dropped; addView below
        // supplies MATCH_PARENT in both directions instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview_collage_common_info_layout, null);
        SimpleDraweeView mImageView = view.findViewById(R.id.partAvatar);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView textView = view.findViewById(R.id.partName);
        ExtTextView joinTime = view.findViewById(R.id.partJoinTime);
        AbstractItemHolder.setAvatar(mImageView,tmp.getAvatar());
        textView.setText(tmp.getUserInfo().getNickName());
        joinTime.setText(DateTimeUtils.getDateStr(context,tmp.getCreateTime()));

    }


}
