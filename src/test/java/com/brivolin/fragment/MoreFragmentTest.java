/*
 * Tests the More tab and the screens its rows open: private chat, section chat, app sharing and
 * the social network list. Before each test the parent signs in, opens the child's tab screen and
 * waits for the school details call to finish. This wait keeps that answer from overwriting the
 * flags openMore saves later. With both chat flags true, the list puts Private Chat and Section
 * Chat ahead of Share App and Social Network, so the row indexes each test taps depend on the flag
 * it passes. Chat checks read the Firebase chat nodes under CHATS.
 */
package com.brivolin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.GroupChatActivity;
import com.brivolin.activity.PrivateChatActivity;
import com.brivolin.activity.TPSocialSharingActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.stream.Stream;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreFragmentTest {

    /**
     * The path prefix of the school's chat nodes in the Firebase database. Section and Private
     * subnodes follow it, keyed by section or parent id.
     */
    private static final String CHATS = "741BE775-5B0B-4B65-99FE-269FCF4C713F/chat/";

    private TabMenuActivity tabs;

    @Before
    public void pickKavin() throws Exception {
        // The returned server also keeps the request log that answered reads.
        AppServer server = AppRun.signIn();
        tabs = AppRun.start(AppRun.pickChild(server, "C-2001"));
        // the school's flags are set below, after the tab screen has stored the server's
        answered(server, "GetSchoolDetails");
    }

    /** Stores the school's chat flags as the tab screen does, then taps the More tab. */
    private RecyclerView openMore(boolean chats) {
        // Both flags take the same value, so the list shows either all four rows or only the two
        // sharing rows.
        SharedPrefsHelper.getInstance().save("AllowParentToParentChat", chats);
        SharedPrefsHelper.getInstance().save("AllowSectionChat", chats);
        BottomNavigationView navigation = tabs.findViewById(R.id.navigation);
        ((BottomNavigationMenuView) navigation.getChildAt(0)).getChildAt(4).performClick();
        AppRun.idle();
        return tabs.findViewById(R.id.rvmorelistitem);
    }

    private <T extends Activity> T openRow(RecyclerView more, int row) {
        AppRun.tapRow(more, row);
        // Returns the activity the tab started after the tap, typed by the caller's assignment.
        return AppRun.next(tabs);
    }

    @Test
    public void moreTabListsItsRowsByTheSchoolFlagsAndShares() throws Exception {
        BottomNavigationView navigation = tabs.findViewById(R.id.navigation);
        RecyclerView more = openMore(true);
        AppRun.screenshot(tabs, "more-tab");
        assertEquals("Private Chat\nSection Chat\nShare App\nSocial Network\n", AppRun.texts(more));
        assertEquals("More", ((AppCompatActivity) tabs).getSupportActionBar().getSubtitle());
        assertTrue(navigation.getMenu().findItem(R.id.more).isChecked());
        assertEquals(R.drawable.notice_unselected,
                shadowOf(navigation.getMenu().findItem(R.id.notice_board).getIcon()).getCreatedFromResId());

        // With chats on, row 2 is Share App. It starts a chooser that wraps an ACTION_SEND whose
        // text contains the app's URL.
        AppRun.tapRow(more, 2);
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(tabs.getString(R.string.appUrl)));

        // Leaving for the notice board and returning with the flags false rebuilds the list with
        // only the sharing rows.
        navigation.setSelectedItemId(R.id.notice_board);
        AppRun.idle();
        assertEquals("Share App\nSocial Network\n", AppRun.texts(openMore(false)));
    }

    @Test
    public void socialNetworkListsTheThreeNetworks() throws Exception {
        // With chats off, row 1 is Social Network.
        TPSocialSharingActivity social = openRow(openMore(false), 1);
        AppRun.screenshot(social, "social-network");
        assertEquals("Facebook\nTwitter\nLinkedIn\n", AppRun.texts(social.findViewById(android.R.id.content)));
    }

    @Test
    public void sectionChatShowsTheSectionsHistoryAndSends() throws Exception {
        // With chats on, row 1 is Section Chat.
        GroupChatActivity chat = openRow(openMore(true), 1);
        AppRun.idle();
        assertEquals("Grade 5 A Group Chat", chat.getSupportActionBar().getTitle());
        RecyclerView list = chat.findViewById(R.id.rvchatmessagelist);
        // The section starts with three messages: the first from another parent, the second from
        // this one.
        assertEquals(3, list.getAdapter().getItemCount());
        assertSides(list, 0, false);
        assertSides(list, 1, true);

        send(chat, "See you all on Friday");
        assertEquals(4, list.getAdapter().getItemCount());
        assertSides(list, 3, true);
        assertTrue(AppRun.texts(list).contains("Nimali Perera(Mother of Kavin Perera)\nSee you all on Friday\n"));
        // The sent message is written to the section's Firebase node, which then has four
        // children.
        assertEquals(4, AppRun.firebase(CHATS + "Section/SEC-5A").getChildrenCount());
        AppRun.screenshot(chat, "section-chat");

        String first = AppRun.firebase(CHATS + "Section/SEC-5A").getChildren().iterator().next().getKey();
        // Changing the first message's text in the database updates that row in place, and the
        // item count stays at four.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(CHATS + "Section/SEC-5A/" + first + "/messageText").setValue("Edited");
        AppRun.idle();
        assertEquals("a changed message is shown in its place", 4, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(list).contains("Edited"));
        // After the first chat screen is destroyed, a message sent from a newly opened one must
        // not reach the old list, which stays at four items.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
        send(openRow(openMore(true), 1), "Hello again");
        assertEquals("a closed chat is told nothing more", 4, list.getAdapter().getItemCount());
    }

    @Test
    public void privateChatShowsTheParentsThreadAndSends() throws Exception {
        // With chats on, row 0 is Private Chat.
        PrivateChatActivity chat = openRow(openMore(true), 0);
        AppRun.idle();
        assertEquals("Private Chat", chat.getSupportActionBar().getTitle());
        RecyclerView list = chat.findViewById(R.id.rvchatmessagelist);
        assertSides(list, 0, false);

        send(chat, "Yes, thank you!");
        assertEquals(2, list.getAdapter().getItemCount());
        assertSides(list, 1, true);
        // The private thread is stored under the parent's id and has two messages after the send.
        assertEquals(2, AppRun.firebase(CHATS + "Private/P-1001").getChildrenCount());
        AppRun.screenshot(chat, "private-chat");
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.etmessageboxMsgLyt)).setText(text);
        chat.findViewById(R.id.ivsendmessagemsglyt).performClick();
        AppRun.idle();
        // Every send must leave the input box empty once the app has idled.
        assertEquals("", ((EditText) chat.findViewById(R.id.etmessageboxMsgLyt)).getText().toString());
    }

    /** The parent's own messages are drawn in the right bubble, the others' in the left one. */
    private static void assertSides(RecyclerView list, int position, boolean own) {
        // findViewByPosition only finds rows that have been laid out, so the app idles first, and
        // the checked positions must be on screen.
        AppRun.idle();
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        assertEquals(own, row.findViewById(R.id.right).getVisibility() == android.view.View.VISIBLE);
        assertEquals(!own, row.findViewById(R.id.left).getVisibility() == android.view.View.VISIBLE);
    }

    /** Lets the app's call to the path answer and its callback run. */
    private static void answered(AppServer server, String path) {
        // The Retrofit call factory is cast to OkHttpClient so that its dispatcher's queued and
        // running calls can be read.
        OkHttpClient client = (OkHttpClient) TalkativeParentApp.getRetrofit().callFactory();
        // The wait ends only once the server has logged a request for the path and no queued or
        // running call still targets it. The idle after it then lets the response callback run.
        AppRun.waitUntil(() -> server.log().stream().anyMatch(line -> line.contains(path))
                && Stream.concat(client.dispatcher().queuedCalls().stream(), client.dispatcher().runningCalls().stream())
                        .noneMatch(call -> call.request().url().encodedPath().contains(path)));
        AppRun.idle();
    }
}
