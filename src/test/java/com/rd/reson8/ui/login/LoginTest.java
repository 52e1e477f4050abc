package com.rd.reson8.ui.login;

import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {

    /** Job 10: "me" tab of the logged-out app → phone → the server's code → logged in, also to IM. */
    @Test
    public void phoneCodeLoginFromMyTab() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        UserInfo user = LoginSteps.login(start, main, "13900001111");
        assertEquals("86-13900001111", user.getMobile());
        assertTrue(Backend.idleUntil(v -> ("cn" + user.getId()).equals(TIMManager.getInstance().getLoginUser())));
    }

    /** The code check: a wrong code is refused (cleared, nobody logged in); Weibo ends in the stand-in's error. */
    @Test
    public void wrongCodeAndThirdPartyAreRefused() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        final UserActivity login = LoginSteps.openLogin(start, main);

        login.findViewById(R.id.btnFastLoginWeibo).performClick();
        AppStart.idle(java.time.Duration.ofSeconds(1));
        assertFalse(login.isFinishing());

        LoginSteps.typePhone(login, "13900002222");
        String code = Backend.api().lastPhoneCode("86-13900002222");
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginSteps.typeCode(login, wrong);
        AppStart.idle(java.time.Duration.ofSeconds(2));
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.edCheckCode)).getText().toString());
        assertNull(ServiceLocator.getInstance(login).getCurrentUser());

        LoginSteps.typeCode(login, code);
        assertTrue(Backend.idleUntil(v -> login.isFinishing()));
        assertNotEquals(null, LoginSteps.currentUser(main));
    }

    /** Login state across a restart: the user stored in Room is logged in again at the next start. */
    @Test
    public void loginSurvivesRestart() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        UserInfo user = LoginSteps.login(start, main, "13900003333");

        // a new start builds the service locator (and its Room database) again: the user comes back from Room
        ServiceLocator.setDevelopVersion(main, ServiceLocator.getDevelopVersion());
        assertEquals(user.getId(), LoginSteps.currentUser(main).getId());
        main.findViewById(R.id.rbMyPage).performClick();
        android.content.Intent next = AppStart.waitForStartedActivity(main, 1000);
        assertTrue(next == null || next.getComponent() == null || !UserActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
