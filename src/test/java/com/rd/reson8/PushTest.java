package com.rd.reson8;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.message.MessageFragment;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 39: an IM message that arrives while no screen of the app is in front becomes a notification
 * (TIMPushHandler, ReceivedOtherHandler); its intent opens the main screen on the message tab
 * (MainFragment.onIntent).
 */
@RunWith(BackendTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Test
    public void likePushPostsNotificationThatOpensMessageTab() throws Exception {
        AppStart.app();
        // Marco (1002) likes Lina's (1001) video while Lina's app is closed
        imLogin("cn1002");
        JSONObject like = new JSONObject().put("userAction", 4).put("userId", "1002").put("nickName", "Marco")
                .put("headPic", "").put("msg", "");
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(like.toString());
        message.addElement(text);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "cn1001").sendMessage(message, null);
        AppStart.idle(java.time.Duration.ofMillis(100));
        TIMManager.getInstance().logout(null);

        // Lina's app logs in (and into the IM): the waiting message is pushed
        AppStart.login("13800000001");
        final NotificationManager nm = (NotificationManager) AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Backend.idleUntil(new Backend.Condition<Void>() {
            @Override
            public boolean accept(Void value) {
                return !shadowOf(nm).getAllNotifications().isEmpty();
            }
        }));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        Notification notification = all.get(all.size() - 1);
        assertTrue(shadowOf(notification).getContentText().toString().contains("Marco"));
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = (MainActivity) new AppStart().launch(intent);
        assertTrue(((RadioButton) main.findViewById(R.id.rbMessage)).isChecked());
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
        assertTrue(tab instanceof MessageFragment);
    }

    private static void imLogin(String identifier) {
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(0, user, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        AppStart.idle(java.time.Duration.ofMillis(50));
    }
}
