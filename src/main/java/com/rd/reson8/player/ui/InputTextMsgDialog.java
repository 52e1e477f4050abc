/*
 * A comment input dialog with a message field, a send button and a gift button, reporting through
 * ITextCallBack. When a single "@" is inserted, it hides the keyboard and opens the friend picker
 * through RecorderAPIImpl; the caller feeds the picked users back into appendAt, which inserts
 * mention spans and shows the dialog again. Send, from the button or the IME send/Enter key,
 * passes the text and the field's user id string to onText and dismisses; empty text only shows a
 * toast. A global layout listener lifts the edit row above the keyboard and dismisses the dialog
 * once the keyboard closes. The inputShowIng flag is shared by these paths and decides whether
 * that close counts.
 */
package com.rd.reson8.player.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rd.lib.utils.InputUtls;
import com.rd.reson8.live.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.ui.MsgEditText;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Layout-driven: the content view comes from dialog_input_layout, and every view lookup below
 * depends on those ids.
 */
public class InputTextMsgDialog extends Dialog {

    public interface ITextCallBack {
        void onText(String text, String ids);

        void onGift();
    }

    private ITextCallBack mITextCallBack;
    private Context mContext;
    private MsgEditText messageTextView;
    /**
     * Prefix for mention spans; its first character is also the trigger checked in onTextChanged.
     */
    private final String MASK_STR="@";
    private final String TAG="InputTextMsgDialog";
    private ImageButton mGift;
    /**
     * Only ever assigned false in this class, so appendAt always takes its else branch.
     */
    private boolean isClickAt;

    public InputTextMsgDialog(Context context, ITextCallBack textCallBack) {
        super(context, R.style.inputdialog);
        mContext = context;
        this.mITextCallBack = textCallBack;
        setContentView(R.layout.dialog_input_layout);
        viewHeight = context.getResources().getDimensionPixelSize(R.dimen.input_scroll_height);
        messageTextView = (MsgEditText) findViewById(R.id.input_message);
        mGift = (ImageButton) findViewById(R.id.inputGift);
        // Runs onGift first, then hides the keyboard and dismisses, so the callback fires while
        // the dialog is still showing.
        mGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGift();
                InputUtls.hideKeyboard(messageTextView);
                InputTextMsgDialog.this.dismiss();
            }
        });

        ImageButton btn = (ImageButton) findViewById(R.id.btnInputAt);
        btn.setImageResource(R.drawable.live_comment_send);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSend();
            }
        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single-character insert counts. The check reads the inserted character.
                if (count == 1 && s.charAt(start) == MASK_STR.charAt(0)) {
                    // inputShowIng is cleared before the keyboard is hidden, so the layout
                    // listener sees the keyboard go away without dismissing the dialog.
                    isClickAt=false;
                    inputShowIng = false;
                    showAtView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOK = false;
                // Enter is accepted only on ACTION_DOWN, so one key press sends once rather than
                // again on key up.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doSend();
                    isOK = true;
                }
                // Returns true only when the action was handled, so other IME actions keep their
                // default handling.
                return isOK;
            }
        });
        View rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextMsgDialog.this.dismiss();
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.comment_edit_layout);
        // The listener runs on every layout pass of the edit row, including each keyboard open and
        // close.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MGlobalListener(linearLayout));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtls.hideKeyboard(messageTextView);
                InputTextMsgDialog.this.dismiss();
            }
        });
    }

    private boolean inputShowIng = false;
    private boolean isAtResult = false;
    /**
     * Field initializers run before the constructor body, so the 120 here is replaced by the
     * input_scroll_height dimension.
     */
    private int viewHeight = 120;

    private void showAtView() {
        isAtResult = true;
        InputUtls.hideKeyboard(messageTextView);

        Intent intent = new Intent();
        intent.putExtra("at_friend", true);
        intent.putExtra("invite_from_release", true);
        // The picker is launched from the dialog's Context cast to Activity, so the dialog must be
        // built with an Activity.
        RecorderAPIImpl.getInstance().onInviteFriends((Activity) mContext, intent, 213);
    }

    public String getContent() {
        return messageTextView.getText().toString();
    }

    /**
     * For the first user no prefix is added, because the "@" typed to open the picker is already
     * in the text; later users each get MASK_STR. Long.parseLong throws if an id is not a decimal
     * number, which stops the loop. With null data no spans are added, but the dialog is still
     * shown again.
     */
    public void appendAt(List<TinyUserInfo> data) {
        if (data != null) {
            int len = data.size();
            for (int n = 0; n < len; n++) {
                TinyUserInfo userInfo = data.get(n);
                if (isClickAt) {
                    messageTextView.addAtSpan(MASK_STR, userInfo.getNickName(), Long.parseLong(userInfo.getId()));
                } else {
                    if (n == 0) {
                        messageTextView.addAtSpan("", userInfo.getNickName(), Long.parseLong(userInfo.getId()));

                    } else {
                        messageTextView.addAtSpan(MASK_STR, userInfo.getNickName(), Long.parseLong(userInfo.getId()));

                    }
                }
            }
        }
        inputShowIng = false;
        // The 100 ms delay re-shows the dialog and keyboard after the picker has returned;
        // inputShowIng is reset first so the hidden keyboard at that moment does not dismiss it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
                InputUtls.showInput(messageTextView);
            }
        }, 100);
    }

    private void doSend() {
        if (messageTextView.getText().length() > 0) {
            sendText(messageTextView.getText().toString());
            InputUtls.hideKeyboard(messageTextView);
            dismiss();
        } else {
            Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.e(TAG, "dismiss: "+this );
    }

    @Override
    public void cancel() {
        super.cancel();
        Log.e(TAG, "cancel: "+this );
    }

    private void sendText(String msg) {
        if (mITextCallBack != null) {
            // The user id string is built by the edit text from the spans added in appendAt.
            mITextCallBack.onText(msg, messageTextView.getUserIdString());
        }
    }

    private void onGift() {
        if (mITextCallBack != null) {
            mITextCallBack.onGift();
        }
    }

    private class MGlobalListener implements ViewTreeObserver.OnGlobalLayoutListener {
        LinearLayout mScrollView;
        Rect rect = null;

        public MGlobalListener(LinearLayout dlgview) {
            mScrollView = dlgview;
            rect = new Rect();
        }

        @Override
        public void onGlobalLayout() {
            View view = getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            int screenHeight = view.getRootView().getHeight();
            // Target Y puts the edit row viewHeight pixels above the bottom of the visible frame:
            // a visible height of 1200 with viewHeight 120 gives Y = 1080.
            int tar = rect.height() - viewHeight;
            // keyboard hidden: close the dialog if it had been shown before
            if (Math.abs(rect.height() - screenHeight) < 200) {
                if (inputShowIng) {
                    inputShowIng = false;
                    dismiss();
                    InputUtls.hideKeyboard(messageTextView);
                }
            } else {
                // Setting the flag here is what lets a later keyboard close dismiss the dialog.
                inputShowIng = true;
                mScrollView.setY(tar);
            }
        }

    }

    @Override
    public void show() {
        super.show();
        // A one-shot timer opens the keyboard 150 ms after showing and then cancels itself so its
        // thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputUtls.showInput(messageTextView);
                timer.cancel();
            }
        }, 150);
    }
}
