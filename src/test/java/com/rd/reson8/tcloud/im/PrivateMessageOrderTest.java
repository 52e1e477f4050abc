package com.rd.reson8.tcloud.im;

import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.im.model.TCChatMessage;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.testing.ImTestUser;
import com.rd.reson8.ui.login.UserActivity;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Private messages sent through the app reach the other user in the order they were sent, once
 * that user is online.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrivateMessageOrderTest {

    @Test
    public void messagesArriveInTheOrderSent() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        main.findViewById(R.id.rbMyPage).performClick();
        UserActivity login = (UserActivity) start.launch(AppStart.waitForStartedActivity(main, 5000));
        ((EditText) login.findViewById(R.id.edPhoneNum)).setText("13800000002");
        assertTrue(Backend.idleUntil(v -> login.findViewById(R.id.edCheckCode) != null));
        ((EditText) login.findViewById(R.id.edCheckCode)).setText(Backend.api().lastPhoneCode("86-13800000002"));
        assertTrue(Backend.idleUntil(v -> login.isFinishing()));
        final UserInfo me = ServiceLocator.getInstance(main).getCurrentUser();
        assertTrue(Backend.idleUntil(v -> me.isLogin()));

        final List<String> sent = new ArrayList<>();
        for (String text : new String[]{"one", "two", "three"}) {
            ServiceLocator.getInstance(main).getUserRepository().sendMessage(text, "1001", new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    sent.add(timMessage.getSender());
                }
            });
        }
        assertTrue(Backend.idleUntil(v -> sent.size() == 3));

        // the receiver (user 1001) comes online on this device
        final List<String> received = new ArrayList<>();
        TCC2CMessageMgr.getInstance(main).addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof TCChatMessage) {
                    received.add(((TCChatMessage) arg).getMessage());
                }
            }
        });
        assertTrue(ImTestUser.comeOnline(me.getArea() + "1001", v -> received.size() == 3));
        assertEquals("[one, two, three]", received.toString());
    }
}
