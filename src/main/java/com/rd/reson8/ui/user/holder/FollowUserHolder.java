/*
 * Renders one user row for a follow, fans, add-friend or SELECT_VICTOR_LAYOUT list from a wrapped
 * user item, and lets the viewer follow or unfollow that user from the row. bindViewHolder fills
 * the avatar, name and signature, and picks the follow button's label and colours from the follow
 * value. It then shows or hides parts of the row according to the item's layout index. In the fans
 * and add-friend layouts the button calls attention(), which sends the request through the user
 * repository. On success attention() flips isFollowed and stores followState, so later binds show
 * the new state rather than the model's value.
 */
package com.rd.reson8.ui.user.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * 用户关注，粉丝布局
 */

public class FollowUserHolder extends AbstractItemHolder<MeDataList.UserItem, FollowUserHolder.ItemViewHolder> {


    /**
     * Follow state as last shown for this item; reset on every bind from getFollow(), or from the
     * last successful request, and flipped by attention() only after a successful request.
     */
    private boolean isFollowed;

    /**
     * Follow value from the last successful request (0 or 1); null until then.
     */
    private Integer followState;


    public FollowUserHolder(MeDataList.UserItem userList) {
        super(userList);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_follow_user;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        final Context context = holder.getContentView().getContext();
        //头像
        String imgUrl = getModel().getData().getAvatar();
        // A null or empty URL shows the default head image. Either way the recycled view gets a
        // new image on every bind.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.isEmpty()) {
            setAvatar(holder.mIvUseAvatar,imgUrl);
        } else {
            holder.mIvUseAvatar.setActualImageResource(R.drawable.head_default);
        }

        //昵称
        holder.mTvUserName.setText(getModel().getData().getNickName());


        //个性签名
        if (getModel().getData().getSign() == null || getModel().getData().getSign().equals("")||getModel().getData().getSign().isEmpty()) {
            // A missing or empty signature is replaced by the signature_null string, so the text
            // view never keeps an earlier row's text.
            holder.mTvSignature.setText(holder.getContentView().getContext().getString(R.string.signature_null));
        } else {
            holder.mTvSignature.setText(getModel().getData().getSign());
        }


        // These are reset on every bind because rows are recycled. The detail line and top divider
        // start hidden and the bottom divider starts visible; only the add-friend branch below
        // turns the detail line back on.
        holder.mTvDetail.setVisibility(View.GONE);
        //关注
        holder.viewTopDivider.setVisibility(View.GONE);
        holder.viewBottomDivider.setVisibility(View.VISIBLE);

        // A value stored by a successful attention() call wins over the model's getFollow(), which
        // this holder never updates. Example: the model says 0, the user taps follow and the
        // request succeeds. followState becomes 1, so a later rebind shows followed instead of
        // follow_me.
        int follow = followState != null ? followState : getModel().getData().getFollow();
        if (follow == 0) {
            isFollowed = false;
            holder.mTvUserFollow.setText(R.string.follow_me);
            holder.mTvUserFollow.setTextColor(Color.WHITE);
            holder.mTvUserFollow.setBackgroundResource(R.drawable.recharge_price_bg);
        } else if (follow == 1) {
            isFollowed = true;
            holder.mTvUserFollow.setText(R.string.followed);
            ResourceHelper helper = ResourceHelper.getInstance(holder.getContentView().getContext());
            helper.setTextColorByAttr(holder.mTvUserFollow, R.attr.themeFollowedTextColor);
            helper.setBackgroundResourceByAttr(holder.mTvUserFollow, R.attr.themeFollowBg);
        } else {
            isFollowed = true;
            holder.mTvUserFollow.setText(R.string.follow_mutual);
            ResourceHelper helper = ResourceHelper.getInstance(holder.getContentView().getContext());
            helper.setTextColorByAttr(holder.mTvUserFollow, R.attr.themeFollowedTextColor);
            helper.setBackgroundResourceByAttr(holder.mTvUserFollow, R.attr.themeFollowBg);
        }

