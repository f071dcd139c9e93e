/*
 * Lets a parent write a sounding-board message with a category, subject, body and optional image,
 * and posts it to the server. With a network connection at start, onCreate wires the views and
 * fetches categories, which fill the spinner behind a leading "select" entry. The upload menu item
 * leads through selectImage to the camera or gallery, and onActivityResult previews the image and
 * hands it to saveFile. saveFile uploads the image, and the file name the server returns becomes
 * sbAttachmentImage only while the added flag is still true. sendMessage checks the inputs, fills
 * the shared sbMessageChatModel from shared preferences and posts it; on success it clears the
 * fields and shows a dialog that closes the activity.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.model.CategoryModel;
import com.brivolin.model.SBMessageChatModel;
import com.brivolin.model.SimpleStatusModel;
import com.brivolin.model.UploadFileModel;
import com.brivolin.model.UploadFileResponseModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SBComposeActivity extends AppCompatActivity {

    private static final String TAG = "SBComposeActivity";
    private ActionBar actionBar;
    private EditText mEtMsg, mEtSubject;
    private Spinner mSpinnerCategory;
    private Button mSendBtn;
    /**
     * Category models in the same order as the spinner, minus the placeholder, so spinner position
     * p maps to index p - 1.
     */
    private List<CategoryModel> mCategoryList, mSubCategoryList;
    /**
     * Labels shown by the spinner; index 0 is the "select" placeholder added in getCategories.
     */
    private List<String> mCategoryListString, mSubCategoryListString;
    private ArrayAdapter<String> mCategoryAdapter, mSubCategoryAdapter;
    private String mSeesionToken;
    private SBMessageChatModel sbMessageChatModel;
    private ProgressBar compose_bar;
    private ProgressDialog progressDialog;
    /**
     * Last spinner position reported by the selection listener; sendMessage reads the position
     * from the spinner itself instead.
     */
    private int spinnerPOsition;
    private boolean isPrivate;
    private SharedPrefsHelper sharedPrefsHelper;
    private ImageView ivAttachment;
    private File uploadFile;
    private UploadFileModel uploadFileModel;
    private String base64Image;
    private String fileNAme;
    private int catagoryPosition;
    private String schoolId;
    /**
     * Filled from the same "session_token" preference as mSeesionToken; this one authorizes the
     * category fetch and the message post, while mSeesionToken authorizes the file upload.
     */
    private String mSessionToken = "";
    /**
     * Server-side name of the uploaded image; it is null or empty when nothing is attached, and
     * sendMessage then sends "" as the attachment.
     */
    String sbAttachmentImage;
    private Uri galleyImage;
    private boolean isCamera;
    private Bitmap bitmapImage;
    private String parentId;
    private static final int REQUEST_CAMERA = 200;
    private ImageView addAndRemove;
    /**
     * Set to true when an image is picked and to false when it is removed; saveFile's callback
     * attaches the uploaded name only while this is still true.
     */
    private boolean added = false;// to keep a track of the flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_layout);
        // Without a connection only the snackbar is shown, so no views are wired, no listeners are
        // set and no categories are loaded.
        if (Helper.checkNetworkConnection(SBComposeActivity.this)) {
            initializeUIControls();
            getCategories();
        } else {
            Snackbar.make(findViewById(android.R.id.content),getString(R.string.no_internet),Snackbar.LENGTH_LONG).show();
        }
    }

    private void initializeUIControls() {

        // A missing extra defaults to true, so the message is sent as "Private" unless the caller
        // passes false.
        isPrivate=getIntent().getBooleanExtra("isPrivate",true);
        sbMessageChatModel = new SBMessageChatModel();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.compose_title));
        }
        sharedPrefsHelper=SharedPrefsHelper.getInstance();
        mCategoryList = new ArrayList<>();
        mSubCategoryList = new ArrayList<>();
        mCategoryListString = new ArrayList<>();
        mSubCategoryListString = new ArrayList<>();

        mEtMsg = findViewById(R.id.etMessage);
        mEtSubject = findViewById(R.id.etSubject);
        compose_bar = findViewById(R.id.compose_progress);
        mSpinnerCategory = findViewById(R.id.etsendMessageTo);
        mSendBtn = findViewById(R.id.btnSendMsg);
        ivAttachment = findViewById(R.id.ivattachmentSbLayout);
        addAndRemove = findViewById(R.id.iv_add_remove_image);
        // The remove icon stays hidden until onActivityResult shows an image preview.
        addAndRemove.setVisibility(View.GONE);

        uploadFileModel = new UploadFileModel();
        // Both token fields read the "session_token" key and get "" when it is absent; this one is
        // used only by saveFile.
        mSeesionToken = sharedPrefsHelper.get("session_token","");
        parentId = sharedPrefsHelper.get("parent_id","");


        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the flag read from the intent, so the message type is fixed for the life
                // of this screen.
                sendMessage(isPrivate);
            }
        });
        mSessionToken = SharedPrefsHelper.getInstance().get("session_token","");
        mSpinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position; it is later read by showDialog.
                spinnerPOsition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * Click Listener for  Add And Remove
         */
        addAndRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when an image is attached: it hides the preview and icon and clears
                // the attachment name, so a later send carries "" and an upload that finishes
                // afterwards is ignored.
                if(added){
                    ivAttachment.setVisibility(View.GONE);
                    addAndRemove.setVisibility(View.GONE);
                    sbAttachmentImage="";
                    added=false;
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuinflater = getMenuInflater();
        // The inflated menu holds the upload item that onOptionsItemSelected routes to
        // selectImage.
        menuinflater.inflate(R.menu.compose_menu, menu);
        return true;
    }


    private void sendMessage(boolean isPrivate) {
        try {
            boolean isValid = true;
            // Position 0 is the "select" placeholder, so it counts as no category chosen.
            catagoryPosition = mSpinnerCategory.getSelectedItemPosition();

            String subject = mEtSubject.getText().toString();
            String message = mEtMsg.getText().toString();
            // Reads the "fileNAme" preference, which is also deleted after a successful send and
            // in onDestroy.
            String fileId = sharedPrefsHelper.get("fileNAme","");
            if (catagoryPosition != 0) {
                sbMessageChatModel.setCatogaryName(mSpinnerCategory.getSelectedItem().toString());
            } else {
                isValid = false;
            }
            if (!message.isEmpty()) {
                sbMessageChatModel.setDescription(message);
            } else {
                isValid = false;
            }
            if (!subject.isEmpty()) {
                sbMessageChatModel.setSubject(subject);
            } else {
                isValid = false;
            }
            // All three checks run before this point, so one toast covers any mix of missing
            // category, message or subject.
            if (!isValid) {
                compose_bar.setVisibility(View.GONE);
                Toast.makeText(this, "Enter all the details", Toast.LENGTH_SHORT).show();
                return;
            }

            compose_bar.setVisibility(View.VISIBLE);
            // Sender, child, class and relation details come from shared preferences, and each
            // becomes "" when its key is absent.
            sbMessageChatModel.setParentId(SharedPrefsHelper.getInstance().get("parent_id", ""));
            sbMessageChatModel.setCreatedByName(SharedPrefsHelper.getInstance().get("parent_name", ""));
            sbMessageChatModel.setParentName(SharedPrefsHelper.getInstance().get("parent_name", ""));
            sbMessageChatModel.setChildName(SharedPrefsHelper.getInstance().get("child_name", ""));
            sbMessageChatModel.setChildId(SharedPrefsHelper.getInstance().get("child_id",""));
            // A new message starts with zero comments, likes and attachments and is marked as
            // replied by the parent.
            sbMessageChatModel.setCommentsCount(0);
            sbMessageChatModel.setLikesCount(0);
            sbMessageChatModel.setAttachmentCount(0);
            sbMessageChatModel.setParentReplied(true);
            sbMessageChatModel.setStandardId(SharedPrefsHelper.getInstance().get("std_id",""));
            sbMessageChatModel.setSectionId(SharedPrefsHelper.getInstance().get("section_id",""));
            sbMessageChatModel.setActive(true);
            sbMessageChatModel.setRelation(SharedPrefsHelper.getInstance().get("relation",""));

            // An empty or null attachment name is sent as "", so the server always receives a
            // string.
            if(sbAttachmentImage!=null && !sbAttachmentImage.contentEquals("")){
               sbMessageChatModel.setAttachment(sbAttachmentImage);
            }else{
                sbMessageChatModel.setAttachment("");
            }
            sbMessageChatModel.setSchooldId(SharedPrefsHelper.getInstance().get("school_id", ""));

            if (mCategoryList != null && !mCategoryList.isEmpty()) {
                    Log.d(TAG, "spinner item position: " + catagoryPosition);
            }
            // Shifts past the placeholder: with spinner labels ["Select", "art", "Math"], position
            // 2 selects mCategoryList.get(1), the "Math" model.
            if(catagoryPosition!=0){
                sbMessageChatModel.setCategoryKey(mCategoryList.get(catagoryPosition-1).getId());
            }

            // The boolean passed in becomes the "Private" or "Public" message type.
            if (isPrivate){
                sbMessageChatModel.setMessageType("Private");
            }else{
                sbMessageChatModel.setMessageType("Public");
            }



            final SoundingBoardService soundingBoardService = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class);
            sbMessageChatModel.toString();


            // The post goes through postSbPrivateMsg for both types; only the model's message type
            // tells them apart.
            Call statusModelCall = soundingBoardService.postSbPrivateMsg(mSessionToken, sbMessageChatModel);
            statusModelCall.enqueue(new Callback<SimpleStatusModel>() {
                @Override
                public void onResponse(Call<SimpleStatusModel> call, Response<SimpleStatusModel> response) {
                    // The progress bar is hidden on every outcome: success, non-2xx response and
                    // network failure.
                    compose_bar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        Log.d(TAG, "response body: " + response.body());
                        SimpleStatusModel simpleStatusResponse = response.body();


                        // A 2xx response still counts as failed unless its body reports status 1;
                        // any other status shows the server error snackbar.
                        if(simpleStatusResponse.getStatus()==1){
                            Log.d(TAG, "onResponse: " + simpleStatusResponse.getStatus());
                            // On success the stored file name and both text fields are cleared
                            // before the confirmation dialog appears.
                            sharedPrefsHelper.delete("fileNAme");
                            mEtMsg.setText("");
                            mEtSubject.setText("");
                            showDialog();
                        }else{
                            Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();
                        }


                    } else {
                        compose_bar.setVisibility(View.GONE);
                        Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<SimpleStatusModel> call, Throwable t) {
                    Log.d(TAG, "onFailure: ");
                    compose_bar.setVisibility(View.GONE);
                    Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e) {
            // An exception thrown while building or enqueuing the request only hides the progress
            // bar and logs; the user sees no message.
            compose_bar.setVisibility(View.GONE);
            Log.d(TAG, "Exception: " + e.getMessage());
        }


    }


    /**
     * Confirms the send; pressing Ok finishes the activity and returns to the previous screen.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SBComposeActivity.this);
        if (mCategoryList != null && !mCategoryList.isEmpty() && spinnerPOsition > 0) {
            mCategoryList.get(spinnerPOsition - 1).getResponseStatus();
        }

        builder.setMessage("Your message has been sent.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        builder.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is assigned only in initializeUIControls, which is skipped when onCreate
        // finds no network, so it can still be null here.
        if(sharedPrefsHelper!=null){
           sharedPrefsHelper.delete("fileNAme");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

    }

    /**
     * Fetches the school's categories for the spinner, using the school id and session token from
     * preferences ("" when absent).
     */
    private void getCategories() {

        schoolId = SharedPrefsHelper.getInstance().get("school_id", "");
        Log.d(TAG, "SchoolId " + schoolId);
        SoundingBoardService boardService = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class);
        Call catList = boardService.getCatagoryList(mSessionToken, schoolId);
        Log.d(TAG, "getCategories: " + catList.request().url());
        catList.enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                Log.d(TAG, "onResponse: " + response.code());
                if (response.isSuccessful()) {
                    if (response != null) {
                        // The server list replaces the empty list created in initializeUIControls;
                        // sendMessage indexes this list by spinner position minus one.
                        mCategoryList = response.body();
                        Log.d(TAG, "catagorylist: " + mCategoryList.toString());
                        // Sort the models themselves so spinner positions stay aligned with mCategoryList
                        Collections.sort(mCategoryList, new Comparator<CategoryModel>() {
                            @Override
                            public int compare(CategoryModel first, CategoryModel second) {
                                return String.CASE_INSENSITIVE_ORDER.compare(first.getCategory_name(), second.getCategory_name());
                            }
                        });
                        // The placeholder goes in first, so after sorting ["Math", "art"] into
                        // ["art", "Math"] the labels become ["Select", "art", "Math"].
                        mCategoryListString.add(getString(R.string.select));
                        // Labels are added after sorting, so each label's index is its model's
                        // index plus one.
                        for (CategoryModel category : mCategoryList) {
                            mCategoryListString.add(category.getCategory_name());
                        }
                        Log.d(TAG, "onResponse: " + mCategoryList.toString());

                        // The adapter wraps the label list directly, so the spinner shows exactly
                        // these strings.
                        mCategoryAdapter = new ArrayAdapter<>(SBComposeActivity.this, R.layout.spinner_item, mCategoryListString);
                        mSpinnerCategory.setAdapter(mCategoryAdapter);

                        mCategoryAdapter.notifyDataSetChanged();

                    }

                } else {
                    Log.d(TAG, "onResponse: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                // On a network failure the spinner keeps no adapter, so no category can be chosen
                // and sendMessage rejects the form.
                Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, so the toolbar's up arrow, routed here, also
        // closes the screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow reuses the back-press path.
                onBackPressed();
                return true;
            case R.id.upload:
                // The upload item opens the camera or gallery chooser.
                selectImage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void selectImage() {

        // Three labels are taken from resources; the click handler tells them apart by comparing
        // text, so "cancel" matches neither branch and the dialog just closes.
        final CharSequence[] items = {
                getString(R.string.msg_take_photo),
                getString(R.string.msg_choose_from_library),
                 getString(R.string.msg_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.msg_add_photo);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The label is compared without regard to case against the same resource string.
                if (getString(R.string.msg_take_photo).equalsIgnoreCase(items[item].toString())) {
                    // Runtime permission checks apply only from API 23; on older versions the
                    // camera opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                            List<String> permissions = new ArrayList<String>();
                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.CAMERA);
                            }
                            if (!permissions.isEmpty()) {
                                // When the camera permission is missing it is requested with code
                                // 123, and this path does not open the camera.
                                requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int storagePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            List<String> permissions = new ArrayList<String>();
                            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                            if (!permissions.isEmpty()) {
                                // When storage read permission is missing it is requested with
                                // code 1234, and this path does not open the gallery.
                                requestPermissions(permissions.toArray(new String[permissions.size()]), 1234);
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

    private void callGallery() {
        // Picks from the shared external image collection and limits the choice to image types.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), AppConstants.SELECT_FILE);
    }

    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output location is given, so the camera returns only a small bitmap in the result's
        // "data" extra, which onActivityResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        try {
            Log.d(TAG, "onActivityResult: " + resultCode);
            // A cancelled or failed pick changes nothing, so any existing attachment stays as it
            // is.
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();

                // request code 1 is the gallery pick
                if (requestCode == AppConstants.SELECT_FILE) {
                    isCamera = false;
                } else {
                    isCamera = true;
                }
                if (requestCode == AppConstants.SELECT_FILE) {
                    // The full gallery bitmap is loaded for the preview, and the image's file path
                    // supplies the upload file's name and size.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    galleyImage = data.getData();
                    ivAttachment.setVisibility(View.VISIBLE);
                    addAndRemove.setVisibility(View.VISIBLE);
                    added = true;
                    ivAttachment.setImageBitmap(bm);

                    bitmapImage = Helper.onSelectFromGalleryResult(SBComposeActivity.this, data, parentId, mSessionToken);
                    uploadFile = new File(Helper.getPath(this, galleyImage));
                    // saveFile needs bitmapImage and uploadFile set just above; it encodes the
                    // bitmap and derives metadata from the file.
                    saveFile();
                } else if (requestCode == REQUEST_CAMERA) {
                    // The camera branch reads the thumbnail bitmap from the extras and takes the
                    // upload file from Helper.createImageFile.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    ivAttachment.setVisibility(View.VISIBLE);
                    addAndRemove.setVisibility(View.VISIBLE);
                    added = true;
                    ivAttachment.setImageBitmap(bm);
                    bitmapImage = Helper.onCaptureImageResult(SBComposeActivity.this, data, parentId, mSessionToken);
                    uploadFile = Helper.createImageFile(SBComposeActivity.this);
                    saveFile();
                }
            }


        } catch (Exception e) {
            // Any failure while reading the result, such as a null intent or an unreadable image,
            // is only logged, and the preview may already be showing.
            Log.d(TAG, "Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void saveFile() {
        // The upload body carries the bitmap as base64, while the file only supplies its name,
        // size and MIME type.
        base64Image = Helper.bitmapToBase64(bitmapImage);
        // With no file nothing is uploaded, so no attachment name can be set.
        if (uploadFile != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String name = uploadFile.getName();
            // The extension is the text after the last dot: "IMG_01.JPG" gives "jpg", and a name
            // with no dot yields the whole name in lower case.
            int i = name.lastIndexOf('.');

            String extension = name.substring(i + 1).toLowerCase();
            if (extension != null) {
                String type = mime.getMimeTypeFromExtension(extension);
                uploadFileModel.setFileName(name);
                // Integer division rounds the size down to whole kilobytes: 2,560,000 bytes gives
                // 2500 and 900 bytes gives 0.
                int fileSize = Integer.parseInt(String.valueOf(uploadFile.length() / 1024));
                uploadFileModel.setFileSize(String.valueOf(fileSize));
                uploadFileModel.setFileType(type);
            }
            uploadFileModel.setBase64(base64Image);
            // The upload is marked as a non-profile file tied to the parent id.
            uploadFileModel.setProfile(false);
            uploadFileModel.setProfileId(parentId);
            Log.d(TAG, "saveFile: " + uploadFileModel.toString());
            Retrofit retrofit = TalkativeParentApp.getRetrofit();
            DashBoardService dashBoardService = retrofit.create(DashBoardService.class);
            // Authorized with mSeesionToken, which holds the same preference value as
            // mSessionToken.
            Call uploadFileCall = dashBoardService.uploadFile(mSeesionToken, uploadFileModel);
            uploadFileCall.enqueue(new Callback<UploadFileResponseModel>() {
                @Override
                public void onResponse(Call<UploadFileResponseModel> call, Response<UploadFileResponseModel> response) {
                    if (response.isSuccessful()) {
                        UploadFileResponseModel uploadFileResponseModel = response.body();
                        Log.d(TAG, "onResponse: " + uploadFileResponseModel);
                        // The returned name is also kept in fileNAme.
                        fileNAme = uploadFileResponseModel.getFileName();
                        // Only a non-null name from the server becomes the attachment, and only
                        // while the image has not been removed. On a null name the preview stays
                        // visible but nothing is attached.
                        if (fileNAme != null && added) {

                            added = true;
                            sbAttachmentImage = fileNAme;

                        }

                    } else {
                        // A non-2xx upload leaves the preview visible but sets no attachment name,
                        // so the message is sent without an image.
                        Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<UploadFileResponseModel> call, Throwable t) {
                    // A failed upload is reported the same way as a server error, and the
                    // attachment stays unset.
                    Snackbar.make(findViewById(android.R.id.content),getText(R.string.alert_server_side_wrong),Snackbar.LENGTH_SHORT).show();

                }
            });
        }

    }

}
