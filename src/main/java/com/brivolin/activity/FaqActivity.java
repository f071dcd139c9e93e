/*
 * Shows a fixed list of questions and answers as a list whose entries open and close when tapped.
 * onCreate builds the RecyclerView, and addFaq fills faqList before the adapter is made from that
 * list with the activity as its click callback. When the adapter reports a tap through
 * onQuestionClicked, the activity flips the isOpen flag on that entry and asks the adapter to
 * redraw. The open or closed state therefore lives in the shared Faq objects, not in the row
 * views. The up arrow and the back key both close the screen.
 */
package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.webkit.WebView;

import com.brivolin.R;
import com.brivolin.adapter.FaqAdopter;
import com.brivolin.model.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends AppCompatActivity implements FaqAdopter.FaqInterface {
    private static final String TAG = "FaqActivity";

    private WebView Webcontentfaq;
    private RecyclerView faqRecyclerView;
    /**
     * Held as the base adapter type, because the activity only calls notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter faqAdopter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * addFaq replaces this list with a new one before the adapter is built, so the adapter is
     * given the filled list.
     */
    private List<Faq> faqList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqscreen);

        initializeUIControls();

    }

    private void initializeUIControls() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.faq_string);

        faqRecyclerView = (RecyclerView) findViewById(R.id.faq_recycleView);
        faqRecyclerView.setHasFixedSize(true);


        // A grid with a span count of 1 in vertical orientation places one item per row, which
        // works as a plain vertical list.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        // addFaq assigns a new list object to faqList, so it has to run before the adapter is
        // constructed on that list. onQuestionClicked reads faqList by position and expects the
        // same entries the adapter was given.
        addFaq();
        faqRecyclerView.setLayoutManager(mLayoutManager);

        // The activity is passed twice: first as the Context, then as the FaqInterface that
        // receives question taps.
        faqAdopter = new FaqAdopter(this, faqList,this);
        faqRecyclerView.setAdapter(faqAdopter);

    }

    /**
     * Replaces faqList with a new list of fourteen entries, each built from a question string and
     * an answer string.
     */
    void addFaq() {

        faqList = new ArrayList<>();
        faqList.add(new Faq(
                false,
                "How do I view school notices?",
                "An alert / notification would be sent to the parent’s smartphone and can be clicked to view the detailed message. Notices can be viewed at any time on the Noticeboard."));
        faqList.add(new Faq(
                false,
                "How do I contact the school via the Sounding Board?",
                "Compose (+) a message by selecting the relevant school department from the dropdown menu. Select “Send Message”."));
        faqList.add(new Faq(
                false,
                "How do I view a reply sent from school via the Sounding Board?",
                "An alert / notification would be sent to the parent’s smartphone and can be clicked to view the detailed message. Messages and replies can be viewed at any time on the Sounding Board."));
        faqList.add(new Faq(
                false,
                "How do I view a calendar event?",
                "Calendar events are indicated by a dot on the date of the event. Select an event and you may view the detailed description with an option to pin the event to your app dashboard or set a reminder in your personal phone calendar."));
        faqList.add(new Faq(
                false,
                "What if my mobile data is turned off?",
                "You will not receive the alert / notification. Opening the app will show “Offline data” and not the latest information. The alert will be received upon turning on mobile data again."));
        faqList.add(new Faq(
                false,
                "Can I delete messages on the Noticeboard?",
                "No. All messages are archived."));
        faqList.add(new Faq(
                false,
                "How do I update or edit my child’s details?",
                "You may contact your school administrator with updated details."));
        faqList.add(new Faq(
                false,
                "How do I update the Talkative Parents app?",
                "You can turn on the auto-update feature in the Play Store or App Store settings or you will get prompted to update the app when you open it."));
        faqList.add(new Faq(
                false,
                "What if my number changes?",
                "You may contact your school administrator with updated details."));
        faqList.add(new Faq(
                false,
                "How do I add more than one child to the app?",
                "You will automatically be able to view multiple children on the app dashboard. Please contact Talkative Parents if you do not see their profile."));

        faqList.add(new Faq(
                false,
                "What if my children are at different schools?",
                "If the respective schools are registered with Talkative Parents, you will automatically be able to view multiple children on the app dashboard."));
        faqList.add(new Faq(
                false,
                "Why don’t I get push notifications?",
                "This could be because your general phone settings for notifications have been turned off. Please check and turn on."));
        faqList.add(new Faq(
                false,
                "Can anyone else see my personal details?",
                "No. You can only see messages sent from the School to you. Information is not shared across the platform."));
        faqList.add(new Faq(
                false,
                "How do I contact Talkative Parents?",
                "You can send feedback via the app or call (+00) 000000000 or email us at support@company.example"));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on in initializeUIControls, and it goes through
        // onBackPressed so both paths close the screen the same way. Returning false for other
        // items leaves them to the framework's own handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Toggles only the tapped entry, so several answers can be open at once. For example, a tap on
     * position 2 while it is closed sets isOpen to true, and a second tap sets it back to false.
     * notifyDataSetChanged rebinds every row so the adapter can show the new state.
     */
    @Override
    public void onQuestionClicked(int position) {
        if (faqList.get(position).isOpen) {
            faqList.get(position).isOpen = false;
        } else {
            faqList.get(position).isOpen = true;
        }
        faqAdopter.notifyDataSetChanged();
    }
}
