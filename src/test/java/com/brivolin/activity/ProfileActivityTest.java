package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Switch;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.standin.AppServer;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixels, which the decode and getPixel checks of the
 * uploaded photo rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    /**
     * One shared helper that the screens write to; the tests poll it to learn when asynchronous
     * work has finished.
     */
    private final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();

    /**
     * The dashboard has to load first: the wait holds until it has saved "parent_id", so the
     * profile starts with that value in place.
     */
    private ProfileActivity openProfile() {
        DashBoardActivity dashboard = AppRun.dashboard();
        AppRun.waitUntil(() -> prefs.get("parent_id") != null);
        return AppRun.start(new Intent(dashboard, ProfileActivity.class));
    }

    private static boolean optedIn(AppServer server) {
        return server.data().getAsJsonArray("parents").get(0).getAsJsonObject().get("OffersOptedIn").getAsBoolean();
    }

    @Test
    public void showsTheParentUploadsANewPictureAndSendsTheNotificationsChoice() throws Exception {
        AppServer server = AppRun.signIn();
        // Camera and storage permissions are granted before the screen opens, so tapping the
        // picture leads straight to taking a photo.
        shadowOf(TalkativeParentApp.getInstance()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity profile = openProfile();
        String shown = AppRun.texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mrs. Nimali Perera\n") && shown.contains("nimali.perera@example.com\n") && shown.contains("Female\n"));

        profile.findViewById(R.id.ivProfile).performClick();
        AppRun.takePhoto(profile, 32, 24, Color.GREEN);
        // The image name appears in prefs only once the upload has answered, so it marks the end
        // of the upload.
        AppRun.waitUntil(() -> prefs.get(AppConstants.PROFILE_IMAGE_NAME) != null);
        assertEquals("P-1001.png", prefs.get(AppConstants.PROFILE_IMAGE_NAME));
        assertEquals(View.GONE, profile.findViewById(R.id.uploadImage).getVisibility());
        // The stored file is fetched back and decoded: a width of 32 and a green pixel at (3, 3)
        // show the 32x24 green photo reached the server as taken.
        byte[] served = AppRun.call(server, "GET", "upload/P-1001.png", null);
        Bitmap stored = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(32, stored.getWidth());
        assertEquals(Color.GREEN, stored.getPixel(3, 3));

        profile.findViewById(R.id.sw_notifications).performClick();
        AppRun.waitUntil(() -> !optedIn(server));
        // Clearing the flag first means the wait below passes only when the reopened dashboard
        // writes it again, not on the stale value.
        prefs.delete("adminNotificationEnable");
        DashBoardActivity dashboard = AppRun.dashboard();
        AppRun.waitUntil(() -> prefs.get("adminNotificationEnable") != null);
        ProfileActivity optedOut = AppRun.start(new Intent(dashboard, ProfileActivity.class));
        Switch notifications = optedOut.findViewById(R.id.sw_notifications);
        // A freshly opened profile has to show the opted-out state that the server now holds;
        // clicking again must opt back in.
        assertFalse("the parent's profile says opted out", notifications.isChecked());
        notifications.performClick();
        AppRun.waitUntil(() -> optedIn(server));
    }
}
