/*
 * Drives the Application's OneSignal handlers with hand-built notifications and checks which
 * activity or service each one starts. The open test follows one notice-board push from the opened
 * handler to the dashboard and on to the tab screen, then repeats it after AppRun.offline. The
 * received test checks that a notice-board push starts no service while a sounding-board push
 * starts the unread-count service. Both tests sign in first through AppRun and read started
 * intents and services from Robolectric's shadow of the Application.
 */
package com.brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivolin.activity.DashBoardActivity;
import com.brivolin.services.SBPushNotificationCount;
import com.brivolin.util.SharedPrefsHelper;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushes as OneSignal hands them to the Application's handlers. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Builds a notification whose payload holds only the given JSON as additional data. A
     * malformed string makes the JSONObject constructor throw, which fails the test rather than
     * sending an empty push.
     */
    private static OSNotification push(String data) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = new JSONObject(data);
        return notification;
    }

    @Test
    public void openingAPushOpensTheDashboardThenThatChildsTabAtTheMessage() throws Exception {
        AppRun.signIn();
        TalkativeParentApp app = TalkativeParentApp.getInstance();
        // One opened result, of action type Opened, is reused for every call below, so only its
        // notification changes between cases.
        OSNotificationOpenResult opened = new OSNotificationOpenResult();
        opened.action = new OSNotificationAction();
        opened.action.type = OSNotificationAction.ActionType.Opened;
        opened.notification = new OSNotification();
        opened.notification.payload = new OSNotificationPayload();
        // The payload here has no additional data, and the assertion below expects the handler to
        // start no activity for it.
        app.new NotificationOpenedHandler().notificationOpened(opened);
        assertNull("a push without data opens nothing", shadowOf(app).getNextStartedActivity());

        // The feature code NB goes with the child's id and the notice-board item's id, which the
        // tab intent and the stored child_id are later checked against.
        opened.notification = push("{\"feature\":\"NB\",\"child\":{\"childId\":\"C-2002\"},\"NoticeBoard\":{\"id\":\"NB-77\"}}");
        app.new NotificationOpenedHandler().notificationOpened(opened);

        Intent toDashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), toDashboard.getComponent().getClassName());
        DashBoardActivity dashboard = AppRun.start(toDashboard);
        // The dashboard is polled until it starts an activity, because the test does not assume
        // the forward to the tab screen happens during its start.
        AppRun.waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent toTab = AppRun.nextIntent(dashboard);
        // The class name, the "fromNotiifcation" extra and the "messageId" extra are joined into
        // one string, so a single failure shows all three.
        assertEquals("com.brivolin.activity.TabMenuActivity NB NB-77", toTab.getComponent().getClassName() + " "
                + toTab.getStringExtra("fromNotiifcation") + " " + toTab.getStringExtra("messageId"));
        // Opening the push must also leave the push's child as the current child in shared
        // preferences.
        assertEquals("C-2002", SharedPrefsHelper.getInstance().get("child_id"));

        // With AppRun.offline in effect, the same push must still reach message NB-77, which the
        // assertion text attributes to the children the dashboard stored earlier.
        AppRun.offline();
        app.new NotificationOpenedHandler().notificationOpened(opened);
        DashBoardActivity offline = AppRun.start(shadowOf(app).getNextStartedActivity());
        assertEquals("offline, the stored children open it too", "NB-77", AppRun.nextIntent(offline).getStringExtra("messageId"));
    }

    @Test
    public void onlyAReceivedSoundingBoardPushStartsTheUnreadCountForItsChild() throws Exception {
        AppRun.signIn();
        TalkativeParentApp app = TalkativeParentApp.getInstance();
        TalkativeParentApp.NotificationReceivedHandler received = app.new NotificationReceivedHandler();
        // A notice-board push that is only received, not opened, must start no service.
        received.notificationReceived(push("{\"feature\":\"NB\",\"child\":{\"childId\":\"C-2001\"},\"NoticeBoard\":{\"id\":\"NB-1\"}}"));
        assertNull(shadowOf(app).getNextStartedService());

        received.notificationReceived(push("{\"feature\":\"SB\",\"child\":{\"childId\":\"C-2001\"},\"SoundingBoard\":{\"id\":\"SB-5\"}}"));
        // The sounding-board push starts SBPushNotificationCount, and its extras must mention the
        // push's child id.
        Intent count = shadowOf(app).getNextStartedService();
        assertEquals(SBPushNotificationCount.class.getName(), count.getComponent().getClassName());
        assertTrue(count.getExtras().toString().contains("C-2001"));
    }
}
