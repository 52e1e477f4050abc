/*
 * Shows the comment list for one video and lets the user post text comments, mention friends and
 * send gifts. The list lives in an activity-scoped CommentModel keyed by the video id. Sends go
 * through UserRepository, and on success a local CommentInfo is put at the top of the list. Gifts
 * are played by a GiftHandler view and added to the list the same way. An OnGlobalLayoutListener
 * on the activity's content view moves the input area when the keyboard opens; it is removed again
 * in onDestroyView and onDestroy.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.ExtTextView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CommentInfo;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.fragment.AbstractPageBaseFragment;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.KeybordUtils;
import com.rd.reson8.common.utils.StringUtils;
import com.rd.reson8.listener.OnGlobalLayoutListener;
import com.rd.reson8.player.ui.GiftHandler;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ui.MsgEditText;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends AbstractPageBaseFragment<CommentModel> {
    private Unbinder mUnbinder;
    @BindView(R.id.tvTitleName)
    ExtTextView tvTitleName;
    @BindView(R.id.tvTitleExtra)
    TextView tvTitleExtra;
    /**
     * Host callbacks; onGift, onAt results, onSend and onBack all go through it, and onDestroy
     * sets it to null.
     */
    private CommentFragmentListener mListener;
    /**
     * Id of the video whose comments are shown; createViewModel passes it to the model and setVid
     * changes it.
     */
    private String mVid;
    /**
     * Activity-scoped model returned by createViewModel; setVid uses it to switch videos.
     */
    private CommentModel mCommentModel;
    @BindView(R.id.input_message)
    MsgEditText messageEdit;
    @BindView(R.id.flGiftDialog)
    FrameLayout mFlGift;
    @BindView(R.id.llComment)
    LinearLayout mLlComment;
    private GiftHandler mGiftHandler;
    private VideoInfo mVideoInfo;
    /**
     * Keyboard layout listener attached to mTreeView; at most one is registered because
     * controlKeyboardLayout removes the previous one first.
     */
    private OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * The activity's android.R.id.content view, whose tree observer reports layout changes when
     * the keyboard opens or closes.
     */
    private View mTreeView;
    private View mFragmentContainer;
    private View mLlWordEditer;

    public interface CommentFragmentListener {
        void onBack();

        void onGift();

        void onSend();

        /**
         * Play position in milliseconds; callers divide it by 1000, so 12500 becomes 12 seconds,
         * and store that on the comment.
         */
        int getCurPlayerTime();
    }

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    public void setCommentFragmentListener(CommentFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * The first call only records the id, so the model picks it up when created. A later call with
     * a different id updates the model and reloads; the same id again changes nothing but
     * mVideoInfo.
     */
    public void setVid(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
        if (mVid == null) {
            mVid = videoInfo.getId();
        } else {
            if (!mVid.equals(videoInfo.getId())) {
                mVid = videoInfo.getId();
                mCommentModel.setVid(mVid);
                refresh();
            }
        }
    }

    @Override
    public boolean onChanged(@Nullable List items) {
        // The title counts the items now in the list, or 0 when the list is null, before the base
        // class updates the adapter.
        if (tvTitleName != null) {
            if (items != null) {
                tvTitleName.setText(getString(R.string.comment_count, items.size()));
            } else {
                tvTitleName.setText(getString(R.string.comment_count, 0));
            }
        }
        return super.onChanged(items);
    }

    /**
     * Plays the gift animation, raises the video's gift count and puts a gift entry at the top of
     * the list. The entry has empty text and a JSON gift payload holding the cover, the name and a
     * danmu_time of -1.
     */
    public void showGift(GiftInfo gift) {
        mGiftHandler.loadAnimation(gift.getGiftSvga());
        mVideoInfo.setGifts(mVideoInfo.getGifts() + 1);
        tvTitleName.setText(getString(R.string.comment_count, mVideoInfo.getComments()));
        int curPlayTime = mListener.getCurPlayerTime() / 1000;

        CommentInfo commentInfo = new CommentInfo("", new TinyUserInfo(getCurrentUser()), "",
                System.currentTimeMillis() / 1000, curPlayTime);
        JSONObject sendJson = new JSONObject();
        try {
            sendJson.put("liwu_preview", gift.getGiftCover());
            sendJson.put("liwu_name", gift.getGiftName());
            sendJson.put("danmu_time", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commentInfo.setGift(sendJson.toString());
        getViewModel().addCommentItem(commentInfo);
        // With at most one comment on record, the list is reloaded from the source rather than
        // relying only on the local insert.
        if(mVideoInfo.getComments() <= 1){
            refresh();
        }
    }

    @OnClick(R.id.inputGift)
    public void onGift() {
        KeybordUtils.closeKeybord(messageEdit);
        mListener.onGift();
    }

    /**
     * Opens the friend picker in mention mode with request code 213; onActivityResult reads the
     * chosen friends from "invited_friend_arr".
     */
    @OnClick(R.id.btnInputAt)
    public void onAt() {
        KeybordUtils.closeKeybord(messageEdit);

        Intent intent = new Intent();
        intent.putExtra("at_friend", true);
        intent.putExtra("invite_from_release", true);
        RecorderAPIImpl.getInstance().onInviteFriends((Activity) getContext(), intent, 213);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results with no data or no friend list are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<TinyUserInfo> inviteFriendInfos = data.getParcelableArrayListExtra("invited_friend_arr");
            if (inviteFriendInfos != null) {
                appendAt(inviteFriendInfos);
            }
        }
    }

    public void appendAt(List<TinyUserInfo> inviteFriendInfos) {
        if (messageEdit != null) {
            for (int i = 0; i < inviteFriendInfos.size(); i++) {
                TinyUserInfo info = inviteFriendInfos.get(i);
                messageEdit.addAtSpan("@", info.getNickName(), Long.parseLong(info.getId()));
            }
            // Resets the input type to plain text, then opens the keyboard 200 ms later through
            // postDelayed instead of at once.
            messageEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            messageEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeybordUtils.openKeybord(messageEdit);
                }
            }, 200);
        }
    }

    /**
     * Strips HTML tags from the typed text and sends it together with the mentioned user ids, the
     * host id, the cover and the play time in seconds.
     */
    private void onSend() {
        final UserRepository userRepository = ServiceLocator.getInstance(getContext()).getUserRepository();
        final int curPlayTime = mListener.getCurPlayerTime() / 1000;
        final String message = StringUtils.delHTMLTag(messageEdit.getText().toString());
        userRepository.sendComment(message, mVideoInfo.getHost().getId(), mVid, messageEdit.getUserIdString(), 0, mVideoInfo.getVideoCover(true), curPlayTime, new UserActionListener() {
            @Override
            public void onSuccess(String info) {
                onSendSuccess(message, curPlayTime);
            }

            @Override
            public void onFailed(String errorString) {
                onToast(R.string.send_failed);
            }
        });
        // Called right after the request is queued, before the reply arrives, so the host is told
        // even if the send later fails.
        mListener.onSend();
    }

    /**
     * On success it raises the comment count, shows a local copy at the top of the list without
     * reloading, and clears the input. Null checks cover a reply that arrives after the views were
     * unbound.
     */
    private void onSendSuccess(String message, int curPlayerTime) {
        mVideoInfo.setComments(mVideoInfo.getComments() + 1);
        if (tvTitleName != null) {
            tvTitleName.setText(getString(R.string.comment_count, mVideoInfo.getComments()));
        }

        getViewModel().addCommentItem(new CommentInfo("", new TinyUserInfo(getCurrentUser()),
                message, System.currentTimeMillis() / 1000, curPlayerTime));
        if (messageEdit != null) {
            messageEdit.setText("");
            KeybordUtils.closeKeybord(messageEdit);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout listener holds views from this hierarchy, so it must be taken off before the
        // views are unbound.
        removeInputListener();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to call again after onDestroyView, because removeInputListener sets the listener to
        // null, which turns later calls into no-ops.
        removeInputListener();
        mListener = null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_comment;
    }

    @Override
    public void onBindViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because every field used below is filled in by the generated
        // binding.
        mUnbinder = ButterKnife.bind(this, view);
        tvTitleName.setTextSize(CoreUtils.dpToPixel(4));
        int count = 0;
        if (mVideoInfo != null) {
            count = mVideoInfo.getComments();
        }
        // Uses the stored comment count when setVid ran before the view was created, and 0
        // otherwise.
        tvTitleName.setText(getString(R.string.comment_count, count));
        tvTitleName.setTextColor(getResources().getColor(R.color.main_text_middle_black));
        tvTitleExtra.setVisibility(View.VISIBLE);
        tvTitleExtra.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dialog_gift_close_night, 0);

        mGiftHandler = new GiftHandler(getContext());
        // Index 0 puts the gift animation view behind the other children of the gift frame.
        mFlGift.addView(mGiftHandler.getGiftView(), 0);

        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action with non-empty text triggers a send. Returning false
                // lets the editor go on with its own handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String messageContent = messageEdit.getText().toString();
                    if (!TextUtils.isEmpty(messageContent)) {
                        onSend();
                    }
                }

                return false;
            }
        });

        messageEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        mTreeView = getActivity().findViewById(android.R.id.content);
        mFragmentContainer = view.findViewById(R.id.rootView);
        mLlWordEditer = view.findViewById(R.id.comment_edit_layout);

        controlKeyboardLayout();
        messageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field is not already receiving keyboard input, focus is cleared and the
                // keyboard is opened on it directly.
                if (!messageEdit.isInputMethodTarget()) {
                    messageEdit.clearFocus();
                    KeybordUtils.openKeybord(messageEdit);
                }
            }
        });
    }

    //控制键盘显示
    private void controlKeyboardLayout() {
        // Removes any earlier listener first, so a second call never registers two. It does
        // nothing when one of the three views is missing.
        removeInputListener();
        if (mTreeView == null || mFragmentContainer == null || mLlWordEditer == null) {
            return;
        }
        mGlobalLayoutListener = new OnGlobalLayoutListener(mTreeView, mFragmentContainer, mLlWordEditer);
        mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    // 删除输入框监听
    private void removeInputListener() {
        // Unregisters the listener and calls resetUI, then drops it, so repeat calls do nothing.
        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener.resetUI();
            mGlobalLayoutListener = null;
        }
    }

    private void reviseCommentLayout() {
        //是否满屏
        if (null != mLlComment) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlComment.getLayoutParams();
            if (mLlComment.getTop() == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = 0;
            }
            mLlComment.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.tvTitleExtra)
    public void onBack() {
        KeybordUtils.closeKeybord(messageEdit);
        mListener.onBack();
    }

    /**
     * Clears the input and sends a local broadcast carrying mVideoInfo under the action and extra
     * key "user_refresh_current_video".
     */
    public void sendRefresh() {
        if (messageEdit != null) {
            messageEdit.setText("");
        }
        Intent intent = new Intent("user_refresh_current_video");
        intent.putExtra("user_refresh_current_video", mVideoInfo);
        AbstractItemHolder.sendLocalBroardcast(getContext(), intent);
    }

    @Override
    public CommentModel createViewModel() {
        // Scoped to the activity, so other fragments of the same activity get the same model
        // instance. It survives fragment recreation and is given the current mVid.
        mCommentModel = ViewModelProviders.of(getActivity()).get(CommentModel.class).setVid(mVid);
        return mCommentModel;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return createLinearLayoutManager();
    }


}
