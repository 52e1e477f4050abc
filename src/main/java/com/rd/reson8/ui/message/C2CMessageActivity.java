/*
 * Shows a one-to-one chat with a single partner and sends text messages to them. gotoChat puts the
 * partner's id, avatar and nickname into an intent, and onCreate reads them back. onCreate then
 * builds the list and its adapter, loads up to ten locally stored messages from the matching IM
 * conversation, and registers with the message manager so later letters from the same partner are
 * appended. Sending goes through the user repository, and a row is added only when the send
 * callback reports success. ChatAdapter keeps rows in memory in the order they arrive and draws
 * each one as a sent bubble, a received bubble or a shared-video card.
 */
package com.rd.reson8.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.BaseActivity;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.utils.DateTimeUtils;
import com.rd.reson8.common.utils.KeyboardManager;
import com.rd.reson8.common.utils.ResourceHelper;
import com.rd.reson8.common.utils.SysAlertDialog;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.rd.reson8.ui.user.UserInfoActivity;
import com.rd.reson8.utils.GotoUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * p2p chat message activity
 */
public class C2CMessageActivity extends BaseActivity implements Observer {

    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitle;
    @BindView(R.id.btnTitleLeft)
    TextView mTvTitleLeft;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mRlMainTitleBar;
    @BindView(R.id.etSendMessage)
    EditText mEtSendMessage;
    @BindView(R.id.rvChatContent)
    RecyclerView mRvChatContent;

    /**
     * The chat partner, read from the "user_info" extra in onCreate. Its id selects the
     * conversation, decides which side each loaded letter goes on, and filters observer updates.
     */
    private UserInfo mUserInfo;


    /**
     * Created in initView. getAllConversation, update and sendMessage all append to it.
     */
    private ChatAdapter mChatAdapter;

    /**
     * jump to chat activity
     *
     * @param uid user identifier
     */
    public static void gotoChat(Context context, String uid, String headPic, String nickName) {
        Intent intent = new Intent(context, C2CMessageActivity.class);
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(headPic);
        userInfo.setNickName(nickName);
        userInfo.setId(uid);
        intent.putExtra("user_info", userInfo);
        // Only an Activity can start this screen for a result. Request code 900 lets the caller
        // match the RESULT_OK set in onBackPressed, while other contexts start it without any
        // result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 900);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c2c_message);
        TAG = "C2CMessageActivity";
        // Views must be bound before initView uses them.
        ButterKnife.bind(this);

        TCC2CMessageMgr.getInstance(this).addObserver(this);

        mUserInfo = getIntent().getParcelableExtra("user_info");
        // The order matters. mUserInfo must be read before initView, which sets the title from the
        // nickname. initView must run before getAllConversation, which appends to the adapter that
        // initView creates.
        initView();
        getAllConversation();
    }

