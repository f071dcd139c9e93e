/*
 * Robolectric tests of phone-number sign-in. A typed number is checked on the device and sent to
 * the server set up by AppRun.pointAtServer, and AppRun.smsCode reads back the code the server
 * issued. That code is then typed into the code panel. A correct code saves session data and
 * starts DashBoardActivity, while a wrong code, an unknown number or a malformed number is refused
 * with a message. setUp builds a fresh visible screen before each test, and the helpers act on
 * that instance.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileAuthenticationTest {

    /**
     * The number in international form. Tests type local forms ("0771234567", "771234567") yet
     * read the code issued to this form, so both local forms must end up as this number.
     */
    private static final String NUMBER = "+94771234567";

    private AppServer server;
    private MobileAuthentication screen;

    @Before
    public void setUp() {
        server = AppRun.pointAtServer();
        screen = Robolectric.buildActivity(MobileAuthentication.class).setup().visible().get();
    }

    /**
     * Only types and clicks. Validation replies are asynchronous, so callers wait or idle
     * afterwards.
     */
    private void submitNumber(String typed) {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(typed);
        screen.findViewById(R.id.btn_MobileValidate).performClick();
    }

    private void submitCode(String code) {
        ((EditText) screen.findViewById(R.id.otpView)).setText(code);
        screen.findViewById(R.id.btn_continue).performClick();
    }

    private boolean codePanelShows() {
        // The code panel shows once the number was accepted, so tests wait on it before submitting
        // a code.
        return screen.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void knownNumberAndItsCodeSignInAndOpenTheDashboard() {
        submitNumber("0771234567");
        AppRun.waitUntil(this::codePanelShows);

        submitCode(AppRun.smsCode(server, NUMBER));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // for the assertion.
        AppRun.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // A successful sign-in stores the isFirstTimeUser flag as true and a non-empty session
        // token.
        assertTrue(prefs.get("isFirstTimeUser", false));
        assertTrue(((String) prefs.get("session_token")).length() > 0);
    }

    @Test
    public void aFailedVerificationIsTriedAgainWithTheSameCode() throws Exception {
        submitNumber("771234567");
        AppRun.waitUntil(this::codePanelShows);
        // Prelogin2 requests are counted before verification, so the last assertion can show that
        // the retry did not repeat the number request.
        long logins = server.log().stream().filter(l -> l.contains("Prelogin2")).count();
        // Reflection points the private login_url at a local address where the verify call fails.
        // It is set back to the server's base URL before the retry is tapped.
        java.lang.reflect.Field url = MobileAuthentication.class.getDeclaredField("login_url");
        url.setAccessible(true);
        url.set(screen, "http://127.0.0.1:9/");

        submitCode(AppRun.smsCode(server, NUMBER));
        AppRun.waitUntil(() -> AppRun.dialogText() != null);
        assertTrue(AppRun.dialogText().contains("Please Try Again"));
        url.set(screen, server.baseUrl());
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(logins, server.log().stream().filter(l -> l.contains("Prelogin2")).count());
    }

    @Test
    public void wrongCodeIsRefused() {
        submitNumber("771234567");
        AppRun.waitUntil(this::codePanelShows);
        String sent = AppRun.smsCode(server, NUMBER);

        // Chooses a code that differs from the one sent: "000000", unless that was sent, in which
        // case "111111".
        submitCode(sent.equals("000000") ? "111111" : "000000");
        AppRun.waitUntil(() -> AppRun.dialogText() != null);
        assertTrue(AppRun.dialogText().contains("Invalid Otp"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused code leaves no session token behind.
        assertNull(SharedPrefsHelper.getInstance().get("session_token"));
    }

    @Test
    public void numberChecksAndUnknownNumber() {
        // Baseline count used to show that the two local rejections below send no request.
        long sent = server.log().stream().filter(l -> l.contains("Prelogin2")).count();
        submitNumber("");
        AppRun.idle();
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("phone number cannot be empty."));
        // Five digits fail the device-side length check before anything is sent.
        submitNumber("77123");
        AppRun.idle();
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("Enter the Valid phonenumber"));
        assertEquals(sent, server.log().stream().filter(l -> l.contains("Prelogin2")).count());

        // A well-formed number the server does not know. The refusal comes back as a dialog, and
        // the code panel stays hidden.
        submitNumber("779999999");
        AppRun.waitUntil(() -> AppRun.dialogText() != null);
        assertTrue(AppRun.dialogText().contains("Invalid Mobile Number"));
        assertTrue(!codePanelShows());
    }
}
