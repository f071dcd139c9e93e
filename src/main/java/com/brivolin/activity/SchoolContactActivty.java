/*
 * Lists the school's contacts and opens the dialer for the one tapped. onCreate checks the network
 * first; only then does initializeUIcontrols set up the action bar, the list and its click
 * listener, and updateContacts fetch contacts for the school id and session token saved in
 * preferences. The fetched list replaces mSchoolContact and backs a new adapter, so a tap's
 * position indexes the same list the adapter shows. Without a network only a Snackbar appears.
 */
package com.brivolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.SchoolContactAdapter;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.model.SchoolContactsModel;
import com.brivolin.util.Helper;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolContactActivty extends AppCompatActivity  {

    private static final String TAG = SchoolContactActivty.class.getSimpleName();
    private ActionBar actionBar;
    private SchoolContactAdapter mAdapter;
    private String mSessionToken = "";
    private String mSchoolId = "";
    private ProgressBar mProgressBar;
    private Gson mGson;
    /**
     * Starts empty and is replaced by the response body; the click listener reads it by position.
     */
    private List<SchoolContactsModel> mSchoolContact;
    private SharedPrefsHelper sharedPrefsHelper;
    private RecyclerView mRecyclerViewContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_contact_activty);

        if (Helper.checkNetworkConnection(SchoolContactActivty.this)) {
            initializeUIcontrols();
            updateContacts();
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Must run before updateContacts, which uses the preferences helper, the progress bar and the
     * RecyclerView set up here.
     */
    private void initializeUIcontrols() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.school_contacts));
        }
        mSchoolContact = new ArrayList<>();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        mProgressBar = (ProgressBar) findViewById(R.id.progressSBMessage);
        mRecyclerViewContacts = (RecyclerView) findViewById(R.id.rvSchoolContact);
        mRecyclerViewContacts.setLayoutManager(new LinearLayoutManager(this));
        // Taps are caught by a touch listener on the list rather than inside the adapter; the
        // position maps straight into mSchoolContact.
        mRecyclerViewContacts.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerViewContacts, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                callNumber(mSchoolContact.get(position));

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    private void updateContacts() {
        mProgressBar.setVisibility(View.VISIBLE);

        // School id and session token both default to "" when nothing is saved, and are sent as
        // they are.
        mSchoolId = sharedPrefsHelper.get("school_id", "");
        String sessionToken = sharedPrefsHelper.get("session_token", "");
        DashBoardService dashBoardService = TalkativeParentApp.getRetrofit().create(DashBoardService.class);
        Call<List<SchoolContactsModel>> schoolCall = dashBoardService.getSchoolContacts(sessionToken,mSchoolId);
        Log.d(TAG, "updateContacts: "+mSchoolId);
        schoolCall.enqueue(new Callback<List<SchoolContactsModel>>() {
            @Override
            public void onResponse(Call<List<SchoolContactsModel>> call, Response<List<SchoolContactsModel>> response) {
                if (response.isSuccessful()) {
                    // On success the body replaces the list and a fresh adapter is attached, so
                    // the list always shows exactly the last response.
                    mSchoolContact = response.body();
                    Log.d(TAG, "onResponse: "+mSchoolContact.toString());
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mAdapter = new SchoolContactAdapter(SchoolContactActivty.this, mSchoolContact);
                    mRecyclerViewContacts.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                } else {
                    // A non-2xx answer and a network failure are handled alike: progress hidden,
                    // server-error Snackbar shown.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    Snackbar.make(SchoolContactActivty.this.findViewById(android.R.id.content), getString(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SchoolContactsModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.INVISIBLE);
                Snackbar.make(SchoolContactActivty.this.findViewById(android.R.id.content), getString(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only request code 1 is handled: a denial, or an empty result from a cancelled request, shows
     * a Toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission denied ", Toast.LENGTH_SHORT).show();
                }
                break;

            }
        }
    }

    private void callNumber(SchoolContactsModel schoolContactsModel
    ) {
        // ACTION_DIAL opens the dialer with "tel:" plus the number filled in and waits for the
        // user, so no call permission is needed to start it.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + schoolContactsModel.getPhonenumber())));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Returning false leaves items other than home unconsumed.
        return false;
    }


}
