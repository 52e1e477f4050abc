/*
 * Binds a list of Constellation entries to rows that show each name, and draws the row at
 * mSelectedIndex as selected. A tap stores the tapped row's index and redraws every row;
 * getCurConstellation then reads the entry at that index. The list is held by reference, so a
 * caller who changes it must notify the adapter.
 */
package com.rd.reson8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.ui.user.Constellation;

import java.util.List;

/**
 * 星座单选列表：点击一项即选中该项，getCurConstellation() 返回当前选中的星座
 */
public class ConstellationAdapter extends RecyclerView.Adapter<ConstellationAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Constellation> mList;
    /**
     * Starts at 0, so the first entry is selected until set otherwise. No range check is made, so
     * getCurConstellation throws on an empty list or on an index past the end.
     */
    private int mSelectedIndex = 0;
    /**
     * 编辑资料页(true)与注册补充资料页(false)的未选中文字颜色不同
     */
    private boolean mFromEdit = false;

    public ConstellationAdapter(Context context, List<Constellation> list) {
        mContext = context;
        mList = list;
    }

    public void setFromEdit(boolean fromEdit) {
        mFromEdit = fromEdit;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public Constellation getCurConstellation() {
        return mList.get(mSelectedIndex);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_constellation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTvName.setText(mList.get(position).getName());
        boolean selected = position == mSelectedIndex;
        holder.mTvName.setSelected(selected);
        holder.mTvName.setTextColor(mContext.getResources().getColor(selected ? R.color.constellation_selected
                : (mFromEdit ? R.color.constellation_normal_edit : R.color.constellation_normal)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, which can be
                // stale after items move. NO_POSITION means the row is on its way out, and the tap
                // is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    setSelectedIndex(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tvConstellationName);
        }
    }
}
