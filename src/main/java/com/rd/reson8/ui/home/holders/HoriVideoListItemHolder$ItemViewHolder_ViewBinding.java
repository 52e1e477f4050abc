/*
 * Connects the title, title tag, "more" link, horizontal list and its LinearLayout container of a
 * HoriVideoListItemHolder row to the view holder's fields, and nulls all five on unbind.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.reson8.R;

public class HoriVideoListItemHolder$ItemViewHolder_ViewBinding implements Unbinder{

    private HoriVideoListItemHolder.ItemViewHolder target;

    @UiThread
    public HoriVideoListItemHolder$ItemViewHolder_ViewBinding(HoriVideoListItemHolder.ItemViewHolder target, View source){
        this.target = target;
        target.mTvCommomShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title, "field 'mTvCommomShowTitle'", TextView.class);
        target.mTvCommomShowTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_title_tag, "field 'mTvCommomShowTitleTag'", TextView.class);
        // Field name and view id differ here: tv_commom_show_more fills
        // mTvMainHomePageShowMoreArtist.
        target.mTvMainHomePageShowMoreArtist = Utils.findRequiredViewAsType(source, R.id.tv_commom_show_more, "field 'mTvMainHomePageShowMoreArtist'", TextView.class);
        // Each lookup throws if its id is missing or the view has another type, so the card layout
        // has to contain all five views.
        target.mHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.commom_horizontal_recyclerview, "field 'mHorizontalRecyclerview'", RecyclerView.class);
        target.mllHorizontalRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_commom_horizontal_recyclerview, "field 'mllHorizontalRecyclerview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        HoriVideoListItemHolder.ItemViewHolder target = this.target;
        // Clearing the target before the fields makes any second unbind throw rather than run
        // twice.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvCommomShowTitle = null;
        target.mTvCommomShowTitleTag = null;
        target.mTvMainHomePageShowMoreArtist = null;
        target.mHorizontalRecyclerview = null;
        target.mllHorizontalRecyclerview = null;
    }
}
