/*
 * Shows one private message thread. On start it fetches the message by id through the REST
 * service, renders its subject, category and date, and seeds the comment list with the message
 * itself as row 0. It then listens on that message's comment node in the realtime database and
 * rebuilds the list on every change. Sending posts the text to the REST endpoint first; only a
 * successful reply runs sendMessage, which appends the comment locally and writes it under a new
 * push key. An image picked from the camera or gallery is uploaded as base64, and the `added` flag
 * ties its preview, upload reply and next send together.
 */
package com.brivolin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.SBPrivateCommentsAdapter;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.emoji.EmojiconEditText;
import com.brivolin.emoji.EmojiconsPopup;
import com.brivolin.interfaces.updateBadge;
import com.brivolin.model.AddCOmmentsToFirebaseModel;
import com.brivolin.model.ItemModel;
import com.brivolin.model.SBCommentsDetailModel;
import com.brivolin.model.SBCommentsModel;
import com.brivolin.model.SimpleStatusModel;
import com.brivolin.model.UploadFileModel;
import com.brivolin.model.UploadFileResponseModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Commons;
import com.brivolin.util.Helper;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SBPrivateMessageDetailsActivity extends AppCompatActivity {


    /**
     * Request code passed with the document chooser in callDocument; onActivityResult only
     * branches on AppConstants.SELECT_FILE and REQUEST_CAMERA.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final String TAG = "SBPrivateDetails";
    /**
     * Starts as the "message" parcel extra and is replaced by the first item of the details
     * response; its id, upper-cased, names the database node the comments live under.
     */
    private ItemModel mSBMessage;
    private Intent intent;
    /**
     * Taken from the "messageId" extra when present, else from the parcelled message, so the
     * caller must supply one of the two; it is the id sent both in the details request and in each
     * posted comment.
     */
    private String messageId;
    private RecyclerView mRecyclerViewComments;
    private ProgressDialog progressDialog;

    /**
     * A single instance reused for every send; sendCommentsMessagebyApi overwrites its fields each
     * time before posting.
     */
    public SBCommentsDetailModel sbCommentsDetailModel;

    private ProgressBar progressBarSBMessage, progressBar;
    private ActionBar actionBar;
    private SharedPrefsHelper sharedPrefsHelper;
    private SBPrivateCommentsAdapter mSBCommentAdapter;
    private EmojiconEditText emojiconEditText;
    private ImageView ivMsgSend, ivAttachment, addAndRemove;
    private TextView tvTitle, tvDate, tvMessageDescription;
    /**
     * Upper-cased, it becomes the root child of the database path, so an empty value puts the
     * comments node directly under the database root.
     */
    private String mSchoolId = "";

    private EmojiconsPopup popup;
    /**
     * Backing list of the adapter. Index 0 is always the message itself and later indexes are
     * comments; updateMessage replaces the list and the adapter together.
     */
    private List<AddCOmmentsToFirebaseModel> displYCommentsList;
    private AddCOmmentsToFirebaseModel addCOmmentsToFirebaseModel;
    private DatabaseReference mFirebaseRefComments;
    private EditText etMessagetoSend;
    private UploadFileModel uploadFileModel;
    /**
     * Points at <SCHOOL>/SB-2/private/comments; each message keeps its comments under a child
     * named by its upper-cased id.
     */
    private DatabaseReference databaseReference;
    /**
     * Non-null once the comment listener is attached; it both guards against attaching twice and
     * is the handle removed in onDestroy.
     */
    private ValueEventListener commentsListener;

    /**
     * mSessionToken and mSeesionToken are read from the same "session_token" preference; the first
     * goes with message calls, the second with the file upload.
     */
    private String mSessionToken, parentId, mSeesionToken, parentName;
    private String fileNAme;
    private String base64Image;
    private Gson mGson;
    private List<SBCommentsModel> mCommentsList;
    private TextView tryAgain_txt , tvUsername;
    private View rootView;
    private static final int REQUEST_CAMERA = 200;
    private File uploadFile;
    private String mFBKey;
    private Bitmap bitmapImage;

    private String urlExtention;
    private List<AddCOmmentsToFirebaseModel> ParentInitiatedList;
    private List<AddCOmmentsToFirebaseModel> ParentCommentReplyList;
    /**
     * Server file name of the uploaded image; it stays empty until the upload reply arrives and is
     * cleared by a send that has no image.
     */
    String sbAttachmentImage;
    /**
     * True while an image preview is shown; set in onActivityResult, cleared by the remove button
     * and by sendMessage.
     */
    private boolean added = false;
    private Uri galleyImage, photoURI;
    private boolean isCamera;
    /**
     * Attachment of the message itself, kept apart so each rebuild of the list can put it back on
     * row 0.
     */
    private String initiatedSbAttachment;
    private updateBadge badge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details_new_layout);

        mCommentsList = new ArrayList<>();
        // May be null when the caller passes only "messageId"; the else branch further down reads
        // it only when that extra is absent.
        mSBMessage = getIntent().getParcelableExtra("message");
        sbCommentsDetailModel = new SBCommentsDetailModel();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        mSchoolId = sharedPrefsHelper.get("school_id", "");
        parentName = sharedPrefsHelper.get("parent_name", "");
        tryAgain_txt = (TextView) findViewById(R.id.tryAgin);
        progressBar = (ProgressBar) findViewById(R.id.progressBAr);
        progressDialog = new ProgressDialog(SBPrivateMessageDetailsActivity.this);

        uploadFileModel = new UploadFileModel();
        mSeesionToken = sharedPrefsHelper.get("session_token", "");
        parentId = sharedPrefsHelper.get("parent_id", "");
        try {
            badge = (updateBadge)this;
        }catch (Exception e){
            Log.e(TAG, "onCreate: "+e.getMessage() );
        }
        // Tapping the retry text reruns the network check, which re-fetches the message details.
        tryAgain_txt.setOnClickListener(v -> checkNetwork());

        // Must run before checkNetwork, because it sets mSessionToken and databaseReference, which
        // getMessageDetails and the comment listener read.
        initializeUIcontrols();
        intent = getIntent();
        if (intent.hasExtra("messageId")) {

            messageId = intent.getStringExtra("messageId");
        } else {
            messageId = mSBMessage.getId();
        }
        /**
         * Api call to get details of one particuler message
         */
        checkNetwork();

    }

    /**
     * When online it hides the retry text and starts the details fetch; when offline it only hides
     * the spinner and leaves the retry text as the layout shows it.
     */
    private void checkNetwork() {
        if (Helper.checkNetworkConnection(this)){
            tryAgain_txt.setVisibility(View.GONE);
            getMessageDetails();
        }else{
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * initialize all controls from xml
     */
    private void initializeUIcontrols() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sounding Board Message");
        }
        rootView =  findViewById(R.id.root_view);
        tvTitle = (TextView) findViewById(R.id.tvmessage_title);
        tvMessageDescription = (TextView) findViewById(R.id.tvmessagedescription);
        tvDate = (TextView) findViewById(R.id.tvdepartname);

        ivAttachment = (ImageView) findViewById(R.id.ivattachmentMessageLayout);
        /**
         * Comment recyclerview created
         */
        mRecyclerViewComments = (RecyclerView) findViewById(R.id.rvforcomments);
        mRecyclerViewComments.setNestedScrollingEnabled(false);
        emojiconEditText = (EmojiconEditText) findViewById(R.id.etmessageboxMsgLyt);
        addAndRemove = (ImageView) findViewById(R.id.iv_add_remove_image);
        mRecyclerViewComments.setLayoutManager(new LinearLayoutManager(SBPrivateMessageDetailsActivity.this));
        ivMsgSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);
        ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping a comment row opens that comment's attachment, as in the forum thread.
        mRecyclerViewComments.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerViewComments, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                attachmentView(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        ivMsgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed only for this emptiness check; the text actually sent is
                // read untrimmed in sendCommentsMessagebyApi.
                if (!(emojiconEditText.getText().toString().trim().isEmpty())) {
                    progressDialog.setMessage("Sending...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // sendCommentsMessagebyApi only enqueues the request and returns at once, so
                    // the dialog stays up for the fixed 2000 ms sleep rather than until the server
                    // answers; the callback and the database write happen later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sendCommentsMessagebyApi();

                                Thread.sleep(2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();

                        }
                    }).start();
                } else {
                    Toast.makeText(SBPrivateMessageDetailsActivity.this, "Message Cannot be Empty!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For a school id "ab12" this resolves to AB12/SB-2/private/comments.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mSchoolId.toUpperCase()).child("SB-2").child("private").child("comments");
        mSessionToken = sharedPrefsHelper.get("session_token", "");

        addAndRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing hides the preview, restores the add icon and clears the flag.
                // sbAttachmentImage is left as it is, but the next send with the flag false blanks
                // it.
                if (added == true) {
                    ivAttachment.setVisibility(View.GONE);
                    addAndRemove.setImageResource(R.drawable.soundboard_add);
                    added = false;
                } else {
                    selectImage();
                }
            }
        });
    }

    /**
     * Api call to send comments
     */
    private void sendCommentsMessagebyApi() {
        // The id, the parent-replied flag and the unread flag are set on every send, and the
        // subject only when the message has one; the description is read from the box at send
        // time.
        sbCommentsDetailModel.setId(messageId);
        sbCommentsDetailModel.setParentReplied(true);
        if (mSBMessage.getSubject() != null) {
            sbCommentsDetailModel.setSucject(mSBMessage.getSubject());
        }
        sbCommentsDetailModel.setDidRead(false);
        String Description = emojiconEditText.getText().toString();
        sbCommentsDetailModel.setDescription(Description);

        Call call = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class).PostSbCommentsMessage(mSessionToken, sbCommentsDetailModel);
        Log.d(TAG, "url: " + call.request().url());
        call.enqueue(new Callback<SimpleStatusModel>() {
            @Override
            public void onResponse(Call<SimpleStatusModel> call, Response<SimpleStatusModel> response) {
                // A non-success reply shows nothing, writes nothing to the database and leaves the
                // text in the box.
                if (response.isSuccessful()) {
                    Log.d(TAG, "response    body: " + response.body());
                    sendMessage();

                }
            }

            @Override
            public void onFailure(Call<SimpleStatusModel> call, Throwable t) {
                Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong),
                        Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * Method to update message detail via api and comments via Firebase
     */
    private void updateMessage() {
        // Each call builds a new list and adapter, so any rows from an earlier load are dropped;
        // only row 0, built from the message's date and description, is added here.
        displYCommentsList = new ArrayList<>();
        mSBCommentAdapter = new SBPrivateCommentsAdapter(SBPrivateMessageDetailsActivity.this, displYCommentsList);
        mRecyclerViewComments.setAdapter(mSBCommentAdapter);
        addCOmmentsToFirebaseModel = new AddCOmmentsToFirebaseModel();

        if (mSBMessage.getSubject() != null) {
            tvTitle.setText(mSBMessage.getSubject().trim());
        }
        if (mSBMessage.getCatogaryName() != null) {
            // The row shows as "<category> - <local date>", with the server timestamp converted by
            // Helper; it is set only when a category name exists.
            tvDate.setText(mSBMessage.getCatogaryName() +" - "+ Helper.getDateFromServerToLocalTime(mSBMessage.getCreatedDate()));
        }

        addCOmmentsToFirebaseModel.setDate(mSBMessage.getCreatedDate());
        addCOmmentsToFirebaseModel.setDescription(mSBMessage.getDescription());

        addCOmmentsToFirebaseModel.setParentReplied(true);
        displYCommentsList.add(0, addCOmmentsToFirebaseModel);
        mSBCommentAdapter.notifyDataSetChanged();

        // When offline the screen shows only row 0, since the comment listener is not attached.
        if (Helper.checkNetworkConnection(this)) {
            updateCommentsFromApi();
        }
    }

    /**
     * Listens to this message's comment node and rebuilds the list on every change, including this
     * device's own writes. The listener is attached once, and removed when the screen is destroyed.
     */
    private void updateCommentsFromApi() {
        // A second updateMessage, for example after a retry, keeps the listener already registered
        // instead of adding another one.
        if (commentsListener != null) return;
        commentsListener = databaseReference.child(mSBMessage.getId().toUpperCase()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Relies on updateMessage having put the message at index 0; that object is kept,
                // the rest are dropped, and the comments are re-added from the snapshot.
                AddCOmmentsToFirebaseModel initiatedComment = displYCommentsList.get(0);
                displYCommentsList.clear();
                Log.d(TAG, "onDataChange: " + databaseReference);
                // Row 0 is rebuilt from the message fields, so its attachment is put back from
                // initiatedSbAttachment on every change.
                initiatedComment.setAttachment(initiatedSbAttachment);
                displYCommentsList.add(initiatedComment);

                // Children come back in key order, and push keys sort by creation time, so
                // comments appear oldest first after the message row.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Log.d(TAG, "onDataChange: " + postSnapshot.getValue(AddCOmmentsToFirebaseModel.class).toString());
                    displYCommentsList.add(postSnapshot.getValue(AddCOmmentsToFirebaseModel.class));
                }
                mSBCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Api call to get details of one particuler message
     */
    private void getMessageDetails() {
       // The spinner is hidden again in both callbacks.
       progressBar.setVisibility(View.VISIBLE);
        Log.d(TAG, "getMessageDetails: token " + (mSessionToken.isEmpty() ? "missing" : "present"));
        Call<List<ItemModel>> sbMessageThroughApiCall = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class).getSbMessageDetailsByid(mSessionToken, messageId);
        Log.d(TAG, "getMessageThroughApi: url " + sbMessageThroughApiCall.request().url());
        sbMessageThroughApiCall.enqueue(new Callback<List<ItemModel>>() {
            @Override
            public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: " + response.isSuccessful());
                    List<ItemModel> messages = response.body();
                    // The response is expected to hold at least one item, and the first is taken
                    // as the message.
                    Log.d(TAG, "onResponse: " + messages.get(0).toString());
                    mSBMessage = messages.get(0);
                    // Saved before updateMessage so that the listener it attaches can restore the
                    // attachment on row 0.
                    initiatedSbAttachment = mSBMessage.getAttachment();
                    updateMessage();
                    // Records this message's count in the shared map keyed by the child id from
                    // the same response.
                    Commons.childSBCount.put(messages.get(0).getChildId(), messages.get(0).getSBcount());


                } else {
                    Log.d(TAG, "singleEventDetailModel is null: " );
                }

            }

            @Override
            public void onFailure(Call<List<ItemModel>> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong),
                        Snackbar.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Runs from the REST success callback. It shows the comment at once, and the listener later
     * rebuilds the list from the database, including this write.
     */
    private void sendMessage() {

        // Uses the loaded message's id, so the write lands on the same node the listener watches.
        String messageid = mSBMessage.getId();
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            Log.d(TAG, "calendar date: " + calendar.getTime());
            // The Calendar above is only logged; the stored comment date comes from
            // Helper.getCurrentDateInUtc.
            String mydate = Helper.getCurrentDateInUtc();
            Log.d(TAG, "helper date: " + mydate);

            final String Description = emojiconEditText.getText().toString();
            final String push = databaseReference.push().getKey();
            Log.d(TAG, "sendMessage: " + mSBMessage.toString());
            AddCOmmentsToFirebaseModel initiatedComment = new AddCOmmentsToFirebaseModel();
           // With an image shown, the uploaded name is kept and the flag is reset for the next
           // send. Without one, the name is blanked so an earlier upload does not ride along on
           // this comment.
           if(added)
           {
               initiatedComment.setAttachment(sbAttachmentImage);
               added = false;
           }else{
               sbAttachmentImage = "";
           }

            initiatedComment.setAttachment(sbAttachmentImage);

            // The preview is cleared before the write completes, whether or not the write
            // succeeds.
            ivAttachment.setVisibility(View.GONE);
            addAndRemove.setImageResource(R.drawable.soundboard_add);
            initiatedComment.setDescription(Description);
            initiatedComment.setName(parentName);
            initiatedComment.setParentReplied(true);
            initiatedComment.setDate(mydate);
            displYCommentsList.add(initiatedComment);
            mSBCommentAdapter.notifyDataSetChanged();

            if (!Description.isEmpty()) {
                // The input box is cleared only once the database confirms the write; on failure
                // the text stays for another try.
                databaseReference.child(messageid.toUpperCase()).child(push).setValue(initiatedComment).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            emojiconEditText.setText("");
                            Log.d(TAG, "onComplete: ");

                        } else {
                            Log.d(TAG, "onError: " + task.getException());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "sendMessage: " + e.getMessage());
            e.printStackTrace();
        }
    }


    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must use the same path as the registration in updateCommentsFromApi, or the listener
        // would stay attached after the screen closes.
        if (commentsListener != null) {
            databaseReference.child(mSBMessage.getId().toUpperCase()).removeEventListener(commentsListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow is handled; any other item returns false.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
    /**
     * pos indexes displYCommentsList, so position 0 opens the message's own attachment and later
     * positions open comments' attachments.
     */
    private void attachmentView(int pos) {

        try {
            if (Helper.checkNetworkConnection(this)) {


                // The extension Helper.getFileExt returns is prefixed with a dot before the image
                // test.
                urlExtention = "." + Helper.getFileExt(displYCommentsList.get(pos).getAttachment());

                // Images open in the preview activity by their attachment name; any other file is
                // opened as a URL.
                if (Helper.isImage(this.urlExtention)) {
                    Intent intent = new Intent(this, NBPreviewDownloadActivity.class);
                    intent.putExtra("attachment", displYCommentsList.get(pos).getAttachment());
                    intent.putExtra("title", "Image Preview");
                    this.startActivity(intent);
                } else if (Helper.checkNetworkConnection(this)) {
                    // Spaces are stripped from the name, so "my file.pdf" becomes "myfile.pdf" in
                    // the URL.
                    String url = "https://files.example/upload/" + displYCommentsList.get(pos).getAttachment().replace(" ", "");
                    getFileDownloadFromServer(url);
                }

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
        } catch (Exception e) {
            Log.d(TAG, "attachmentView: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Hands the URL to whatever app handles ACTION_VIEW; if none exists, startActivity throws
     * ActivityNotFoundException, which the caller's catch logs.
     */
    private void getFileDownloadFromServer(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /*************
     * Image Upload
     ***********************/
    private void selectImage() {
        // The choice is matched by comparing the tapped label with the string resources, ignoring
        // case; Cancel matches no branch and the dialog just closes.
        final CharSequence[] items = {getString(R.string.msg_take_photo),
                getString(R.string.msg_choose_from_library), getString(R.string.msg_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (getString(R.string.msg_take_photo).equalsIgnoreCase(items[item].toString())) {

                    // Runtime permission checks apply from API 23; below that the camera opens
                    // directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        try {
                            int cameraPermission = checkSelfPermission(android.Manifest.permission.CAMERA);

                            List<String> listPermissionsNeeded = new ArrayList<>();

                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {

                                listPermissionsNeeded.add(android.Manifest.permission.CAMERA);

                            }

                            if (!listPermissionsNeeded.isEmpty()) {
                                // When the permission is missing this only requests it, with code
                                // 123, and does not open the camera.
                                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
                            } else {
                                callCamera();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        callCamera();
                    }
                } else if (getString(R.string.msg_choose_from_library).equalsIgnoreCase(String.valueOf(items[item]))) {
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            int storagePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            List<String> listPermissionsNeeded = new ArrayList<>();
                            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                            }

                            if (!listPermissionsNeeded.isEmpty()) {
                                // Code 1234 is requested for storage, and the gallery opens only
                                // when the permission is already granted.
                                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1234);
                            } else {
                                callGallery();
                            }
                        } else {
                            callGallery();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getString(R.string.msg_choose_from_document).equalsIgnoreCase(String.valueOf(items[item]))) {
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            int storagePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            List<String> listPermissionsNeeded = new ArrayList<>();
                            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                            if (!listPermissionsNeeded.isEmpty()) {
                                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1234);
                            } else {
                                callDocument();
                            }
                        } else {
                            callDocument();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        builder.show();
    }

    private void callGallery() {
        // The picked image comes back in onActivityResult under AppConstants.SELECT_FILE.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), AppConstants.SELECT_FILE);

    }

    private void callDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void callCamera() {
        // No output file is given, so the camera app returns only a small thumbnail bitmap under
        // the "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        try {
            Log.d(TAG, "onActivityResult: " + resultCode);
            // Cancelled or failed picks change nothing, so any earlier preview and upload name
            // stay as they were.
            if (resultCode == RESULT_OK) {
                Uri dataUri = data.getData();
                // A new image attaches nothing until its own upload is answered.
                sbAttachmentImage = "";
                if (requestCode == AppConstants.SELECT_FILE) {
                    // Any request code other than SELECT_FILE, including REQUEST_CAMERA and
                    // FILE_SELECT_CODE, marks the pick as camera.
                    isCamera = false;
                } else {
                    isCamera = true;
                }
                /***********
                 * Onselect gallery
                 ********************/
                if (requestCode == AppConstants.SELECT_FILE) {

                    Bitmap galleryImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), dataUri);
                    galleyImage = data.getData();
                    ivAttachment.setVisibility(View.VISIBLE);
                    addAndRemove.setImageResource(R.drawable.emoji_274e);
                    // The flag is set before saveFile starts the upload, so the reply can store
                    // the returned name.
                    added = true;
                    ivAttachment.setImageBitmap(galleryImage);
                    bitmapImage = Helper.onSelectFromGalleryResult(this, data, parentId, mSessionToken);
                    // Helper.getPath turns the content URI into a file path; saveFile takes the
                    // file's name and size from it.
                    uploadFile = new File(Helper.getPath(this, galleyImage));
                    saveFile();

                    /***************
                     * Onselect from camera
                     ****************************/
                } else if (requestCode == REQUEST_CAMERA) {

                    bitmapImage = Helper.onCaptureImageResult(this, data, parentId, mSessionToken);
                    uploadFile = Helper.createImageFile(this);
                    // The upload starts before the flag is set below, but its callback is
                    // delivered later on the main thread, after this method has set the flag to
                    // true.
                    saveFile();
                    Bitmap cameraImage = (Bitmap) data.getExtras().get("data");
                    ivAttachment.setVisibility(View.VISIBLE);
                    addAndRemove.setImageResource(R.drawable.emoji_274e);
                    added = true;
                    ivAttachment.setImageBitmap(cameraImage);

                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
            e.printStackTrace();
        }


    }

    private void saveFile() {
        // The body carries the bitmap as base64; uploadFile only supplies the name, type and size
        // metadata.
        base64Image = Helper.bitmapToBase64(bitmapImage);
        if (uploadFile != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            String name = uploadFile.getName();
            // Takes the text after the last dot and lower-cases it, so "IMG_1.JPG" gives "jpg" and
            // MimeTypeMap returns "image/jpeg". A name without a dot yields the whole name, for
            // which MimeTypeMap may return null.
            String extension = name.substring(name.lastIndexOf(".") + 1)
                    .toLowerCase();
            if (extension != null) {
                String type = mime.getMimeTypeFromExtension(extension);
                uploadFileModel.setFileName(name);
                // The size is sent in whole kilobytes, rounded down, so a 3500-byte file is
                // reported as "3".
                int file_size = Integer.parseInt(String.valueOf(uploadFile.length() / 1024));
                uploadFileModel.setFileSize(String.valueOf(file_size));
                uploadFileModel.setFileType(type);
            }
            uploadFileModel.setBase64(base64Image);
            uploadFileModel.setProfile(false);
            uploadFileModel.setProfileId(parentId);
            Log.d(TAG, "saveFile: " + this.uploadFileModel.toString());
            // The upload goes through the dashboard service with mSeesionToken, marked as a
            // non-profile file owned by parentId.
            TalkativeParentApp.getRetrofit().create(DashBoardService.class).uploadFile(mSeesionToken, this.uploadFileModel).enqueue(new Callback<UploadFileResponseModel>() {
                @Override
                public void onResponse(Call<UploadFileResponseModel> call, Response<UploadFileResponseModel> response) {
                    if (response.isSuccessful()) {
                        UploadFileResponseModel responseModel = response.body();
                        Log.d(TAG, "onResponse: " + responseModel);
                        fileNAme = responseModel.getFileName();
                        // Only a returned name arms the attachment, while the image has not been
                        // removed. sendMessage reads it from sbAttachmentImage.
                        if(fileNAme != null && added){
                            added = true;
                            sbAttachmentImage = fileNAme;
                        }
                    } else {
                        // On a rejected upload the preview stays, but sbAttachmentImage stays
                        // empty, so a send in this state posts the comment with an empty
                        // attachment.
                        Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong),
                                Snackbar.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<UploadFileResponseModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong),
                            Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }


}
