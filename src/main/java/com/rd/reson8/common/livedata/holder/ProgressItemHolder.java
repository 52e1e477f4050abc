package com.rd.reson8.common.livedata.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.reson8.common.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * The last row of a paged list: a spinner while more is loading, a text when there is no more or
 * the load failed.
 */
public class ProgressItemHolder extends AbstractItemHolder<ProgressItemHolder.StatusEnum, ProgressItemHolder.ProgressViewHolder> {

    public enum StatusEnum {
        MORE_TO_LOAD,
        NO_MORE_LOAD,
        ON_ERROR
    }

    private String mMessage;
    private boolean mHorizontal;

    public ProgressItemHolder() {
        super(StatusEnum.MORE_TO_LOAD);
    }

    public void setStatus(StatusEnum status) {
        setModel(status);
        mMessage = null;
    }

    /**
     * Sets the status with its text (null = the default text) and redraws the row in the adapter.
     */
    public void setStatus(StatusEnum status, String message, FlexibleAdapter adapter) {
        setModel(status);
        mMessage = message;
        if (adapter != null) {
            int position = adapter.getGlobalPositionOf(this);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Lays the row out for a horizontal list (spinner and text side by side).
     */
    public void setHorizontal(boolean horizontal) {
        mHorizontal = horizontal;
    }

    /**
     * The row is one object whose status changes: identity, not the status, makes it equal.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_progress_layout;
    }

    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ProgressViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ProgressViewHolder holder, int position, List<Object> payloads) {
        holder.mLayout.setOrientation(mHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        switch (getModel()) {
            case NO_MORE_LOAD:
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mTvMessage.setVisibility(View.VISIBLE);
                holder.mTvMessage.setText(!TextUtils.isEmpty(mMessage) ? mMessage
                        : holder.itemView.getContext().getString(R.string.progress_no_more));
                break;
            case ON_ERROR:
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mTvMessage.setVisibility(View.VISIBLE);
                holder.mTvMessage.setText(!TextUtils.isEmpty(mMessage) ? mMessage
                        : holder.itemView.getContext().getString(R.string.progress_load_error));
                break;
            case MORE_TO_LOAD:
            default:
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mTvMessage.setVisibility(View.GONE);
                break;
        }
    }

    static class ProgressViewHolder extends FlexibleViewHolder {
        LinearLayout mLayout;
        ProgressBar mProgressBar;
        TextView mTvMessage;

        ProgressViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mLayout = (LinearLayout) view.findViewById(R.id.llProgressItem);
            mProgressBar = (ProgressBar) view.findViewById(R.id.pbProgressItem);
            mTvMessage = (TextView) view.findViewById(R.id.tvProgressItem);
        }
    }
}
