/*
 * Shows one forum message, passed in the launching Intent under "message", together with its
 * comments. With a network connection at start, onCreate wires the views, fills the header from
 * the parcelable message, and then requests the comments. The comment list is shared with
 * ForumCommentsAdapter, so adding the reply's items to it and notifying the adapter is what makes
 * them appear. A tap on a comment opens its attachment: images go to NBPreviewDownloadActivity,
 * and other files go through an ACTION_VIEW intent for an upload URL. Without a network at start
 * nothing loads and only a snackbar shows.
 */
package com.brivolin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.ForumCommentsAdapter;
import com.brivolin.apiservice.ForumService;
import com.brivolin.emoji.EmojiconEditText;
import com.brivolin.emoji.EmojiconsPopup;
import com.brivolin.model.ForumCommentsModel;
import com.brivolin.model.ForumMessageModel;
import com.brivolin.util.Helper;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumDetailsActivity extends AppCompatActivity {

    private static final String TAG = "ForumDetailsActivity";

    private ForumCommentsAdapter mCommentAdapter;
    /**
     * Created once in initializeUIControls and handed to the adapter. The API callback adds to
     * this same object instead of replacing it, which keeps the adapter and the list in step.
     */
    private List<ForumCommentsModel> mCommentsList;

    private Gson mGson;
    private String mSchoolId = "";
    private String mChildId = "";
    private String mParentId = "";
    private String mSessionToken = "";
    private String mParentName = "";

    private View rootView;
    private ImageView ivMsgSend, ivAttachment, etMessagetoSend;
    private EmojiconEditText emojiconEditText;
    private String authToken;
    private EmojiconsPopup popup;
    private RecyclerView mRecyclerViewComments;
    private ForumMessageModel mForumMessage;
    private ActionBar actionBar;
    private TextView tvTitle, tvMessageDescription, tvUsername, tvDate;
    /**
     * Holds the extension of the attachment tapped last, with a leading dot.
     */
    private String urlExtention;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latestforum_details);

        if (Helper.checkNetworkConnection(this)) {
            initializeUIControls();
            updateMessage();
            updateCommentsThroughAPI();
        } else {
            Snackbar.make(findViewById(R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }

    }

    private void initializeUIControls() {

        mForumMessage = null;
        mCommentsList = new ArrayList<>();
        actionBar = getSupportActionBar();

        mSchoolId = SharedPrefsHelper.getInstance().get("school_id", "");
        // The screen expects the caller to put a ForumMessageModel under "message". It is read
        // here, before the action bar title, because the title uses its subject.
        mForumMessage = getIntent().getParcelableExtra("message");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A message with no subject gets the event_details string as its title instead.
            if (mForumMessage.getSubject() != null) {
                actionBar.setTitle(mForumMessage.getSubject());
            } else {
                actionBar.setTitle(getString(R.string.event_details));
            }
        }

        rootView = findViewById(R.id.root_view);
        tvTitle = (TextView) findViewById(R.id.tvmessage_title);
        tvMessageDescription = (TextView) findViewById(R.id.tvmessagedescription);
        tvUsername = (TextView) findViewById(R.id.tvdepartname);
        ivAttachment = (ImageView) findViewById(R.id.ivattachmentMessageLayout);

        mRecyclerViewComments = (RecyclerView) findViewById(R.id.rvforcomments);
        // The adapter starts with the empty list; the comments arrive later from
        // updateCommentsThroughAPI.
        mCommentAdapter = new ForumCommentsAdapter(this, mCommentsList);

        mRecyclerViewComments.setAdapter(mCommentAdapter);
        mRecyclerViewComments.setLayoutManager(new LinearLayoutManager(this));

        ivMsgSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);
        etMessagetoSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);
        ivMsgSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);

        ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAttachement();
            }
        });


        etMessagetoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A tap passes the adapter position to attachmentView, so the position indexes
        // mCommentsList directly. Long presses are ignored.
        mRecyclerViewComments.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerViewComments, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                attachmentView(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {


            }
        }));


    }

    /**
     * Each field is set only when its value is not null, so otherwise the layout's own text stays.
     * The message body is rendered as HTML. The user line is the creator name, a hyphen, and the
     * creation date converted by Helper.getDateFromServerToLocalTime to local time.
     */
    private void updateMessage() {
        if (mForumMessage.getSubject() != null) {
            tvTitle.setText(mForumMessage.getSubject());
        }
        if (mForumMessage.getMessage() != null) {
            tvMessageDescription.setText(Html.fromHtml(mForumMessage.getMessage()));
        }
        if (mForumMessage.getCreatedByUser() != null) {
            tvUsername.setText(mForumMessage.getCreatedByUser() + "-" + Helper.getDateFromServerToLocalTime(mForumMessage.getCreatedDate()));
        }
    }

    /**
     * Loads the comments of the forum message through the comments API.
     */
    private void updateCommentsThroughAPI() {

        // The ids and the token are read from shared preferences on every load, giving an empty
        // string for any missing key. Only the token, the school id and the message id go into the
        // request.
        mSchoolId = SharedPrefsHelper.getInstance().get("school_id", "");
        mChildId = SharedPrefsHelper.getInstance().get("child_id", "");
        mParentId = SharedPrefsHelper.getInstance().get("parent_id", "");
        mSessionToken = SharedPrefsHelper.getInstance().get("session_token", "");
        mParentName = SharedPrefsHelper.getInstance().get("parent_name", "");
        authToken = SharedPrefsHelper.getInstance().get("session_token", "");

        ForumService forumService = TalkativeParentApp.getRetrofit().create(ForumService.class);

        Log.d(TAG, "Access Token loaded");

        // The request is keyed by the session token, the school id and the id of the message
        // shown.
        Call<List<ForumCommentsModel>> messageCall = forumService.getFromComments(authToken, mSchoolId, mForumMessage.getId());

        messageCall.enqueue(new Callback<List<ForumCommentsModel>>() {
            @Override
            public void onResponse(Call<List<ForumCommentsModel>> call, Response<List<ForumCommentsModel>> response) {
                if (response.isSuccessful()) {

                    // The comments are appended after any already in the list. The list starts
                    // empty on each onCreate, so one load shows each comment once.
                    mCommentsList.addAll(response.body());
                    mCommentAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<ForumCommentsModel>> call, Throwable t) {
                // Only transport failures reach this snackbar. A reply with an error status is
                // dropped in onResponse without any message.
                Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();

            }
        });


    }

    private void selectAttachement() {

    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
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
            default:
                return false;
        }
    }

    /**
     * Resolves the tapped comment's attachment and opens it. The extension from Helper.getFileExt
     * gets a leading dot because Helper.isImage is given the extension in that form. An image
     * opens in the in-app preview; any other type is handed to the system as a download link.
     */
    private void attachmentView(int position) {
        try {

            if (!Helper.checkNetworkConnection(this)) {
                return;
            }

            urlExtention = "." + Helper.getFileExt(mCommentsList.get(position).getAttachment());

            if (Helper.isImage(urlExtention)) {
                Intent i = new Intent(this, NBPreviewDownloadActivity.class);
                // The preview screen gets the raw attachment name, not a full URL, plus a fixed
                // title.
                i.putExtra("attachment", mCommentsList.get(position).getAttachment());
                i.putExtra("title", "Image Preview");
                startActivity(i);
            } else {


                if (Helper.checkNetworkConnection(this)) {

                    // Spaces are removed from the attachment name before it is appended to the
                    // fixed upload base address. For example, "my file.pdf" becomes "myfile.pdf"
                    // at the end of the URL.
                    getFileDownloadFromServer("https://uploads.example/upload/" + mCommentsList.get(position).getAttachment().replace(" ", ""));

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("No Network");
                    alertDialog.setMessage("Please Check Your Network Connection");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.show();
                }

            }

        } catch (Exception e) {
            // Any exception from the list lookup, the extension parsing or startActivity ends up
            // here and is only printed, so a tap cannot crash the screen.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * ACTION_VIEW on a web URL lets the system choose an app to open it. If no app can handle it,
     * startActivity throws ActivityNotFoundException, which the catch in attachmentView absorbs.
     */
    private void getFileDownloadFromServer(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
