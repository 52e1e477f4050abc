/*
 * Renders a user's profile header from a UserWholeInfo model into a FlexibleAdapter list row and
 * wires its buttons to the profile screens. It runs in two modes chosen by the myInfo constructor
 * flag: the own page shows the works tabs and the edit, settings and history buttons, while
 * another user's page hides the tabs and turns the same buttons into follow and message actions.
 * The setters only change fields on this item or its model; nothing redraws until the adapter
 * binds the item again, when bindViewHolder reads all of them afresh. Tab changes leave through
 * OnVideoLayoutChangeListener as MyPageFragment layout constants.
 */
package com.rd.reson8.ui.user.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.ui.message.C2CMessageActivity;
import com.rd.reson8.ui.user.FansActivity;
import com.rd.reson8.ui.user.FollowActivity;
import com.rd.reson8.ui.user.FriendsActivity;
import com.rd.reson8.ui.user.LikeVideoActivity;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.ui.user.MyVideoActivity;
import com.rd.reson8.ui.user.SettingActivity;
import com.rd.reson8.ui.user.UserEditActivity;
import com.rd.reson8.ui.user.WatchHistoryActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyInfoHolder extends AbstractItemHolder<UserWholeInfo, MyInfoHolder.ItemViewHolder> {

    /**
     * Receives the tab choice as a MyPageFragment layout constant from the radio group listener
     * set up in bindViewHolder.
     */
    private OnVideoLayoutChangeListener mLayoutListener;
    /**
     * Cast to Activity by the edit, settings, history and message buttons to start screens for a
     * result, so it must be an Activity.
     */
    private Context mContext;
    private boolean isMyInfo;
    private String  mEmptyText;
    private boolean showEmptyText;
    /**
     * Follow status of the shown user on another user's page: derived from the model's follow
     * state at each bind and flipped after each successful follow request.
     */
    private boolean isFollowed;
    /**
     * True only when the shown user's id equals the current user's id; the other-user mode then
     * hides its follow, vibing and message buttons.
     */
    private boolean isWatchMySelf;
    /**
     * Which works tab bindViewHolder selects on the own page; one of the MyPageFragment video
     * layout constants.
     */
    private int mLayoutIndex;
    private int followState;

    public MyInfoHolder(Context context,UserWholeInfo model, boolean myInfo) {
        super(model);
        this.mContext = context;
        this.isMyInfo = myInfo;
        // A null model or null model id skips the comparison and leaves isWatchMySelf false.
        if (model != null && model.getId()!=null){
            UserInfo currentUser = ServiceLocator.getInstance(context).getCurrentUser();
            String userId = "";
            if (currentUser != null){
                userId = currentUser.getId();
            }
            if (model.getId().equals(userId)){
                isWatchMySelf = true;
            }
        }
    }


    public void setLayoutIndex(int index) {
        this.mLayoutIndex = index;
    }

    /**
     * Copies counts, follow state and both video lists from the given model into the held one in
     * place, leaving nickname, avatar and signature alone; update copies those three instead.
     */
    public void setUserWholeInfo(UserWholeInfo model) {
        getModel().setFollowCount(model.getFollowCount());
        getModel().setFensi_count(model.getFensi_count());
        getModel().setVcount(model.getVcount());
        getModel().setFollowed(model.getFollowState());
        getModel().setRecommendVideos(model.getRecommendVideos());
        getModel().setReleaseVideos(model.getReleaseVideos());
        getModel().setHaoyou_count(model.getHaoyou_count());
        getModel().setDianzan_count(model.getDianzan_count());
    }

    public void update(UserWholeInfo model){
        getModel().setAvatar(model.getAvatar());
        getModel().setSign(model.getSign());
        getModel().setNickName(model.getNickName());
    }

    /**
     * Replaces only the recommended videos, which the videos row later copies into the
     * MyVideoActivity intent.
     */
    public void setRecommendList(List<VideoInfo> recommendList) {
        getModel().setRecommendVideos(recommendList);
    }

    /**
     * Text shown in the empty-state area once showEmptyText(true) has been called and the item is
     * bound again.
     */
    public void setEmptyText(String emptyContent) {
        mEmptyText = emptyContent;
    }

    public void showEmptyText(boolean isEmpty) {
        showEmptyText = isEmpty;
    }

    public void setOnVideoLayoutChangeListener(OnVideoLayoutChangeListener listener) {
        mLayoutListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.me_header_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        return new ItemViewHolder(view, flexibleAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter flexibleAdapter, final ItemViewHolder holder, int position, List<Object> list) {
        final UserWholeInfo userWholeInfo = getModel();
        holder.mTvUserName.setText(userWholeInfo.getNickName());
        String avatar = userWholeInfo.getAvatar();
        // A null or empty avatar skips setAvatar, so the avatar view is left as it was.
        if (avatar != null && !avatar.equals("") && !avatar.isEmpty()) {
            setAvatar(holder.mIvUserAvatar, avatar);
        }
        // Concatenating with an empty string turns each count into a String, so the CharSequence
        // overload of setText runs rather than the overload that reads an int as a string resource
        // id.
        holder.mTvMyVideoCount.setText("" + userWholeInfo.getVcount());
        holder.mTvFollowCount.setText("" + userWholeInfo.getFollowCount());
        holder.mTvFanCount.setText("" + userWholeInfo.getFensi_count());
        holder.mTvFriendsCount.setText("" + userWholeInfo.getHaoyou_count());
        holder.mTvLikeCount.setText("" + userWholeInfo.getDianzan_count());
        // A null or empty signature shows the signature_null string instead.
        if (userWholeInfo.getSign() != null && !userWholeInfo.getSign().equals("") && !userWholeInfo.getSign().isEmpty()) {
            holder.mTvSignature.setText(userWholeInfo.getSign());
        } else {
            holder.mTvSignature.setText(R.string.signature_null);
        }
        // Only the own page shows the liked-videos and friends rows and syncs the checked tab with
        // mLayoutIndex; other pages hide both rows.
        if (isMyInfo) {
            holder.mLlLikeVideos.setVisibility(View.VISIBLE);
            holder.mLlFreinds.setVisibility(View.VISIBLE);
            // Any layout other than undone works or involved shows the released tab. This must
            // match the layouts reported in onCheckedChanged below.
            if (mLayoutIndex == MyPageFragment.ME_UNDONE_VIDEO_LAYOUT) {
                holder.mRgMyWorks.check(R.id.rbUndoneWorks);
            } else if (mLayoutIndex == MyPageFragment.ME_INVOLVED_VIDEO_LAYOUT) {
                holder.mRgMyWorks.check(R.id.rbMeInvolved);
            } else {
                holder.mRgMyWorks.check(R.id.rbMeReleased);
            }
        }else {
            holder.mLlLikeVideos.setVisibility(View.GONE);
            holder.mLlFreinds.setVisibility(View.GONE);
        }
        holder.mRgMyWorks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rbUndoneWorks) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_UNDONE_VIDEO_LAYOUT);
                } else if (checkedId == R.id.rbMeInvolved) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_INVOLVED_VIDEO_LAYOUT);
                } else if (checkedId == R.id.rbMeReleased) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_RELEASE_VIDEO_LAYOUT);
                }
            }
        });

        // 查看我的视频
        holder.mLlVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recommended list is copied into an ArrayList so the Serializable overload of
                // putExtra can carry it.
                Intent intent = new Intent(view.getContext(), MyVideoActivity.class);
                intent.putExtra("video_item_recommend", new ArrayList<VideoInfo>(userWholeInfo.getRecommendVideos()));
                intent.putExtra("user_info", getModel());
                ((Activity) view.getContext()).startActivityForResult(intent, 0);
            }
        });

        // With the empty state on, the row's height becomes MATCH_PARENT so the header and empty
        // message fill the list; otherwise WRAP_CONTENT. Both branches set visibility and height
        // because a recycled holder keeps the values from its last bind.
        if (showEmptyText) {
            holder.rlEmptyBottom.setVisibility(View.VISIBLE);
            holder.rlEmptyText.setVisibility(View.VISIBLE);
            holder.mTvFailedInfo.setText(mEmptyText);
            // The cast needs the row's layout params to be RecyclerView.LayoutParams, which holds
            // while the item view sits in a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder.rlEmptyBottom.setVisibility(View.GONE);
            holder.rlEmptyText.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // GONE on the own page drops mFollowMesure from layout; INVISIBLE on other pages hides it
        // but keeps its space, and the works tabs are removed there.
        if (isMyInfo) {//是我的信息界面
            holder.mFollowMesure.setVisibility(View.GONE);
        }else {//是新的用户信息界面
            holder.mFollowMesure.setVisibility(View.INVISIBLE);
            holder.mLlMyWorks.setVisibility(View.GONE);
            if (isWatchMySelf){//查看自己
                holder.mTvEditorOrFollow.setVisibility(View.GONE);
                holder.mTvSettingOrVibing.setVisibility(View.GONE);
                holder.mTvHistoryOrMessage.setVisibility(View.GONE);
            }else {
                // Any follow state other than FOLLOW_STATE_NULL counts as followed, while the
                // follow button is drawn from the raw state value.
                if (getModel().getFollowState() == Utils.FOLLOW_STATE_NULL){
                    isFollowed = false;
                }else {
                    isFollowed = true;
                }
                Utils.refreshFollowState(holder.mTvEditorOrFollow, getModel().getFollowState());
                // The vibing button stays hidden even though its text and icon are set below.
                holder.mTvSettingOrVibing.setVisibility(View.GONE);
                holder.mTvSettingOrVibing.setText(R.string.vibing);
                holder.mTvSettingOrVibing.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_artist_detail_follow, 0, 0);
                holder.mTvHistoryOrMessage.setText(R.string.send_message);
                holder.mTvHistoryOrMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_send_message, 0, 0);
            }
        }

        //编辑按钮
        holder.mTvEditorOrFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyInfo) {
                    Intent intent = new Intent(view.getContext(), UserEditActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, MainFragment.REQUEST_CODE_USER_EDIT);
                }else {
                    // Passes the opposite of the current flag. On success the flag flips, the
                    // model stores 1 or 0 to match, and the button is redrawn from the boolean; on
                    // failure nothing changes.
                    ServiceLocator.getInstance(view.getContext()).getUserRepository().attention(!isFollowed, getModel().getId(), new UserActionListener() {
                        @Override
                        public void onSuccess(String message) {
                            isFollowed = !isFollowed;
                            getModel().setFollowed(isFollowed ? 1 : 0);
                            Utils.refreshFollowState(holder.mTvEditorOrFollow,isFollowed);
                        }

                        @Override
                        public void onFailed(String message) {
                        }
                    });
                }
            }
        });
        holder.mTvSettingOrVibing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings opens only on the own page; on other pages this button is hidden and
                // its click does nothing.
                if (isMyInfo) {
                    Intent intent = new Intent(view.getContext(), SettingActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, MainFragment.REQUEST_CODE_USER_SETTING);
                }
            }
        });
        holder.mTvHistoryOrMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button opens watch history on the own page and a one-to-one message
                // screen for another user, each given the model under user_info.
                if (isMyInfo){
                    Intent intent = new Intent(view.getContext(), WatchHistoryActivity.class);
                    intent.putExtra("user_info", getModel());
                    ((Activity) mContext).startActivityForResult(intent, 0);
                }else {
                    Intent intent = new Intent(view.getContext(), C2CMessageActivity.class);
                    intent.putExtra("user_info", getModel());
                    ((Activity) mContext).startActivityForResult(intent, 0);
                }
            }
        });

        // 我的粉丝
        holder.mLlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fans, friends, liked-videos and follow screens all receive the shown model
                // under the user_info key and start from the clicked view's context, which must be
                // an Activity.
                Intent intent = new Intent(view.getContext(), FansActivity.class);
                intent.putExtra("user_info", getModel());
                ((Activity) view.getContext()).startActivityForResult(intent, 0);
            }
        });
        //我的好友
        holder.mLlFreinds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FriendsActivity.class);
                intent.putExtra("user_info", getModel());
                ((Activity) view.getContext()).startActivityForResult(intent, 0);
            }
        });

        // 我喜欢的视频
        holder.mLlLikeVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), LikeVideoActivity.class);
                intent.putExtra("user_info", getModel());
                ((Activity) view.getContext()).startActivityForResult(intent, 0);
            }
        });
        // 我关注的
        holder.mLlFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), FollowActivity.class);
                intent.putExtra("user_info", getModel());
                ((Activity) view.getContext()).startActivityForResult(intent, 0);
            }
        });

        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the own page opens the image picker; the chosen image comes back to that
                // Activity's onActivityResult under REQUEST_SET_AVATAR.
                if (isMyInfo) {
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) v.getContext()).startActivityForResult(picture, MyPageFragment.REQUEST_SET_AVATAR);
                }
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.tvEditOrFollow)
        TextView mTvEditorOrFollow;
        @BindView(R.id.tvSettingOrVibing)
        TextView mTvSettingOrVibing;
        @BindView(R.id.tvHistoryOrMessage)
        TextView mTvHistoryOrMessage;
        @BindView(R.id.llFollow)
        LinearLayout mLlFollow;
        @BindView(R.id.llVideo)
        LinearLayout mLlVideos;
        @BindView(R.id.llFans)
        LinearLayout mLlFans;
        @BindView(R.id.llFriends)
        LinearLayout mLlFreinds;
        @BindView(R.id.llLikeVideos)
        LinearLayout mLlLikeVideos;
        @BindView(R.id.rgMyWorks)
        RadioGroup mRgMyWorks;
        @BindView(R.id.ivUserAvatar)
        SimpleDraweeView mIvUserAvatar;
        @BindView(R.id.tvUserName)
        TextView mTvUserName;
        @BindView(R.id.tvMeFollowCount)
        TextView mTvFollowCount;
        @BindView(R.id.tvMyVideoCount)
        TextView mTvMyVideoCount;
        @BindView(R.id.tvFansCount)
        TextView mTvFanCount;
        @BindView(R.id.tvFriendsCount)
        TextView mTvFriendsCount;
        @BindView(R.id.tvLikeCount)
        TextView mTvLikeCount;
        @BindView(R.id.tvUserSignature)
        TextView mTvSignature;
        @BindView(R.id.llMyWorks)
        LinearLayout mLlMyWorks;

        @BindView(R.id.rlEmptyText)
        LinearLayout rlEmptyText;
        @BindView(R.id.rlEmptyBottom)
        RelativeLayout rlEmptyBottom;
        @BindView(R.id.tvFailedInfo)
        TextView mTvFailedInfo;

        @BindView(R.id.tvFollowMesure)
        TextView mFollowMesure;

        public ItemViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The int passed is a MyPageFragment video layout constant chosen by the works tabs, not an
     * adapter position.
     */
    public interface OnVideoLayoutChangeListener {

        void onVideoLayoutChange(int position);
    }
}
