/*
 * Lists color filters as captioned round icons, one of them checked, and reports the tapped filter
 * to the click listener inherited from BaseRVAdapter. The checked state is the inherited
 * lastCheck, which is compared against adapter positions. So the default id and the value given to
 * setChecked must be list indexes.
 */
package com.rd.reson8.shoot.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.model.ColorFilterInfo;
import com.rd.reson8.shoot.ui.ExtCircleImageView;
import com.rd.reson8.shoot.utils.Utils;

import java.util.List;

public class LookupAdapter extends BaseRVAdapter<LookupAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText;
        ExtCircleImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) Utils.$(itemView, R.id.tvItemCaption);
            mImageView = (ExtCircleImageView) Utils.$(itemView, R.id.ivItemImage);
        }
    }

    private Context mContext;
    private String TAG = "EffectFilterAdapter";
    private List<ColorFilterInfo> mInfos;
    private int mColorNormal;
    private int mColorSelected;
    private LayoutInflater mLayoutInflater;

    public LookupAdapter(Context context, List<ColorFilterInfo> list, int defaultFilterId) {
        mContext = context;
        Resources res = context.getResources();
        mColorNormal = res.getColor(R.color.white);
        mColorSelected = res.getColor(R.color.colorAccent);
        mInfos = list;
        lastCheck = defaultFilterId;

    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Created from the parent's context on first use and reused for every later row.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        View v = mLayoutInflater.inflate(R.layout.filter_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Each holder gets one listener, stored as the image's tag, so onBindViewHolder can
        // retarget it to the new position without creating a listener per bind.
        ItemListener itemListener = new ItemListener();
        holder.mImageView.setOnClickListener(itemListener);
        holder.mImageView.setTag(itemListener);
        return holder;
    }

    public void setChecked(int id) {
        lastCheck = id;
        // Rebinds every row so both the old and the new checked icon are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemListener itemListener = (ItemListener) holder.mImageView.getTag();
        itemListener.setPosition(position);
        ColorFilterInfo cfi = mInfos.get(position);
        holder.mText.setText(cfi.getCaptionId());
        holder.mImageView.setImageResource(cfi.getIconId());
        holder.mImageView.setChecked(position == lastCheck);
    }

    class ItemListener extends BaseRVAdapter.BaseItemClickListener {

        @Override
        public void onClick(View view) {
            // A tap is ignored when no listener is set or the item is already checked. Otherwise
            // lastCheck moves, all rows are redrawn, and the listener gets the position and its
            // ColorFilterInfo.
            if (mOnItemClickListener != null && lastCheck != position) {
                lastCheck = position;
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(position, mInfos.get(position));
            }
        }
    }


}
