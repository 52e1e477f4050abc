/*
 * Abstract helper that wires the player's bottom menu (comment, like, gift and share buttons)
 * found in an activity or fragment view, and keeps their counters in step with the VideoInfo the
 * subclass supplies. Comment, gift and like need a login check; comment opens an
 * InputTextMsgDialog, gift swaps a GiftSenderFragment into custom_layout, and like toggles through
 * the user repository. Each of these hides or restores the bottom menu around its UI. The host
 * forwards friend-picker results into onResult and activity results into onActivityResult, which
 * go to the latest dialog and to the gift fragment made by showGiftDialog.
 */
package com.rd.reson8.player.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.live.R;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.widget.VideoView;

import java.util.List;

public abstract class VideoCounterHelper {

    private String TAG = VideoCounterHelper.class.getSimpleName();
    private CheckedTextView mBtnComment;
    private CheckedTextView mBtnLike;
    private CheckedTextView mBtnGift;
    private CheckedTextView mBtnShare;
    private View vShareDiv;
    private LinearLayout mMenuBottomLayout;
    private FrameLayout mCustomLayout;
    private FragmentActivity mActivity;
    private Dialog mDialog;
    /**
     * Held per helper. Each showCommentDialog call on this helper replaces it, and
     * onResult targets the latest one.
     */
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * Shared by every gift fragment this helper creates. A sent gift notifies the subclass, plays
     * the gift's svga when a GiftHandler exists, and raises the local gift count by one before
     * refreshing the buttons.
     */
    private GiftSenderFragment.IGiftListener mGiftListener = new GiftSenderFragment.IGiftListener() {
        @Override
        public void onGift(GiftSenderFragment gift, GiftInfo giftInfo) {
            onSendGiftSuccess(giftInfo);
            if (getGiftHandler() != null) {
                getGiftHandler().loadAnimation(giftInfo.getGiftSvga());
            }
            getVideoInfo().setGifts(getVideoInfo().getGifts() + 1);
            refreshCounter();
        }

        @Override
        public void onClose(GiftSenderFragment gift) {
            closeGiftDialog();
        }

        // The gift targets the video's host user, and onGetDanmuTime reports the current player
        // time.
        @Override
        public TinyUserInfo onGetTargetUserInfo() {
            return getVideoInfo().getHost();
        }

        @Override
        public String onGetItemId() {
            return getVideoInfo().getId();
        }

        @Override
        public long onGetDanmuTime() {
            return getPlayerTime();
        }
    };
    private GiftSenderFragment mGiftSenderFragment;
    private VideoView.MediaType mMediaType;

    /**
     * Accepts only a FragmentActivity or a Fragment. Any other object leaves the buttons null, so
     * the check below throws InflateException. A Fragment must already have its view, or
     * IllegalStateException is thrown. vShareDiv and the two layouts are not checked.
     */
    public VideoCounterHelper(Object obActivityOrfragment, VideoView.MediaType mediaType) {
        this.mMediaType = mediaType;
        if (obActivityOrfragment instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) obActivityOrfragment;
            mActivity = activity;
            mBtnComment = (CheckedTextView) activity.findViewById(R.id.btncomment);
            mBtnLike = (CheckedTextView) activity.findViewById(R.id.btnlike);
            mBtnGift = (CheckedTextView) activity.findViewById(R.id.btngift);
            mBtnShare = (CheckedTextView) activity.findViewById(R.id.btnShare);
            vShareDiv = activity.findViewById(R.id.vShareDiv);
            mMenuBottomLayout = (LinearLayout) activity.findViewById(R.id.menu_bottom_layout);
            mCustomLayout = (FrameLayout) activity.findViewById(R.id.custom_layout);
        } else if (obActivityOrfragment instanceof Fragment) {
            Fragment fragment = (Fragment) obActivityOrfragment;
            if (fragment.getView() == null) {
                throw new IllegalStateException("fragment not ready.");
            }
            mActivity = fragment.getActivity();
            mBtnComment = (CheckedTextView) fragment.getView().findViewById(R.id.btncomment);
            mBtnLike = (CheckedTextView) fragment.getView().findViewById(R.id.btnlike);
            mBtnGift = (CheckedTextView) fragment.getView().findViewById(R.id.btngift);
            mBtnShare = (CheckedTextView) fragment.getView().findViewById(R.id.btnShare);
            vShareDiv = fragment.getView().findViewById(R.id.vShareDiv);
            mMenuBottomLayout = (LinearLayout) fragment.getView().findViewById(R.id.menu_bottom_layout);
            mCustomLayout = (FrameLayout) fragment.getView().findViewById(R.id.custom_layout);
        }
        if (mBtnComment == null || mBtnLike == null || mBtnGift == null || mBtnShare == null) {
            throw new InflateException("Please include \"player_menu_bottom\" in your layout,like: <include layout=\"@layout/player_menu_bottom\" />");
        }

