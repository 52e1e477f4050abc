package com.rd.reson8.ui.home;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rd.reson8.MainActivity;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.user.LoginParam;
import com.rd.reson8.backend.model.VariousDataItem;
import com.rd.reson8.backend.model.VideoInfo;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.tcloud.repository.Listener.UserActionListener;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.ui.home.holders.VideoItemHolder2;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shared steps of the feed tests: log in by phone as the app does, start the app to its main
 * screen, wait for the feed, and read a video back from the server through the app's repository.
 */
public final class FeedSupport {
    public static final String MARCO_PHONE = "13800000002";
    public static final String MARCO = "1002";

    private FeedSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static UserInfo login(String phone) {
        UserRepository users = ServiceLocator.getInstance(app()).getUserRepository();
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
        assertTrue(Backend.idleUntil(v -> sent[0] != null));
        assertEquals("ok", sent[0]);
        Resource<UserInfo> login = Backend.await(users.login(app(), new LoginParam(LoginParam.LoginType.phone, phone, "", 86)).result,
                r -> r.status != Resource.Status.RUNNING);
        assertEquals(Resource.Status.SUCCESS, login.status);
        return login.data;
    }

    /** Logs in as Marco, starts the app and waits until the feed shows videos. */
    public static HomePageFragment startFeed(AppStart start) {
        return startFeed(start, MARCO_PHONE);
    }

    /** Logs in with this phone, starts the app and waits until the feed shows videos. */
    public static HomePageFragment startFeed(AppStart start, String phone) {
        login(phone);
        MainActivity main = start.toMain();
        final HomePageFragment feed = main.getHomePageFragment();
        assertTrue("feed never filled", Backend.idleUntil(v -> adapter(feed) != null
                && adapter(feed).getItemCount() > 0 && adapter(feed).getItem(0) instanceof VideoItemHolder2));
        return feed;
    }

    /** A protected (inherited) no-argument method of the page, e.g. getAdapter. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return (T) m.invoke(target);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no method " + name);
    }

    public static BaseFlexibleAdapter adapter(Object page) {
        return call(page, "getAdapter");
    }

    /** The view of the feed item at this position, laid out. */
    public static View itemView(HomePageFragment feed, int position) {
        RecyclerView rv = call(feed, "getRecyclerView");
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertTrue("item " + position + " not laid out", vh != null);
        return vh.itemView;
    }

    /** Lets answers arrive for this long (real time), running the main looper meanwhile. */
    public static void settle(long ms) {
        final long end = System.currentTimeMillis() + ms;
        Backend.idleUntil(v -> System.currentTimeMillis() >= end);
    }

    /** The video as the server now holds it (get_video.php). */
    public static VideoInfo serverVideo(String vid) {
        ResourceList<VariousDataItem> list = Backend.await(ServiceLocator.getInstance(app()).getHomeDataRepository().getVideoInfo(app(), vid),
                r -> r.status != Resource.Status.RUNNING);
        for (VariousDataItem item : list.data) {
            if (item instanceof VariousDataItem.VideoItem) {
                return ((VariousDataItem.VideoItem) item).getData();
            }
        }
        throw new AssertionError("video " + vid + " not returned");
    }
}
