package com.rd.reson8;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.rd.reson8.fragment.MainFragment;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.HomePageFragment;
import com.rd.reson8.utils.GotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start command: backend replacement on loopback, then the app from its manifest (AppImp,
 * launcher SplashActivity, ...) until MainActivity shows the feed tab. Each screen reached is
 * printed and saved as target/screens/NN-Name.png.
 */
@RunWith(BackendTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startShowsSplashThenMainWithFeedTab() {
        AppStart start = new AppStart().setScreenListener(new AppStart.ScreenListener() {
            @Override
            public void onScreen(int index, Activity activity) {
                String name = activity.getClass().getSimpleName();
                System.out.println("screen " + index + ": " + activity.getClass().getName());
                try {
                    File png = AppStart.saveScreen(activity, new File("target/screens", String.format("%02d-%s.png", index, name)));
                    System.out.println("  saved " + png.getPath());
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        MainActivity main = start.toMain();

        // AppImp built the ServiceLocator against the replacement and handed it the navigation
        assertEquals(Backend.url(), VersionManager.BASE_URL);
        assertTrue(ServiceLocator.getInstance(main).getGotoUtils() instanceof GotoUtils);
        // the chain the host runs: splash first, main screen last
        assertTrue(start.screens().get(0).get() instanceof SplashActivity);
        // feed tab selected, its fragment shown
        assertTrue(((RadioButton) main.findViewById(R.id.rbHomePage)).isChecked());
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentById(R.id.MainActivityFragment);
        assertTrue(tab instanceof HomePageFragment);
    }
}
