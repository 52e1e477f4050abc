/*
 * Logs in a fresh user from the main screen and launches the extra-info page directly. It picks a
 * gender and the third constellation, follows the next intent to the hobby page, picks the first
 * hobby, and then checks the values stored on the current user. The constellation check reads the
 * same string array the page uses, so the expected value follows the resource rather than a fixed
 * string.
 */
package com.rd.reson8.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExtraInfoTest {

    /** Nothing starts these pages: gender and constellation, then a hobby (get_interest_list.php), saved by update_user.php. */
    @Test
    public void extraInfoThenHobbies() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13900006666");

        final Activity extra = start.launch(new Intent(main, ExtraInfoActivity.class));
        extra.findViewById(R.id.rbFemale).performClick();
        RecyclerView constellations = extra.findViewById(R.id.gvConstellation);
        // The short idle lets the constellation grid create its children before getChildAt(2) is
        // read; without it that child may be null.
        AppStart.idle(java.time.Duration.ofMillis(200));
        constellations.getChildAt(2).performClick();
        extra.findViewById(R.id.ivExtraNext).performClick();
        Intent next = AppStart.waitForStartedActivity(extra, 1000);
        assertNotNull(next);
        final Activity hobby = start.launch(next);
        assertTrue(Backend.idleUntil(v -> hobby.findViewById(R.id.tvHobbyName) != null));
        // The tap goes to the parent of the first hobby name, which is taken to be the clickable
        // item.
        final View first = (View) hobby.findViewById(R.id.tvHobbyName).getParent();
        first.performClick();
        hobby.findViewById(R.id.ivHobbyNext).performClick();
        // The hobby page finishing is the sign that the save went through, so the user is read
        // only after it.
        assertTrue(Backend.idleUntil(v -> hobby.isFinishing()));

        UserInfo user = ServiceLocator.getInstance(main).getCurrentUser();
        assertEquals("2", user.getSex());
        // The expected constellation is entry 2 of the same array, matching the child tapped at
        // index 2 in the grid.
        assertEquals(extra.getResources().getStringArray(R.array.arr_constellation)[2], user.getConstellation());
        // The first hobby in the list is expected to be stored as "1".
        assertEquals("1", user.getHobby());
    }
}