        //我的粉丝页面
        if (getModel().getLayoutIndex()==MeDataList.FANS_LAYOUT) {
            holder.mTvUserFollow.setVisibility(View.VISIBLE);
            holder.mIvUserNext.setVisibility(View.GONE);
            holder.mTvSignature.setTextSize(14);
            holder.mTvUserName.setTextSize(15);


            // A new listener replaces any left from an earlier bind of this recycled view, so each
            // tap acts on this holder's item.
            holder.mTvUserFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attention(v.getContext(),holder);
                }
            });
        }

        // 我的关注页面
        else if (getModel().getLayoutIndex() == MeDataList.FOLLOW_LAYOUT) {
            holder.mTvUserFollow.setVisibility(View.GONE);
            holder.mIvUserNext.setVisibility(View.VISIBLE);
            holder.mTvSignature.setTextSize(14);
            holder.mTvUserName.setTextSize(15);
        }

        // 添加好友页面
        else if (getModel().getLayoutIndex() == MeDataList.ADD_FRIEND_LAYOUT) {
            //详细资料显示
            holder.mTvDetail.setVisibility(View.VISIBLE);
            // Builds the text as the video_count string, a colon, the count, a space, the fans
            // string, a colon and the count. For example, 12 videos and 34 fans give
            // <video_count>:12 <fans>:34.
            holder.mTvDetail.setText(getString(context, R.string.video_count) + ":" + getModel().getData().getVcount() + " " + getString(context, R.string.fans) + ":" + getModel().getData().getFensi());
            holder.mTvUserFollow.setVisibility(View.VISIBLE);
            holder.mTvUserFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attention(context,holder);
                }
            });
        }

        // 巫术选择页面
        else if (getModel().getLayoutIndex() == MeDataList.SELECT_VICTOR_LAYOUT) {
            holder.mTvUserFollow.setVisibility(View.GONE);
            // INVISIBLE rather than GONE hides the arrow but keeps its space in the row.
            holder.mIvUserNext.setVisibility(View.INVISIBLE);
            holder.mTvSignature.setTextSize(14);
            holder.mTvUserName.setTextSize(15);
        }

        // This runs after the layout branches, so it overrides them: when isSelf(context, id)
        // returns true, the follow button is hidden whatever branch ran above.
        if (isSelf(context, getModel().getData().getId())) {
            holder.mTvUserFollow.setVisibility(View.GONE);
        }

        //intercept相应点击事件
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the user info screen with the wrapped user data.
                ServiceLocator.getInstance(context).getGotoUtils().userInfo(context, getModel().getData());
            }
        });
    }

    /**
     * Sends the opposite of the current isFollowed for this user: true to follow, false to
     * unfollow. The button changes only when the request reports success. On failure the state
     * stays as it was and an auto-hiding error dialog appears.
     */
    private void attention(final Context context, final ItemViewHolder holder) {
        UserActionListener listener = new UserActionListener() {
            @Override
            public void onSuccess(String data) {
                // isFollowed is flipped here rather than before the request, so while a request is
                // pending or after it fails, isFollowed still matches the button. followState
                // keeps the result across rebinds.
                isFollowed = !isFollowed;
                followState = isFollowed ? 1 : 0;
                if (isFollowed) {
                    holder.mTvUserFollow.setText(R.string.followed);
                    ResourceHelper helper = ResourceHelper.getInstance(holder.getContentView().getContext());
                    helper.setTextColorByAttr(holder.mTvUserFollow, R.attr.themeFollowedTextColor);
                    helper.setBackgroundResourceByAttr(holder.mTvUserFollow, R.attr.themeFollowBg);

                } else {
                    holder.mTvUserFollow.setText(R.string.follow_me);
                    holder.mTvUserFollow.setTextColor(Color.WHITE);
                    holder.mTvUserFollow.setBackgroundResource(R.drawable.recharge_price_bg);
                }
            }

            @Override
            public void onFailed(String msg) {
                SysAlertDialog.showAutoHideDialog(context, context.getString(R.string.follow_error));
            }
        };
        ServiceLocator.getInstance(context).getUserRepository().attention(!isFollowed, getModel().getData().getId(), listener);
    }

    /**
     * Holds the row views. ButterKnife.bind fills the annotated fields through
     * FollowUserHolder$ItemViewHolder_ViewBinding, which assigns them directly, so they must not
     * be private.
     */
    static class ItemViewHolder extends FlexibleViewHolder {

        //头像
        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView mIvUseAvatar;

        //昵称
        @BindView(R.id.tvUserName)
        TextView mTvUserName;

        //个性签名
        @BindView(R.id.tvUserSignature)
        TextView mTvSignature;

        //详细资料
        @BindView(R.id.tvUserDetail)
        TextView mTvDetail;

        //下一页
        @BindView(R.id.ivUserNext)
        ImageView mIvUserNext;

        @BindView(R.id.tvUserFollow)
        TextView mTvUserFollow;

        @BindView(R.id.viewTopDivider)
        View viewTopDivider;

        @BindView(R.id.viewBottomDivider)
        View viewBottomDivider;

        @BindView(R.id.viewAvatarShadow)
        View viewAvatarShadow;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
