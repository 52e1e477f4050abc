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
// real graphics: legacy drawing keeps a growing text of every frame, and the code page's endless
// spinner then makes each frame slower until changePhoneFromEditPage stalls
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {

    /** The "me" tab of the logged-out app → phone → the server's code → logged in, also to IM. */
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

    /** The phone from the edit page: the current phone's code, then a new phone and its code (update_user.php). */
    @Test
    public void changePhoneFromEditPage() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13900007777");
        main.findViewById(R.id.rbMyPage).performClick();
        android.view.View tab = main.findViewById(R.id.MainActivityFragment);
        assertTrue(Backend.idleUntil(v -> tab.findViewById(R.id.tvEditOrFollow) != null));
        tab.findViewById(R.id.tvEditOrFollow).performClick();
        android.app.Activity edit = start.launch(LoginSteps.nextScreen(main));
        AppStart.idle(java.time.Duration.ofMillis(500));
        edit.findViewById(R.id.tvBindPhone).performClick();
        assertTrue(Backend.idleUntil(v -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        alert.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        final UserActivity change = (UserActivity) start.launch(LoginSteps.nextScreen(edit));

        // the code sent to the current phone first
        assertTrue(Backend.idleUntil(v -> change.findViewById(R.id.edCheckCode) != null));
        LoginSteps.typeCode(change, Backend.api().lastPhoneCode("86-13900007777"));
        assertTrue(Backend.idleUntil(v -> change.findViewById(R.id.edPhoneNum) != null));
        LoginSteps.typePhone(change, "13900008888");
        LoginSteps.typeCode(change, Backend.api().lastPhoneCode("86-13900008888"));
        assertTrue(Backend.idleUntil(v -> change.isFinishing()));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(change).getResultCode());
        assertEquals("86-13900008888", ServiceLocator.getInstance(main).getCurrentUser().getMobile());
    }
}
