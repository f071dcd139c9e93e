/*
 * Shows a fixed list of feature descriptions in a one-column vertical list, under an action bar
 * with a title and an up button. onCreate inflates the layout, and initializeUIControls then finds
 * the RecyclerView, fills aboutList through addAboutUs and gives that list to an AboutAdopter. Up
 * presses and back presses both end the activity.
 */
package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.webkit.WebView;

import com.brivolin.R;
import com.brivolin.adapter.AboutAdopter;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends AppCompatActivity
{
    private static final String TAG = "AboutUsActivity";
    WebView Webcontent;
    private  RecyclerView.Adapter aboutAdopter;
    /**
     * Created with the activity and filled once in initializeUIControls; the adapter is given this
     * same list object.
     */
    private List<String> aboutList = new ArrayList<>();
    private  RecyclerView aboutRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutscreen);
        initializeUIControls();
    }
    private void initializeUIControls()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_talkative_parents);
        aboutRecyclerView = (RecyclerView) findViewById(R.id.about_recycleView);
        aboutRecyclerView.setHasFixedSize(true);
        // A span count of 1 with VERTICAL orientation puts each entry on its own full-width row,
        // so the grid acts as a plain list.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        // The list is filled before the adapter is attached, so the first layout already shows
        // every entry and no change notification is needed.
        addAboutUs();
        aboutRecyclerView.setLayoutManager(mLayoutManager);
        aboutAdopter = new AboutAdopter(this, aboutList);
        aboutRecyclerView.setAdapter(aboutAdopter);
    }

    /**
     * Appends five fixed strings; nothing clears the list first, so a second call would add the
     * same five again.
     */
    void addAboutUs()
    {
        aboutList.add("Real-time communication with instant notifications sent to the Parent’s smartphone and available at any time on the “Noticeboard” feature ");
        aboutList.add("Unlimited messages including attachments targeted at 3 levels (Entire school, Class/designated groups  or Individual)");
        aboutList.add("Two-way communication between the Parent and designated stakeholders of the School via the “Sounding Board” which is a private messaging feature");
        aboutList.add("Real-time calendar updates with automated built-in reminders and option to sync with phone calendar");
        aboutList.add("The School  has the option to create various departments and assign users to those departments for targeted and effective communication between stakeholders");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() ends the activity even when the default back handling only pops a fragment back
        // stack.
        finish();
    }

    @Override
        public boolean onOptionsItemSelected(MenuItem item)
        {

        // Only the home (up) item is handled, by routing it through onBackPressed; returning false
        // for other items lets the framework keep dispatching them.
        int id = item.getItemId();
        if (id==android.R.id.home) {
            onBackPressed();
                return true;
            }
            return false;
        }
}
