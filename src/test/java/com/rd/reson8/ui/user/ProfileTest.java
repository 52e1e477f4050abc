package com.rd.reson8.ui.user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.rd.reson8.AboutActivity;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.login.LoginSteps;
import com.rd.reson8.ui.login.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
// real graphics: legacy drawing keeps a growing text of every frame, and the rotating views of the screens
// below then make each frame slower until editProfileChoices stalls
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest {

    /** The fragment the main screen's bottom bar shows. */
    private static android.support.v4.app.Fragment shownTab(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rd.reson8.fragment.MainFragment) {
                return f.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
            }
        }
        return null;
    }

    /** The "me" tab shows the user's header and works; the works tabs switch the list. */
    @Test
    public void myProfileTab() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000001");
        final View page = MyPageSteps.openMyPage(main);
        assertEquals("Lina", MyPageSteps.text(page, R.id.tvTitleName));
        // the undone tab is the first one; Lina's two works are on the works tab
        page.findViewById(R.id.rbMeReleased).performClick();
        assertTrue(Backend.idleUntil(v -> MyPageSteps.indexOf(page, com.rd.reson8.ui.user.holder.VideoHolder.class) > 0));
        page.findViewById(R.id.rbMeInvolved).performClick();
        assertTrue(Backend.idleUntil(v -> MyPageSteps.indexOf(page, com.rd.reson8.ui.user.holder.VideoHolder.class) < 0
                && main.getString(R.string.no_involved_videos).equals(MyPageSteps.text(page, R.id.tvFailedInfo))));
        page.findViewById(R.id.rbMeShenhe).performClick();
        assertTrue(Backend.idleUntil(v -> main.getString(R.string.no_shenhe_videos).equals(MyPageSteps.text(page, R.id.tvFailedInfo))));
    }

    /** Both works deleted in a row, the second before the first is answered, leave the works tab. */
    @Test
    public void deletingTwoWorksInARowRemovesBoth() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000001");
        final View page = MyPageSteps.openMyPage(main);
        page.findViewById(R.id.rbMeReleased).performClick();
        Class<?> work = com.rd.reson8.ui.user.holder.VideoHolder.class;
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page;
        // The list's next-page load ends first: its answer, asked before the deletes, would bring
        // the works back.
        assertTrue(Backend.idleUntil(v -> MyPageSteps.indexOf(page, work) > 0
                && MyPageSteps.indexOf(page, com.rd.reson8.common.livedata.holder.ProgressItemHolder.class) < 0
                && list.findViewHolderForAdapterPosition(MyPageSteps.indexOf(page, work) + 1) != null));
        int first = MyPageSteps.indexOf(page, work);
        for (int i = first; i <= first + 1; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.undone_del).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(Backend.idleUntil(v -> MyPageSteps.indexOf(page, work) < 0));
    }

    /** Edit nickname and sign, save (update_user.php), shown back on the page and the edit screen. */
    @Test
    public void editProfile() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000002");
        View page = MyPageSteps.openMyPage(main);
        Activity edit = MyPageSteps.open(start, main, page.findViewById(R.id.tvEditOrFollow));
        assertTrue(Backend.idleUntil(v -> "Marco".equals(MyPageSteps.text(edit, R.id.etUserNickname))));
        ((EditText) edit.findViewById(R.id.etUserNickname)).setText("Marco Polo");
        ((EditText) edit.findViewById(R.id.etUserSignature)).setText("On the road");
        edit.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(Backend.idleUntil(v -> edit.isFinishing()));
        MyPageSteps.returnResult(main, edit);
        assertTrue(Backend.idleUntil(v -> "Marco Polo".equals(MyPageSteps.text(page, R.id.tvTitleName))));

        Activity again = MyPageSteps.open(start, main, page.findViewById(R.id.tvEditOrFollow));
        assertTrue(Backend.idleUntil(v -> "On the road".equals(MyPageSteps.text(again, R.id.etUserSignature))));
    }

    /** The profile choices: the birthday gives constellation and age range, gender menu, constellation and hobby pages; saved by update_user.php. */
    @Test
    public void editProfileChoices() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13900004545");
        View page = MyPageSteps.openMyPage(main);
        Activity edit = MyPageSteps.open(start, main, page.findViewById(R.id.tvEditOrFollow));
        AppStart.idle(java.time.Duration.ofMillis(500));
        String[] signs = edit.getResources().getStringArray(R.array.arr_constellation);

        // with no birthday the picker opens on 2000-01-01: a 1 January birthday is the sign that began on 22 December
        edit.findViewById(R.id.tvUserBirthday).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDatePickerOk).performClick();
        assertEquals("2000-01-01", MyPageSteps.text(edit, R.id.tvUserBirthday));
        assertEquals(signs[9], MyPageSteps.text(edit, R.id.tvConstellation));
        String ageRange = MyPageSteps.text(edit, R.id.tvAgeRange);
        assertTrue(java.util.Arrays.asList(edit.getResources().getStringArray(R.array.arr_age_range)).contains(ageRange));

        AppStart.idle(java.time.Duration.ofMillis(100));
        edit.findViewById(R.id.tvUserGender).performClick();
        android.widget.ListView menu = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        assertEquals(edit.getString(R.string.female), MyPageSteps.text(edit, R.id.tvUserGender));

        AppStart.idle(java.time.Duration.ofMillis(100));
        edit.findViewById(R.id.tvConstellation).performClick();
        Activity constellation = start.launch(LoginSteps.nextScreen(edit));
        AppStart.idle(java.time.Duration.ofMillis(200));
        ((android.support.v7.widget.RecyclerView) constellation.findViewById(R.id.rvConstellation)).getChildAt(3).performClick();
        constellation.findViewById(R.id.btnTitleRight).performClick();
        MyPageSteps.returnResult(edit, constellation);
        assertEquals(signs[3], MyPageSteps.text(edit, R.id.tvConstellation));

        Activity hobby = MyPageSteps.open(start, edit, edit.findViewById(R.id.tvHobby));
        assertTrue(Backend.idleUntil(v -> hobby.findViewById(R.id.tvHobbyName) != null));
        ((View) hobby.findViewById(R.id.tvHobbyName).getParent()).performClick();
        hobby.findViewById(R.id.tvTitleExtra).performClick();
        MyPageSteps.returnResult(edit, hobby);
        String hobbyName = MyPageSteps.text(hobby, R.id.tvHobbyName);
        assertEquals(hobbyName, MyPageSteps.text(edit, R.id.tvHobby));

        edit.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(Backend.idleUntil(v -> edit.isFinishing()));
        // the server's record, read back as the app reads a user
        com.rd.reson8.tcloud.model.UserInfo saved = Backend.await(ServiceLocator.getInstance(main).getUserRepository()
                .getUser(main, ServiceLocator.getInstance(main).getCurrentUser().getId()), r -> r.data != null).data;
        assertEquals("2", saved.getSex());
        assertEquals("20000101", saved.getBirthday());
        assertEquals(ageRange, saved.getAgeRange());
        assertEquals(signs[3], saved.getConstellation());
        assertEquals("1", saved.getHobby());
    }

    /** Night mode recreates the main screen, the about page opens, log out returns to the logged-out tabs. */
    @Test
    public void settings() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000003");
        View page = MyPageSteps.openMyPage(main);

        Activity setting = MyPageSteps.open(start, main, page.findViewById(R.id.tvSettingOrVibing));
        // the switch follows the stored config once it is loaded
        assertTrue(Backend.idleUntil(v -> ServiceLocator.getInstance(setting).getUserRepository().currentUserConfig().getValue() != null));
        AppStart.idle(java.time.Duration.ofMillis(200));
        Switch night = setting.findViewById(R.id.swNightMode);
        boolean wasNight = night.isChecked();
        night.performClick();
        assertEquals(!wasNight, ServiceLocator.getInstance(setting).getUserConfig().isNightMode());
        Activity about = MyPageSteps.open(start, setting, setting.findViewById(R.id.tvSettingAbout));
        assertTrue(about instanceof AboutActivity);
        org.robolectric.android.controller.ActivityController<?> mainController = null;
        for (org.robolectric.android.controller.ActivityController<?> c : start.screens()) {
            if (c.get() == main) mainController = c;
        }
        setting.onBackPressed();
        MyPageSteps.returnResult(main, setting);
        MainActivity recreated = (MainActivity) mainController.get();
        assertNotSame(main, recreated);

        // log out from the settings of the recreated main screen
        View page2 = MyPageSteps.openMyPage(recreated);
        Activity setting2 = MyPageSteps.open(start, recreated, page2.findViewById(R.id.tvSettingOrVibing));
        setting2.findViewById(R.id.tvSettingLogout).performClick();
        MyPageSteps.returnResult(recreated, setting2);
        assertTrue(Backend.idleUntil(v -> ServiceLocator.getInstance(setting2).getCurrentUser() == null));
        // the tabs are reset to the feed; the "me" tab asks for a login again at once
        assertTrue(Backend.idleUntil(v -> shownTab(recreated) instanceof com.rd.reson8.ui.home.HomePageFragment));
        assertTrue(LoginSteps.openLogin(start, recreated) instanceof UserActivity);
    }
}
