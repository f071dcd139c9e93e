/*
 * Shows one public sounding-board message with its live comment thread, and lets the parent add a
 * comment, optionally after choosing a photo. onCreate builds the views and the database path,
 * takes the message id from the intent, and checkNetwork fetches the message over Retrofit. The
 * first item of the response fills the header through updateMessage, which then attaches a
 * realtime listener that refills the shared comment list on every change. sendMessage writes one
 * reused comment model under the same upper-cased message node, and onDestroy detaches the
 * listener from that node. Photos from the camera or gallery are handed to an attachment viewer
 * activity.
 */
package com.brivolin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.brivolin.adapter.SBPublicCommentsAdapter;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.emoji.EmojiconEditText;
import com.brivolin.emoji.EmojiconsPopup;
import com.brivolin.model.AddCOmmentsToFirebaseModel;
import com.brivolin.model.ItemModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SBPublicMessageDetailsActivity extends AppCompatActivity {
    private static final String TAG = "SBDetailsActivity";
    private TextView tvTitle, tvMessageDescription, tvDate,tryAgain_txt;
    private ProgressBar progressBar;
    private ActionBar actionBar;
    private String mSchoolId = "", mChildId = "", mSessionToken = "", mParentId = "", mParentName = "";
    private RecyclerView mRecyclerViewComments;
    /**
     * Message shown in the header, set from the intent's parcel or from the first item of the API
     * response; updateMessage, updateCommentsFromApi, sendMessage and onDestroy all read its id.
     */
    private ItemModel mSBMessage;
    private SharedPrefsHelper sharedPrefsHelper;
    private Gson mGson;
    /**
     * Backing list handed to the adapter in initializeUIcontrols; the listener clears and refills
     * this same instance, so it must not be replaced by a new list.
     */
    private List<AddCOmmentsToFirebaseModel> displYCommentsList;
    private SBPublicCommentsAdapter mSBCommentAdapter;
    private EmojiconEditText emojiconEditText;
    private View rootView;
    private EmojiconsPopup popup;
    private ImageView ivMsgSend, ivAttachment;
    private DatabaseReference databaseReference;
    /**
     * A single model instance reused for every sent comment; each send overwrites all four of its
     * fields before the write.
     */
    private AddCOmmentsToFirebaseModel addCOmmentsToFirebaseModel;
    /**
     * Non-null once the comments listener is attached; it serves both as the guard against
     * attaching twice and as the handle for detaching in onDestroy.
     */
    private ValueEventListener commentsListener;
    private String messaId, parentName, urlExtention;
    /**
     * True when the last picked image came from any request code other than the gallery's, passed
     * to the viewer under "file".
     */
    private boolean isCamera;
    private static final int REQUEST_CAMERA = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details_new_layout);
        tryAgain_txt=(TextView)findViewById(R.id.tryAgin);
        Intent intent = getIntent();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Views, preferences and the database reference must be set up before checkNetwork runs,
        // since it uses progressBar and, through updateMessage, the reference and the adapter.
        initializeUIcontrols();
        if(intent.hasExtra("sbMessage")){
            mSBMessage = intent.getParcelableExtra("sbMessage");
            messaId=mSBMessage.getId();

        }
        // Read after the parcel, so a "messageId" extra wins over the parcel's id when both are
        // present.
        if(intent.hasExtra("messageId")){
            messaId=intent.getStringExtra("messageId");

        }

        checkNetwork();
        tryAgain_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
            }
        });
    }

    /**
     * Online, hides the retry text and reloads the message from the API; offline, shows whatever
     * parcel came with the intent and stops the spinner. The retry text's click calls this again,
     * so it may run several times.
     */
    private void checkNetwork() {
        if (Helper.checkNetworkConnection(SBPublicMessageDetailsActivity.this)) {
            tryAgain_txt.setVisibility(View.GONE);
            getMessageDetails();
        } else {
            // Opened with only a message id, there is nothing to show offline but the retry text.
            if (mSBMessage != null) updateMessage();
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the header from mSBMessage, skipping each null field, then starts the comment listener
     * when online. For a category "Sports", the date line reads "Sports - " followed by the
     * created date that Helper converts from server time to local time.
     */
    private void updateMessage() {
        Log.d(TAG, "updateMessage: "+mSBMessage.getId());
        if (mSBMessage.getSubject() != null) tvTitle.setText(mSBMessage.getSubject().trim());
        if (mSBMessage.getCatogaryName() != null)
            tvDate.setText(mSBMessage.getCatogaryName() + " - " + Helper.getDateFromServerToLocalTime(mSBMessage.getCreatedDate()));
        if (mSBMessage.getDescription() != null)
            tvMessageDescription.setText(mSBMessage.getDescription());

        if (Helper.checkNetworkConnection(SBPublicMessageDetailsActivity.this)) {
            updateCommentsFromApi();
        }
    }


    private void initializeUIcontrols() {
        displYCommentsList = new ArrayList<AddCOmmentsToFirebaseModel>();
        rootView = findViewById(R.id.root_view);
        tvTitle = (TextView) findViewById(R.id.tvmessage_title);
        tvMessageDescription = (TextView) findViewById(R.id.tvmessagedescription);
        tvDate = (TextView) findViewById(R.id.tvdepartname);
        progressBar = (ProgressBar) findViewById(R.id.progressBAr);
        ivAttachment = (ImageView) findViewById(R.id.iv_add_remove_image);
        mRecyclerViewComments = (RecyclerView) findViewById(R.id.rvforcomments);
        emojiconEditText = (EmojiconEditText) findViewById(R.id.etmessageboxMsgLyt);
        mRecyclerViewComments.setLayoutManager(new LinearLayoutManager(this));
        ivMsgSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        // Preferences are read once here, so later changes to the token, school or parent name are
        // not seen by this screen.
        mSessionToken = sharedPrefsHelper.get("session_token", "");
        mSchoolId = sharedPrefsHelper.get("school_id", "");
         mChildId = sharedPrefsHelper.get("child_id","");
        parentName = (String) sharedPrefsHelper.get("parent_name");
        // The path is the upper-cased school id followed by SB-2/public/comments; for school id
        // "ab12" it is AB12/SB-2/public/comments. Each message's comments live under a child of
        // this node.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mSchoolId.toUpperCase())
                .child("SB-2")
                .child("public").child("comments");
        addCOmmentsToFirebaseModel = new AddCOmmentsToFirebaseModel();
        ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        ivMsgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        mSBCommentAdapter = new SBPublicCommentsAdapter(SBPublicMessageDetailsActivity.this, displYCommentsList);
        mRecyclerViewComments.setAdapter(mSBCommentAdapter);
    }

    /**
     * Requests the message by messaId with the session token. On a successful, non-empty answer it
     * keeps only the first item as mSBMessage before filling the screen. A transport failure shows
     * a short snackbar, and the spinner is hidden in both callbacks.
     */
    private void getMessageDetails() {
        progressBar.setVisibility(View.VISIBLE);
        Log.d(TAG, "getMessageDetails");
        Call<List<ItemModel>> call = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class).getSbMessageDetailsByid(mSessionToken, messaId);
        Log.d(TAG, "getMessageThroughApi: url " + call.request().url());
        call.enqueue(new Callback<List<ItemModel>>() {
            @Override
            public void onResponse(Call<List<ItemModel>> call, Response<List<ItemModel>> response) {
                progressBar.setVisibility(View.GONE);
                // isEmpty is evaluated only after isSuccessful has passed, so body() is read only
                // for a successful response.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    Log.d(TAG, "onResponse: "+response.isSuccessful());
                    List<ItemModel> messages = response.body();
                    Log.d(TAG, "onResponse: "+messages.get(0).toString());
                    mSBMessage = messages.get(0);
                    updateMessage();

                } else {
                    // An unsuccessful response or an empty list leaves the screen unchanged, with
                    // no retry and no message to the user.
                    Log.d(TAG, "singleEventDetailModel is null: ");

                }

            }

            @Override
            public void onFailure(Call<List<ItemModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Listens on the message's node under the comments reference and mirrors its children into the
     * shared list.
     */
    private void updateCommentsFromApi() {
        Log.d(TAG, "updateCommentsFromApi: " +databaseReference);
        Log.d(TAG, "messageId: "+mSBMessage.getId());
        // Upper-casing the id targets the same node that sendMessage writes to. The listener fires
        // once with the current comments and again on every later change. It is attached once,
        // and removed when the screen is destroyed.
        if (commentsListener != null) return;
        commentsListener = databaseReference.child(mSBMessage.getId().toUpperCase()).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot carries the whole node, so the list is rebuilt from scratch rather
                // than appended to, in the order of the node's children.
                displYCommentsList.clear();
                for (DataSnapshot dss : dataSnapshot.getChildren()) {
                    // The log line deserializes each child a second time, separately from the
                    // value added below.
                    Log.d(TAG, "onDataChange: " + dss.getValue(AddCOmmentsToFirebaseModel.class).toString());

                    AddCOmmentsToFirebaseModel commentItemModel = dss.getValue(AddCOmmentsToFirebaseModel.class);
                    displYCommentsList.add(commentItemModel);

                }
                // The adapter holds this same list instance, so a notify is enough to show the new
                // contents.
                mSBCommentAdapter.notifyDataSetChanged();

            }

            // A cancelled listener leaves the last shown comments in place.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Builds a comment from the input text, the parent name from preferences, a UTC date and the
     * stored attachment name, then writes it under the message's node with a fresh key. Text is
     * required: with an empty input nothing is written, even when an attachment name is stored.
     * Any exception while building or writing the comment is caught and logged.
     */
    private void sendMessage() {

        try{
        {
            String messagetId = mSBMessage.getId();
            String date = Helper.getCurrentDateInUtc();
            String message = emojiconEditText.getText().toString();
            // push().getKey() only generates a unique, time-ordered key without writing anything;
            // the key is then used under the message node rather than directly under comments.
            String commentKey = databaseReference.push().getKey();
            // This is the attachment name that the image viewer stores under "fileNAme" once its
            // upload is answered. It is null when nothing was attached.
            String path= (String) sharedPrefsHelper.get("fileNAme");

            Log.d(TAG, "sendMessage: "+mSBMessage.toString());
            addCOmmentsToFirebaseModel.setAttachment(path);
            addCOmmentsToFirebaseModel.setDescription(message);
            addCOmmentsToFirebaseModel.setName(parentName);
            addCOmmentsToFirebaseModel.setDate(date);

            if (!message.isEmpty()) {
                // Writes to the upper-cased message node that the listener watches, so the new
                // comment reaches the list through onDataChange rather than being added here.
                databaseReference.child(messagetId.toUpperCase()).child(commentKey).setValue(addCOmmentsToFirebaseModel).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Once written, the input is cleared and the stored attachment name is
                        // removed, so the next comment does not carry it again.
                        if (task.isSuccessful()) {

                            Log.d(TAG, "onComplete: ");
                            emojiconEditText.setText("");
                            sharedPrefsHelper.delete("fileNAme");


                        } else {
                            // On failure the typed text and the stored attachment name stay, so
                            // sending again retries with the same content.
                            Log.d(TAG, "onError: " + task.getException());
                        }
                    }
                });

            }

        }

        }catch (Exception e) {
            Log.d(TAG, "sendMessage: " + e.getMessage());
            e.printStackTrace();
        }


    }


    /**
     * Swaps the image shown in the given view for the given drawable resource.
     */
    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }



    /**
     * Detaches using the same upper-cased path the listener was added at. The null check covers
     * screens whose message never loaded, where no listener was attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // The toolbar's up arrow is handled like back; other items return false so they are passed
        // on.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Offers take photo, choose from library and cancel in a dialog, then opens the camera or
     * gallery once the matching permission is in place.
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.msg_take_photo), getString(R.string.msg_choose_from_library), getString(R.string.msg_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The chosen label is compared with the string resources, so Cancel matches
                // neither branch and the dialog simply closes.
                if (getString(R.string.msg_take_photo).equalsIgnoreCase((String) items[item])) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            int permissionCAMERA = checkSelfPermission(Manifest.permission.CAMERA);
                            List<String> listPermissionsNeeded = new ArrayList<>();
                            // The camera is opened here only when CAMERA is already granted;
                            // otherwise only the request with code 123 is made.
                            if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
                                listPermissionsNeeded.add(Manifest.permission.CAMERA);
                            }
                            if (!listPermissionsNeeded.isEmpty()) {
                                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
                            } else {
                                callCamera();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Below Android 6.0 permissions are granted at install time, so the camera
                        // opens directly.
                        callCamera();
                    }
                } else if (getString(R.string.msg_choose_from_library).equalsIgnoreCase(String.valueOf(items[item]))) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int permissionREAD_EXTERNAL_STORAGE = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            List<String> listPermissionsNeeded = new ArrayList<>();
                            // As with the camera, the gallery opens here only when storage read
                            // access is already granted; otherwise only the request with code 1234
                            // is made.
                            if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                            if (!listPermissionsNeeded.isEmpty()) {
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

                }
            }
        });
        builder.show();
    }


    /**
     * Picks from external image storage through a chooser; the result returns to onActivityResult
     * with AppConstants.SELECT_FILE as request code.
     */
    private void callGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), AppConstants.SELECT_FILE);
    }

    /**
     * No output uri is given, so the camera app returns only a small thumbnail bitmap in the
     * result extras under "data".
     */
    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode,intent );
        Log.d(TAG, "onActivityResult: ");
        try {
            Log.d(TAG, "onActivityResult: "+ resultCode);

            // Cancelled or failed picks are ignored. Any exception on the way, such as a null
            // result intent, is caught and logged and the viewer is not started.
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();

                // request code 1 is the gallery picker, anything else came from the camera
                if (requestCode == AppConstants.SELECT_FILE) {
                    isCamera = false;
                } else {
                    isCamera = true;
                }

                if (requestCode == AppConstants.SELECT_FILE) {

                    // For a gallery pick the bitmap is decoded from the uri, and the file path is
                    // read from the DATA column of the first row that the content query returns.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Uri selectedImage = intent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                } else if (requestCode == REQUEST_CAMERA) {
                    // The camera result carries its thumbnail in the "data" extra.
                    Bitmap bm = (Bitmap) intent.getExtras().get("data");
                }


                // The viewer receives the returned uri, the isCamera flag under the "file" extra
                // and the camera's extras, with its thumbnail, under "bundel".
                Intent viewImageIntent = new Intent(this, SbAttachmenyViewActivity.class);
                viewImageIntent.putExtra("displayImage", uri);
                viewImageIntent.putExtra("file", isCamera);
                viewImageIntent.putExtra("bundel", intent.getExtras());
                startActivity(viewImageIntent);

            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
