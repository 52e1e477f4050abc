package com.rd.reson8.ui.discovery.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.backend.model.backend.ConductList;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.ui.mzbanner.holder.MZViewHolder;

/**
 * One page of the discovery banner: the ad image, with its ConductList.Item kept as the view tag so
 * the click callback can read the ad's text and link.
 */
public class BannerViewHolder implements MZViewHolder<ConductList.Item> {

    /**
     * Called with the tapped page's view.
     */
    public interface CallBack {
        void callBack(SimpleDraweeView simpleDraweeView);
    }

    private final CallBack mCallBack;
    private SimpleDraweeView mImageView;

    public BannerViewHolder(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public View createView(Context context) {
        mImageView = new SimpleDraweeView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callBack((SimpleDraweeView) v);
                }
            }
        });
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, ConductList.Item data) {
        mImageView.setTag(data);
        AbstractItemHolder.setCover(mImageView, data.getAd_file());
    }
}
