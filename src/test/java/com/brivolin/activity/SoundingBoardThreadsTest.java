package com.brivolin.activity;

import static com.brivolin.SoundingBoardRun.CHILD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.SoundingBoardRun;
import com.brivolin.model.AddCOmmentsToFirebaseModel;
import com.brivolin.model.ItemModel;
import com.brivolin.standin.AppServer;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Composing a sounding-board message, and the private and public threads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class SoundingBoardThreadsTest {

    /** Seeded: a private thread with two comments from the school, the second with an image. */
    private static final String READING = "b4e8c1d0-2f6a-4d3b-9e7c-5a1b2c3d4e22";
    /** Seeded: a public message of another parent, with one comment. */
    private static final String BOTTLE = "9a7b6c5d-4e3f-4a2b-8c1d-0e9f8a7b6c33";

    /**
     * The application context is used to build the Intents that start screens directly, without
     * going through the tabs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * All text in the activity's window, in view order, for contains checks.
     */
    private static String screen(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Counts logged POSTs whose line starts with the path. Tests take a count before acting and
     * compare after, so seeded and earlier calls do not matter.
     */
    private static long requests(AppServer server, String path) {
        return server.log().stream().filter(l -> l.startsWith("POST /" + path)).count();
    }

    /** The comments stored in the Firebase stand-in at the node the screens build. */
    private static List<AddCOmmentsToFirebaseModel> comments(String kind, String messageId) {
        // Collects the comments under the thread's node in stored order, so the last one is the
        // newest pushed.
        List<AddCOmmentsToFirebaseModel> out = new ArrayList<>();
        for (DataSnapshot comment : AppRun.firebase(SoundingBoardRun.SCHOOL + "/SB-2/" + kind + "/comments/" + messageId.toUpperCase()).getChildren()) {
            out.add(comment.getValue(AddCOmmentsToFirebaseModel.class));
        }
        return out;
    }

    /** Closes the thread, then adds the comment again under its node: the closed screen's list stays as it was. */
    private static void assertAClosedThreadIsToldNothingMore(Activity thread, String kind, String messageId, AddCOmmentsToFirebaseModel comment) {
        // Destroys the screen directly, then pushes the comment again at the same node. If the
        // item count is unchanged after idling, the destroyed screen's listener no longer receives
        // updates.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(thread);
        int shown = ((RecyclerView) thread.findViewById(R.id.rvforcomments)).getAdapter().getItemCount();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                .child(SoundingBoardRun.SCHOOL + "/SB-2/" + kind + "/comments/" + messageId.toUpperCase()).push().setValue(comment);
        AppRun.idle();
        assertEquals("a closed thread is told nothing more", shown, ((RecyclerView) thread.findViewById(R.id.rvforcomments)).getAdapter().getItemCount());
    }

    @Test
    public void composedMessageWithAPhotoIsSentAndShowsInTheList() throws Exception {
        AppServer server = AppRun.signIn();
        // "sb_public" is saved as false before the board opens, then the compose button is tapped
        // from the board.
        TabMenuActivity tabs = SoundingBoardRun.tabs(AppRun.pickChild(server, CHILD));
        SharedPrefsHelper.getInstance().save("sb_public", false);
        SoundingBoardRun.soundingBoard(tabs);
        tabs.findViewById(R.id.fbtncompose).performClick();
        SBComposeActivity compose = AppRun.next(tabs);
        SoundingBoardRun.settle();

        Spinner categories = compose.findViewById(R.id.etsendMessageTo);
        StringBuilder names = new StringBuilder();
        // The spinner's first entry is the "Select" placeholder, followed by the four categories
        // the screen loaded.
        for (int i = 0; i < categories.getCount(); i++) {
            names.append(categories.getItemAtPosition(i)).append(';');
        }
        assertEquals("Select;Academics;Events;general;Transport;", names.toString());

        // The photo is uploaded when it is picked, not at send time, so the upload count rises by
        // one before Send is pressed.
        long uploads = requests(server, "api/Storage/UploadFilev2");
        shadowOf(compose).clickMenuItem(R.id.upload);
        AppRun.takePhoto(compose, 64, 48, Color.BLUE);
        assertEquals(View.VISIBLE, compose.findViewById(R.id.ivattachmentSbLayout).getVisibility());
        SoundingBoardRun.settle();
        assertEquals(uploads + 1, requests(server, "api/Storage/UploadFilev2"));

        String subject = "Swimming kit " + UUID.randomUUID();
        categories.setSelection(2);
        ((EditText) compose.findViewById(R.id.etSubject)).setText(subject);
        ((EditText) compose.findViewById(R.id.etMessage)).setText("Does Grade 2 need a swimming cap?");
        AppRun.idle();
        AppRun.screenshot(compose, "sounding-board-compose");
        compose.findViewById(R.id.btnSendMsg).performClick();
        // the parent sets the list back to "Select" before the answer comes
        categories.getOnItemSelectedListener().onItemSelected(categories, null, 0, 0);
        SoundingBoardRun.settle();

        assertTrue(AppRun.dialogText().contains("Your message has been sent."));
        JsonObject sent = SoundingBoardRun.message(server, subject);
        assertEquals("Private", sent.get("type").getAsString());
        assertEquals(CHILD, sent.get("childId").getAsString());
        assertEquals("CAT-EVENTS", sent.get("CategoryKey").getAsString());
        // A message composed by the parent is stored with IsParentReplied and IsActive both true.
        assertTrue(sent.get("IsParentReplied").getAsBoolean());
        assertTrue(sent.get("IsActive").getAsBoolean());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK in the "sent" dialog finishes the compose screen.
        AppRun.idle();
        assertTrue(compose.isFinishing());

        // Reopening the board refreshes the list; the new message is at position 0 and opens the
        // private thread screen.
        SoundingBoardRun.soundingBoard(tabs);
        assertTrue(screen(tabs).contains(subject));
        ((RecyclerView) tabs.findViewById(R.id.sounding_boardlistitem)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SBPrivateMessageDetailsActivity thread = AppRun.next(tabs);
        SoundingBoardRun.settle();
        assertTrue(screen(thread).contains(subject + "\nEvents - "));
    }

    @Test
    public void composeWantsEveryFieldAndShowsTheServersRefusal() throws Exception {
        AppServer server = AppRun.signIn();
        AppRun.pickChild(server, CHILD);
        // The compose screen is started directly as private, so the category check is reached
        // without the board.
        SBComposeActivity compose = AppRun.start(new Intent(app, SBComposeActivity.class).putExtra("isPrivate", true));
        SoundingBoardRun.settle();
        long posts = requests(server, "api/PostSBMessageV2/App");

        ((EditText) compose.findViewById(R.id.etSubject)).setText("Gate times");
        ((EditText) compose.findViewById(R.id.etMessage)).setText("When does the gate open?");
        // With no category chosen, the screen shows a toast and sends nothing: the POST count is
        // unchanged.
        compose.findViewById(R.id.btnSendMsg).performClick();
        assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, requests(server, "api/PostSBMessageV2/App"));

        ((Spinner) compose.findViewById(R.id.etsendMessageTo)).setSelection(3);
        SharedPrefsHelper.getInstance().save("child_id", "C-3999");
        compose.findViewById(R.id.btnSendMsg).performClick();
        SoundingBoardRun.settle();
        assertEquals(posts + 1, requests(server, "api/PostSBMessageV2/App"));
        assertTrue(screen(compose).contains(compose.getString(R.string.alert_server_side_wrong)));
        assertNull(SoundingBoardRun.message(server, "Gate times"));
    }

    @Test
    public void privateThreadShowsLiveCommentsTakesARepliesAndOpensAnImage() throws Exception {
        AppServer server = AppRun.signIn();
        AppRun.pickChild(server, CHILD);
        // The seeded reply count is taken first, so the later check depends only on this test's
        // one reply.
        int replies = SoundingBoardRun.message(server, "Reading homework").getAsJsonArray("replies").size();
        SBPrivateMessageDetailsActivity thread = AppRun.start(new Intent(app, SBPrivateMessageDetailsActivity.class).putExtra("messageId", READING));
        SoundingBoardRun.settle();
        // Expected dates go through the same server-to-local conversion as the screen, so the
        // checks do not depend on the device's time zone.
        assertTrue(screen(thread).contains("Reading homework\nAcademics - " + Helper.getDateFromServerToLocalTime("2026-02-24T06:10:00.000")));
        assertTrue(screen(thread).contains("Me\n" + Helper.getDateFromServerToLocalTime("2026-02-24T06:10:00.000") + "\nSayuri finds"));
        assertTrue(screen(thread).contains("Mrs. Wickramasinghe\n" + Helper.getDateFromServerToLocalTime("2026-02-25T04:05:00.000")
                + "\nHere is the reading timetable for this term."));

        // Row 2 holds the school's comment with an image, so tapping it opens the preview with
        // that file name and the "Image Preview" title.
        AppRun.tapRow(thread.findViewById(R.id.rvforcomments), 2);
        Intent preview = AppRun.nextIntent(thread);
        assertEquals(NBPreviewDownloadActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("timetable.png", preview.getStringExtra("attachment"));
        assertEquals("Image Preview", preview.getStringExtra("title"));

        TextView box = thread.findViewById(R.id.etmessageboxMsgLyt);
        // A reply of only spaces is rejected with a toast before anything is sent.
        box.setText("   ");
        thread.findViewById(R.id.ivsendmessagemsglyt).performClick();
        assertEquals("Message Cannot be Empty!", ShadowToast.getTextOfLatestToast());

        // The reply ends in an emoji written as a surrogate pair; it must reach Firebase and the
        // screen unchanged.
        String reply = "Tuesday works for us \uD83D\uDE42";
        box.setText(reply);
        long posts = requests(server, "api/PostSBPrivateAndPublicMessageByMessageIdV2");
        thread.findViewById(R.id.ivsendmessagemsglyt).performClick();
        // Sending runs off the main thread, so the test polls the POST count instead of idling
        // once.
        AppRun.waitUntil(() -> requests(server, "api/PostSBPrivateAndPublicMessageByMessageIdV2") > posts);
        SoundingBoardRun.settle();
        JsonObject message = SoundingBoardRun.message(server, "Reading homework");
        // A private reply goes to both places: the server's reply list grows by one and a comment
        // is pushed to Firebase under the parent's name.
        assertEquals(replies + 1, message.getAsJsonArray("replies").size());
        assertTrue(message.get("IsParentReplied").getAsBoolean());
        List<AddCOmmentsToFirebaseModel> comments = comments("private", READING);
        AddCOmmentsToFirebaseModel mine = comments.get(comments.size() - 1);
        assertEquals(reply, mine.getDescription());
        assertEquals("Nimali Perera", mine.getName());
        assertTrue(mine.isParentReplied());
        assertTrue(screen(thread).contains("Me\n" + Helper.getDateFromServerToLocalTime(mine.getDate()) + "\n" + reply));
        // The input box is cleared once the reply has been sent.
        assertEquals("", box.getText().toString());
        AppRun.screenshot(thread, "sounding-board-private-thread");

        assertAClosedThreadIsToldNothingMore(thread, "private", READING, mine);
        // the screen lets its "Sending..." dialog go from a thread of its own
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void publicThreadTakesCommentsAndAPhoto() throws Exception {
        AppServer server = AppRun.signIn();
        AppRun.pickChild(server, CHILD);
        // Only the id is set on the model passed as "sbMessage"; the screen loads the subject,
        // body and comments itself.
        ItemModel bottle = new ItemModel();
        bottle.setId(BOTTLE);
        SBPublicMessageDetailsActivity thread = AppRun.start(new Intent(app, SBPublicMessageDetailsActivity.class).putExtra("sbMessage", bottle));
        SoundingBoardRun.settle();
        assertTrue(screen(thread).contains("Lost water bottle\ngeneral - " + Helper.getDateFromServerToLocalTime("2026-03-01T10:00:00.000")
                + "\nA blue water bottle"));
        assertTrue(screen(thread).contains("Kumari Jayasinghe\n" + Helper.getDateFromServerToLocalTime("2026-03-01T11:20:00.000")));

        long uploads = requests(server, "api/Storage/UploadFilev2");
        // Adding an image leads to the photo, then to SbAttachmenyViewActivity with "file" set.
        // Its share item uploads the file and saves the name under "fileNAme".
        thread.findViewById(R.id.iv_add_remove_image).performClick();
        AppRun.takePhoto(thread, 64, 48, Color.BLUE);
        Intent preview = AppRun.nextIntent(thread);
        assertEquals(SbAttachmenyViewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("file", false));
        SbAttachmenyViewActivity viewer = AppRun.start(preview);
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_image)).getDrawable());
        shadowOf(viewer).clickMenuItem(R.id.fileShare);
        SoundingBoardRun.settle();
        assertEquals(uploads + 1, requests(server, "api/Storage/UploadFilev2"));
        String uploaded = SharedPrefsHelper.getInstance().get("fileNAme");

        long replies = requests(server, "api/PostSBPrivateAndPublicMessageByMessageIdV2");
        EditText box = thread.findViewById(R.id.etmessageboxMsgLyt);
        box.setText("Found it at the office, thanks!");
        thread.findViewById(R.id.ivsendmessagemsglyt).performClick();
        AppRun.idle();
        // A public comment makes no POST to the reply endpoint: it is written only to Firebase,
        // carrying the uploaded file name as its attachment.
        assertEquals(replies, requests(server, "api/PostSBPrivateAndPublicMessageByMessageIdV2"));
        List<AddCOmmentsToFirebaseModel> comments = comments("public", BOTTLE);
        AddCOmmentsToFirebaseModel mine = comments.get(comments.size() - 1);
        assertEquals("Found it at the office, thanks!", mine.getDescription());
        assertEquals("Nimali Perera", mine.getName());
        assertEquals(uploaded, mine.getAttachment());
        // The stored file name is cleared after sending, so the next comment does not carry the
        // same attachment.
        assertNull(SharedPrefsHelper.getInstance().get("fileNAme"));
        assertTrue(screen(thread).contains("Nimali Perera\n" + Helper.getDateFromServerToLocalTime(mine.getDate()) + "\nFound it"));
        assertEquals("", box.getText().toString());
        AppRun.screenshot(thread, "sounding-board-public-thread");

        assertAClosedThreadIsToldNothingMore(thread, "public", BOTTLE, mine);
        RecyclerView list = thread.findViewById(R.id.rvforcomments);
        // The last row holds this test's photo; binding comment 0 into it must hide the attachment
        // icon.
        View recycled = AppRun.rebind(list, list.getAdapter().getItemCount() - 1, 0); // my photo's row, for Kumari's comment
        assertEquals(View.GONE, recycled.findViewById(R.id.ivattachmenticon).getVisibility());
    }

    @Test
    public void publicThreadOfAMessageThatIsGoneOrOpenedOfflineByIdStaysUp() throws Exception {
        AppRun.pickChild(AppRun.signIn(), CHILD);
        SBPublicMessageDetailsActivity gone = AppRun.start(new Intent(app, SBPublicMessageDetailsActivity.class).putExtra("messageId", "deleted-message"));
        SoundingBoardRun.settle();
        assertEquals(View.GONE, gone.findViewById(R.id.progressBAr).getVisibility());

        // Offline, the "try again" view is shown straight away, with no settle needed.
        AppRun.offline();
        SBPublicMessageDetailsActivity offline = AppRun.start(new Intent(app, SBPublicMessageDetailsActivity.class).putExtra("messageId", BOTTLE));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tryAgin).getVisibility());
    }

    @Test
    public void anImageRemovedOrNotUploadedIsNotSent() throws Exception {
        AppServer server = AppRun.signIn();
        AppRun.pickChild(server, CHILD);
        SBComposeActivity compose = AppRun.start(new Intent(app, SBComposeActivity.class).putExtra("isPrivate", true));
        SoundingBoardRun.settle();
        shadowOf(compose).clickMenuItem(R.id.upload);
        AppRun.takePhoto(compose, 64, 48, Color.BLUE);
        // The photo is taken off after its upload, so the message is sent with an empty
        // Attachment.
        compose.findViewById(R.id.iv_add_remove_image).performClick();
        SoundingBoardRun.settle();
        String subject = "Bus route " + UUID.randomUUID();
        ((Spinner) compose.findViewById(R.id.etsendMessageTo)).setSelection(2);
        ((EditText) compose.findViewById(R.id.etSubject)).setText(subject);
        ((EditText) compose.findViewById(R.id.etMessage)).setText("Is the bus route changing?");
        AppRun.idle();
        compose.findViewById(R.id.btnSendMsg).performClick();
        SoundingBoardRun.settle();
        assertEquals("", SoundingBoardRun.message(server, subject).get("Attachment").getAsString());

        SBPrivateMessageDetailsActivity thread = AppRun.start(new Intent(app, SBPrivateMessageDetailsActivity.class).putExtra("messageId", READING));
        SoundingBoardRun.settle();
        View image = thread.findViewById(R.id.iv_add_remove_image);
        // The first photo is uploaded. The two clicks that follow handle the image again before
        // the second photo is taken.
        image.performClick();
        AppRun.takePhoto(thread, 64, 48, Color.BLUE);
        SoundingBoardRun.settle();
        image.performClick();
        image.performClick();
        // The private session-token field is set to "expired", so the upload of the red photo is
        // refused.
        java.lang.reflect.Field token = SBPrivateMessageDetailsActivity.class.getDeclaredField("mSeesionToken");
        token.setAccessible(true);
        token.set(thread, "expired");
        AppRun.takePhoto(thread, 64, 48, Color.RED);
        SoundingBoardRun.settle();
        ((TextView) thread.findViewById(R.id.etmessageboxMsgLyt)).setText("The second picture's upload was refused");
        // The reply is sent after the refused upload; the newest Firebase comment must carry an
        // empty attachment.
        thread.findViewById(R.id.ivsendmessagemsglyt).performClick();
        // the screen sends from a thread of its own, which lets the "Sending..." dialog go after
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        SoundingBoardRun.settle();
        List<AddCOmmentsToFirebaseModel> comments = comments("private", READING);
        assertEquals("", comments.get(comments.size() - 1).getAttachment());
    }
}
