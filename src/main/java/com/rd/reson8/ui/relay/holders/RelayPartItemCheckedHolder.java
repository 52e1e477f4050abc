package com.rd.reson8.ui.relay.holders;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * List item for one selected part, with a delete button. It is marked draggable in the adapter.
 */
public class RelayPartItemCheckedHolder extends AbstractItemHolder<CRMoreUserBean, RelayPartItemCheckedHolder.ItemViewHolder> {

    private ItemClickListener mClickListener;
    private String TAG = "checkedHolder";

    public RelayPartItemCheckedHolder(CRMoreUserBean partInfo, ItemClickListener clickListener) {
        super(partInfo);
        mClickListener = clickListener;
        setDraggable(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_relay_part_checked_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The bind position is stored in the holder. Delete reports the adapter position at click time.
        holder.load(getModel(), position, mClickListener);
    }

    static class ItemViewHolder extends FlexibleViewHolder {


        @BindView(R.id.relay_cover)
        SimpleDraweeView mRelayCover;

        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        @BindView(R.id.part_delete)
        ImageView mPartDelete;


        CRMoreUserBean partInfo;
        private ItemClickListener mClickListener;
        private String TAG = RelayPartItemCheckedHolder.class.getSimpleName();
        private int position;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // A ratio of 1 keeps the cover square.
            mPreviewFrame.setAspectRatio(1F);
        }

        /**
         * Shows the part's cover (a local video thumbnail or the remote cover)
         * and reports delete clicks with the item position.
         */
        public void load(CRMoreUserBean part, int nPosition, ItemClickListener itemClickListener) {
            partInfo = part;
            position = nPosition;
            mClickListener = itemClickListener;
            // Local parts show a thumbnail made from getVurl(). Others load the remote cover.
            if(partInfo.isLocal()) {
                setVideoThumb(mRelayCover, partInfo.getVurl());
            }else {
                setAvatar(mRelayCover, partInfo.getCover());
            }

            // A new listener is set on each bind. It reads the adapter position at click time, so it
            // reports the current position even after a drag.
            mPartDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getAdapterPosition();
                    Log.e(TAG, "onClick: "+current);
                    if (current < 0) {
                        return;
                    }
                    if (mClickListener != null) {
                        mClickListener.onItem(current);
                    }
                }
            });
        }
    }

    /**
     * Receives the current adapter position when the delete button is clicked.
     */
    public interface ItemClickListener {
        void onItem(int position);
    }
}
