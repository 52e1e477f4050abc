/*
 * Shows one fan in a top-fans row: avatar, nickname, a crown chosen by list position, and a follow
 * button. The follow state comes from the model until the user toggles it. After a successful
 * toggle, followChanged makes the locally kept isFollow override the model on later binds. Tapping
 * the follow button sends attention(!isFollow, id) through the user repository. Success flips
 * isFollow and swaps the icon; failure shows an auto-hiding error dialog and changes nothing.
 */
package com.rd.reson8.ui.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TopFansHolder extends AbstractItemHolder<TinyUserInfo, TopFansHolder.ItemViewHolder> {
    /**
     * Tracks whether the icon currently shows a followed state. It is set on each bind from the
     * resolved state and flipped after each successful request.
     */
    private boolean isFollow = false;
    /**
     * Once true, the model's getFollow is ignored, and mutual follow collapses to plain followed.
     * For example, a model state of friend shows the mutual icon; after an unfollow and a follow,
     * the icon is followed, not mutual.
     */
    private boolean followChanged = false;
    public TopFansHolder(TinyUserInfo userList) {
        super(userList);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_top_fans_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder( view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List<Object> payloads) {

        String path = getModel().getAvatar();
        // A null or empty avatar path shows head_default; any other path is loaded by setAvatar.
        if (path == null || path.isEmpty() || path.equals(""))
        {
            holder.mIvUseAvatar.setActualImageResource(R.drawable.head_default);
        }
        else
            setAvatar(holder.mIvUseAvatar,path);

        holder.mTvUserName.setText(getModel().getNickName());

        // Position 0 gets the first crown and position 1 the second. Every later position, 2
        // included, gets the third.
        if (position == 0)
        {
            holder.mIvTopCrown.setImageResource(R.drawable.top_fan_first);
        }
        else if (position == 1)
        {
            holder.mIvTopCrown.setImageResource(R.drawable.top_fan_second);
        }
        else
        {
            holder.mIvTopCrown.setImageResource(R.drawable.top_fan_third);
        }

        holder.mIvUseAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // getModel() is read at tap time and passed as the user to open.
                ServiceLocator.getInstance(v.getContext()).getGotoUtils().userInfo(v.getContext(),getModel());
            }
        });

        // 0: not followed, 1: followed, 2: mutual follow
        int follow_state = followChanged ? (isFollow ? Utils.FOLLOW_STATE_FOLLOW : Utils.FOLLOW_STATE_NULL) : getModel().getFollow();

        // Any value other than the three known states leaves isFollow and the icon unchanged, so a
        // recycled view could keep the previous item's icon.
        if (follow_state == Utils.FOLLOW_STATE_NULL)
        {
            isFollow = false;
            holder.mIvFanFollow.setImageResource(R.drawable.tv_follow_this_user);
        }
        else if (follow_state == Utils.FOLLOW_STATE_FOLLOW)
        {
            isFollow = true;
            holder.mIvFanFollow.setImageResource(R.drawable.tv_followed_this_user);
        }
        else if (follow_state == Utils.FOLLOW_STATE_FRIEND)
        {
            isFollow = true;
            holder.mIvFanFollow.setImageResource(R.drawable.tv_follow_mutual_this_user);
        }

        holder.mIvFanFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Requests the opposite of the state shown when the tap happens. The icon does not
                // change until the callback arrives.
                ServiceLocator.getInstance(v.getContext()).getUserRepository().attention(!isFollow, getModel().getId(), new UserActionListener() {
                    @Override
                    public void onSuccess(String hint)
                    {
                        // Success inverts the local flag rather than reading a state back from the
                        // server. That inversion is why followChanged must be set, so the next
                        // bind trusts the flag over the model.
                        isFollow = !isFollow;
                        followChanged = true;

                        // After success only two icons are possible: followed or not followed. The
                        // mutual icon is not restored here.
                        if (isFollow)
                        {
                            holder.mIvFanFollow.setImageResource(R.drawable.tv_followed_this_user);
                        }
                        else
                            holder.mIvFanFollow.setImageResource(R.drawable.tv_follow_this_user);
                    }

                    @Override
                    public void onFailed(String hint) {
                        // On failure isFollow and followChanged keep their values, so the next tap
                        // sends the same request again.
                        SysAlertDialog.showAutoHideDialog(holder.getContentView().getContext(), holder.getContentView().getContext().getString(R.string.follow_error));
                    }
                });
            }
        });
    }

    /**
     * ButterKnife fills the four fields in the constructor. TopFansHolder's bindViewHolder expects
     * them to be non-null.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivTopFanAvater)
        SimpleDraweeView mIvUseAvatar;
        @BindView(R.id.tvTopFanName)
        TextView mTvUserName;
        @BindView(R.id.ivTopFanCrown)
        ImageView mIvTopCrown;
        @BindView(R.id.ivFanFollow)
        ImageView mIvFanFollow;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
