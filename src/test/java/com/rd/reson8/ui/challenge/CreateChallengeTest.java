/*
 * Drives the challenge search and creation screens against the in-process backend, which starts
 * fresh from the seed for each test. The first test searches a title the seed lacks, waits for the
 * result row, taps it and launches the start it recorded, then fills in the description and
 * creates the challenge. The created page's result is handed back to the search screen by hand,
 * and the test checks what the search screen returns. The second test opens the create page
 * directly, first with a blank title and then with one the seed already holds.
 */
package com.rd.reson8.ui.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rd.reson8.R;
import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.challenge.holders.SelectChallengeActivityItemHolder;
import com.rd.reson8.ui.discovery.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Creating a challenge from the publish page: its challenge row opens SelectChallengeActivity
 * (PublishVideoFragmentImpl.onChallenge); a searched title that no challenge has offers a "create"
 * row, which opens CreateChallengeActivity; the new challenge goes back to the publish page.
 */
@RunWith(BackendTestRunner.class)
public class CreateChallengeTest {

    @Test
    public void newTitleIsCreatedAndHandedToThePublishPage() {
        AppStart.login("13800000002");
        AppStart start = new AppStart();
        SelectChallengeActivity select = (SelectChallengeActivity) start.launch(
                new Intent(AppStart.app(), SelectChallengeActivity.class));
        EditText search = select.findViewById(R.id.etSearchChallenge);
        search.setText("Moonwalk");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search answers on another thread, so the main looper runs until row 0 exists and
        // carries exactly the typed title. idleUntil gives up after 30 s and returns false, which
        // fails the assert.
        assertTrue(Backend.idleUntil(v -> Pages.adapter(select).getItemCount() > 0
                && "Moonwalk".equals(((SelectChallengeActivityItemHolder) Pages.adapter(select).getItem(0)).getModel().getData().getTitle())));
        // Robolectric records a start-for-result rather than opening the screen, so the next line
        // reads the recorded intent.
        Pages.itemView(select, 0).performClick();

        ShadowActivity.IntentForResult create = Shadows.shadowOf(select).getNextStartedActivityForResult();
        assertEquals(CreateChallengeActivity.class.getName(), create.intent.getComponent().getClassName());
        // Launching that very intent keeps its extras, which is why the title field arrives
        // already filled with the searched text.
        CreateChallengeActivity page = (CreateChallengeActivity) start.launch(create.intent);
        assertEquals("Moonwalk", ((EditText) page.findViewById(R.id.etCreateNewChallengeTitle)).getText().toString());
        ((EditText) page.findViewById(R.id.etCreateNewChallengeDescribe)).setText("Slide backwards");
        page.findViewById(R.id.tvCreateNewChallenge).performClick();
        // The page finishes only after it has set its result, so the looper runs until then.
        assertTrue(Backend.idleUntil(v -> page.isFinishing()));

        ShadowActivity created = Shadows.shadowOf(page);
        // The create page's code and intent are delivered to the search screen as onActivityResult
        // would receive them, with the original request intent.
        Shadows.shadowOf(select).receiveResult(create.intent, created.getResultCode(), created.getResultIntent());
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
        // The search screen passes the new challenge on under CHALLENGE_DATA, the key the publish
        // page reads.
        ChallengeBaseInfo challenge = Shadows.shadowOf(select).getResultIntent().getParcelableExtra(SelectChallengeActivity.CHALLENGE_DATA);
        assertEquals("Moonwalk", challenge.getTitle());
        assertEquals("Slide backwards", challenge.getDescription());
        assertTrue("a new challenge has no id yet", android.text.TextUtils.isEmpty(challenge.getId()));
    }

    /** No title: a prompt and the page stays. A title a challenge already has: the user may take that challenge. */
    @Test
    public void emptyOrExistingTitle() {
        AppStart.login("13800000002");
        // An ItemBean with an empty title is wrapped in ChallengeBaseInfo under "challenge_data",
        // so the page opens with a blank title field.
        VideoDetailList.ItemBean typed = new VideoDetailList.ItemBean(); // as the "create" row hands it on
        typed.setTitle("");
        CreateChallengeActivity page = (CreateChallengeActivity) new AppStart().launch(new Intent(AppStart.app(), CreateChallengeActivity.class)
                .putExtra("challenge_data", new ChallengeBaseInfo(typed)));
        page.findViewById(R.id.tvCreateNewChallenge).performClick();
        // An empty title gives only the tip toast; the page neither finishes nor sends anything.
        assertEquals(page.getString(R.string.create_new_challenge_title_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
        AppStart.idle(Duration.ofMillis(100)); // the next click counts (ButterKnife's debounce)

        ((EditText) page.findViewById(R.id.etCreateNewChallengeTitle)).setText("Spin challenge");
        page.findViewById(R.id.tvCreateNewChallenge).performClick();
        // The seed already has a challenge with this title, so the page shows a dialog instead of
        // creating one; the looper runs until that dialog exists.
        assertTrue(Backend.idleUntil(v -> ShadowDialog.getLatestDialog() != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofMillis(100));
        // The negative button takes the existing challenge: the page finishes and returns it with
        // its seed id, 4001.
        assertTrue(page.isFinishing());
        ChallengeBaseInfo taken = Shadows.shadowOf(page).getResultIntent().getParcelableExtra(SelectChallengeActivity.CHALLENGE_DATA);
        assertEquals("4001", taken.getId());
    }
}
