/*
 * Renders a profile header as one FlexibleAdapter item from a UserWholeInfo model: name and
 * identity labels, counts, signature, avatar, title bar, works tabs and an optional empty-state
 * message. The owner configures it through setters (layout index, empty text, listener) and
 * refreshes the model with setUserWholeInfo or update, and bindViewHolder reads all of these each
 * time the adapter binds. isMyInfo chooses between own-profile actions (edit, settings, history,
 * avatar picking, works tabs) and actions on another user (follow toggling, messaging). Tab
 * changes and title-bar taps are reported through OnVideoLayoutChangeListener, while most other
 * taps start activities for result.
 */
package com.rd.reson8.ui.user.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.rd.lib.ui.ExtTextView;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.UserWholeInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.ui.message.C2CMessageActivity;
import com.rd.reson8.ui.user.FansActivity;
import com.rd.reson8.ui.user.FollowActivity;
import com.rd.reson8.ui.user.FriendsActivity;
import com.rd.reson8.ui.user.LikeVideoActivity;
import com.rd.reson8.ui.user.MarqueeRadioButton;
import com.rd.reson8.ui.user.MyPageFragment;
import com.rd.reson8.ui.user.MyVideoActivity;
import com.rd.reson8.ui.user.SettingActivity;
import com.rd.reson8.ui.user.UserEditActivity;
import com.rd.reson8.ui.user.WatchHistoryActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineHeaderLayout extends AbstractItemHolder<UserWholeInfo, MineHeaderLayout.ItemViewHolder> {

    private String TAG = MineHeaderLayout.class.getSimpleName();

    /**
     * Must be set before the first bind, because bindViewHolder calls isMainPerson on it without a
     * null check. It is also used by the tab and title-bar click handlers.
     */
    private OnVideoLayoutChangeListener mLayoutListener;

    /**
     * Fixed at construction. When true, the header shows own-profile controls. When false, it
     * shows follow and message controls and hides the works tabs.
     */
    private boolean isMyInfo;

    /**
     * Read only inside bindViewHolder. Changing it through showEmptyText(boolean) has no visible
     * effect until the item is bound again.
     */
    private boolean showEmptyText;

    /**
     * Text placed in mTvFailedInfo when the empty state is shown.
     */
    private String mEmptyText;

    /**
     * Compared against MyPageFragment layout constants to pick the checked works tab. The default
     * of 0, and any value that matches none of the three compared constants, checks the released
     * tab.
     */
    private int mLayoutIndex;

    /**
     * Local mirror of the viewed user's follow state. It is recomputed from the model on each bind
     * of another user's header and flipped after each successful follow request.
     */
    private boolean isFollowed;

    /**
     * True when the model id equals the signed-in user's id. The header then hides the follow,
     * settings and message buttons even though isMyInfo is false.
     */
    private boolean isWatchMySelf;

    /**
     * Cast to Activity in several click handlers, so the caller must pass an Activity here.
     */
    private Context mContext;

    /**
     * 用户信息整体布局
     *
     * @param userInfo
     * @param isMyInfo
     */
    public MineHeaderLayout(Context context, UserWholeInfo userInfo, boolean isMyInfo) {
        super(userInfo);
        mContext = context;
        this.isMyInfo = isMyInfo;
        // A null model or model id leaves isWatchMySelf false. The check runs only once, so
        // signing in or switching accounts later does not update it.
        if (userInfo != null && userInfo.getId() != null) {
            UserInfo tmp = ServiceLocator.getInstance(context).getCurrentUser();
            String s = tmp != null ? tmp.getId() : "";
            if (userInfo.getId().equals(s)) {
                isWatchMySelf = true;
            }
        }
    }

    /**
     * 0 未做，1,参与，2发布，3审核
     *
     * @param index
     */
    public void setLayoutIndex(int index) {
        // Takes effect at the next bind, when it selects the checked tab.
        mLayoutIndex = index;
    }

    /**
     * Mutates the existing model in place instead of replacing it. Click handlers that read
     * getModel() later, such as the ones that build intents, therefore see the new values. The
     * current model must be non-null.
     */
    public void setUserWholeInfo(UserWholeInfo userWholeInfo) {
        update(userWholeInfo);
        getModel().setFollowed(userWholeInfo.getFollowState());
        getModel().setRecommendVideos(userWholeInfo.getRecommendVideos());
        getModel().setReleaseVideos(userWholeInfo.getReleaseVideos());
    }

    /**
     * Copies only profile text, counts and identity fields. Id, follow state and both video lists
     * stay as they were.
     */
    public void update(UserInfo userWholeInfo) {
        getModel().setAvatar(userWholeInfo.getAvatar());
        getModel().setSign(userWholeInfo.getSign());
        getModel().setNickName(userWholeInfo.getNickName());
        getModel().setFollowCount(userWholeInfo.getFollowCount());
        getModel().setFensi_count(userWholeInfo.getFensi_count());
        getModel().setVcount(userWholeInfo.getVcount());
        getModel().setHaoyou_count(userWholeInfo.getHaoyou_count());
        getModel().setDianzan_count(userWholeInfo.getDianzan_count());
        getModel().setJifen_total(userWholeInfo.getJifen_total());
        getModel().setShenfen(userWholeInfo.getShenfen());
        getModel().setShenfen_vtext(userWholeInfo.getShenfen_vtext());
    }

    public void setRecommendList(List<VideoInfo> recommendList) {
        getModel().setRecommendVideos(recommendList);
    }

    /**
     * Wraps the current list in a new VideoList on each call, or returns null when no recommend
     * list has been set.
     */
    public MeDataList.VideoList getRecommendList() {
        if (getModel().getRecommendVideos() != null) {
            return new MeDataList.VideoList(getModel().getRecommendVideos());
        }
        return null;
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
    }

    public void showEmptyText(boolean flag) {
        showEmptyText = flag;
    }

    public void setOnVideoLayoutChangeListener(OnVideoLayoutChangeListener listener) {
        mLayoutListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mine_header_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    /**
     * Inflating with a null parent means the XML layout params of the label root are not applied,
     * and FlexboxLayout gives it default params on addView. When isLable is false the background
     * is cleared, so the text appears without the label styling.
     */
    private void createLable(Context context, boolean isLable, String lableContent, FlexboxLayout flexboxLayout) {
        View vItem = LayoutInflater.from(context).inflate(R.layout.item_v_lable_layout, null, false);
        TextView item_tv = vItem.findViewById(R.id.item_tv);
        item_tv.setText(lableContent);
        if (!isLable) {
            item_tv.setBackgroundResource(0);
        }
        flexboxLayout.addView(vItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ItemViewHolder holder, int position, List payloads) {

        UserWholeInfo userInfo = getModel();
        // Binding can run repeatedly on the same recycled holder. Without this clear, the name and
        // labels from earlier binds would pile up in the flexbox.
        holder.mFlexboxLayout.removeAllViews();
        Context context = holder.itemView.getContext();

        // The nickname always goes first as plain text. For example, shenFenArr {"a","b"} adds two
        // styled labels after it, giving three children, and shows the VIP icon; a null or empty
        // array leaves only the nickname and hides the icon.
        createLable(context, false, userInfo.getNickName(), holder.mFlexboxLayout);
        String[] shenFenArr = userInfo.getShenFenArr();
        if (shenFenArr != null && shenFenArr.length > 0) {
            holder.mIvVip.setVisibility(View.VISIBLE);
            for (String shenFen : shenFenArr) {
                createLable(context, true, shenFen, holder.mFlexboxLayout);
            }
        } else {
            holder.mIvVip.setVisibility(View.GONE);
        }

        holder.mTvTitleName.setText(userInfo.getNickName());
        holder.mRlCommonPublicTitleBar.setBackgroundResource(R.color.main_bg_night);
        // The listener decides the title-bar mode. The main-person mode shows the invite-styled
        // extra button and hides back; otherwise back is shown with its arrow and extra is hidden.
        if (mLayoutListener.isMainPerson()) {
            holder.mTvTitleBack.setVisibility(View.GONE);
            holder.mTvTitleExtra.setVisibility(View.VISIBLE);
            holder.mTvTitleExtra.setText(R.string.invite);
            holder.mTvTitleExtra.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.mTvTitleExtra.setBackgroundResource(R.drawable.invate_bg_shape);
        } else {
            holder.mTvTitleBack.setVisibility(View.VISIBLE);
            holder.mTvTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
            holder.mTvTitleExtra.setVisibility(View.GONE);
            holder.mTvTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutListener.inviteFriends();
                }
            });
        }
        // Attached in both modes. It can only be tapped when the extra button is visible.
        holder.mTvTitleExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutListener.onExtra();
            }
        });
        // A null or empty avatar skips setAvatar, which leaves the view's current image as it is.
        String avatar = userInfo.getAvatar();
        if (avatar != null && !avatar.equals("") && !avatar.isEmpty()) {
            setAvatar(holder.mIvUserAvatar, avatar);
        }
        // Appending "" turns each count into its string form, so a count of 12 shows as "12".
        holder.mTvMyVideoCount.setText(userInfo.getVcount() + "");
        holder.mTvFollowCount.setText(userInfo.getFollowCount() + "");
        holder.mTvFanCount.setText(userInfo.getFensi_count() + "");
        holder.mTvFriendsCount.setText(userInfo.getHaoyou_count() + "");
        holder.mTvLikeCount.setText(userInfo.getDianzan_count() + "");
        if (!TextUtils.isEmpty(userInfo.getSign())) {
            holder.mTvSignature.setText(userInfo.getSign());
        } else {
            holder.mTvSignature.setText(R.string.signature_null);
        }

        // Made visible on every bind, so every profile shows the like and friends entries
        // regardless of isMyInfo.
        holder.mLlLikeVideos.setVisibility(View.VISIBLE);
        holder.mLlFreinds.setVisibility(View.VISIBLE);
        if (isMyInfo) {
            holder.mLlUserJifen.setVisibility(View.VISIBLE);
            // mine_jifen is a format string whose argument is the model's jifen total.
            holder.mTvUserJifen.setText(context.getString(R.string.mine_jifen, getModel().getJifen_total()));
            // Maps mLayoutIndex to a tab: the shenhe, undone and involved constants check their
            // own tabs, and everything else checks released.
            if (mLayoutIndex == MyPageFragment.ME_SHENHE_VIDEO_LAYOUT) {
                holder.mRgMyWorks.check(R.id.rbMeShenhe);
            } else if (mLayoutIndex == MyPageFragment.ME_UNDONE_VIDEO_LAYOUT) {

                holder.mRgMyWorks.check(R.id.rbUndoneWorks);
            } else if (mLayoutIndex == MyPageFragment.ME_INVOLVED_VIDEO_LAYOUT) {
                holder.mRgMyWorks.check(R.id.rbMeInvolved);
            } else {
                holder.mRgMyWorks.check(R.id.rbMeReleased);
            }
        } else {
            holder.mLlUserJifen.setVisibility(View.GONE);
        }
        // Installed after the check calls. On a holder's first bind no listener exists yet, so the
        // programmatic check reports nothing. On a recycled holder, the listener from the previous
        // bind is still attached while check runs.
        holder.mRgMyWorks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map back to the same layouts that setLayoutIndex accepts.
                if (checkedId == R.id.rbUndoneWorks) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_UNDONE_VIDEO_LAYOUT);
                } else if (checkedId == R.id.rbMeInvolved) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_INVOLVED_VIDEO_LAYOUT);
                } else if (checkedId == R.id.rbMeReleased) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_RELEASE_VIDEO_LAYOUT);
                } else if (checkedId == R.id.rbMeShenhe) {
                    mLayoutListener.onVideoLayoutChange(MyPageFragment.ME_SHENHE_VIDEO_LAYOUT);
                }
            }
        });

        // The recommend list is copied at tap time, so it must be non-null by then.
        holder.mLlVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVideoActivity.gotoMyVideo(v.getContext(), new ArrayList<>(userInfo.getRecommendVideos()), MineHeaderLayout.this.getModel());
            }
        });
        // Each branch sets both empty-state views and the item height, so a rebind after toggling
        // showEmptyText switches fully between the two states.
        if (showEmptyText) {
            holder.rlEmptyBottom.setVisibility(View.VISIBLE);
            holder.rlEmptyText.setVisibility(View.VISIBLE);
            holder.mTvFailedInfo.setText(mEmptyText);
            // The cast assumes the item view sits in a RecyclerView. With MATCH_PARENT the header
            // with its empty message fills the list.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder.rlEmptyBottom.setVisibility(View.GONE);
            holder.rlEmptyText.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // WRAP_CONTENT restores normal height when a recycled holder last showed the empty
            // state.
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // GONE removes the measure view from layout on one's own profile. INVISIBLE keeps its
        // space on other profiles while hiding it, and the works tabs are removed there.
        if (isMyInfo) {
            holder.mFollowMesure.setVisibility(View.GONE);
        } else {
            holder.mFollowMesure.setVisibility(View.INVISIBLE);
            holder.mLlMyWorks.setVisibility(View.GONE);
            if (isWatchMySelf) {//观看的是自己，则隐藏关注、私信等按钮
                holder.mTvEditorOrFollow.setVisibility(View.GONE);
                holder.mTvSettingOrVibing.setVisibility(View.GONE);
                holder.mTvHistoryOrMessage.setVisibility(View.GONE);
            } else {
                // FOLLOW_STATE_NULL means not followed, and any other state counts as followed.
                // refreshFollowState is called here with the raw state and later with the boolean.
                if (getModel().getFollowState() == Utils.FOLLOW_STATE_NULL) {
                    isFollowed = false;
                } else {
                    isFollowed = true;
                }
                Utils.refreshFollowState(holder.mTvEditorOrFollow, getModel().getFollowState());
                holder.mTvSettingOrVibing.setVisibility(View.GONE);
                holder.mTvSettingOrVibing.setText(R.string.vibing);
                holder.mTvSettingOrVibing.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_artist_detail_follow, 0, 0);

                holder.mTvHistoryOrMessage.setText(R.string.send_message);
                holder.mTvHistoryOrMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_send_message, 0, 0);
            }
        }

        // On one's own profile this opens the edit screen. On another profile, with a logged-in
        // user, it requests the opposite of isFollowed. The UI and model change only in onSuccess,
        // so a failed request leaves both unchanged.
        holder.mTvEditorOrFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyInfo) {
                    // The edit screen's result returns to mContext's activity under
                    // REQUEST_CODE_USER_EDIT.
                    Intent intent = new Intent(v.getContext(), UserEditActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, MainFragment.REQUEST_CODE_USER_EDIT);
                } else {
                    if (isLogin(mContext)) {
                        ServiceLocator.getInstance(v.getContext()).getUserRepository().attention(!isFollowed, getModel().getId(), new UserActionListener() {
                            @Override
                            public void onSuccess(String msg) {
                                // For example, with isFollowed false the request asks to follow.
                                // Success then sets isFollowed to true, stores 1 in the model, and
                                // redraws the button as followed.
                                isFollowed = !isFollowed;
                                getModel().setFollowed(isFollowed ? 1 : 0);

                                Utils.refreshFollowState(holder.mTvEditorOrFollow, isFollowed);
                            }

                            @Override
                            public void onFailed(String msg) {
                            }
                        });
                    }
                }
            }
        });
        // Does nothing on other users' profiles, where this button is also hidden.
        holder.mTvSettingOrVibing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyInfo) {
                    // Reached only on the viewer's own profile; the result returns under
                    // REQUEST_CODE_USER_SETTING.
                    Intent intent = new Intent(v.getContext(), SettingActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, MainFragment.REQUEST_CODE_USER_SETTING);
                }
            }
        });
        // Shows watch history on one's own profile, or private messaging to the viewed user when
        // logged in. Both are started with request code 0 and receive the model as "user_info".
        holder.mTvHistoryOrMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyInfo) {
                    Intent intent = new Intent(v.getContext(), WatchHistoryActivity.class);
                    intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                    ((Activity) mContext).startActivityForResult(intent, 0);
                } else {
                    if (isLogin(mContext)) {
                        Intent intent = new Intent(v.getContext(), C2CMessageActivity.class);
                        intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    }
                }
            }
        });
        // Unlike the handlers above, these list screens cast the clicked view's context to
        // Activity instead of using mContext.
        holder.mLlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FansActivity.class);
                intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });
        holder.mLlFreinds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FriendsActivity.class);
                intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });
        holder.mLlLikeVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LikeVideoActivity.class);
                intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });

        holder.mLlFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FollowActivity.class);
                intent.putExtra("user_info", MineHeaderLayout.this.getModel());
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });

        // Tapping the avatar does nothing on other users' profiles.
        holder.mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyInfo) {
                    // Opens the system image picker only on the viewer's own profile. The result
                    // returns under REQUEST_SET_AVATAR.
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) (v.getContext())).startActivityForResult(i, MyPageFragment.REQUEST_SET_AVATAR);
                }
            }
        });

    }

    /**
     * Implemented by the header's owner. onVideoLayoutChange receives one of the MyPageFragment
     * layout constants for the newly checked tab. isMainPerson selects the title-bar mode. onExtra
     * handles the extra title button, and inviteFriends is what a tap on the back button calls.
     */
    public interface OnVideoLayoutChangeListener {
        void onVideoLayoutChange(int flag);

        boolean isMainPerson();

        void onExtra();

        void inviteFriends();
    }

    /**
     * The fields are package-private so that MineHeaderLayout$ItemViewHolder_ViewBinding, in the
     * same package, can assign and clear them.
     */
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
        @BindView(R.id.ll_user_jifen)
        LinearLayout mLlUserJifen;
        @BindView(R.id.tvUserJifen)
        TextView mTvUserJifen;

        @BindView(R.id.flexboxLayout)
        FlexboxLayout mFlexboxLayout;
        @BindView(R.id.ivVip)
        ImageView mIvVip;

        @BindView(R.id.rbMeShenhe)
        MarqueeRadioButton mRbMeShenhe;

        @BindView(R.id.tvTitleBack)
        TextView mTvTitleBack;
        @BindView(R.id.tvTitleName)
        ExtTextView mTvTitleName;
        @BindView(R.id.tvTitleExtra)
        TextView mTvTitleExtra;
        @BindView(R.id.rl_common_public_title_bar)
        RelativeLayout mRlCommonPublicTitleBar;


        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills every @BindView field from view. The fields are non-null from here on, until
            // the binding is unbound.
            ButterKnife.bind(this, view);
        }

    }

}
