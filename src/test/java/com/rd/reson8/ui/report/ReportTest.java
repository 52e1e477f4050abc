/*
 * Walks the whole report flow against the test backend. It taps share on the first feed card and
 * picks report in the share sheet. It then chooses a reason on the reason screen, types a
 * description and submits it. Each screen is built by start.launch from the intent the previous
 * one started, so the steps only work in this order. The test ends by checking that the submit
 * screen finishes and shows the success toast.
 */
package com.rd.reson8.ui.report;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.rd.reson8.R;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.FeedSupport;
import com.rd.reson8.ui.home.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Report a feed video from its share sheet: the reasons come from the server, the chosen
 * one is submitted with a description.
 */
@RunWith(BackendTestRunner.class)
public class ReportTest {

    @Test
    public void reportReasonAndSubmit() {
        AppStart start = new AppStart();
        HomePageFragment feed = FeedSupport.startFeed(start);
        // item 0 is Tom's video 2005
        FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_share).performClick();
        // Gives the share sheet time to appear, so getLatestDialog returns it and not an older
        // dialog.
        FeedSupport.settle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvReport).performClick();
        Intent next = AppStart.waitForStartedActivity(feed.getActivity(), 5000);
        assertNotNull(next);
        final VideoReportActivity reasons = (VideoReportActivity) start.launch(next);
        final BaseFlexibleAdapter adapter = FeedSupport.adapter(reasons);
        // a header row, then the three reasons of the server
        assertTrue(Backend.idleUntil(v -> adapter.getItemCount() >= 4));

        // A RecyclerView that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null. The exact 1080x1920 pass builds the
        // rows, and position 2 is the second reason after the header.
        RecyclerView rv = FeedSupport.call(reasons, "getRecyclerView");
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent submitIntent = AppStart.waitForStartedActivity(reasons, 5000);
        assertNotNull(submitIntent);
        SubmitReportActivity submit = (SubmitReportActivity) start.launch(submitIntent);

        ((EditText) submit.findViewById(R.id.etCreateNewChallengeDescribe)).setText("Copied from another user");
        // Clears earlier toasts so the check below sees only the one shown after submitting.
        ShadowToast.reset();
        submit.findViewById(R.id.tvTitleExtra).performClick();
        // Finishing means the server accepted the report. The toast is read only after that.
        assertTrue(Backend.idleUntil(v -> submit.isFinishing()));
        assertEquals(FeedSupport.app().getString(R.string.video_report_success), ShadowToast.getTextOfLatestToast());
    }
}
