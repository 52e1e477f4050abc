/*
 * Connects the mIvCover field of a HoriLiveVideoItemHolder row to the ivCover view of its layout,
 * and nulls it again on unbind.
 */
package com.rd.reson8.ui.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;

public class HoriLiveVideoItemHolder$ItemViewHolder_ViewBinding implements Unbinder{

    private HoriLiveVideoItemHolder.ItemViewHolder target;

    @UiThread
    public HoriLiveVideoItemHolder$ItemViewHolder_ViewBinding(HoriLiveVideoItemHolder.ItemViewHolder target, View source){
        this.target = target;
        // Looks up ivCover in the source view and casts it to SimpleDraweeView, throwing with the
        // field name in the message if it is missing or of another type.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        HoriLiveVideoItemHolder.ItemViewHolder target = this.target;
        // Because the target is nulled below, unbind may run only once; a second call throws here.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvCover = null;
    }
}