    /**
     * init view
     */
    private void initView() {
        KeyboardManager mKeyboardManager = new KeyboardManager(this);
        // When the soft keyboard opens, the list jumps to its last row so the newest letter stays
        // in view.
        mKeyboardManager.setKeyBoardListener(new KeyboardManager.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    scrollToBottom();
                }
            }
        });

        ResourceHelper resourceHelper = ResourceHelper.getInstance(this);
        resourceHelper.setBackgroundResourceByAttr(mRlMainTitleBar, R.attr.themeColorPrimary);
        resourceHelper.setTextColorByAttr(mTvTitle, R.attr.themeTitleTextColor);
        resourceHelper.setTextViewCompoundDrawables(mTvTitleLeft, R.attr.themeTitleBack, 0, 0, 0);

        mTvTitle.setText(mUserInfo.getNickName());
        mChatAdapter = new ChatAdapter();
        mRvChatContent.setLayoutManager(new LinearLayoutManager(this));
        mRvChatContent.setAdapter(mChatAdapter);
        mRvChatContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 15 dp gap below every row, converted to pixels for the screen density.
                outRect.bottom = CoreUtils.dpToPixel(15);
            }
        });
        mEtSendMessage.setFocusable(true);
        mEtSendMessage.setFocusableInTouchMode(true);
        mEtSendMessage.requestFocus();
        mEtSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so the keyboard can still do its
                // default handling after the send.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSend();
                }
                return false;
            }
        });

        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSend();
            }
        });
    }

    /**
     * Empty input is ignored here without a message. sendMessage's toast is reached only through
     * the ivSendMessage click that ButterKnife binds.
     */
    private void onSend() {
        String message = mEtSendMessage.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            sendMessage();
        }
    }

    /***
     * get all conversation information
     */
    private void getAllConversation() {
        // Scans every conversation by index and loads history only from one whose peer is the
        // partner and whose identifier is the current user, each prefixed with the current user's
        // area. With area "86", partner id "42" and own id "7", the peer must be "8642" and the
        // identifier "867".
        long conversationCount = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < conversationCount; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            final TIMConversation finalConversation = conversation;
            if (conversation.getPeer().equals(getCurrentUser().getArea() + mUserInfo.getId()) &&
                    conversation.getIdentifer().equals(getCurrentUser().getArea() + getCurrentUser().getId())) {
                // Requests at most 10 stored messages, starting from no particular message (null).
                // A failure is only logged, and the list stays empty.
                conversation.getLocalMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        // Walks the result from its last index to its first, and each message's
                        // elements the same way, so rows are appended in the reverse of the order
                        // the callback delivers them.
                        for (int i = (msgs.size() - 1); i >= 0; i--) {
                            TIMMessage msg = msgs.get(i);
                            for (long j = msg.getElementCount() - 1; j >= 0; j--) {
                                //遍历TIMMessage中的所有elem
                                TIMElem elem = msg.getElement((int) j);
                                if (elem.getType() == TIMElemType.Text) {
                                    // Marks this message as read in the conversation, once for
                                    // each text element found.
                                    finalConversation.setReadMessage(msg);
                                    JSONTokener jsonParser;
                                    try {
                                        // Each text element is parsed as a JSON object. A value
                                        // that isn't an object, or a userAction that isn't an
                                        // integer, raises ClassCastException. Malformed JSON or a
                                        // missing userAction raises JSONException. In each of
                                        // these cases only this element is skipped.
                                        jsonParser = new JSONTokener(((TIMTextElem) elem).getText());
                                        JSONObject chatMessageJson = (JSONObject) jsonParser.nextValue();
                                        int action = (Integer) chatMessageJson.get("userAction");
                                        String userId = chatMessageJson.optString("userId");
                                        String nickName = chatMessageJson.optString("nickName");
                                        if (nickName == null || nickName.equals("") || nickName.isEmpty()) {
                                        }
                                        String strMessage = chatMessageJson.optString("msg");
                                        String cover = chatMessageJson.optString("cover");
                                        String vid = chatMessageJson.optString("vid");
                                        int authorGuanzhu = chatMessageJson.optInt("authorGuanzhu");
                                        String authorHeaderPic = chatMessageJson.optString("authorHeaderPic");
                                        String authorName = chatMessageJson.optString("authorName");
                                        String authorId = chatMessageJson.optString("authorId");
                                        String videoUrl = chatMessageJson.optString("videourl");
                                        // Only userAction 1 produces rows. A letter with both msg
                                        // and videourl produces two rows: the text row first, then
                                        // the video card.
                                        if (action == 1) {
                                            if (strMessage != null && !strMessage.equals("") && !strMessage.isEmpty()) {
                                                TCChatMessage chatMessage;
                                                // A letter whose userId is the partner's becomes a
                                                // received row (false), and any other sender becomes
                                                // a sent row (true). The time text is left empty.
                                                if (userId.equals(mUserInfo.getId())) {
                                                    chatMessage = new TCChatMessage(strMessage, "", false);
                                                } else {
                                                    chatMessage = new TCChatMessage(strMessage, "", true);
                                                }
                                                chatMessage.setAuthorId(authorId);
                                                chatMessage.setAuthorName(authorName);
                                                mChatAdapter.addMessage(chatMessage);
                                            }
                                            if (videoUrl != null && !videoUrl.equals("") && !videoUrl.isEmpty()) {
                                                TCChatMessage chatMessage;
                                                if (userId.equals(mUserInfo.getId())) {
                                                    chatMessage = new TCChatMessage("", "", false);
                                                } else {
                                                    chatMessage = new TCChatMessage("", "", true);
                                                }
                                                // This row has empty text, so onBindViewHolder's
                                                // non-empty videoUrl check shows it as a share card.
                                                chatMessage.setCover(cover);
                                                chatMessage.setVid(vid);
                                                chatMessage.setAuthorGuanzhu(authorGuanzhu);
                                                chatMessage.setAuthorHeaderPic(authorHeaderPic);
                                                chatMessage.setAuthorName(authorName);
                                                chatMessage.setAuthorId(authorId);
                                                chatMessage.setVideoUrl(videoUrl);
                                                mChatAdapter.addMessage(chatMessage);
                                            }

                                        }

                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.btnTitleLeft)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned however the screen is left through back, including the title-bar
        // button that calls onBack.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick(R.id.ivSendMessage)
    public void sendMessage() {
        // Also reached directly from the ivSendMessage click, which is why the empty check and
        // toast live here.
        if (mEtSendMessage.getText().toString().isEmpty() || mEtSendMessage.getText().toString().equals("")) {
            onToast(getString(R.string.please_enter_message));
        } else {
            UserRepository mUserRepository = ServiceLocator.getInstance(this).getUserRepository();
            // The text is captured before the field is cleared below, so the success callback
            // still has it.
            final String message = mEtSendMessage.getText().toString();
            mUserRepository.sendMessage(message, mUserInfo.getId(), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    SysAlertDialog.showAutoHideDialog(C2CMessageActivity.this, desc + ",code:" + code);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    // The row is added only after the send succeeds. It is marked as sent (true),
                    // with the message timestamp formatted as its time text. On error, a dialog
                    // shows the description and code, and no row is added.
                    mChatAdapter.addMessage(new TCChatMessage(message, DateTimeUtils.stringForTime(timMessage.timestamp()), true));
                    scrollToBottom();
                }
            });
            // The input is cleared as soon as the request is issued, without waiting for the
            // outcome.
            mEtSendMessage.setText("");
        }
    }

    private void scrollToBottom() {
        // Targets the last index: with rows 0 to 4 it scrolls to row 4.
        mRvChatContent.scrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the manager stops delivering letters to this screen. This pairs with the
        // addObserver call in onCreate.
        TCC2CMessageMgr.getInstance(this).deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only letters from this chat's partner are rows here: not notices (no argument, counts,
        // ids, or a new-fan message with neither text nor video) nor other users' letters. New
        // rows are appended without scrolling.
        TCChatMessage letter = arg instanceof TCChatMessage ? (TCChatMessage) arg : null;
        if (letter != null && mUserInfo.getId().equals(letter.getUid())
                && (!TextUtils.isEmpty(letter.getMessage()) || !TextUtils.isEmpty(letter.getVideoUrl()))) {
            mChatAdapter.addMessage(letter);
        }
    }

    /**
     * chat content adapter
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

        /**
         * Rows in the order they were added. Nothing in this class removes them.
         */
        private ArrayList<TCChatMessage> arrMessage = new ArrayList<TCChatMessage>();

        public void addMessage(TCChatMessage chatMessage) {
            arrMessage.add(chatMessage);
            // notifyDataSetChanged rebinds every visible row, not only the new one.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(C2CMessageActivity.this).inflate(R.layout.item_chat_message, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final TCChatMessage message = arrMessage.get(position);
            // Holders are reused, so each branch sets the visibility of both bubbles. A sent row
            // always shows the current user's avatar.
            if (message.isSend()) {//the message is mine
                viewHolder.llReceive.setVisibility(View.GONE);
                viewHolder.llSend.setVisibility(View.VISIBLE);
                viewHolder.tvSendMessage.setText(message.getMessage());
                AbstractItemHolder.setAvatar(viewHolder.ivSendAvatar, getCurrentUser().getAvatar());
            } else {// message received
                viewHolder.llReceive.setVisibility(View.VISIBLE);
                viewHolder.llSend.setVisibility(View.GONE);
                viewHolder.tvReceiveMessage.setText(message.getMessage());
                String avatar = message.getHeadpic();
                // Only null falls back to the partner's avatar. An empty head picture is used as
                // it is.
                if (message.getHeadpic() == null) {
                    avatar = C2CMessageActivity.this.mUserInfo.getAvatar();
                }
                AbstractItemHolder.setAvatar(viewHolder.ivReceiveAvatar, avatar);
                String finalAvatar = avatar;
                // Tapping a received avatar opens the partner's profile, using the avatar chosen
                // above.
                viewHolder.ivReceiveAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoActivity.onUserInfo(v.getContext(), new TinyUserInfo(C2CMessageActivity.this.mUserInfo.getId(), C2CMessageActivity.this.mUserInfo.getNickName(), finalAvatar));
                    }
                });

            }
            // With no video URL the row shows text: the share card is hidden and both text views
            // are made visible. The bubble visibility set above decides which side appears.
            if (message.getVideoUrl() == null || message.getVideoUrl().isEmpty() || message.getVideoUrl().equals("")) {
                viewHolder.llItemInternalShare.setVisibility(View.GONE);
                viewHolder.tvReceiveMessage.setVisibility(View.VISIBLE);
                viewHolder.tvSendMessage.setVisibility(View.VISIBLE);
            } else {
                // A video row hides both text views and fills the card. The author's avatar and
                // name open the author's profile, and the cover plays the video by its vid.
                viewHolder.llItemInternalShare.setVisibility(View.VISIBLE);
                viewHolder.tvReceiveMessage.setVisibility(View.GONE);
                viewHolder.tvSendMessage.setVisibility(View.GONE);
                AbstractItemHolder.setCover(viewHolder.ivAuthorAvatar, message.getAuthorHeaderPic());
                AbstractItemHolder.setCover(viewHolder.ivVideoCover, message.getCover(), false);
                viewHolder.tvAuthorName.setText(message.getAuthorName());
                // Built once per bind and shared by the avatar and name listeners.
                final TinyUserInfo userInfo = new TinyUserInfo(message.getAuthorId(), message.getAuthorName(), message.getAuthorHeaderPic());
                viewHolder.ivAuthorAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoUtils.getInstance().userInfo(view.getContext(), userInfo);
                    }
                });
                viewHolder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GotoUtils.getInstance().userInfo(view.getContext(), userInfo);
                    }
                });
                viewHolder.ivVideoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainPlayActivity.gotoPlay(view.getContext(), message.getVid());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return arrMessage.size();
        }

        /**
         * Binding goes through the ViewHolder_ViewBinding class, which requires every one of these
         * ids to exist in item_chat_message.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvReceiveMessage)
            TextView tvReceiveMessage;
            @BindView(R.id.tvSendMessage)
            TextView tvSendMessage;
            @BindView(R.id.llReceiveView)
            LinearLayout llReceive;
            @BindView(R.id.llSendView)
            LinearLayout llSend;
            @BindView(R.id.ivReceiveUserAvatar)
            SimpleDraweeView ivReceiveAvatar;
            @BindView(R.id.ivUserAvatar)
            SimpleDraweeView ivSendAvatar;
            @BindView(R.id.ivAuthorAvatar)
            SimpleDraweeView ivAuthorAvatar;
            @BindView(R.id.tvAuthorName)
            TextView tvAuthorName;
            @BindView(R.id.ivVideoCover)
            SimpleDraweeView ivVideoCover;
            @BindView(R.id.itemInternalShare)
            LinearLayout llItemInternalShare;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
