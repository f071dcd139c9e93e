/*
 * Drives the splash screen under Robolectric through its permission request, its denial dialog and
 * its remote version check, and checks which screen it opens next. startSplash builds and shows
 * the activity, then idles the app. routeAfterPermissions first checks that nothing is launched
 * while permissions are still pending. It then grants them through AppRun and returns the class of
 * the next started activity. The routing tests differ only in what they store in SharedPrefsHelper
 * or the Firebase database, so that data must be written before startSplash runs.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.brivolin.AppRun;
import com.brivolin.util.SharedPrefsHelper;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private SplashScreenActivity startSplash() {
        // setup runs create, start and resume, and visible attaches the window, so dialogs and
        // views can be read afterwards.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().visible().get();
        // Every caller inspects the splash only after this idle, so work the splash queued on
        // start has already had its turn.
        AppRun.idle();
        return splash;
    }

    private String routeAfterPermissions() {
        SplashScreenActivity splash = startSplash();
        assertNotNull("asks for its permissions", shadowOf(splash).getLastRequestedPermission());
        // Five seconds of main-looper time pass while permissions are still pending. The null
        // intent below shows the splash does not move on by a timer alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("waits until they are granted", AppRun.nextIntent(splash));

        AppRun.allowPermissions(splash);
        // Four seconds are advanced after the grant so that any delayed launch has run before
        // isFinishing and the next intent are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return AppRun.nextIntent(splash).getComponent().getClassName();
    }

    /** Denies every permission asked for, as a user tapping Deny, then taps the dialog's OK. */
    private static void denyThenOk(SplashScreenActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The result array has one entry per requested permission, each filled with
        // PERMISSION_DENIED, so the activity sees a denial for every one.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Five seconds are advanced so that anything the OK button schedules has run before the
        // caller looks for a next intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aDeniedPermissionIsAskedAgainUntilItIsDeniedForGood() {
        SplashScreenActivity splash = startSplash();
        String first = shadowOf(splash).getLastRequestedPermission().requestedPermissions[0];
        // With the rationale flag true, the denial counts as one the app may ask about again, so
        // after OK no screen is launched.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(first, true);
        denyThenOk(splash);
        assertNull(AppRun.nextIntent(splash));

        // With the flag false, the same denial reads as final, and the splash goes on to
        // LauncherActivity.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(first, false);
        denyThenOk(splash);
        assertEquals(LauncherActivity.class.getName(), AppRun.nextIntent(splash).getComponent().getClassName());
    }

    @Test
    public void newParentGoesToTheWelcomeScreen() {
        assertEquals(LauncherActivity.class.getName(), routeAfterPermissions());
    }

    @Test
    public void signedInParentGoesToTheDashboard() {
        // Storing isFirstTimeUser as true before the start is what routes to DashBoardActivity
        // instead of LauncherActivity.
        SharedPrefsHelper.getInstance().save("isFirstTimeUser", true);
        assertEquals(DashBoardActivity.class.getName(), routeAfterPermissions());
    }

    @Test
    public void newerRemoteVersionShowsTheUpdatePromptInsteadOfGoingOn() {
        // The remote version is written before the splash starts. With 39 stored here, the splash
        // shows the update dialog and never requests permissions.
        FirebaseDatabase.getInstance().getReference().child("talktiveParents/platform/android/version").setValue(39);
        SplashScreenActivity splash = startSplash();

        assertTrue(AppRun.dialogText().contains("Update Alert"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }
}
