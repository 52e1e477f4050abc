package com.rd.reson8.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.tcloud.model.TinyUserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.home.MainPlayActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private conversation sends text through the IM and shows it; a letter from the other
 * user arrives in the open conversation; a shared video shows as a card that opens the player.
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PrivateMessageTest {

    @Test
    public void sendsTextAndShowsTheConversation() throws Exception {
        MainActivity main = new AppStart().toMain();
        AppStart.login("13800000001");
        C2CMessageActivity.gotoChat(main, "1002", "", "Marco");
        Intent intent = shadowOf(main).getNextStartedActivity();
        C2CMessageActivity chat = (C2CMessageActivity) new AppStart().launch(intent);
        RecyclerView rows = (RecyclerView) chat.findViewById(R.id.rvChatContent);
        int before = rows.getAdapter().getItemCount();

        ((EditText) chat.findViewById(R.id.etSendMessage)).setText("hello Marco");
        chat.findViewById(R.id.ivSendMessage).performClick();
        AppStart.idle(Duration.ofMillis(200));
        assertEquals(before + 1, rows.getAdapter().getItemCount());

        // it went through the IM to Marco as a private letter (userAction 1)
        final String[] text = new String[1];
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "cn1002").getLocalMessage(10, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        text[0] = ((TIMTextElem) messages.get(0).getElement(0)).getText();
                    }
                });
        AppStart.idle(Duration.ofMillis(100));
        JSONObject json = new JSONObject(text[0]);
        assertEquals(1, json.getInt("userAction"));
        assertEquals("hello Marco", json.getString("msg"));

        // his answer shows up in the open conversation
        ImTestUser marco = new ImTestUser("1002", "Marco");
        marco.send("cn1001", marco.message(1, "hi Lina"));
        assertEquals(before + 2, rows.getAdapter().getItemCount());
        // his like and new-fan notices and Tom's letter are no rows of this chat
        marco.send("cn1001", marco.message(4, ""), marco.message(9, ""));
        ImTestUser tom = new ImTestUser("1004", "Tom");
        tom.send("cn1001", tom.message(1, "hi from Tom"));
        assertEquals(before + 2, rows.getAdapter().getItemCount());

        // a video he shares shows as a card that opens the player
        marco.send("cn1001", marco.message(1, "Sunset").put("vid", "2002").put("videourl", "http://127.0.0.1/v.mp4")
                .put("authorId", "1002").put("authorName", "Marco"));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View card = rows.findViewHolderForAdapterPosition(before + 2).itemView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.itemInternalShare).getVisibility());
        card.findViewById(R.id.ivVideoCover).performClick();
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(MainPlayActivity.class.getName(), player.getComponent().getClassName());

        // the avatar on his letter opens his profile
        rows.findViewHolderForAdapterPosition(before + 1).itemView.findViewById(R.id.ivReceiveUserAvatar).performClick();
        TinyUserInfo who = shadowOf(chat).getNextStartedActivity().getParcelableExtra("user_info");
        assertEquals("1002", who.getId());
    }
}
