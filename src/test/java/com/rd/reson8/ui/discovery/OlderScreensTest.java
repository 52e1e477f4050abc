package com.rd.reson8.ui.discovery;

import android.Manifest;
import android.content.Intent;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.discovery.holders.ChallengeDetailActivityVideoHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryChallengeListItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryHeaderItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryHotBillboardItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryMotiveItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryNewMusicItemHolder;
import com.rd.reson8.ui.discovery.holders.DiscoveryOpenRelayListItemHolder;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.ui.music.SearchMusicFragment;
import com.rd.reson8.ui.music.SelectMusicActivity;
import com.rd.reson8.ui.music.holders.MusicInfoHolder;
import com.rd.reson8.ui.relay.MoreOpenRelayActivity;
import com.rd.reson8.ui.relay.holders.MoreOpenRelayItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Screens no route of the app reaches, started as their callers in the code
 * start them, each loading its list from the server.
 */
@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OlderScreensTest {

    /** The seed plus a normal (not star) challenge holding video 2003: the old tab and motive list show only normal ones. */
    private static void withNormalChallenge() throws Exception {
        AppStart.startBackend((seed, url) -> {
            JsonObject c = new JsonObject();
            c.addProperty("gid", "4002");
            c.addProperty("uid", "1003");
            c.addProperty("title", "Noodle challenge");
            c.addProperty("desc", "Pull your noodles");
            c.addProperty("vid", "2003");
            c.addProperty("gtype", "normal");
            c.addProperty("create_time", 1765200000);
            seed.getAsJsonArray("challenges").add(c);
            for (JsonElement v : seed.getAsJsonArray("videos")) {
                if ("2003".equals(v.getAsJsonObject().get("vid").getAsString())) {
                    v.getAsJsonObject().addProperty("gid", "4002");
                }
            }
        });
    }

    /** The old discovery tab and the screens its open relays, header and challenge rows open. */
    @Test
    public void oldDiscoveryTabAndItsScreensLoadTheirLists() throws Exception {
        withNormalChallenge();
        AppStart start = new AppStart();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoveryFragment tab = DiscoveryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Pages.awaitItem(tab, DiscoveryChallengeListItemHolder.class);
        int header = Pages.awaitItem(tab, DiscoveryHeaderItemHolder.class);
        int relays = Pages.awaitItem(tab, DiscoveryOpenRelayListItemHolder.class);

        Pages.itemView(tab, relays).findViewById(R.id.tv_commom_show_more).performClick();
        Pages.awaitItem(Pages.next(start, host, MoreOpenRelayActivity.class), MoreOpenRelayItemHolder.class);

        Pages.itemView(tab, header).findViewById(R.id.ll_message_page_first_item_new_music).performClick();
        Pages.awaitItem(Pages.next(start, host, DiscoveryNewMusicActivity.class), DiscoveryNewMusicItemHolder.class);
        Pages.itemView(tab, header).findViewById(R.id.ll_message_page_first_item_hot).performClick();
        Pages.awaitItem(Pages.next(start, host, DiscoveryHotBillboardActivity.class), DiscoveryHotBillboardItemHolder.class);
        Pages.itemView(tab, header).findViewById(R.id.ll_message_page_first_item_motive).performClick();
        DiscoveryMotiveActivity motive = Pages.next(start, host, DiscoveryMotiveActivity.class);

        // the normal challenge's row opens its detail page with its videos
        int row = Pages.awaitItem(motive, DiscoveryMotiveItemHolder.class);
        Pages.itemView(motive, row).performClick();
        Pages.awaitItem(Pages.next(start, motive, ChallengeDetailActivity.class), ChallengeDetailActivityVideoHolder.class);
    }

    /** The old music picker, as the recorder's change-music starts it: a music class's list, then a search. */
    @Test
    public void oldMusicPickerListsAClassAndSearches() throws Exception {
        // storage granted earlier, so the recorder initializes and its setting can be made
        Object instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        assertTrue(RecorderAPIImpl.getInstance().onShootSetting());
        SelectMusicActivity picker = (SelectMusicActivity) start.launch(new Intent(main, SelectMusicActivity.class)
                .putExtra(SelectMusicActivity.FOR_RESULT, true));
        // the class row on top, once drawn, loads the music classes and lists the first one
        Pages.itemView(picker, 0);
        Pages.awaitItem(picker, MusicInfoHolder.class);

        EditText field = picker.findViewById(R.id.etSearchMusic);
        field.setText("night");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int found = Pages.awaitItem(SearchMusicFragment.getInstance(), MusicInfoHolder.class);
        assertEquals("Night Beat", ((MusicInfoHolder) Pages.adapter(SearchMusicFragment.getInstance()).getItem(found)).getModel().getTitle());
    }
}
