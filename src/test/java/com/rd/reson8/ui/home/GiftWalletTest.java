/*
 * All three tests start the feed and open its gift panel through the comment panel. Balances are
 * checked against the server's gold count, read through the consume repository. Sending a gift
 * must take gold only when the user has some. In the wallet, a purchase adds gold only after the
 * backend API's paid flag is set by reflection.
 */
package com.rd.reson8.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.UserGiftInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.player.ui.GiftSenderFragment;
import com.rd.reson8.player.ui.holders.GiftItemHolder;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.user.LiveIncomeActivity;
import com.rd.reson8.ui.user.WalletActivity;
import com.rd.reson8.ui.user.holder.RechargeHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Gifts from the feed's comment panel, paid with gold (refused without enough), and the
 * wallet, whose gold purchase stands for billing: unpaid unless the test sets it paid.
 */
@RunWith(BackendTestRunner.class)
public class GiftWalletTest {

    /**
     * Blocks until the user-gift request leaves RUNNING and returns its current gold count.
     */
    private static int serverGold(String uid) {
        Resource<UserGiftInfo> info = Backend.await(ServiceLocator.getInstance(FeedSupport.app()).getConsumeRespository()
                .getUserGift(FeedSupport.app(), uid), r -> r.status != Resource.Status.RUNNING);
        return info.data.getGold_countcur();
    }

    /**
     * Counts the adapter items of the given type, so other kinds of row are ignored.
     */
    private static int count(BaseFlexibleAdapter adapter, Class<?> type) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return n;
    }

    /** Feed → comment panel → gift icon: the gift panel, once its gifts are listed. */
    private static GiftSenderFragment openGifts(HomePageFragment feed) {
        FeedSupport.itemView(feed, 0).findViewById(R.id.tv_main_card_comment).performClick();
        AppStart.idle(java.time.Duration.ofMillis(500));
        // The comment panel is shown inside the feed's own child fragment manager, in
        // commentLayout.
        CommentFragment comments = (CommentFragment) feed.getChildFragmentManager().findFragmentById(R.id.commentLayout);
        comments.getView().findViewById(R.id.inputGift).performClick();
        AppStart.idle(java.time.Duration.ofMillis(500));
        Fragment panel = feed.getChildFragmentManager().findFragmentById(R.id.dialogLayout);
        assertTrue(panel instanceof GiftSenderFragment);
        final GiftSenderFragment gifts = (GiftSenderFragment) panel;
        // The panel is ready once exactly two gift rows are listed.
        assertTrue(Backend.idleUntil(v -> count(FeedSupport.adapter(gifts), GiftItemHolder.class) == 2));
        return gifts;
    }

    @Test
    public void giftCostsGold() {
        // Marco has 100 gold, the first gift (preselected) costs 1
        HomePageFragment feed = FeedSupport.startFeed(new AppStart());
        String me = ServiceLocator.getInstance(FeedSupport.app()).getCurrentUser().getId();
        int gold = serverGold(me);
        GiftSenderFragment gifts = openGifts(feed);
        gifts.getView().findViewById(R.id.btnSendGift).performClick();
        // The app's cached user must show the balance dropped by one before the server balance is
        // checked.
        assertTrue(Backend.idleUntil(v -> ServiceLocator.getInstance(FeedSupport.app()).getCurrentUser().getGoldCount() == gold - 1));
        assertEquals(gold - 1, serverGold(me));
    }

    @Test
    public void sendingWithoutGoldIsRefused() {
        // Yuki has no gold
        HomePageFragment feed = FeedSupport.startFeed(new AppStart(), "13800000003");
        String me = ServiceLocator.getInstance(FeedSupport.app()).getCurrentUser().getId();
        GiftSenderFragment gifts = openGifts(feed);
        TextView remainder = gifts.getView().findViewById(R.id.tvRemainder);
        // The displayed remainder is captured before sending, so the test can check that a refused
        // send leaves it unchanged.
        String shown = remainder.getText().toString();
        gifts.getView().findViewById(R.id.btnSendGift).performClick();
        // A refused send produces nothing to wait on, so two seconds of real time pass first.
        FeedSupport.settle(2000);
        assertEquals(0, serverGold(me));
        assertEquals(shown, remainder.getText().toString());
        // the panel stays open
        assertTrue(gifts.isAdded());
    }

    @Test
    public void walletRechargeIsUnpaidUntilPaid() throws Exception {
        AppStart start = new AppStart();
        HomePageFragment feed = FeedSupport.startFeed(start);
        String me = ServiceLocator.getInstance(FeedSupport.app()).getCurrentUser().getId();
        int gold = serverGold(me);
        GiftSenderFragment gifts = openGifts(feed);
        gifts.getView().findViewById(R.id.tvRecharge).performClick();
        // The recharge link's started activity is polled for up to 5000 ms, and the test fails if
        // none appears.
        Intent next = AppStart.waitForStartedActivity(feed.getActivity(), 5000);
        assertNotNull(next);
        final WalletActivity wallet = (WalletActivity) start.launch(next);
        final BaseFlexibleAdapter plans = (BaseFlexibleAdapter) ((android.support.v7.widget.RecyclerView) wallet.findViewById(R.id.rvGoldRecharge)).getAdapter();
        // The wallet is ready once its recharge list shows exactly two plans.
        assertTrue(Backend.idleUntil(v -> count(plans, RechargeHolder.class) == 2));
        TextView goldView = wallet.findViewById(R.id.tvGoldCount);
        // The wallet's gold text must match the server balance before anything is bought.
        assertTrue(Backend.idleUntil(v -> String.valueOf(gold).equals(goldView.getText().toString())));

        View plan = planView(wallet);
        plan.performClick();
        FeedSupport.settle(1000);
        // Buying while unpaid must leave the server balance unchanged.
        assertEquals("unpaid: no gold", gold, serverGold(me));

        // the billing stand-in answers paid only when test code sets it so
        java.lang.reflect.Field paid = Backend.api().getClass().getDeclaredField("mPurchasesPaid");
        paid.setAccessible(true);
        // Sets the private mPurchasesPaid flag on the backend API object, so the next purchase
        // answers paid.
        paid.setBoolean(Backend.api(), true);
        plan.performClick();
        // The same first plan bought again, now paid, adds 60 gold, both on screen and on the
        // server.
        assertTrue(Backend.idleUntil(v -> String.valueOf(gold + 60).equals(goldView.getText().toString())));
        assertEquals(gold + 60, serverGold(me));

        wallet.findViewById(R.id.rlLiveIncome).performClick();
        Intent income = Shadows.shadowOf((Activity) wallet).getNextStartedActivity();
        assertEquals(LiveIncomeActivity.class.getName(), income.getComponent().getClassName());
        // The live income screen is launched to check that it starts.
        start.launch(income);
    }

    /**
     * Measures and lays the list out at 1080 by 1920 so its holders exist, then returns the first
     * plan's row view; if that row is not laid out, the call fails with an exception.
     */
    private static View planView(WalletActivity wallet) {
        android.support.v7.widget.RecyclerView rv = wallet.findViewById(R.id.rvGoldRecharge);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }
}