        // Comment, gift and like act only when AbstractItemHolder.isLogin passes; share has no
        // login check.
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbstractItemHolder.isLogin(v.getContext())) {
                    showCommentDialog();
                }
            }
        });
        mBtnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbstractItemHolder.isLogin(v.getContext())) {
                    showGiftDialog();
                }
            }
        });
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareViewClicked();
            }
        });
        mBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbstractItemHolder.isLogin(v.getContext())) {
                    onBtnLikeClicked();
                }
            }
        });
    }

    /**
     * May return null; the gift listener then skips the animation.
     */
    public abstract GiftHandler getGiftHandler();

    public abstract VideoInfo getVideoInfo();

    public abstract void onShareViewClicked();

    public abstract long getPlayerTime();

    public abstract void onSendGiftSuccess(GiftInfo giftInfo);

    public abstract void onSendCommentSuccess(String cmt);

    /**
     * Passes the picked users on to the dialog made by the latest showCommentDialog call.
     */
    public void onResult(List<TinyUserInfo> data) {
        mInputTextMsgDialog.appendAt(data);
    }

    public void hideShare() {
        mBtnShare.setVisibility(View.GONE);
        vShareDiv.setVisibility(View.GONE);
    }

    public void setMenuVisibility(boolean show) {
        mMenuBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getMenuBottomLayoutHeight() {
        return mMenuBottomLayout.getMeasuredHeight();
    }

    /**
     * Does nothing while getVideoInfo returns null; otherwise each button shows its count, and the
     * like button's selected state mirrors isLike.
     */
    public void refreshCounter() {
        if (getVideoInfo() != null) {
            mBtnComment.setText(String.valueOf(getVideoInfo().getComments()));
            mBtnLike.setText(String.valueOf(getVideoInfo().getLikes()));
            mBtnLike.setSelected(getVideoInfo().isLike());
            mBtnGift.setText(String.valueOf(getVideoInfo().getGifts()));
            mBtnShare.setText(String.valueOf(getVideoInfo().getShareCounts()));
        }
    }

    /**
     * Builds the callback, shows the dialog, and hides the bottom menu until the dialog's dismiss
     * listener shows it again.
     */
    public void showCommentDialog() {
        InputTextMsgDialog.ITextCallBack callBack = new InputTextMsgDialog.ITextCallBack() {
            @Override
            public void onGift() {
                showGiftDialog();
            }

            @Override
            public void onText(String string, String ids) {
                // Only http media is sent to the repository; the comment carries the host id,
                // video id, mentioned ids and the player time divided by 1000 and truncated, for
                // example 12345 becomes 12.
                if (mMediaType == VideoView.MediaType.http) {
                    ServiceLocator.getInstance(mBtnComment.getContext())
                            .getUserRepository().sendComment(string,
                            getVideoInfo().getHost().getId(),
                            getVideoInfo().getId(),
                            ids,
                            0,
                            getVideoInfo().getVideoCover(true),
                            (int) (getPlayerTime() / 1000),
                            new UserActionListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    SysAlertDialog.showAutoHideDialog(mBtnComment.getContext(),
                                            mBtnComment.getResources().getString(R.string.send_comment_success));
                                    onSendCommentSuccess(string);
                                    // The comment count is raised locally only after the server
                                    // reports success, then all buttons are refreshed.
                                    getVideoInfo().setComments(getVideoInfo().getComments() + 1);
                                    refreshCounter();
                                }

                                @Override
                                public void onFailed(String error) {
                                    SysAlertDialog.showAutoHideDialog(mBtnComment.getContext(),
                                            mBtnComment.getResources().getString(R.string.send_failed));
                                }
                            });
                } else {
                    sendMsg(string);
                }
                // Clears mDialog as soon as text is handed off, before the async send finishes.
                mDialog = null;
            }
        };
        mDialog = showCommentDialog(mActivity, callBack);
        mInputTextMsgDialog = (InputTextMsgDialog) mDialog;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMenuBottomLayout.setVisibility(View.VISIBLE);
                mDialog = null;
            }
        });
        mMenuBottomLayout.setVisibility(View.GONE);
    }

    private void sendMsg(String msg) {
    }

    /**
     * The window width is set to the full screen width from CoreUtils metrics before show, and the
     * dialog is returned already showing.
     */
    public static Dialog showCommentDialog(FragmentActivity activity, InputTextMsgDialog.ITextCallBack callBack) {
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, callBack);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = CoreUtils.getMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Sends the opposite of the current like state. On success the count is read back from the
     * button text, with 0 if it does not parse, and moved by one: text "7" while not liked becomes
     * 8 and liked. The new count and state are then stored in VideoInfo.
     */
    private void onBtnLikeClicked() {
        ServiceLocator.getInstance(mBtnLike.getContext()).getUserRepository().like(getVideoInfo().getId(),
                getVideoInfo().getHost().getId(),
                !getVideoInfo().isLike(),
                getVideoInfo().getVideoCover(),
                new UserActionListener() {
                    @Override
                    public void onSuccess(String string) {
                        boolean bLiked = getVideoInfo().isLike() ? false : true;
                        YoYo.with(Techniques.ZoomIn)
                                .duration(700)
                                .playOn(mBtnLike);
                        int old = StringUtils.getInt(mBtnLike.getText().toString(), 0);
                        old = (bLiked ? ++old : --old);
                        mBtnLike.setText(Integer.toString(old));
                        getVideoInfo().setLikes(old);
                        getVideoInfo().setLike(bLiked);
                        mBtnLike.setSelected(bLiked);
                    }

                    @Override
                    public void onFailed(String error) {
                        SysAlertDialog.showAutoHideDialog(mBtnLike.getContext(), error);
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the fragment created by the most recent showGiftDialog call.
        mGiftSenderFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call makes a new fragment that replaces whatever custom_layout holds, and makes a tap
     * on the layout's parent close it.
     */
    public void showGiftDialog() {
        mMenuBottomLayout.setVisibility(View.GONE);
        mCustomLayout.setVisibility(View.VISIBLE);
        mGiftSenderFragment = GiftSenderFragment.newInstance();
        mGiftSenderFragment.setGiftListener(mGiftListener);
        changeFragment(mGiftSenderFragment);
        ((View) mCustomLayout.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeGiftDialog();
            }
        });

    }

    private void closeGiftDialog() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The fragment is removed only when one has been shown; the layouts are reset
        // either way.
        if (mGiftSenderFragment != null) {
            fm.beginTransaction().remove(mGiftSenderFragment).commitAllowingStateLoss();
        }
        mCustomLayout.setVisibility(View.GONE);
        mMenuBottomLayout.setVisibility(View.VISIBLE);
        ((View) mCustomLayout.getParent()).setOnClickListener(null);
        ((View) mCustomLayout.getParent()).setClickable(false);
    }

    /**
     * commitAllowingStateLoss lets the swap happen even after the activity's state has been saved,
     * without throwing.
     */
    private void changeFragment(Fragment fragment) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm != null) {
            fm.beginTransaction().replace(R.id.custom_layout, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
