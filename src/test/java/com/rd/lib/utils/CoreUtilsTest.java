/*
 * Robolectric tests for CoreUtils, run at the xxhdpi qualifier, where density is 3. They check
 * dp-to-pixel rounding, main-process detection from the shadowed ActivityManager's running-process
 * list, and network type codes from the shadowed ConnectivityManager's active network.
 */
package com.rd.lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class CoreUtilsTest {

    @Test
    public void dpToPixelRoundsAtTheScreenDensity() {
        CoreUtils.init(RuntimeEnvironment.application);
        // xxhdpi is 480 dpi, and 480 / 160 gives a density of exactly 3.
        assertEquals(3f, CoreUtils.getPixelDensity(), 0f);
        assertEquals(30, CoreUtils.dpToPixel(10));
        // 10.5 dp x 3 = 31.5 pixels, expected as 32, so halves round up.
        assertEquals(32, CoreUtils.dpToPixel(10.5f));
        assertEquals(CoreUtils.dpToPixel(45), CoreUtils.dip2px(RuntimeEnvironment.application, 45f));
    }

    @Test
    public void mainProcessIsTheOneNamedAfterThePackage() {
        Context context = RuntimeEnvironment.application;
        assertTrue(CoreUtils.isMainProcess(context));

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.pid = android.os.Process.myPid();
        remote.processName = context.getPackageName() + ":remote";
        // The only listed process has this pid but a name with a :remote suffix, so the name no
        // longer matches the package and the check must fail.
        shadowOf(am).setProcesses(Collections.singletonList(remote));
        assertFalse(CoreUtils.isMainProcess(context));
    }

    @Test
    public void networkStateIsNoneMobileOrWifi() {
        Context context = RuntimeEnvironment.application;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the no-connection case, expected as 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, CoreUtils.checkNetworkInfo(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, CoreUtils.checkNetworkInfo(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, CoreUtils.checkNetworkInfo(context));
    }
}
