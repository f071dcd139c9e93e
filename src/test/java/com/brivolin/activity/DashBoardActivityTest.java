package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.CarouselPagerAdapter;
import com.brivolin.adapter.CarouselPinnedEventsAdapter;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.model.ChildListChannels;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashBoardActivityTest {

    /**
     * School id shared by both children in the server data; it appears in the stored pick and in
     * the Firebase pinned-events path.
     */
    private static final String SCHOOL = "741BE775-5B0B-4B65-99FE-269FCF4C713F";

    /**
     * SharedPrefsHelper is obtained through getInstance, and the tests read the app's stored
     * values through this reference.
     */
    private final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();

    /**
     * Returns the RecyclerView's child view at that index, which is the card on screen and not
     * necessarily the adapter position after rebinding.
     */
    private static View card(Activity dashboard, int position) {
        return ((RecyclerView) dashboard.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /**
     * Selects the drawer item through the activity's own listener and returns the short class name
     * of the activity it starts.
     */
    private static String openedFromDrawer(DashBoardActivity dashboard, int item) {
        dashboard.onNavigationItemSelected(((NavigationView) dashboard.findViewById(R.id.nav_view_dashBoard)).getMenu().findItem(item));
        return AppRun.nextIntent(dashboard).getComponent().getShortClassName();
    }

    @Test
    public void listsTheChildrenCachesThemStoresTheProfileAndOffersTheDrawer() throws Exception {
        AppRun.signIn();
        DashBoardActivity dashboard = AppRun.dashboard();
        // The parent profile is stored after the response arrives, so the test waits for parent_id
        // before reading the stored values.
        AppRun.waitUntil(() -> prefs.get("parent_id") != null);

        assertEquals("Kavin Perera\nLakeside College\nGrade 5A\nSayuri Perera\nLakeside College\nGrade 2B\n",
                AppRun.texts(dashboard.findViewById(R.id.recyclerView)));
        // Both children must also be written to the local Child_List_Channels table, which the
        // offline test below relies on.
        assertEquals(2, TPContract.Child_List_Channels.childList(new DBHelper(dashboard),
                TPContract.Child_List_Channels.projectionForchildList()).size());
        // The parent's id, name, email, gender, salutation, relation and admin-notification flag
        // are joined with spaces, so one assertion checks all seven.
        assertEquals("P-1001 Nimali Perera nimali.perera@example.com Female Mrs. Mother true",
                prefs.get("parent_id") + " " + prefs.get("parent_name") + " " + prefs.get("parent_email") + " " + prefs.get("parent_gender")
                        + " " + prefs.get("parent_salutation") + " " + prefs.get("relation") + " " + prefs.get("adminNotificationEnable"));
        AppRun.screenshot(dashboard, "dashboard");

        NavigationView drawer = dashboard.findViewById(R.id.nav_view_dashBoard);
        assertEquals(" Version : 4.0.0.38.0", drawer.getMenu().findItem(R.id.emptygroup).getTitle().toString());
        // Each drawer item id is pinned to the activity it starts, whatever the id's name.
        assertEquals(".activity.ProfileActivity", openedFromDrawer(dashboard, R.id.nav_share));
        assertEquals(".activity.FeedBackActivity", openedFromDrawer(dashboard, R.id.nav_dedication));
        assertEquals(".activity.FaqActivity", openedFromDrawer(dashboard, R.id.nav_question));
        assertEquals(".activity.AboutUsActivity", openedFromDrawer(dashboard, R.id.nav_logout));
    }

    @Test
    public void showsTheFirstChildsPinnedEventsWhichCanBeUnpinnedOrOpened() {
        AppRun.signIn();
        DashBoardActivity dashboard = AppRun.dashboard();
        RecyclerView pinned = dashboard.findViewById(R.id.pinnedEventsRecyclerView);
        // The first child has two pinned events; the list is polled until both rows are bound.
        AppRun.waitUntil(() -> pinned.getChildCount() == 2);
        assertTrue(AppRun.texts(pinned).startsWith("Sports Day\n"));
        // The "no pinned events" text stays hidden while events exist.
        assertEquals(View.GONE, dashboard.findViewById(R.id.pinnedEventsText).getVisibility());

        // Tapping a row's pin icon asks for confirmation; the positive button unpins it.
        pinned.getChildAt(0).findViewById(R.id.ivpin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> pinned.getChildCount() == 1);
        assertTrue(AppRun.texts(pinned).startsWith("Parent-Teacher Meeting\n"));
        // In Firebase, under school/pinnedEvents/parent/child, only EV-3002 may remain after the
        // unpin.
        Object left = AppRun.firebase(SCHOOL + "/pinnedEvents/P-1001/C-2001").getValue();
        assertEquals("[EV-3002]", ((java.util.Map<?, ?>) left).keySet().toString());

        // Tapping the pinned area opens the first child's tabs and stores that child as the
        // current one.
        dashboard.findViewById(R.id.frameLayout).performClick();
        assertEquals(".activity.TabMenuActivity", AppRun.nextIntent(dashboard).getComponent().getShortClassName());
        assertEquals("C-2001", prefs.get("child_id"));
    }

    @Test
    public void pickingAChildStoresItAndOpensItsTabsAlsoFromTheOfflineCache() {
        AppRun.signIn();
        DashBoardActivity dashboard = AppRun.dashboard();
        card(dashboard, 0).findViewById(R.id.cardView2).performClick();
        assertEquals(".activity.TabMenuActivity", AppRun.nextIntent(dashboard).getComponent().getShortClassName());
        // Picking the first card stores seven values for that child: its name, school name, school
        // id, child id, section id, standard id and logo file name.
        assertEquals("Kavin Perera Lakeside College " + SCHOOL + " C-2001 SEC-5A STD-5 kavin.png", picked());

        AppRun.offline();
        // The offline dashboard has to build its cards from the children cached by the earlier
        // online load.
        DashBoardActivity offline = AppRun.dashboard();
        card(offline, 1).findViewById(R.id.cardView2).performClick();
        assertEquals(".activity.TabMenuActivity", AppRun.nextIntent(offline).getComponent().getShortClassName());
        assertEquals("Sayuri Perera Lakeside College " + SCHOOL + " C-2002 SEC-2B STD-2 sayuri.png", picked());
    }

    /**
     * Joins the seven stored child values in a fixed order, separated by spaces; a key with no
     * value appears as "null".
     */
    private String picked() {
        StringBuilder out = new StringBuilder();
        for (String key : new String[]{"child_name", "school_name", "school_id", "child_id", "section_id", "std_id", "child_school_logo"}) {
            out.append(out.length() > 0 ? " " : "").append((Object) prefs.get(key));
        }
        return out.toString();
    }

    /** Serves one picture file as the gallery would, under content://gallery.test/1. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test sets the file path before Robolectric creates the provider, and
         * every query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI and every argument, and returns one row whose MediaStore DATA column
         * holds path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported; insert returns null and nothing is stored.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTakenOrChosenSchoolPhotoIsStoredForThatChildAndShown() throws Exception {
        AppRun.signIn();
        // Camera and storage permissions are granted up front, so the logo tap opens the photo
        // flow instead of asking.
        shadowOf(TalkativeParentApp.getInstance()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashBoardActivity dashboard = AppRun.dashboard();

        card(dashboard, 0).findViewById(R.id.ivSchoolLogo).performClick();
        // A 40×30 red photo is fed back as the camera result for the first card.
        AppRun.takePhoto(dashboard, 40, 30, Color.RED);
        // The photo is stored as Base64 under the child's id; decoding it gives back its width and
        // colour.
        Bitmap stored = Helper.StringToBitMap(prefs.get("C-2001", ""));
        assertEquals(40, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(5, 5));
        AppRun.waitUntil(() -> ((ImageView) card(dashboard, 0).findViewById(R.id.ivSchoolLogo)).getDrawable() != null);

        File file = new File(dashboard.getCacheDir(), "logo.png");
        // A 20×20 blue PNG in the cache directory is what the Gallery provider reports as the
        // picked image's file.
        Bitmap chosen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            chosen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        card(dashboard, 1).findViewById(R.id.ivSchoolLogo).performClick();
        // The second option of the "Add Photo" dialog sends a chooser intent for a picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // The chooser is answered with the Gallery URI, so the screen reads the file path through
        // that provider.
        shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/1")));
        // The chosen picture is stored under the second child's id and is blue at pixel (5,5).
        assertEquals(Color.BLUE, Helper.StringToBitMap(prefs.get("C-2002", "")).getPixel(5, 5));
        AppRun.waitUntil(() -> ((ImageView) card(dashboard, 1).findViewById(R.id.ivSchoolLogo)).getDrawable() != null);
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnChildsPicturesAndTheLogoAsksForPermissions() {
        // The second child's Logo is set to JSON null in the server data, so that card has no
        // school logo to load.
        AppRun.signIn().data().getAsJsonArray("children").get(1).getAsJsonObject().add("Logo", JsonNull.INSTANCE); // Sayuri has no photo
        // The first child gets a stored 20×20 school photo and a saved rotation of 90 degrees,
        // keyed by child id plus school id.
        prefs.save("C-2001", Helper.bitmapToBase64(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888))); // Kavin's school photo,
        prefs.save("C-2001" + SCHOOL, 90f); // turned a quarter
        DashBoardActivity dashboard = AppRun.dashboard();
        ImageView photo = card(dashboard, 0).findViewById(R.id.ivChildPhoto);
        ImageView school = card(dashboard, 0).findViewById(R.id.ivSchoolLogo);
        AppRun.waitUntil(() -> photo.getDrawable() != null && school.getDrawable() != null);
        // Binding the first card's view to position 1 must clear both pictures and reset the
        // rotation to 0.
        AppRun.rebind(dashboard.findViewById(R.id.recyclerView), 0, 1);
        assertNull(photo.getDrawable());
        assertNull(school.getDrawable());
        assertEquals(0f, school.getRotation(), 0f);

        // Without permissions, the first logo tap only asks for them; once they are allowed, a
        // second tap shows the "Add Photo!" dialog.
        card(dashboard, 1).findViewById(R.id.ivSchoolLogo).performClick();
        AppRun.allowPermissions(dashboard);
        card(dashboard, 1).findViewById(R.id.ivSchoolLogo).performClick();
        assertTrue(String.valueOf(AppRun.dialogText()).startsWith("Add Photo!"));
    }

    @Test
    public void carouselPagesScrollToTheLastChild() {
        AppRun.signIn();
        DashBoardActivity dashboard = AppRun.dashboard();
        // Two empty child models are enough to give each adapter two pages.
        ArrayList<ChildListChannels> children = new ArrayList<>(Arrays.asList(new ChildListChannels(), new ChildListChannels()));
        // The same check runs for both carousel adapters, each in its own ViewPager.
        for (FragmentPagerAdapter carousel : new FragmentPagerAdapter[]{
                new CarouselPagerAdapter(dashboard, dashboard.getSupportFragmentManager(), children),
                new CarouselPinnedEventsAdapter(dashboard, dashboard.getSupportFragmentManager(), children)}) {
            ViewPager pager = new ViewPager(dashboard);
            // A FragmentPagerAdapter needs its container to have an id for its fragments, so each
            // pager gets a freshly generated one.
            pager.setId(View.generateViewId());
            dashboard.addContentView(pager, new ViewGroup.LayoutParams(360, 200));
            // Each adapter is cast to a page-change listener and registered on its pager before
            // the pager switches to the last page.
            pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) carousel);
            pager.setAdapter(carousel);
            AppRun.idle();
            // Jumping to the second page without animation must leave the pager on page 1.
            pager.setCurrentItem(1, false);
            AppRun.idle();
            assertEquals(1, pager.getCurrentItem());
        }
    }

    @Test
    public void aRefusedChildrenRequestShowsTheDialogThatSignsOut() {
        AppRun.pointAtServer();
        // A stale session token, with the user marked as first-time, makes the children request
        // fail when the dashboard starts.
        prefs.save("session_token", "no-longer-valid");
        prefs.save("isFirstTimeUser", true);
        DashBoardActivity dashboard = AppRun.start(new Intent(TalkativeParentApp.getInstance(), DashBoardActivity.class));
        AppRun.waitUntil(() -> AppRun.dialogText() != null);
        // The dialog's visible text is the message followed by its single OK button.
        assertEquals("Something went wrong. Please sign in again.\nOK\n", AppRun.dialogText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Pressing OK starts the mobile sign-in screen, removes session_token and finishes the
        // dashboard.
        assertEquals(".activity.MobileAuthentication", AppRun.nextIntent(dashboard).getComponent().getShortClassName());
        assertNull(prefs.get("session_token"));
        assertTrue(dashboard.isFinishing());
    }
}
