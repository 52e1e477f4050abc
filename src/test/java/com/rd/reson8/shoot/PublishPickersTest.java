/*
 * Runs the publish page's challenge and friend pickers on their own screens. Each picker is
 * launched from the intent ReleaseActivity started, and each finished screen's result code and
 * intent are fed back with receiveResult. The first test creates a new challenge and tags a
 * friend, then completes export and upload through Publishing and queries the backend for the
 * challenge and its video. The second test picks an existing challenge, deletes it and checks that
 * the request's challenge fields are empty. until is the wait both tests use.
 */
package com.rd.reson8.shoot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rd.reson8.APICallbackImpl;
import com.rd.reson8.R;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Publishing;
import com.rd.reson8.ui.challenge.CreateChallengeActivity;
import com.rd.reson8.ui.challenge.SelectChallengeActivity;
import com.rd.reson8.ui.challenge.holders.SelectChallengeActivityItemHolder;
import com.rd.reson8.ui.discovery.Pages;
import com.rd.reson8.ui.message.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.rd.reson8.shoot.PublishTest.field;
import static com.rd.reson8.shoot.PublishTest.post;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(com.rd.reson8.testing.BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PublishPickersTest {

    /**
     * Publishing through the publish page's own buttons: the challenge row, a searched new title,
     * its "create" row and CreateChallengeActivity; the @ button and InviteFriendsActivity (Lina
     * picks Marco). The publish carries Marco and creates the challenge on the server, with the
     * video in it.
     */
    @Test
    public void newChallengeAndFriendPickedOnTheirScreensGoWithThePublish() throws Exception {
        AppStart start = new AppStart();
        ReleaseActivity release = EditTest.openRelease(start, "13800000001");
        release.findViewById(R.id.llAddChallenge).performClick();
        // The challenge screen is started for a result, so the same intent is used later in
        // receiveResult to route its answer back.
        ShadowActivity.IntentForResult selecting = shadowOf(release).getNextStartedActivityForResult();
        SelectChallengeActivity select = (SelectChallengeActivity) start.launch(selecting.intent);
        EditText search = select.findViewById(R.id.etSearchChallenge);
        search.setText("Moonwalk");
        // Firing the IME search action runs the search without a keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first result row must carry the searched title; tapping it leads to the create
        // screen.
        assertTrue(until(() -> Pages.adapter(select).getItemCount() > 0
                && "Moonwalk".equals(((SelectChallengeActivityItemHolder) Pages.adapter(select).getItem(0)).getModel().getData().getTitle())));
        Pages.itemView(select, 0).performClick();
        ShadowActivity.IntentForResult creating = shadowOf(select).getNextStartedActivityForResult();
        CreateChallengeActivity create = (CreateChallengeActivity) start.launch(creating.intent);
        ((EditText) create.findViewById(R.id.etCreateNewChallengeDescribe)).setText("Slide backwards");
        create.findViewById(R.id.tvCreateNewChallenge).performClick();
        // The create screen finishes only after the server answers, so its finishing is polled.
        assertTrue(until(create::isFinishing));
        // The create screen's result goes to the challenge picker, which then finishes; the
        // picker's own result is passed on to the publish page.
        shadowOf(select).receiveResult(creating.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(release).receiveResult(selecting.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppStart.idle(Duration.ofMillis(100));

        release.findViewById(R.id.llInviteFriends).performClick();
        Intent inviting = shadowOf(release).getNextStartedActivity();
        // Started intents without a component are skipped until the explicit friends-screen intent
        // appears.
        while (inviting.getComponent() == null) { // the screen's permission request on the way
            inviting = shadowOf(release).getNextStartedActivity();
        }
        InviteFriendsActivity friends = (InviteFriendsActivity) start.launch(inviting);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerview_base);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        // Laying out at 1080x1920 binds the rows, so a holder exists at position 0 to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle(Duration.ofMillis(100));
        // The title's right button confirms the picked friend and finishes the screen with its
        // result.
        friends.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(friends.isFinishing());
        shadowOf(release).receiveResult(inviting, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        AppStart.idle(Duration.ofMillis(300));

        // the export ends at the licence check; from behind it, as in PublishTest: the export's end, then the upload
        Publishing.exportDone(release, Publishing.publishEndsAtLicenceCheck(release));
        assertTrue(release.isFinishing());
        APICallbackImpl callback = APICallbackImpl.getInstance();
        // The request parameters come from a private field serialised with Gson, so the checks
        // match exact JSON text, including the order of group_desc before title.
        String sent = new Gson().toJson(field(APICallbackImpl.class, "mRequestParamBase").get(callback));
        // The friend's uid is in notify_uid_list, the new title and description are present, and
        // an empty join_tiaozhan_id shows that no existing challenge is joined.
        assertTrue(sent, sent.contains("\"notify_uid_list\":\"1002\"") && sent.contains("\"group_desc\":\"Slide backwards\",\"title\":\"#Moonwalk\"")
                && sent.contains("\"join_tiaozhan_id\":\"\""));
        // Waits up to 30 s of real time for the upload to stop, idling the looper between checks.
        for (long end = System.currentTimeMillis() + 30000; callback.isUploading() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            AppStart.idle(Duration.ofMillis(50));
        }
        assertFalse(callback.isUploading());

        // the new challenge stands on the server, made by this publish, with the video in it
        String found = post("search_challenge.php", "{\"text\":\"Moonwalk\"}");
        // The pattern captures the video id that follows the challenge's description and, lazily,
        // the first gid after it; both numbers are used in the next lookup.
        Matcher challenge = Pattern.compile("\"title\":\"#Moonwalk\",\"desc\":\"Slide backwards\",\"vid\":\"(\\d+)\".*?\"gid\":\"(\\d+)\"").matcher(found);
        assertTrue(found, challenge.find());
        String videos = post("get_one_challenge_video_list.php", "{\"id\":\"" + challenge.group(2) + "\"}");
        // The video listed under the captured gid must carry the tagged friend in its description
        // and have an .mp4 url.
        assertTrue(videos, videos.contains("\"desc\":\"@Marco\",\"vid\":\"" + challenge.group(1) + "\""));
        assertTrue(videos, videos.matches(".*\"vurl\":\"[^\"]+\\.mp4\".*"));
    }

    /**
     * A challenge picked on its screen (Spin challenge), then removed with the row's delete button;
     * the publish goes out without it.
     */
    @Test
    public void challengeRemovedBeforePublishIsNotJoined() throws Exception {
        AppStart start = new AppStart();
        ReleaseActivity release = EditTest.openRelease(start, "13800000001");
        release.findViewById(R.id.llAddChallenge).performClick();
        ShadowActivity.IntentForResult selecting = shadowOf(release).getNextStartedActivityForResult();
        SelectChallengeActivity select = (SelectChallengeActivity) start.launch(selecting.intent);
        EditText search = select.findViewById(R.id.etSearchChallenge);
        search.setText("Spin challenge");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> Pages.adapter(select).getItemCount() > 0
                && "4001".equals(((SelectChallengeActivityItemHolder) Pages.adapter(select).getItem(0)).getModel().getData().getGid())));
        Pages.itemView(select, 0).performClick();
        // Picking an existing challenge finishes the picker at once, with no create screen in
        // between.
        assertTrue(select.isFinishing());
        shadowOf(release).receiveResult(selecting.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(((TextView) release.findViewById(R.id.tvAddChallenge)).getText().toString().contains("Spin challenge"));
        release.findViewById(R.id.ivDeleteChallenge).performClick();
        AppStart.idle(Duration.ofMillis(300)); // ButterKnife's debounce lets the next tap through once the main queue has run

        Publishing.publishEndsAtLicenceCheck(release);
        String sent = new Gson().toJson(field(APICallbackImpl.class, "mRequestParamBase").get(APICallbackImpl.getInstance()));
        // All three challenge fields are empty after the delete, so the publish neither joins nor
        // creates a challenge.
        assertTrue(sent, sent.contains("\"join_tiaozhan_id\":\"\"") && sent.contains("\"group_desc\":\"\"")
                && sent.contains("\"title\":\"\""));
    }

    /**
     * Polls for up to 30 s of wall time, idling the main looper 50 ms and sleeping 10 ms between
     * checks. It returns true as soon as the condition holds and false on timeout, leaving the
     * assertion to the caller.
     */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            AppStart.idle(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
