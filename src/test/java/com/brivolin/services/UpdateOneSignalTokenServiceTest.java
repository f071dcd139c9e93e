/*
 * Robolectric tests that the dashboard, once it has the profile, starts
 * UpdateOneSignalTokenService, and that the service posts this device's OneSignal player id for
 * the signed-in parent only when OneSignal has one. OneSignalDevice.registered gives or clears
 * that id, and every test clears it afterwards.
 */
package com.brivolin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivolin.AppRun;
import com.brivolin.activity.DashBoardActivity;
import com.brivolin.standin.AppServer;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;
import com.onesignal.OneSignalDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UpdateOneSignalTokenServiceTest {

    private AppServer server;

    @After
    public void forgetTheDevice() {
        // Clears the player id a test set, so the next test starts with none.
        OneSignalDevice.registered(null);
    }

    /** Opens the dashboard and runs the service it starts once the profile is in. */
    private UpdateOneSignalTokenService runFromTheDashboard() {
        DashBoardActivity dashboard = AppRun.dashboard();
        // The dashboard starts the service only after its profile is in, so the test waits for the
        // start instead of reading it at once.
        AppRun.waitUntil(() -> shadowOf(dashboard).peekNextStartedService() != null);
        Intent started = shadowOf(dashboard).getNextStartedService();
        assertEquals(UpdateOneSignalTokenService.class.getName(), started.getComponent().getClassName());
        ServiceController<UpdateOneSignalTokenService> service = Robolectric.buildService(UpdateOneSignalTokenService.class, started);
        // create then startCommand, with flags 0 and start id 1, runs the service as the system
        // would.
        service.create().startCommand(0, 1);
        return service.get();
    }

    private long posts() {
        return server.log().stream().filter(l -> l.contains("PostAppUserDevicev2")).count();
    }

    @Test
    public void registersThisDevicesOneSignalIdForTheSignedInParent() {
        server = AppRun.signIn();
        // Set before the dashboard opens, so the service finds an id.
        OneSignalDevice.registered("os-player-4711");
        UpdateOneSignalTokenService service = runFromTheDashboard();

        AppRun.waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("os-player-4711", SharedPrefsHelper.getInstance().get(AppConstants.ONE_SIGNAL_TOKEN));
        // The device entry pairs the signed-in parent P-1001 with the player id.
        assertTrue(server.data().getAsJsonArray("devices").toString().contains("{\"ParentId\":\"P-1001\",\"DeviceId\":\"os-player-4711\"}"));
    }

    @Test
    public void sendsNothingWhileOneSignalHasNoIdYet() {
        server = AppRun.signIn();
        long before = posts();
        UpdateOneSignalTokenService service = runFromTheDashboard();

        // Without an id the service stops itself straight after startCommand, with no wait, and
        // saves and posts nothing.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(SharedPrefsHelper.getInstance().get(AppConstants.ONE_SIGNAL_TOKEN));
        assertEquals(before, posts());
    }
}
