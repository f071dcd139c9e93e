/*
 * Tests the tab screen for one child, which TabRun.openTab opens after signing in and tapping the
 * child's card. Tests use AppRun.waitUntil to wait until server answers reach SharedPrefsHelper or
 * the screen. They switch tabs through the BottomNavigationView and read the fragment placed in
 * R.id.content. Robolectric only records started services, so the tests run them through
 * Robolectric's service controllers. The badge test depends on Commons.childSBCount, a static map
 * shared by the app, and edits its entries directly to set up each case.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.fragment.CalendarFragment;
import com.brivolin.fragment.PayToSchool;
import com.brivolin.fragment.SoundingMessages;
import com.brivolin.services.PushNotificationService;
import com.brivolin.services.SBPushNotificationCount;
import com.brivolin.util.Commons;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabMenuActivityTest {

    private static String screen(TabMenuActivity tab) {
        // Joins the texts of the whole window, so a single contains check can wait for any text
        // the server sends to appear.
        return AppRun.texts(tab.getWindow().getDecorView());
    }

    private static Fragment content(TabMenuActivity tab) {
        // The fragment now in the content container, which each bottom-navigation switch replaces.
        return tab.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The started service of that class, run as Android runs an IntentService. */
    private static void runCountService(TabMenuActivity tab) {
        Intent started;
        do {
            // Started services are read in the order they were started, and entries are skipped
            // until one targets SBPushNotificationCount. If none does, getNextStartedService
            // returns null and the loop throws a NullPointerException, failing the test.
            started = shadowOf(tab).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SBPushNotificationCount.class.getName()));
        // handleIntent runs onHandleIntent on the test thread, where Android would use a worker
        // thread. The idle after it lets the result reach the badge.
        Robolectric.buildIntentService(SBPushNotificationCount.class, started).create().handleIntent();
        AppRun.idle();
    }

    @Test
    public void tabScreenShowsTheChildItsSchoolFlagsDrawerAndNoticeBoard() throws Exception {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // Waits first for the school flags to be stored, then for the notice board text to arrive,
        // so the asserts below run on loaded data.
        AppRun.waitUntil(() -> prefs.get("AllowSectionChat") != null);
        AppRun.waitUntil(() -> screen(tab).contains("Weekly bulletin, week 48"));

        assertEquals(true, prefs.get("sb_public"));
        assertEquals(true, prefs.get("AllowParentToParentChat"));
        assertEquals(true, prefs.get("AllowSectionChat"));
        assertEquals("Kavin Perera", tab.getSupportActionBar().getTitle());
        assertEquals("Kavin Perera", ((TextView) tab.findViewById(R.id.childName)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.offlineData).getVisibility());
        NavigationView drawer = tab.findViewById(R.id.nav_view);
        assertEquals("Nimali Perera", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvProfileName)).getText().toString());
        // The drawer's emptygroup item carries the app version as its title, including the leading
        // space.
        assertEquals(" Version : 4.0.0.38.0", drawer.getMenu().findItem(R.id.emptygroup).getTitle().toString());
        // Runs the FAQ item's action as a tap would, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_question, 0);
        assertEquals(FaqActivity.class.getName(), AppRun.nextIntent(tab).getComponent().getClassName());
        // The notice board is the tab selected when the screen opens.
        assertEquals(R.id.notice_board, ((BottomNavigationView) tab.findViewById(R.id.navigation)).getSelectedItemId());
        AppRun.screenshot(tab, "i5-tab-notice-board");

        BottomNavigationView navigation = tab.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.sounding_board);
        AppRun.idle();
        assertTrue("the school allows the public board", content(tab) instanceof SoundingMessages);
        navigation.setSelectedItemId(R.id.calendar);
        AppRun.idle();
        assertTrue(content(tab) instanceof CalendarFragment);

        // Offline, the pay tab still loads PayToSchool, and the offlineData banner, which was gone
        // while online, becomes visible.
        AppRun.offline();
        navigation.setSelectedItemId(R.id.paySchoolFees);
        AppRun.idle();
        assertTrue(content(tab) instanceof PayToSchool);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.offlineData).getVisibility());

        // Tapping the home icon finishes the tab screen.
        tab.findViewById(R.id.NB_HomeIcon).performClick();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void unreadBadgeFollowsTheServersCountForTheChild() throws Exception {
        TabMenuActivity kavin = TabRun.openTab("C-2001");
        View badge = kavin.findViewById(R.id.ivNotifyBadge);
        assertEquals("the dashboard's count is 0", View.GONE, badge.getVisibility());
        // After the count service runs, the static map holds 2 for the child and the badge turns
        // visible.
        runCountService(kavin);
        assertEquals(2, (int) Commons.childSBCount.get("C-2001"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        AppRun.screenshot(kavin, "i5-badge");

        // The session token stored at sign-in authorises the detail calls. Fetching SB-7001 and
        // SB-7003 is what takes the server's count for the child from 2 to 0, as the asserts below
        // show.
        String token = SharedPrefsHelper.getInstance().get("session_token");
        SoundingBoardService board = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class);
        for (String read : new String[]{"SB-7001", "SB-7003"}) {
            board.getSbMessageDetailsByid(token, read).execute();
        }
        // Builds the count service's intent with the same helper and runs it again, instead of
        // waiting for the tab to restart it.
        Robolectric.buildIntentService(SBPushNotificationCount.class,
                SBPushNotificationCount.getSBCountByMessageId(kavin, token, "C-2001")).create().handleIntent();
        AppRun.idle();
        assertEquals(0, (int) Commons.childSBCount.get("C-2001"));
        assertEquals(View.GONE, badge.getVisibility());

        // The child is picked again on the server already signed in, and the child's entry is
        // removed from the static map. The new tab screen therefore opens with no known count, and
        // the badge view must still be part of its layout.
        Intent noCountYet = AppRun.pickChild(com.brivolin.standin.AppServer.get(), "C-2001");
        Commons.childSBCount.remove("C-2001");
        TabMenuActivity unknown = AppRun.start(noCountYet);
        assertTrue("the badge joins the tab before any count is known", unknown.findViewById(R.id.ivNotifyBadge) != null);
    }

    @Test
    public void noticeBoardPushOpensTheNotice() {
        TabRun.phoneStorage();
        // The extras fromNotiifcation set to NB and messageId make the tab select the notice board
        // and start NBMessageDetailsActivity for that id.
        Intent push = AppRun.pickChild(AppRun.signIn(), "C-2001")
                .putExtra("fromNotiifcation", "NB").putExtra("messageId", "NB-4826");
        TabMenuActivity tab = AppRun.start(push);
        AppRun.idle();
        assertEquals(R.id.notice_board, ((BottomNavigationView) tab.findViewById(R.id.navigation)).getSelectedItemId());
        Intent open = AppRun.nextIntent(tab);
        assertEquals(NBMessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("NB-4826", open.getStringExtra("messageId"));

        // The details screen is started from the captured intent, and the test waits until the
        // notice's title arrives from the server.
        NBMessageDetailsActivity notice = AppRun.start(open);
        AppRun.waitUntil(() -> AppRun.texts(notice.getWindow().getDecorView()).contains("Grade 5: swimming lessons"));
        assertTrue(AppRun.texts(notice.getWindow().getDecorView()).contains("Bring a towel"));
    }

    @Test
    public void feePaymentOpensTheSchoolsPageOrSaysItIsNotEnabled() {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        BottomNavigationView navigation = tab.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.paySchoolFees);
        AppRun.idle();
        // Earlier launches are cleared, so the next started activity read below is the one the pay
        // button caused.
        shadowOf(tab).clearNextStartedActivities();
        tab.findViewById(R.id.payToSchool).performClick();
        Intent browser = shadowOf(tab).getNextStartedActivity();
        // For the signed-in school, the button opens an ACTION_VIEW intent on the school's payment
        // page.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payments.example/school-one", browser.getDataString());

        // Another school_id is stored and the tab is entered again so PayToSchool reads it. For
        // that school no activity starts, and a dialog says the feature is off.
        SharedPrefsHelper.getInstance().save("school_id", "0C7F3A52-1D2E-4B7A-9E51-3F0AE1C2B4D6");
        navigation.setSelectedItemId(R.id.paySchoolFees);
        AppRun.idle();
        assertTrue(content(tab) instanceof PayToSchool);
        tab.findViewById(R.id.payToSchool).performClick();
        AppRun.idle();
        assertEquals(null, shadowOf(tab).getNextStartedActivity());
        assertTrue(AppRun.dialogText().contains("This feature is not enabled for your school"));
    }

    @Test
    public void pushNotificationServiceIsStartedAndStopsAtOnce() {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        Intent started;
        do {
            started = shadowOf(tab).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(PushNotificationService.class.getName()));
        ServiceController<PushNotificationService> service = Robolectric.buildService(PushNotificationService.class, started)
                .create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(started.hasExtra("messageId"));
    }
}
