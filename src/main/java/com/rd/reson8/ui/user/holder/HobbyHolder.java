/*
 * Shows one Hobby as a selectable list row. bindViewHolder shows the name, picks one of two cover
 * images from the item's selected flag, and mirrors that flag on the selector icon. Tapping the
 * row flips the flag, swaps the cover, and asks the hosting activity to add or remove the hobby,
 * so the flag and the activity's own collection change together. In activities other than the two
 * checked here, the row still toggles on screen but reports the change to no one.
 */
package com.rd.reson8.ui.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.tcloud.model.Hobby;
import com.rd.reson8.ui.login.HobbyActivity;
import com.rd.reson8.ui.user.EditHobbyActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HobbyHolder extends AbstractItemHolder<Hobby, HobbyHolder.ItemViewHolder> {
    /**
     * Selection is kept on the item rather than on the view holder, so it survives view recycling;
     * it starts false, which shows the unselected cover until setSelected is called.
     */
    private boolean mSelected = false;

    public HobbyHolder(Hobby hobby) {
        super(hobby);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_hobby;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HobbyHolder.ItemViewHolder(view, adapter);
    }

    /**
     * Only stores the flag; the views reflect it the next time bindViewHolder runs.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        holder.mTvHobbyName.setText(getModel().getInterest_name());

        // Selected rows use the second cover image and unselected rows the first; the click
        // handler below follows the same rule.
        if (mSelected) {
            setCover(holder.mIvHobbyCover, getModel().getInterest_meizi2(), false);
        } else {
            setCover(holder.mIvHobbyCover, getModel().getInterest_meizi1(), false);
        }

        holder.mIvHobbySelector.setSelected(mSelected);

        // Each bind sets a new listener, which replaces the one left by whichever item last used
        // this recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = !mSelected;
                holder.mIvHobbySelector.setSelected(mSelected);
                // The cast requires the row's context to be a BaseActivity; any other context
                // throws ClassCastException.
                BaseActivity activity = (BaseActivity) holder.getContentView().getContext();
                if (mSelected) {
                    setCover(holder.mIvHobbyCover, getModel().getInterest_meizi2(), false);
                    if (activity instanceof EditHobbyActivity) {
                        ((EditHobbyActivity) activity).addHobby(getModel());
                    } else if (activity instanceof HobbyActivity) {
                        ((HobbyActivity) activity).addHobby(getModel());
                    }
                } else {
                    setCover(holder.mIvHobbyCover, getModel().getInterest_meizi1(), false);
                    if (activity instanceof EditHobbyActivity) {
                        ((EditHobbyActivity) activity).deleteHobby(getModel());
                    } else if (activity instanceof HobbyActivity) {
                        ((HobbyActivity) activity).deleteHobby(getModel());
                    }
                }
            }
        });
    }

    class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tvHobbyName)
        TextView mTvHobbyName;

        @BindView(R.id.ivHobbyCover)
        SimpleDraweeView mIvHobbyCover;

        @BindView(R.id.ivHobbySelector)
        ImageView mIvHobbySelector;

        public ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
