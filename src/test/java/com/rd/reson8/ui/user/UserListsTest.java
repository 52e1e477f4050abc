/*
 * Robolectric tests that click through the app's user screens against the test backend. Each test
 * builds the app with AppStart, logs in with a phone number, opens My page, and then starts
 * screens by clicking their views through MyPageSteps.open, which returns the started activity.
 * Every check on backend data is an asserted Backend.idleUntil wait on a view condition, because
 * the screens fill in only after the backend answers. findText locates a text in a view tree, and
 * row climbs from that text to its RecyclerView item so that the item's other views can be
 * reached.
 */
package com.rd.reson8.ui.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rd.reson8.MainActivity;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.testing.AppStart;
import com.rd.reson8.testing.Backend;
import com.rd.reson8.testing.BackendTestRunner;
import com.rd.reson8.ui.login.LoginSteps;
import com.rd.reson8.ui.message.C2CMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserListsTest {

    /** The user name of a list row that shows the text. */
    private static View findText(View root, String text) {
        return findText(root, text, R.id.tvUserName);
    }

    /**
     * Searches depth-first in child order and returns the first TextView with the given id whose
     * whole text equals the given text, or null if there is none; a name that only contains the
     * text, such as "Yuki S", does not match.
     */
    private static View findText(View root, String text, int id) {
        if (root instanceof TextView && root.getId() == id && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (item view of its RecyclerView) that shows the text. */
    private static View row(View text) {
        // Precondition: the text lies inside a RecyclerView. The loop stops at the view whose
        // parent is the RecyclerView, so it returns the whole item view, for example the row
        // layout around a name TextView.
        View v = text;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The user lists and the follow counts: fans list, follow one back, the header's following count follows; friends, liked, history. */
    @Test
    public void fansFollowAndCounts() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000001");
        View page = MyPageSteps.openMyPage(main);
        // This user starts with one followed user; after Yuki is followed back below, the count
        // must read 2.
        assertTrue(Backend.idleUntil(v -> "1".equals(MyPageSteps.text(page, R.id.tvMeFollowCount))));

        Activity fans = MyPageSteps.open(start, main, page.findViewById(R.id.llFans));
        View root = fans.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(v -> findText(root, "Yuki") != null && findText(root, "Marco") != null));
        // The button is looked up inside Yuki's row, because every row has its own tvUserFollow
        // and a search of the whole screen could find Marco's.
        TextView follow = row(findText(root, "Yuki")).findViewById(R.id.tvUserFollow);
        assertEquals(fans.getString(R.string.follow_me), follow.getText().toString());
        follow.performClick();
        // The click goes to the backend, and the label changes from follow_me to followed only
        // after the backend answers.
        assertTrue(Backend.idleUntil(v -> fans.getString(R.string.followed).equals(follow.getText().toString())));

        // Closing the fans screen and returning to the main activity lets My page reload its
        // header counts.
        fans.finish();
        MyPageSteps.backTo(start, main);
        View again = page;
        assertTrue(Backend.idleUntil(v -> "2".equals(MyPageSteps.text(again, R.id.tvMeFollowCount))));

        Activity follows = MyPageSteps.open(start, main, again.findViewById(R.id.llFollow));
        View list = follows.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(v -> findText(list, "Yuki") != null && findText(list, "Marco") != null));
        // Friends, liked videos and history are only checked to load: each passes when Marco is
        // listed, a video cover shows, or the loading-status layout is visible, which covers an
        // empty list.
        for (int id : new int[]{R.id.llFriends, R.id.llLikeVideos, R.id.tvHistoryOrMessage}) {
            Activity other = MyPageSteps.open(start, main, again.findViewById(id));
            assertTrue(Backend.idleUntil(v -> findText(other.getWindow().getDecorView(), "Marco") != null
                    || other.findViewById(R.id.ivVideoConver) != null || other.findViewById(R.id.loading_status_relayout).getVisibility() == View.VISIBLE));
        }
    }

    /** Another user's profile from the following list; follow, send message. */
    @Test
    public void otherUsersProfile() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        // This user already follows Yuki, so Yuki's row is in the following list and the profile
        // opens showing followed.
        LoginSteps.login(start, main, "13800000004");
        View page = MyPageSteps.openMyPage(main);
        Activity follows = MyPageSteps.open(start, main, page.findViewById(R.id.llFollow));
        View list = follows.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(v -> findText(list, "Yuki") != null));
        Activity yuki = MyPageSteps.open(start, follows, row(findText(list, "Yuki")));
        assertTrue(yuki instanceof UserInfoActivity);
        // The profile header is an item of recyclerview_base, so the wait lasts until that list
        // exists and has bound its title.
        assertTrue(Backend.idleUntil(v -> yuki.findViewById(R.id.recyclerview_base) != null
                && yuki.findViewById(R.id.recyclerview_base).findViewById(R.id.tvTitleName) != null));
        View info = yuki.findViewById(R.id.recyclerview_base);
        assertTrue(Backend.idleUntil(v -> "Yuki".equals(MyPageSteps.text(info, R.id.tvTitleName))));
        assertEquals(yuki.getString(R.string.followed), MyPageSteps.text(info, R.id.tvEditOrFollow));
        // For a followed user the button unfollows, so its label turns back to follow_me.
        info.findViewById(R.id.tvEditOrFollow).performClick();
        assertTrue(Backend.idleUntil(v -> yuki.getString(R.string.follow_me).equals(MyPageSteps.text(info, R.id.tvEditOrFollow))));
        Activity chat = MyPageSteps.open(start, yuki, info.findViewById(R.id.tvHistoryOrMessage));
        assertTrue(chat instanceof C2CMessageActivity);
    }

    /** Choose the recommended videos (the first works) and save them (user_set_author_recommend_video.php). */
    @Test
    public void recommendedVideos() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13800000001");
        View page = MyPageSteps.openMyPage(main);
        page.findViewById(R.id.rbMeReleased).performClick();
        // An index above 0 means the recommend holder comes after the first item of the released
        // list; scrolling to it binds its views, including tvRightExtra.
        assertTrue(Backend.idleUntil(v -> MyPageSteps.indexOf(page, com.rd.reson8.ui.user.holder.MyRecommendHolder.class) > 0));
        MyPageSteps.scrollTo(page, com.rd.reson8.ui.user.holder.MyRecommendHolder.class);
        assertTrue(Backend.idleUntil(v -> page.findViewById(R.id.tvRightExtra) != null));
        Activity select = MyPageSteps.open(start, main, page.findViewById(R.id.tvRightExtra));
        assertTrue(Backend.idleUntil(v -> select.findViewById(R.id.ivVideoConver) != null));
        select.findViewById(R.id.btnTitleRight).performClick();
        assertTrue(Backend.idleUntil(v -> select.isFinishing()));
        assertEquals(2, Shadows.shadowOf(select).getResultIntent().getParcelableArrayListExtra("video_item_infos").size());
        // The picker's result is handed to the main activity. The wait scrolls again on each poll
        // because the list may rebind the holder, and it passes once the holder's inner list has 2
        // items.
        MyPageSteps.returnResult(main, select);
        assertTrue(Backend.idleUntil(v -> {
            MyPageSteps.scrollTo(page, com.rd.reson8.ui.user.holder.MyRecommendHolder.class);
            RecyclerView row = page.findViewById(R.id.rvRecommendVideos);
            return row != null && row.getAdapter() != null && row.getAdapter().getItemCount() == 2;
        }));
    }

    /** A phone book with Marco's number, as the platform's contacts provider answers it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row in the requested columns, whatever the uri, selection or
            // sort. NUMBER gets the fixed number, DISPLAY_NAME gets Marco, and any other column
            // gets 0L, so the projection _ID, DISPLAY_NAME gives the row 0L, Marco.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column) ? "+86 138-0000-0002"
                        : ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(column) ? "Marco" : 0L;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Add friends: popular people, an invite code (invate.php), the address book. */
    @Test
    public void addFriends() {
        AppStart start = new AppStart();
        MainActivity main = start.toMain();
        LoginSteps.login(start, main, "13900005555");
        View page = MyPageSteps.openMyPage(main);
        // tvTitleExtra on My page opens the add-friends screen, whose popular people include Lina.
        Activity add = MyPageSteps.open(start, main, page.findViewById(R.id.tvTitleExtra));
        View root = add.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(v -> findText(root, "Lina") != null));

        EditText code = add.findViewById(R.id.etInvateCode);
        code.setText("1001");
        // Pressing done submits the code; once the backend accepts it, the invite-code layout is
        // hidden and getJifen_total of the current user is no longer null.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Backend.idleUntil(v -> add.findViewById(R.id.invateCodeLayout).getVisibility() == View.GONE));
        assertTrue(ServiceLocator.getInstance(add).getCurrentUser().getJifen_total() != null);

        // The provider is registered under the contacts authority, and READ_CONTACTS is granted
        // before the address-book screen opens, so its query reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        View addressBook = row(findText(root, add.getString(R.string.import_from_address_book), R.id.tvInviteWay));
        Activity book = MyPageSteps.open(start, add, addressBook);
        assertTrue(Backend.idleUntil(v -> findText(book.getWindow().getDecorView(), "Marco") != null));
    }
}
