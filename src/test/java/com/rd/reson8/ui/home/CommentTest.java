/*
 * The test opens a feed video's comment panel, first sends empty text, and then sends a real
 * message. After each send it re-reads the comment count from the server through the app's
 * repository. The count must stay the same after the empty send and rise by one after the real
 * one.
 */
package com.rd.reson8.ui.home;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The comment panel of a feed video lists the server's comments and sends new ones; an
 * empty comment is not sent.
 */
@RunWith(BackendTestRunner.class)
public class CommentTest {

    /**
     * Requests the video's comments with 10 as the repository's count argument, blocks until the
     * resource leaves RUNNING, and treats null data as zero comments.
     */
    private int serverComments(String vid) {
        ResourceList<VariousDataItem> list = Backend.await(ServiceLocator.getInstance(FeedSupport.app()).getHomeDataRepository()
                .getVideoComment(FeedSupport.app(), vid, 10), r -> r.status != Resource.Status.RUNNING);
        return list.data == null ? 0 : list.data.size();
    }

    @Test
    public void commentPanelSendsAndRefusesEmpty() {
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        String vid = ((VideoItemHolder2) FeedSupport.adapter(feed).getItem(0)).getModel().getData().getId();
        int before = serverComments(vid);

        FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_comment).performClick();
        AppStart.idle(java.time.Duration.ofMillis(500));
        Fragment panel = feed.getChildFragmentManager().findFragmentById(R.id.commentLayout);
        assertTrue(panel instanceof CommentFragment);
        final CommentFragment comments = (CommentFragment) panel;
        // The panel must list at least as many items as the server had before any text is sent.
        assertTrue(Backend.idleUntil(v -> FeedSupport.adapter(comments).getItemCount() >= before));

        EditText input = comments.getView().findViewById(R.id.input_message);
        // empty text: nothing is sent
        input.setText("");
        // The editor's send action stands in for the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // An empty send changes nothing visible to wait on, so a full second of real time passes
        // before the server is checked.
        FeedSupport.settle(1000);
        assertEquals(before, serverComments(vid));

        input.setText("Nice one");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A cleared input field is the sign that the message was accepted and sent.
        assertTrue(Backend.idleUntil(v -> input.getText().length() == 0));
        assertEquals(before + 1, serverComments(vid));
    }
}
