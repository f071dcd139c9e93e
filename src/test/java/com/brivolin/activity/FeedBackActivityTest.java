/*
 * Robolectric tests of the feedback screen against the AppServer returned by AppRun.signIn. Typed
 * text goes out as a SendFeedbackV2 request, is thanked in a dialog and is stored with the parent
 * id. Empty text sends nothing, a refused request shows an error and keeps the text, and offline
 * nothing is sent. open must run before submit or sent, because it sets the server and screen
 * fields they read.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.EditText;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.util.SharedPrefsHelper;
import com.brivolin.standin.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Set by open. Its log and data show what the app sent and what was stored.
     */
    private AppServer server;
    private FeedBackActivity screen;

    private void open() {
        server = AppRun.signIn();
        screen = AppRun.start(new Intent(TalkativeParentApp.getInstance(), FeedBackActivity.class));
    }

    /**
     * Only types, taps and idles the main looper. Callers that need the asynchronous reply wait
     * for it themselves.
     */
    private void submit(String text) {
        ((EditText) screen.findViewById(R.id.etcomments)).setText(text);
        screen.findViewById(R.id.bnsubmit).performClick();
        AppRun.idle();
    }

    /**
     * Counts logged lines that name the feedback call. Tests compare counts taken before and after
     * an action, so requests made earlier, such as during sign-in, do not affect the result.
     */
    private long sent() {
        return server.log().stream().filter(l -> l.contains("SendFeedbackV2")).count();
    }

    @Test
    public void feedbackIsSentThenThankedAndEmptyTextIsNot() {
        open();
        long before = sent();
        submit("");
        // Empty text raises no dialog, and the unchanged count below shows that no request was
        // made.
        assertNull(AppRun.dialogText());
        assertEquals(before, sent());

        submit("The calendar reminders are very helpful");
        // The reply comes back asynchronously, so the test polls for the dialog instead of idling
        // once.
        AppRun.waitUntil(() -> AppRun.dialogText() != null);
        assertEquals("Thank you for your feedback.\nOk\n", AppRun.dialogText());
        assertTrue(server.data().getAsJsonArray("feedback").toString()
                .contains("\"ParentId\":\"P-1001\",\"FeedBack\":\"The calendar reminders are very helpful\""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedFeedbackIsNotThankedAndAReplyAfterLeavingShowsNothing() {
        open();
        // Overwriting the saved token and starting a fresh screen gets the request refused, which
        // the following wait for the error text expects.
        SharedPrefsHelper.getInstance().save("session_token", "expired");
        screen = AppRun.start(new Intent(TalkativeParentApp.getInstance(), FeedBackActivity.class));
        submit("The calendar reminders are very helpful");
        AppRun.waitUntil(() -> AppRun.texts(screen.getWindow().getDecorView()).contains("Something went wrong"));
        assertNull(AppRun.dialogText());
        // After a refusal the typed text stays in the field, so it can be sent again.
        assertEquals("The calendar reminders are very helpful", ((EditText) screen.findViewById(R.id.etcomments)).getText().toString());

        // Signs in again and starts a new screen before the next send.
        open();
        ((EditText) screen.findViewById(R.id.etcomments)).setText("Thanks");
        screen.findViewById(R.id.bnsubmit).performClick();
        // Leaving right after the tap, then waiting until OkHttp has no running call, makes the
        // reply arrive after the screen is gone. The server still stores the feedback, but no
        // dialog is shown.
        screen.onBackPressed();
        AppRun.waitUntil(() -> ((okhttp3.OkHttpClient) TalkativeParentApp.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        AppRun.idle();
        assertTrue(server.data().getAsJsonArray("feedback").toString().contains("Thanks"));
        assertNull(AppRun.dialogText());
    }

    @Test
    public void offlineItSaysSoAndSendsNothing() {
        open();
        long before = sent();
        // Going offline only after open lets sign-in reach the server first.
        AppRun.offline();
        submit("Hello");
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("No internet connection"));
        assertEquals(before, sent());
    }
}
