package com.rd.reson8.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in as a user does it: the "me" tab of the logged-out main screen opens the login page,
 * the phone number is typed, then the code the server sent.
 */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** The next screen the activity starts, passing over permission requests (intents without a component). */
    public static Intent nextScreen(android.app.Activity from) {
        for (int i = 0; i < 5; i++) {
            Intent next = AppStart.waitForStartedActivity(from, 5000);
            if (next == null || next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Opens the login page from the "me" tab. */
    public static UserActivity openLogin(AppStart start, MainActivity main) {
        main.findViewById(R.id.rbMyPage).performClick();
        Intent login = AppStart.waitForStartedActivity(main, 5000);
        assertNotNull("no login page", login);
        return (UserActivity) start.launch(login);
    }

    /** Types the phone number; returns once the code page is shown. */
    public static void typePhone(final UserActivity user, String phone) {
        ((EditText) user.findViewById(R.id.edPhoneNum)).setText(phone);
        assertTrue("no code page", Backend.idleUntil(v -> user.findViewById(R.id.edCheckCode) != null));
    }

    /** Types the code as a person does, after the code page has settled (its keyboard opens 200 ms after it shows). */
    public static void typeCode(UserActivity user, String code) {
        AppStart.idle(java.time.Duration.ofMillis(300));
        ((EditText) user.findViewById(R.id.edCheckCode)).setText(code);
    }

    /** The whole login from the main screen; returns the logged-in user. */
    public static UserInfo login(AppStart start, MainActivity main, String phone) {
        final UserActivity user = openLogin(start, main);
        typePhone(user, phone);
        typeCode(user, Backend.api().lastPhoneCode("86-" + phone));
        assertTrue("login page still open", Backend.idleUntil(v -> user.isFinishing()));
        return currentUser(main);
    }

    public static UserInfo currentUser(MainActivity main) {
        return Backend.await(ServiceLocator.getInstance(main).getUserRepository().current(), u -> u != null && u.getToken() != null);
    }
}
