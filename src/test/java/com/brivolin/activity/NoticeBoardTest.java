/*
 * Robolectric tests, run with native graphics, of the notice board. TabRun opens the tab screen
 * for a child, and the notice list pages through AppServer's GetNoticeBoardMsg call. Taps open
 * NBMessageDetailsActivity, the attachment viewer, the preview screen, or downloads through
 * AttachmentManagerService. The static helpers wrap the recurring steps: waiting for the first
 * page, tapping a row and reparcelling its intent, finding a started service, and waiting out list
 * requests. Server effects are checked through its request log and data, and local effects through
 * the DBHelper database and downloaded files compared byte for byte with the resources.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.TPNBListAdapter;
import com.brivolin.data.local.DBHelper;
import com.brivolin.model.AttachmentModel;
import com.brivolin.model.NoticeBoardModel;
import com.brivolin.services.AttachmentManagerService;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeBoardTest {

    private static RecyclerView noticeList(TabMenuActivity tab) {
        RecyclerView list = tab.findViewById(R.id.notificationList);
        // Using >= 20 rather than == 20 lets the helper also return once a later page has been
        // appended, so tests can call it again on a loaded list.
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 20);
        return list;
    }

    /** A tap on the notice in that row; returns the intent it starts, as Android hands it over (parcelled). */
    private static Intent tapNotice(TabMenuActivity tab, int row) {
        RecyclerView list = noticeList(tab);
        AppRun.tapRow(list, row);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without this loader, getParcelableExtra could not rebuild the app's NoticeBoardModel
        // from the reparcelled extras.
        delivered.setExtrasClassLoader(NoticeBoardModel.class.getClassLoader());
        return delivered;
    }

    private static NBMessageDetailsActivity readNotice(TabMenuActivity tab, int row, String shown) {
        // The wait on the given text shows that the notice's details have been filled in, not just
        // that the screen started.
        NBMessageDetailsActivity notice = AppRun.start(tapNotice(tab, row));
        AppRun.waitUntil(() -> AppRun.texts(notice.getWindow().getDecorView()).contains(shown));
        return notice;
    }

    /** Taps the attachment's icon in the notice's grid and waits for the screen it opens. */
    private static Intent tapAttachment(NBMessageDetailsActivity notice, int icon) {
        GridView grid = notice.findViewById(R.id.lv_nb_list);
        // Only the first grid cell is tapped, so the notices used here need their attachment in
        // that cell.
        grid.getChildAt(0).findViewById(icon).performClick();
        AppRun.waitUntil(() -> shadowOf(notice).peekNextStartedActivity() != null);
        return shadowOf(notice).getNextStartedActivity();
    }

    /** Waits for the app to start that service and returns its intent. */
    private static Intent startedService(Class<?> service) {
        // A one-element array lets the lambda hand its result out, since it cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        AppRun.waitUntil(() -> {
            // Takes started services in order until one of the wanted class turns up. Services of
            // other classes are dropped from the queue, and the null check stops further draining
            // once a match is held.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                found[0] = i.getComponent().getClassName().equals(service.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits twice until no notice list request of the app is under way, letting the answers arrive in between. */
    private static void settle() {
        OkHttpClient client = (OkHttpClient) TalkativeParentApp.getRetrofit().callFactory();
        for (int i = 0; i < 2; i++) {
            // The second round catches a request started while the first round's answers were
            // being handled on idle.
            AppRun.waitUntil(() -> client.dispatcher().runningCalls().stream()
                    .noneMatch(c -> c.request().url().encodedPath().contains("GetNoticeBoardMsg")));
            AppRun.idle();
        }
    }

    /** The notice list requests for the page that the server had after its log held `from` lines. */
    private static long pageRequests(int from, int page) {
        List<String> log = AppServer.get().log();
        // Only entries from index `from` on count. For example, with from 40 and a log of 43
        // lines, just the three newest are checked.
        return log.subList(from, log.size()).stream()
                .filter(l -> l.contains("GetNoticeBoardMsg") && l.contains("pageNumber=" + page)).count();
    }

    private static int fetches(AppServer server, String name) {
        // Counts fetches of upload/<name>, which shows whether a later tap downloaded the file
        // again or reused it.
        return (int) server.log().stream().filter(l -> l.contains("upload/" + name)).count();
    }

    private static byte[] served(String name) throws Exception {
        // Reads the test resource under /notices/, used as the expected bytes of a downloaded
        // file.
        return Files.readAllBytes(Paths.get(NoticeBoardTest.class.getResource("/notices/" + name).toURI()));
    }

    private static int unread(String id) {
        try (Cursor c = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT unread FROM NB_School_Messages WHERE id = ?", new String[]{id})) {
            // Returns -1 when no row has that id, so a missing notice differs from the stored
            // values 0 and 1.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void noticeBoardPagesOnScrollAndATapOpensTheNoticeAndMarksItRead() {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        RecyclerView list = noticeList(tab);
        assertEquals(20, list.getAdapter().getItemCount());
        // NB-4829 reads 0 before it is opened and 1 after the tap below.
        assertEquals(0, unread("NB-4829"));

        // The log size before scrolling makes pageRequests count only what the scroll caused.
        int from = AppServer.get().log().size();
        list.scrollBy(0, 100000);
        // Scrolling back while page 2 is still loading must not ask for it again. The single
        // page-2 request counted below checks this.
        list.scrollBy(0, -10); // still at the end, before page 2 has come
        // 22 is the 20 rows of page 1 plus the 2 rows of page 2.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        assertTrue(AppRun.pointAtServer().log().stream().anyMatch(l -> l.contains("pageNumber=2")));
        list.scrollBy(0, 100000);
        settle();
        assertEquals(1, pageRequests(from, 2));
        // A further scroll to the end after page 2 makes no page-3 request.
        assertEquals("page 2 is the last", 0, pageRequests(from, 3));

        list.scrollToPosition(0);
        AppRun.idle();
        // Opening row 1 marks NB-4829 read in the database, and the row's icon switches to
        // notification_off.
        NoticeBoardModel opened = tapNotice(tab, 1).getParcelableExtra("Message");
        assertEquals("NB-4829", opened.getId());
        assertEquals(1, unread("NB-4829"));
        ImageView readIcon = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivnotificationicon);
        assertEquals(R.drawable.notification_off, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anErrorAnswerEndsTheLoadOnceAndTheNextScrollAsksForThatPageAgain() {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        RecyclerView list = noticeList(tab);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The token is kept for restoring later. "expired" makes the page-2 request fail.
        String token = prefs.get("session_token", "");
        prefs.save("session_token", "expired");
        int from = AppServer.get().log().size();
        list.scrollBy(0, 100000);
        settle();
        assertEquals(1, pageRequests(from, 2));
        // After the failed answer, the footer and the progress view are both hidden, and only one
        // request went out.
        assertEquals(View.GONE, tab.findViewById(R.id.loadMoreItems).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.progressNBMessage).getVisibility());

        // With the token back, the next scroll asks for page 2 again and the list grows to 22.
        prefs.save("session_token", token);
        list.scrollBy(0, -10);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aScrollWhileTheListReloadsOnResumeRepeatsNoNotice() {
        TabRun.phoneStorage();
        ActivityController<TabMenuActivity> run = Robolectric.buildActivity(TabMenuActivity.class,
                AppRun.pickChild(AppRun.signIn(), "C-2001")).setup().visible();
        RecyclerView list = noticeList(run.get());
        // Resuming asks for page 1 again, and the scroll below overlaps that reload. Ending with
        // exactly 22 rows shows that no notice was added twice.
        run.pause().resume().postResume(); // page 1 is asked for again
        list.scrollBy(0, 100000);
        settle();
        list.scrollBy(0, -10);
        settle();
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheCachedListShowsAndANoticeShowsItsListedFields() throws Exception {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        noticeList(tab);
        // The details screen is filled from the parcelled model in the intent, so it shows the
        // listed fields while offline.
        AppRun.offline();
        NBMessageDetailsActivity notice = AppRun.start(tapNotice(tab, 1));
        assertEquals("Sports day map", ((TextView) notice.findViewById(R.id.tvmessage_title)).getText().toString());
        assertEquals("Lakeside College", ((TextView) notice.findViewById(R.id.tvusername)).getText().toString());
        assertEquals("12 Dec 2026 4:00 AM", ((TextView) notice.findViewById(R.id.tvdate)).getText().toString());

        // A new tab screen started offline shows the offlineData banner and the 20 rows cached
        // from page 1.
        TabMenuActivity offline = AppRun.start(AppRun.pickChild(AppRun.pointAtServer(), "C-2001"));
        RecyclerView list = noticeList(offline);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offlineData).getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(list).contains("Term calendar 2027"));
        AppRun.screenshot(offline, "i5-notice-board-offline");
    }

    @Test
    public void aNoticeShowsHtmlInTheWebViewTextInTheTextViewAndItsAttachments() throws Exception {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        NBMessageDetailsActivity html = readNotice(tab, 1, "Sports department");
        WebView web = html.findViewById(R.id.wvmessageDescription);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.tvmessagedescription).getVisibility());
        // An HTML description goes to the WebView with its markup kept, while the TextView is
        // hidden.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The <b>sports day</b> map is attached."));
        assertEquals(View.VISIBLE, html.findViewById(R.id.tvattachmentlabel).getVisibility());
        assertEquals(1, ((GridView) html.findViewById(R.id.lv_nb_list)).getAdapter().getCount());
        // The grid adapter is built directly with a bare name, to check that its file-type label
        // falls back to the whole name.
        View plain = new TPNBListAdapter(html, Arrays.asList("timetable"), null).getView(0, null, html.findViewById(R.id.lv_nb_list));
        assertEquals("timetable", ((TextView) plain.findViewById(R.id.tvTypeFile)).getText().toString()); // no "_" nor "."
        RecyclerView thumbnails = html.findViewById(R.id.rvattachments);
        // Thumbnails load asynchronously, so the test waits for the one image to get a drawable.
        AppRun.waitUntil(() -> thumbnails.getChildCount() == 1 && ((ImageView) thumbnails.getChildAt(0)).getDrawable() != null);
        AppRun.screenshot(html, "i5-notice");

        // Row 0 has a plain-text description, so the TextView shows and the WebView is hidden.
        NBMessageDetailsActivity text = readNotice(tab, 0, "Office of the Principal");
        TextView body = text.findViewById(R.id.tvmessagedescription);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.wvmessageDescription).getVisibility());
        assertTrue(body.getText().toString().startsWith("The term dates for 2027 are in the attached calendar."));
    }

    @Test
    public void attachmentsAreDownloadedRecordedAndOpenedOrHandedToTheDownloadService() throws Exception {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        AppServer server = AppServer.get();
        NBMessageDetailsActivity pdfNotice = readNotice(tab, 0, "Office of the Principal");
        Intent viewer = tapAttachment(pdfNotice, R.id.iv_pdf);
        // Tapping the PDF icon downloads the file, records it for NB-4830 with status 1, the
        // ".pdf" extension and a content URI, and then starts the viewer.
        assertEquals(SbAttachmenyViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("NB-4830", viewer.getStringExtra("atachId"));
        AttachmentModel stored = new DBHelper(pdfNotice).getAttachmentId1("NB-4830");
        assertEquals(1, stored.getStatus());
        assertEquals(".pdf", stored.getFileExtension());
        assertTrue(stored.getPathFile().startsWith("content://com.brivolin/"));
        File pdf = new File(NBMessageDetailsActivity.NonMsDOCRoot, stored.getDisplayMsDocPath());
        // The stored copy under NonMsDOCRoot must equal the served bytes.
        assertArrayEquals(served("4811_term-calendar.pdf"), Files.readAllBytes(pdf.toPath()));
        SbAttachmenyViewActivity pdfView = AppRun.start(viewer);
        assertEquals(View.VISIBLE, pdfView.findViewById(R.id.pdfView).getVisibility());
        AppRun.screenshot(pdfView, "i5-viewer-pdf");

        int fetched = fetches(server, "4811_term-calendar.pdf");
        assertEquals("NB-4830", tapAttachment(pdfNotice, R.id.iv_pdf).getStringExtra("atachId"));
        // A second tap opens the recorded copy, so the fetch count stays the same.
        assertEquals("the stored copy opens", fetched, fetches(server, "4811_term-calendar.pdf"));

        NBMessageDetailsActivity csvNotice = readNotice(tab, 2, "Accounts office");
        ((GridView) csvNotice.findViewById(R.id.lv_nb_list)).getChildAt(0).findViewById(R.id.iv_all).performClick();
        Intent download = startedService(AttachmentManagerService.class);
        assertTrue(((TextView) csvNotice.findViewById(R.id.tvDirectoryPath)).getText().toString().contains("Talkative Parents/EXCEL"));
        assertEquals(server.baseUrl() + "upload/4813_fees-2027.csv", download.getStringExtra("url"));
        // Runs the service's handler synchronously to perform the download.
        Robolectric.buildIntentService(AttachmentManagerService.class, download).create().handleIntent();
        // The saved name is the upload name from its first "_" on: "4813_fees-2027.csv" becomes
        // "_fees-2027.csv".
        File csv = new File(NBMessageDetailsActivity.imageRoot, "_fees-2027.csv");
        assertArrayEquals(served("4813_fees-2027.csv"), Files.readAllBytes(csv.toPath()));
    }

    @Test
    public void anAttachmentOfAnUnlistedTypeIsHandedToTheDownloadServiceAndOneWithoutAnExtensionIsRefused() throws Exception {
        AppServer server = AppServer.get();
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        // Both uploads share the same Base64 body, one named with ".txt" and one with no
        // extension. They are attached to notices 2 and 0 before the tab opens, so the first page
        // already lists them.
        file.addProperty("Base64", java.util.Base64.getEncoder().encodeToString("Bring a sun hat.".getBytes()));
        server.data().add("uploads", new com.google.gson.JsonObject());
        server.data().getAsJsonObject("uploads").add("4814_kit-list.txt", file);
        server.data().getAsJsonArray("notices").get(2).getAsJsonObject().addProperty("Attachments", "4814_kit-list.txt");
        server.data().getAsJsonObject("uploads").add("4815_kit-list", file);
        server.data().getAsJsonArray("notices").get(0).getAsJsonObject().addProperty("Attachments", "4815_kit-list");
        TabMenuActivity tab = TabRun.openTab("C-2001");

        NBMessageDetailsActivity notice = readNotice(tab, 2, "Accounts office");
        ((GridView) notice.findViewById(R.id.lv_nb_list)).getChildAt(0).findViewById(R.id.iv_all).performClick();
        Intent download = startedService(AttachmentManagerService.class);
        assertEquals(server.baseUrl() + "upload/4814_kit-list.txt", download.getStringExtra("url"));
        // The ".txt" extension is recorded for NB-4828 when it is handed to the service.
        assertEquals(".txt", new DBHelper(notice).getAttachmentId1("NB-4828").getFileExtension());

        NBMessageDetailsActivity plain = readNotice(tab, 0, "Office of the Principal");
        ((GridView) plain.findViewById(R.id.lv_nb_list)).getChildAt(0).findViewById(R.id.iv_all).performClick();
        // A name without an extension is not downloaded, and a toast reports that it is not
        // supported.
        AppRun.waitUntil(() -> "File Not Supported".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewerShowsTheImageAndSharesIt() throws Exception {
        TabMenuActivity tab = TabRun.openTab("C-2001");
        AppServer server = AppServer.get();
        NBMessageDetailsActivity notice = readNotice(tab, 1, "Sports department");
        SbAttachmenyViewActivity viewer = AppRun.start(tapAttachment(notice, R.id.iv_png));
        ImageView photo = viewer.findViewById(R.id.photoView);
        assertEquals(View.VISIBLE, photo.getVisibility());
        AppRun.waitUntil(() -> photo.getDrawable() != null);
        assertEquals("Attachment View", viewer.getSupportActionBar().getTitle());
        AppRun.screenshot(viewer, "i5-viewer");
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the stored path of
        // NB-4829 as its stream.
        shadowOf(viewer).clickMenuItem(R.id.fileShare);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(new DBHelper(viewer).getAttachmentId1("NB-4829").getPathFile(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        RecyclerView list = noticeList(tab);
        // When opened from the list row's attachment icon, the viewer shares the attachment's
        // server URL instead of a stored path.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivattachment).performClick();
        SbAttachmenyViewActivity fromList = AppRun.start(shadowOf(tab).getNextStartedActivity());
        ImageView listed = fromList.findViewById(R.id.photoView);
        AppRun.waitUntil(() -> listed.getDrawable() != null);
        shadowOf(fromList).clickMenuItem(R.id.fileShare);
        share = shadowOf(fromList).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(server.baseUrl() + "upload/4812_sports-day-map.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void previewShowsTheAttachmentAndDownloadsIt() throws Exception {
        // The preview is started directly with the upload name and title as extras, after storage
        // is prepared and the user is signed in.
        TabRun.phoneStorage();
        AppRun.signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NBPreviewDownloadActivity.class)
                .putExtra("attachment", "4812_sports-day-map.png").putExtra("title", "Image Preview");
        NBPreviewDownloadActivity preview = AppRun.start(open);
        assertEquals("Image Preview", preview.getSupportActionBar().getTitle());
        ImageView photo = preview.findViewById(R.id.photoView);
        AppRun.waitUntil(() -> photo.getDrawable() != null);
        AppRun.screenshot(preview, "i5-preview");
        preview.findViewById(R.id.btnDownload).performClick();
        Intent download = startedService(AttachmentManagerService.class);
        Robolectric.buildIntentService(AttachmentManagerService.class, download).create().handleIntent();
        // Unlike the CSV case, the preview's download is saved under imageRoot with the full
        // upload name.
        File saved = new File(NBMessageDetailsActivity.imageRoot, "4812_sports-day-map.png");
        assertArrayEquals(served("4812_sports-day-map.png"), Files.readAllBytes(saved.toPath()));
    }
}
