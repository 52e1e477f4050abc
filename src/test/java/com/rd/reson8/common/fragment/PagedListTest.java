/*
 * Runs a paged gift list inside a real fragment and scrolls it to the end until nothing is left to
 * load. The view model's source publishes a growing slice of 25 gifts through postValue, and each
 * slice carries the listener that fetches the next one. The settle helper lets those posted pages
 * arrive and lays the list out again, so reaching the end can ask for more. The counts go 10, then
 * 20, then 25, and after that the progress row reports no more.
 */
package com.rd.reson8.common.fragment;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.rd.reson8.R;
import com.rd.reson8.backend.model.GiftInfo;
import com.rd.reson8.backend.model.backend.ConsumeItem;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.livedata.holder.ProgressItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.player.ui.holders.GiftItemHolder;
import com.rd.reson8.testing.BackendTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paged list screen (AbstractPageBaseFragment + PageBaseHandler on the app's BaseFlexibleAdapter):
 * scrolling to the end asks the model for the next page and appends it, until the last page.
 */
@RunWith(BackendTestRunner.class)
public class PagedListTest {

    /** 25 gifts served 10 a page (each page answered later); the last page says there is no more. */
    public static class GiftPagesModel extends AbstractPageFlexViewModel<GiftInfo, AbstractItemHolder, Object> {
        /**
         * The complete data set; each page is a prefix of this list, never a separate chunk.
         */
        final List<GiftInfo> all = new ArrayList<>();

        public GiftPagesModel(@NonNull Application application) {
            super(application);
            for (int i = 0; i < 25; i++) {
                // Gift ids and names run from 0 to 24, each built from JSON as a ConsumeItem.
                all.add(new GiftInfo(new Gson().fromJson("{\"liwu_id\":\"" + i + "\",\"liwu_name\":\"gift " + i + "\"}", ConsumeItem.class)));
            }
        }

        @NonNull
        @Override
        protected LiveData<ResourceList<GiftInfo>> getSource(@NonNull Object params, final int pageSize) {
            final MutableLiveData<ResourceList<GiftInfo>> source = new MutableLiveData<>();
            // The number of gifts already published, kept in an array so the anonymous listener
            // can change it across calls.
            final int[] shown = {0};
            final ResourceList.ResourceListListener listener = new ResourceList.ResourceListListener() {
                @Override
                public boolean onGetNextPage() {
                    // Returning false once every gift is out means there is no further page to
                    // load.
                    if (shown[0] >= all.size()) return false;
                    // With a page size of 10, this goes 0 to 10, then 10 to 20, then 20 to min(25,
                    // 30) = 25.
                    shown[0] = Math.min(all.size(), shown[0] + pageSize);
                    // Only the slice that reaches 25 is marked SUCCESS_NO_MORE; the earlier slices
                    // are plain SUCCESS.
                    Resource.Status status = shown[0] < all.size() ? Resource.Status.SUCCESS : Resource.Status.SUCCESS_NO_MORE;
                    // the page arrives later, as a network answer does
                    source.postValue(ResourceList.status(new ArrayList<>(all.subList(0, shown[0])), status, all.size()).setListener(this));
                    return true;
                }

                @Override
                public void onRetry() {
                }
            };
            // Posts the first page right away; postValue delivers it only when the main looper
            // runs, which settle does.
            listener.onGetNextPage();
            return source;
        }

        @Override
        protected AbstractItemHolder onCreateAdapterItem(@Nullable GiftInfo item) {
            // Wraps each gift in a GiftItemHolder, the only row type countGifts counts.
            return new GiftItemHolder(item);
        }
    }

    public static class GiftPagesFragment extends AbstractPageBaseFragment<GiftPagesModel> {
        @Override
        public int getLayoutRes() {
            return R.layout.fragment_gift_layout;
        }

        @Override
        public GiftPagesModel createViewModel() {
            // The default factory builds the model through its public Application constructor, so
            // the model class must stay public and static.
            return ViewModelProviders.of(this).get(GiftPagesModel.class);
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new SmoothScrollLinearLayoutManager(getContext());
        }

        @Override
        public void onBindViewCreated(View parent, @Nullable android.os.Bundle savedInstanceState) {
        }

    }

    /**
     * Each round first runs posted work, such as delivered pages and next-page requests, and then
     * lays the list out at 480x800 so rows bind. Five rounds give a scroll, the request it sets
     * off and the arriving page time to follow one another.
     */
    private static void settle(RecyclerView rv) {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilThereIsNoMore() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        GiftPagesFragment fragment = new GiftPagesFragment();
        // commitNow makes the fragment's view and RecyclerView exist before the next line reads
        // them.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getRecyclerView();
        settle(rv);
        // Only the first page has arrived at this point.
        assertEquals(10, fragment.getAdapter().getItemCount());

        // Jumping to the last row reaches the end, which should ask for the next page.
        rv.scrollToPosition(fragment.getAdapter().getItemCount() - 1);
        settle(rv);
        // Counts gift holders only, so the progress row and any other non-gift rows are left out.
        assertEquals(20, countGifts(fragment));

        rv.scrollToPosition(fragment.getAdapter().getItemCount() - 1);
        settle(rv);
        assertEquals(25, countGifts(fragment));
        // no more pages: the progress row stays at the end and says so
        rv.scrollToPosition(fragment.getAdapter().getItemCount() - 1);
        settle(rv);
        assertEquals(25, countGifts(fragment));
        ProgressItemHolder progress = fragment.getProgressItemHolder();
        // The progress row at the end switches to NO_MORE_LOAD.
        assertEquals(ProgressItemHolder.StatusEnum.NO_MORE_LOAD, progress.getModel());
        // the full-size status overlay is not left over the list, so its rows stay tappable
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_status_relayout).getVisibility());

    }

    /**
     * Counts the adapter's current items that are GiftItemHolder rows.
     */
    private static int countGifts(AbstractPageBaseFragment<?> fragment) {
        int n = 0;
        for (Object item : fragment.getAdapter().getCurrentItems()) if (item instanceof GiftItemHolder) n++;
        return n;
    }
}
