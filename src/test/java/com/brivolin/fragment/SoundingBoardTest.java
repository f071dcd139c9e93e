/*
 * Robolectric tests of the sounding board tab in TabMenuActivity, run against the test AppServer
 * whose request log and data they check. Tests sign in, pick CHILD and open the tab activity.
 * Where they show the board they first save the "sb_public" preference, because the board is
 * chosen when it is opened: switching the flag only takes effect after soundingBoard is called
 * again. They then check which fragment fills R.id.content, the rows and texts on screen, the
 * intents the board starts and the list requests the server logged.
 */
package com.brivolin.fragment;

import static com.brivolin.SoundingBoardRun.CHILD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.SoundingBoardRun;
import com.brivolin.activity.SBComposeActivity;
import com.brivolin.activity.SBPrivateMessageDetailsActivity;
import com.brivolin.activity.SBPublicMessageDetailsActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.model.ItemModel;
import com.brivolin.standin.AppServer;
import com.brivolin.util.Commons;
import com.brivolin.util.FragmentService;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The sounding board tab, its private and public lists, and the way in from a push. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundingBoardTest {

    /**
     * Set by AppRun.signIn at the start of each test; listRequests, post and the log checks all
     * read it.
     */
    private AppServer server;
    /**
     * The activity under test; shown and screen look inside it, and AppRun.nextIntent reads the
     * intents it started.
     */
    private TabMenuActivity tabs;

    /**
     * Gives the sounding board with the public list allowed or not; the flag is saved after the
     * tabs open but before soundingBoard, which is the order the tests rely on to see it.
     */
    private void open(boolean publicAllowed) throws Exception {
        server = AppRun.signIn();
        tabs = SoundingBoardRun.tabs(AppRun.pickChild(server, CHILD));
        SharedPrefsHelper.getInstance().save("sb_public", publicAllowed);
        SoundingBoardRun.soundingBoard(tabs);
    }

    /**
     * SoundingMessages when the public list is allowed, SBPrivateFragment alone when it is not.
     */
    private Fragment shown() {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * The window's texts one after another, separated by newlines, as the "Private\nPublic\n"
     * check relies on.
     */
    private String screen() {
        return AppRun.texts(tabs.getWindow().getDecorView());
    }

    /** The server's list requests of that type since its log held `from` lines. */
    private long listRequests(int from, String type) {
        List<String> log = server.log();
        // Counts only lines after index from, so requests made before the board opened are left
        // out; the private list logs "Type=Private" and the public one "Type=public", and contains
        // is case-sensitive. Example: from 10, log of 14 lines, two with Type=Private, gives 2.
        return log.subList(from, log.size()).stream().filter(l -> l.contains("Type=" + type)).count();
    }

    private void post(String type, int count) {
        // Subjects run "Bus stop 1" up to "Bus stop count", all under CAT-TRANSPORT for CHILD.
        for (int i = 1; i <= count; i++) {
            AppRun.call(server, "POST", "api/PostSBMessageV2/App", "{\"Type\":\"" + type + "\",\"Schoolid\":\"" + SoundingBoardRun.SCHOOL
                    + "\",\"ChildId\":\"" + CHILD + "\",\"CategoryKey\":\"CAT-TRANSPORT\",\"Subject\":\"Bus stop " + i + "\",\"Description\":\"Which stop?\"}");
        }
    }

    private static int background(RecyclerView list, int position) {
        // The row must be laid out, as findViewHolderForAdapterPosition returns null otherwise,
        // and its background must be a ColorDrawable.
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    @Test
    public void tabHasPrivateAndPublicOnlyWhenTheSchoolAllowsPublic() throws Exception {
        open(true);
        // With public allowed the board holds both lists behind a tab row reading Private then
        // Public.
        assertTrue(shown() instanceof SoundingMessages);
        assertTrue(screen(), screen().contains("Private\nPublic\n"));
        AppRun.screenshot(tabs, "sounding-board-private");

        SharedPrefsHelper.getInstance().save("sb_public", false);
        SoundingBoardRun.soundingBoard(tabs);
        assertTrue(shown() instanceof SBPrivateFragment);
        assertFalse(screen().contains("Public"));
    }

    @Test
    public void privateListPagesMarksUnreadOpensMessagesAndShowsItsCopyOffline() throws Exception {
        server = AppRun.signIn();
        Intent card = AppRun.pickChild(server, CHILD);
        // Twenty own messages fill the first page, whose PageSize is 20, so at least one more row
        // is left for page 2.
        for (int i = 1; i <= 20; i++) {
            AppRun.call(server, "POST", "api/PostSBMessageV2/App", "{\"Type\":\"Private\",\"Schoolid\":\"" + SoundingBoardRun.SCHOOL
                    + "\",\"ChildId\":\"" + CHILD + "\",\"CategoryKey\":\"CAT-TRANSPORT\",\"Subject\":\"Bus stop " + i + "\",\"Description\":\"Which stop?\"}");
        }
        // A message from the school that the parent has not read; it is expected as row 0 and is
        // the one opened below.
        String unreadId = SoundingBoardRun.fromSchool(server, CHILD, "Parents' evening");
        int unread = SoundingBoardRun.unread(server, CHILD);
        tabs = SoundingBoardRun.tabs(card);
        SharedPrefsHelper.getInstance().save("sb_public", false);
        SoundingBoardRun.soundingBoard(tabs);

        RecyclerView list = tabs.findViewById(R.id.sounding_boardlistitem);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(screen().contains("Parents' evening"));
        // The unread row 0 is white while row 1, one of the parent's own posts, is not.
        assertEquals(0xFFFFFFFF, background(list, 0));
        assertNotEquals(0xFFFFFFFF, background(list, 1));

        // Reaching the last of the 20 rows makes the list ask for page 2.
        list.scrollToPosition(19);
        AppRun.idle();
        SoundingBoardRun.settle();
        assertTrue(server.log().stream().anyMatch(l -> l.contains("Type=Private") && l.contains("PageSize=20&pageNumber=2")));
        int rows = list.getAdapter().getItemCount();
        assertTrue(rows > 20);
        list.scrollToPosition(rows - 1);
        AppRun.idle();
        SoundingBoardRun.settle();
        // After page 2, scrolling to the new end must not ask for a page 3.
        assertFalse("page 2 is the last", server.log().stream().anyMatch(l -> l.contains("Type=Private") && l.contains("pageNumber=3")));

        tabs.findViewById(R.id.fbtncompose).performClick();
        Intent compose = AppRun.nextIntent(tabs);
        assertEquals(SBComposeActivity.class.getName(), compose.getComponent().getClassName());
        // The private list's compose button marks the new message private.
        assertTrue(compose.getBooleanExtra("isPrivate", false));

        // Row 0 is scrolled back into view first, otherwise it has no view holder to click.
        list.scrollToPosition(0);
        AppRun.idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent thread = AppRun.nextIntent(tabs);
        assertEquals(SBPrivateMessageDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(unreadId, thread.getStringExtra("messageId"));
        AppRun.start(thread);
        SoundingBoardRun.settle();
        // Opening the unread thread takes one off this child's count kept in Commons.childSBCount.
        assertEquals(unread - 1, (int) Commons.childSBCount.get(CHILD));

        // Offline, the reopened board must show the same rows as before from what it kept.
        AppRun.offline();
        SoundingBoardRun.soundingBoard(tabs);
        list = tabs.findViewById(R.id.sounding_boardlistitem);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertTrue(screen().contains("Parents' evening"));
    }

    @Test
    public void publicListShowsTheSchoolsMessagesAndOpensOne() throws Exception {
        open(true);
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRun.idle();
        SoundingBoardRun.settle();
        // Selecting the second tab makes the public list ask for its first page of 20.
        assertTrue(server.log().stream().anyMatch(l -> l.contains("Type=public") && l.contains("PageSize=20&pageNumber=1")));

        Fragment page = shown().getChildFragmentManager().getFragments().get(1);
        assertTrue(page instanceof SBPublicFragment);
        RecyclerView list = page.getView().findViewById(R.id.sounding_boardlistitem);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String[] row = AppRun.texts(first).split("\n");
        String subject = row[0];
        // Row texts are subject then description; the description must match the server's copy of
        // that message.
        assertEquals(SoundingBoardRun.message(server, subject).get("Description").getAsString(), row[1]);
        AppRun.screenshot(tabs, "sounding-board-public");

        first.performClick();
        Intent thread = AppRun.nextIntent(tabs);
        assertEquals(SBPublicMessageDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // The public details screen gets the whole ItemModel as a parcelable, not just an id as in
        // the private list.
        assertEquals(subject, ((ItemModel) thread.getParcelableExtra("sbMessage")).getSubject());

        page.getView().findViewById(R.id.fbtncompose).performClick();
        // Defaults to true, so an intent without the extra fails this check.
        assertFalse(AppRun.nextIntent(tabs).getBooleanExtra("isPrivate", true));
    }

    @Test
    public void anErrorAnswerEndsTheLoadingOfBothListsWithoutAskingAgain() throws Exception {
        server = AppRun.signIn();
        tabs = SoundingBoardRun.tabs(AppRun.pickChild(server, CHILD));
        SharedPrefsHelper.getInstance().save("sb_public", true);
        // A session token the server does not accept, so both list requests get an error answer.
        SharedPrefsHelper.getInstance().save("session_token", "expired");
        // Log size before the board opens, so only its own requests are counted.
        int from = server.log().size();
        SoundingBoardRun.soundingBoard(tabs);
        SoundingBoardRun.settle();
        assertEquals(1, listRequests(from, "Private"));
        assertEquals(1, listRequests(from, "public"));
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            // The error answer must still hide each list's progress view.
            assertNotEquals(View.VISIBLE, page.getView().findViewById(R.id.progressSBMessage).getVisibility());
        }
    }

    @Test
    public void aResumeReloadsBothListsFromPageOneWithoutRepeatingRows() throws Exception {
        server = AppRun.signIn();
        Intent card = AppRun.pickChild(server, CHILD);
        // Twenty of each type, so either list needs a second page; with what the server already
        // holds, each list comes to 23 rows.
        post("Private", 20);
        post("Public", 20);
        ActivityController<TabMenuActivity> run = Robolectric.buildActivity(TabMenuActivity.class, card).setup().visible();
        tabs = run.get();
        SharedPrefsHelper.getInstance().save("sb_public", true);
        SoundingBoardRun.soundingBoard(tabs);
        List<Fragment> pages = shown().getChildFragmentManager().getFragments();
        RecyclerView privateList = pages.get(0).getView().findViewById(R.id.sounding_boardlistitem);
        RecyclerView publicList = pages.get(1).getView().findViewById(R.id.sounding_boardlistitem);
        // Scrolling to the bottom loads the public page 2, giving 23 rows.
        publicList.scrollBy(0, 100000);
        SoundingBoardRun.settle();
        assertEquals(23, publicList.getAdapter().getItemCount());

        run.pause().resume().postResume(); // both lists ask for page 1 again
        privateList.scrollBy(0, 100000); // before it has come
        SoundingBoardRun.settle();
        SoundingBoardRun.settle();
        for (RecyclerView list : new RecyclerView[]{privateList, publicList}) {
            list.scrollBy(0, 100000);
            list.scrollBy(0, -10);
            SoundingBoardRun.settle();
            // Scrolling to the bottom and back by 10 pixels would ask for another page; 23 rows
            // means the reload from page 1 added no row twice.
            assertEquals(23, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aPublicPushOpensItsMessageOnceNotOnEveryReturnToThePublicTab() throws Exception {
        open(true);
        SoundingMessages board = new SoundingMessages();
        Bundle push = new Bundle();
        // The key is spelled as the board reads it; here it is a boolean, while the push intent in
        // pushOpensThePrivateMessageItNames carries the string "SB" under it.
        push.putBoolean("fromNotiifcation", true);
        push.putString("messageId", SoundingBoardRun.message(server, "Lost water bottle").get("id").getAsString());
        board.setArguments(push);
        FragmentService.fragmentdisplay(tabs, R.id.content, board, null, false, false);
        AppRun.idle();
        // Showing the board with those arguments opens the named public message at once.
        assertEquals(SBPublicMessageDetailsActivity.class.getName(), AppRun.nextIntent(tabs).getComponent().getClassName());

        TabLayout row = tabs.findViewById(R.id.tab_layout);
        row.getTabAt(0).select();
        AppRun.idle();
        row.getTabAt(1).select();
        AppRun.idle();
        // Going to the private tab and back to the public one must not open the message again.
        assertNull(AppRun.nextIntent(tabs));
    }

    @Test
    public void pushOpensThePrivateMessageItNames() throws Exception {
        server = AppRun.signIn();
        String id = SoundingBoardRun.fromSchool(server, CHILD, "Lunch menu change");
        tabs = SoundingBoardRun.tabs(AppRun.pickChild(server, CHILD)
                .putExtra("fromNotiifcation", "SB").putExtra("messageId", id));

        Intent thread = AppRun.nextIntent(tabs);
        assertEquals(SBPrivateMessageDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(id, thread.getStringExtra("messageId"));
        SBPrivateMessageDetailsActivity details = AppRun.start(thread);
        SoundingBoardRun.settle();
        // The details screen loads the message and shows its subject.
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).contains("Lunch menu change"));
    }
}
