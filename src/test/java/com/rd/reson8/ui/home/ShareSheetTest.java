/*
 * Exercises each action of a feed video's share sheet against the test backend: copying the share
 * link, sharing to a platform (which ends in a failure toast), saving to the phone, deleting the
 * user's own video, shielding another user's video and reporting one. The helpers find a video by
 * id in the fragment's adapter, open its sheet and wait for the sheet's content. Another helper
 * reads the server's current home list through the repository, so each step can check both the
 * local feed and the server. All steps share one feed fragment, so a video deleted or shielded in
 * an earlier step is gone for the later ones.
 */
package com.rd.reson8.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;
import com.rd.reson8.ui.report.VideoReportActivity;
import com.rd.vecore.VirtualVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet of a feed video: copy the share address, share to a platform (the
 * ShareSDK stand-in answers that the platform's app is absent), save to the phone, delete one's own
 * video, shield another's, report another's.
 */
@RunWith(BackendTestRunner.class)
public class ShareSheetTest {

    /**
     * Scans the adapter and compares ids of video items only; it returns false instead of
     * throwing, so it can be used inside a poll.
     */
    private static boolean inFeed(HomePageFragment feed, String vid) {
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount(); i++) {
            Object item = FeedSupport.adapter(feed).getItem(i);
            if (item instanceof VideoItemHolder2 && vid.equals(((VideoItemHolder2) item).getModel().getData().getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same scan as inFeed but returns the index, and throws AssertionError naming the id
     * when the video is absent.
     */
    private static int position(HomePageFragment feed, String vid) {
        for (int i = 0; i < FeedSupport.adapter(feed).getItemCount(); i++) {
            Object item = FeedSupport.adapter(feed).getItem(i);
            if (item instanceof VideoItemHolder2 && vid.equals(((VideoItemHolder2) item).getModel().getData().getId())) {
                return i;
            }
        }
        throw new AssertionError(vid + " not in the feed");
    }

    /** Taps share on the feed item of this video and returns the sheet, its share info loaded. */
    private static Dialog sheet(HomePageFragment feed, String vid) {
        // The settle time lets the share info load before the dialog is read; finding the
        // copy-link view confirms that the latest dialog is the share sheet and not an earlier
        // dialog.
        FeedSupport.itemView(feed, position(feed, vid)).findViewById(R.id.tv_main_card_share).performClick();
        FeedSupport.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tvCopyWebsite));
        return dialog;
    }

    /** The feed's video ids as the server now serves them (home.php). */
    private static List<String> serverFeed() {
        // Waits on the repository's result until its status is no longer RUNNING, and keeps only
        // video items, so rows of other kinds never appear in the id list.
        ResourceList<VariousDataItem> list = Backend.await(ServiceLocator.getInstance(FeedSupport.app()).getHomeDataRepository()
                .getHomeList(FeedSupport.app(), 10), r -> r.status != Resource.Status.RUNNING);
        List<String> ids = new ArrayList<>();
        for (VariousDataItem item : list.data) {
            if (item instanceof VariousDataItem.VideoItem) {
                ids.add(((VariousDataItem.VideoItem) item).getData().getId());
            }
        }
        return ids;
    }

    @Test
    public void copyShareDeleteShieldReport() {
        // on wifi, so the playing item asks nothing; Marco: 2002 is his own video, 2005 is Tom's, 2003 is Yuki's
        Shadows.shadowOf((ConnectivityManager) FeedSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());

        sheet(feed, "2003").findViewById(R.id.tvCopyWebsite).performClick();
        ClipboardManager clip = (ClipboardManager) FeedSupport.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the scheme prefix is checked, so both http and https links pass.
        assertTrue(clip.getText().toString().startsWith("http"));

        // Toasts are reset before each action, so getTextOfLatestToast reflects only the toast
        // that this action shows.
        ShadowToast.reset();
        sheet(feed, "2003").findViewById(R.id.tvWeixin).performClick();
        // The result of this wait is not asserted; the equality check below fails instead if no
        // toast came.
        Backend.idleUntil(v -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(FeedSupport.app().getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        // save to phone: downloaded, then written again by the engine (watermark) into the camera folder
        ShadowToast.reset();
        sheet(feed, "2003").findViewById(R.id.tvSaveToPhone).performClick();
        // Polls for up to 30 seconds of wall-clock time, alternating idle time and settle so that
        // both background work and main-looper work advance; the loop stops as soon as any toast
        // appears.
        for (long end = System.currentTimeMillis() + 30000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            AppStart.idle(Duration.ofMillis(50)); // the download's thread, then the engine's progress polls
            FeedSupport.settle(10);
        }
        assertEquals(FeedSupport.app().getString(R.string.video_download_success), ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/video3.mp4");
        // The server duration divided by 1000 is compared with the saved file's media info within
        // 0.01, so the two must agree in seconds.
        assertEquals(FeedSupport.serverVideo("2003").getDuration() / 1000, VirtualVideo.getMediaInfo(saved.getPath(), null), 0.01);

        Dialog own = sheet(feed, "2002");
        TextView action = own.findViewById(R.id.tvReport);
        // On the user's own video the report slot is labelled delete; checking the label makes
        // sure the sheet is in that mode before the tap.
        assertEquals(FeedSupport.app().getString(R.string.delete), action.getText().toString());
        action.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The removal is checked in the local feed first and then in the server's home list.
        assertTrue(Backend.idleUntil(v -> !inFeed(feed, "2002")));
        assertFalse(serverFeed().contains("2002"));

        sheet(feed, "2005").findViewById(R.id.tvShield).performClick();
        // The shield is recorded in the current user's list of shielded ids; the server list must
        // then drop that video while still keeping the other user's video.
        assertTrue(Backend.idleUntil(v -> ServiceLocator.getInstance(FeedSupport.app()).getCurrentUser().getShieldVideoId().contains("2005")));
        assertFalse(serverFeed().contains("2005"));
        assertTrue(serverFeed().contains("2003"));

        sheet(feed, "2003").findViewById(R.id.tvReport).performClick();
        // On another user's video the report slot starts the report screen directly, and the
        // started intent must carry the video as a parcelable extra.
        Intent report = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(VideoReportActivity.class.getName(), report.getComponent().getClassName());
        assertFalse(report.getParcelableExtra("video_item_info") == null);
    }
}
