/*
 * Sets up a plain Application by hand: Fresco, then the develop version on the service locator,
 * then a phone login through the user repository. A bare Activity then opens relay 5001 with
 * CRUtils.gotoCRDetailsImp. The started intent must name RelayHostActivity. That activity is built
 * from the intent, and the test waits until the title reads "Sing along" and the parts list has
 * rows.
 */
package com.rd.reson8.ui.relay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.VersionManager;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.utils.CRUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A relay opened as invitations and discovery items open it (CRUtils.gotoCRDetailsImp)
 * shows its host page: the relay's title from get_one_collage_relay.php and its parts.
 */
@RunWith(BackendTestRunner.class)
@Config(application = Application.class)
public class RelayHostActivityTest {

    /** logs in by phone as the login screen does (the relay page needs a user) */
    private static void login(Application app, String phone) {
        // The repository comes from the service locator, which is already set to the develop
        // version when the test calls this.
        UserRepository users = ServiceLocator.getInstance(app).getUserRepository();
        // The listener cannot assign a local variable, so the outcome goes into a one-element
        // array; it stays null until a callback runs.
        final String[] sent = new String[1];
        users.sendCode(phone, 86, new UserActionListener() {
            @Override
            public void onSuccess(String msg) {
                sent[0] = "ok";
            }

            @Override
            public void onFailed(String msg) {
                sent[0] = "failed " + msg;
            }
        });
        // Either callback ends the wait: "ok" on success, "failed ..." with the message otherwise.
        assertTrue(Backend.idleUntil(v -> sent[0] != null));
        // Logs in with the phone number, an empty code and country code 86, then waits until the
        // result status is no longer RUNNING.
        Resource<UserInfo> login = Backend.await(users.login(app, new LoginParam(LoginParam.LoginType.phone, phone, "", 86)).result,
                r -> r.status != Resource.Status.RUNNING);
        assertEquals(Resource.Status.SUCCESS, login.status);
    }

    @Test
    public void relayOpensHostPageWithTitleAndParts() {
        // AppImp's start sets up Fresco (the app class itself is not built yet)
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        // Chooses the warnerDev version before the login below uses the repository.
        ServiceLocator.setDevelopVersion(app, VersionManager.Version.warnerDev);
        login(app, "13800000002");
        // setup() drives the bare activity to resumed so it can start activities.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CRUtils.gotoCRDetailsImp(from, "5001", false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RelayHostActivity.class.getName(), intent.getComponent().getClassName());

        // The host is built with the started intent so it reads the relay from that intent's
        // extras.
        final RelayHostActivity host = Robolectric.buildActivity(RelayHostActivity.class, intent).setup().get();
        final RecyclerView list = host.findViewById(R.id.relay_host_recyclerview);
        final TextView title = host.findViewById(R.id.tvTitleName);
        // The result of the wait is not checked here; the two asserts below report a title or list
        // that never loaded.
        Backend.idleUntil(v -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && "Sing along".equals(title.getText().toString()));
        assertEquals("Sing along", title.getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
