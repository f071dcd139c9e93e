/*
 * Robolectric tests of the school screens: contacts, adverts, the forum with a message's comments,
 * and attendance rows. Each test builds or hosts the screen, waits for its list to bind, and
 * compares the rows' visible text. AppRun.rebind(list, holder, item) binds an item into another
 * row's holder; it is used to check that a recycled row drops the phone line, category labels,
 * attachment icon or colour of its earlier item. Taps are followed through the Intent each screen
 * starts next.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.adapter.AttendanceAdapter;
import com.brivolin.adapter.AttendanceAdapter2;
import com.brivolin.adapter.ForumPageAdapter;
import com.brivolin.adapter.SchoolContactAdapter;
import com.brivolin.fragment.AdvertisementFragment;
import com.brivolin.model.AttendanceModel;
import com.brivolin.model.ForumMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolScreensTest {

    @Test
    public void schoolContactsListTheSchoolsContactsAndDialOnTap() throws Exception {
        // The contacts screen loads the contacts of child C-2001, so that child is picked after
        // sign-in.
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        SchoolContactActivty contacts = Robolectric.buildActivity(SchoolContactActivty.class).setup().visible().get();
        RecyclerView list = contacts.findViewById(R.id.rvSchoolContact);
        // Rows bind only after the server replies, so the test waits for three children in the
        // list.
        AppRun.waitUntil(() -> list.getChildCount() == 3);
        AppRun.screenshot(contacts, "school-contacts");
        assertTrue(AppRun.texts(list).startsWith("School Office\nMrs. K. Silva\n+94112345678\nPrincipal\n"));
        // Glide's load target is read from the image view, since the picture itself is not fetched
        // in the test.
        assertEquals("https://files.example/upload/kavin.png", glideModel(list.getChildAt(0).findViewById(R.id.circleImageView)));
        ((SchoolContactAdapter) list.getAdapter()).mContactList.get(2).setPhonenumber(null); // a contact with no phone
        // After row 2's phone number is set to null, binding it into row 0's holder must give
        // exactly title and name, so no phone line from row 0 survives.
        assertEquals("Grade 5 Coordinator\nMs. D. Jayasuriya\n", AppRun.texts(AppRun.rebind(list, 0, 2)));

        // Row 1's tap dials its own number, +94112345600, not row 0's +94112345678.
        AppRun.tapRow(list, 1);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+94112345600", dial.getDataString());
    }

    @Test
    public void advertsListTheSamplesAndOpenTheDetails() throws Exception {
        // The fragment sits in a plain AppCompatActivity; commitNow adds it at once, so its views
        // exist once the looper idles.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AdvertisementFragment()).commitNow();
        AppRun.idle();
        RecyclerView top = host.findViewById(R.id.topAdRecyclerView);
        RecyclerView all = host.findViewById(R.id.adRecyclerView);
        // The top list has seven sample adverts, shown without any sign-in in this test.
        assertEquals(7, top.getAdapter().getItemCount());
        assertTrue(AppRun.texts(top).startsWith("ABC Computers\nElectronics \nComputers \n28/03/2020\nwww.abccomputers.com\n"));
        assertTrue(AppRun.texts(all).startsWith("ABC Computers\n"));
        AppRun.screenshot(host, "adverts");
        // Rebinding row 1's advert into row 0's holder must give the same number of category
        // labels, so labels from the earlier binding are not kept and added to.
        int labels = ((ViewGroup) top.getChildAt(1).findViewById(R.id.linearLayoutAdCategory)).getChildCount();
        assertEquals(labels, ((ViewGroup) AppRun.rebind(top, 0, 1).findViewById(R.id.linearLayoutAdCategory)).getChildCount());

        // The card opens AdvertiseDetailsActivity, whose text must list both categories joined by
        // " , " with the detail date.
        all.getChildAt(0).findViewById(R.id.cardview).performClick();
        AdvertiseDetailsActivity details = AppRun.next(host);
        String texts = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Back\n") && texts.contains("ABC Company\nElectronics , Computers\n26/02/2020\n"));
    }

    @Test
    public void forumListsTheSchoolsMessagesAndOpensOneWithItsComments() throws Exception {
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        // The forum fragments are hosted in a bare ViewPager. A fragment pager adapter needs its
        // container to have an id, hence generateViewId.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new ForumPageAdapter(host.getSupportFragmentManager(), 0));
        AppRun.idle();
        // The first page's root view is the message list itself, so the pager's first child is
        // cast straight to RecyclerView.
        RecyclerView messages = (RecyclerView) pager.getChildAt(0);
        AppRun.waitUntil(() -> messages.getChildCount() == 2);
        String first = AppRun.texts(messages.getChildAt(0));
        // The first message's text ends with the counts 3 and 4 and the "Attachment" label.
        assertTrue(first, first.startsWith("Sports day volunteers\nSchool Office\n")
                && first.endsWith("\nWe need parent volunteers for sports day on 14 March.\n\n\n3\n4\nAttachment\n"));
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(R.id.attachmentIcon).getVisibility());
        // The second message has no attachment, so binding it into the first row's holder must
        // hide the icon that row had shown.
        assertEquals(View.GONE, AppRun.rebind(messages, 0, 1).findViewById(R.id.attachmentIcon).getVisibility());

        AppRun.tapRow(messages, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        // The tapped message travels as a parcelable "message" extra; its id F-3001 is what the
        // details screen loads comments for.
        assertEquals("F-3001", open.<ForumMessageModel>getParcelableExtra("message").getId());
        ForumDetailsActivity details = AppRun.start(open);
        RecyclerView comments = details.findViewById(R.id.rvforcomments);
        AppRun.waitUntil(() -> comments.getChildCount() == 3);
        AppRun.screenshot(details, "forum-details");
        assertEquals("Sports day volunteers", details.getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(comments).startsWith("Nimali Perera\n2026-03-02 10:05\nI can help at the water station.\n"));
        // Comment 0 bound into the holder of comment 1, which has an image, must hide the
        // attachment icon.
        assertEquals(View.GONE, AppRun.rebind(comments, 1, 0).findViewById(R.id.ivattachmenticon).getVisibility());

        // Row 1 holds an image attachment, so it opens the preview screen with just the file name.
        // Row 2 holds a PDF and is handed to ACTION_VIEW as a full upload URL.
        AppRun.tapRow(comments, 1);
        Intent image = shadowOf(details).getNextStartedActivity();
        assertEquals(NBPreviewDownloadActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("field-layout.png", image.getStringExtra("attachment"));
        AppRun.tapRow(comments, 2);
        Intent file = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("https://uploads.example/upload/sportsdaytimetable.pdf", file.getDataString());
    }

    @Test
    public void attendanceRowsShowPresenceAndTheTeachersComment() throws Exception {
        // The attendance screen only serves as a host: its content is replaced by a bare
        // RecyclerView with the adapter under test.
        TPAttendanceActivity screen = Robolectric.buildActivity(TPAttendanceActivity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list);
        // The adapter takes parallel lists indexed by row: comments, two lists of times, statuses,
        // sessions, then the child id. Row 0 has status "0" and only the later time set, and shows
        // "Absent" at 2:30 PM. Row 1 has status "1" with the other time set, and shows "Present"
        // at 8:00 AM.
        list.setAdapter(new AttendanceAdapter(screen, Arrays.asList("Came late", ""), Arrays.asList(null, "Tue, 06 Mar 2018 08:00:00 GMT"),
                Arrays.asList("Mon, 05 Mar 2018 14:30:00 GMT", null), Arrays.asList("0", "1"), Arrays.asList("Morning", "Morning"), "C-2001"));
        AppRun.idle();
        AppRun.screenshot(screen, "attendance");
        assertEquals("Your Child is Absent\nMorning\nMon,Mar 05 2018 2:30 PM\nYour Child is Present\nMorning\nTue,Mar 06 2018 8:00 AM\n",
                AppRun.texts(list));
        TextView title = AppRun.rebind(list, 0, 1).findViewById(R.id.tv_title); // the absent row's holder, for the present entry
        assertEquals("Your Child is Present", title.getText().toString());
        // The present entry, bound into the absent row's holder, must have its text colour reset
        // to 0xFF212121.
        assertEquals(0xFF212121, title.getCurrentTextColor());
        list.getChildAt(0).performClick();
        // Tapping a row shows its comment in a dialog; row 1's empty comment shows "No Comments"
        // instead.
        assertEquals("Attendance Report\nCame late\nOk\n", AppRun.dialogText());
        list.getChildAt(1).performClick();
        assertTrue(AppRun.dialogText().contains("No Comments"));

        // AttendanceAdapter2 takes model objects instead; its row shows the status and the date as
        // given, and its card opens the comment dialog.
        list.setAdapter(new AttendanceAdapter2(screen, Arrays.asList(new AttendanceModel("2018-03-07", "1", "Well done"))));
        AppRun.idle();
        assertEquals("Your Child is Present\n2018-03-07\n", AppRun.texts(list));
        list.getChildAt(0).findViewById(R.id.card_view_profile).performClick();
        assertTrue(AppRun.dialogText().contains("Well done"));
    }

    /** The address Glide was asked to load into the view. */
    private static Object glideModel(ImageView view) throws Exception {
        // The view's tag holds the load request. Its private "model" field, read by reflection, is
        // the address it loads.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
