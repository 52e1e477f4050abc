/*
 * Drives a horizontal list of face effect items with one checked item, and shows download progress
 * on that item. onBindViewHolder checks the row whose position equals the static
 * lastClickPosition. It also wires a click handler that moves the check and reports the position
 * to OnItemSelectedListener. The progress and download methods find the checked row's view through
 * the LinearLayoutManager passed to setLinearLayoutManager, so it must be set before any of them
 * runs.
 */
package com.rd.reson8.shoot.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.cache.ImageResizer;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.common.R;
import com.rd.reson8.common.listener.onItemCheckedListener;
import com.rd.reson8.shoot.model.FaceInfo;
import com.rd.reson8.shoot.ui.ExtCircleImageView;

import java.util.ArrayList;

public class FaceUEffectAdapter extends RecyclerView.Adapter<FaceUEffectAdapter.ItemViewHolder> {
    private String TAG = "FaceUEffectAdapter";
    /**
     * Static, so the checked position is shared by every instance and survives the adapter being
     * recreated; resetLastClick sets it back to 0, the first item.
     */
    private static int lastClickPosition = 0;

    private OnItemSelectedListener mOnItemSelectedListener;
    private ArrayList<FaceInfo> mArrayList;
    private Context mContext;
    /**
     * Holder last marked checked, kept so a click can uncheck it directly instead of rebinding the
     * whole list.
     */
    private ItemViewHolder lastItemChecked;
    private ImageResizer mImageResizer;
    public LayoutInflater mInflater;
    private LinearLayoutManager mLinearLayoutManager;

    public FaceUEffectAdapter(Context context, ImageResizer imageResizer) {
        mImageResizer = imageResizer;
        mContext = context;
        mArrayList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents rather than appending; a null or empty list leaves the adapter empty.
     */
    public void update(ArrayList<FaceInfo> list) {
        mArrayList.clear();
        if (list != null && list.size() > 0)
            mArrayList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * 获取item
     */
    public FaceInfo getItem(int position) {
        // Returns null past the end: with 3 items, position 3 gives 2 >= 3, which is false, so
        // null.
        return mArrayList.size() - 1 >= position ? mArrayList.get(position) : null;
    }

    /**
     * getItemCount dereferences the list, so after this the adapter cannot be shown or bound
     * again.
     */
    public void recycle() {
        if (mArrayList != null) {
            mArrayList.clear();
            mArrayList = null;
        }
        lastItemChecked = null;
        mLinearLayoutManager = null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.effect_item_layout, parent, false));
    }

    public static void resetLastClick() {
        lastClickPosition = 0;
    }

    public void setProgress(int position, int progress) {
        // Only the checked row is updated and position 0 never gets progress; a row scrolled off
        // screen gives null from findViewByPosition and is skipped.
        if (position > 0 && lastClickPosition == position) {
            View parent = mLinearLayoutManager.findViewByPosition(position);
            if (parent != null) {
                ExtCircleImageView mCircleProgressImageView = (ExtCircleImageView) parent.findViewById(R.id.effect_item);
                mCircleProgressImageView.setProgress(progress);
            }
        }
    }

    public void setDownStart(int position) {
        if (position > 0 && lastClickPosition == position) {
            View parent = mLinearLayoutManager.findViewByPosition(position);
            if (parent != null) {
                ExtCircleImageView mCircleProgressImageView = (ExtCircleImageView) parent.findViewById(R.id.effect_item);
                mCircleProgressImageView.setShowProgressBarUI(true);
                mCircleProgressImageView.setProgress(1);
            }
        }
    }

    public void setDownEnd(int position, onItemCheckedListener itemCheckedListener,String path) {
        // Unlike the other download callbacks this has no position > 0 guard. The listener gets
        // the path before any view is touched, so it still fires when the row is off screen.
        if (lastClickPosition == position) {
            if (itemCheckedListener != null) itemCheckedListener.onItem(path);
            View parent = mLinearLayoutManager.findViewByPosition(position);
            if (parent != null) {
                ExtCircleImageView mCircleProgressImageView = (ExtCircleImageView) parent.findViewById(R.id.effect_item);
                mCircleProgressImageView.setShowProgressBarUI(false);
                mCircleProgressImageView.setProgress(100);
            }
        }
    }

    public void setDownFailed(int position) {
        if (position > 0) {
            // For the checked row the ring is hidden, reset to 0 and unchecked; if another item
            // became checked meanwhile, a full refresh rebinds the failed row instead.
            if (lastClickPosition == position) {
                View parent = mLinearLayoutManager.findViewByPosition(position);
                if (parent != null) {
                    ExtCircleImageView mCircleProgressImageView = (ExtCircleImageView) parent.findViewById(R.id.effect_item);
                    mCircleProgressImageView.setShowProgressBarUI(false);
                    mCircleProgressImageView.setProgress(0);
                    mCircleProgressImageView.setChecked(false);
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Recording the holder here keeps lastItemChecked pointing at the view that currently
        // shows the checked position.
        if (position == lastClickPosition) {
            holder.setSelectedBackground();
            lastItemChecked = holder;
        } else {
            holder.setUnselectedBackground();
        }
        FaceInfo data = getItem(position);
        if (data != null) {
            holder.load(data);
        }

        // A new listener is set on each bind so it captures this bind's position; a click on the
        // item that is already checked does nothing.
        holder.mCircleProgressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastClickPosition != position) {
                    if (lastItemChecked != null) lastItemChecked.setUnselectedBackground();
                    holder.setSelectedBackground();
                    lastItemChecked = holder;
                    lastClickPosition = position;
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ExtTextView tvTitle;
        ExtCircleImageView mCircleProgressImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mCircleProgressImageView = (ExtCircleImageView) itemView.findViewById(R.id.effect_item);
            tvTitle = (ExtTextView) itemView.findViewById(R.id.tvItemCaption);
        }

        public void setUnselectedBackground() {
            mCircleProgressImageView.setChecked(false);
        }

        public void setSelectedBackground() {
            mCircleProgressImageView.setChecked(true);
        }

        public void load(FaceInfo info) {
            if (info != null) {
                // A nonzero drawable id means a bundled resource is shown; otherwise the icon is
                // loaded through the shared ImageResizer.
                if (info.getDrawableId() != 0) {

                    mCircleProgressImageView.setImageDrawable(mContext.getResources().getDrawable(info.getDrawableId()));
                } else {
                    mImageResizer.loadImage(info.getIcon(), mCircleProgressImageView);
                }
                tvTitle.setText(info.getTitle());
            }
        }
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }
}
