/*
 * Shows the signed-in parent's stored profile (salutation and name, gender, email and picture) and
 * lets them replace the picture and switch admin notifications on or off. All display values and
 * the session token are read from SharedPrefsHelper, and the picture is fetched with Glide from a
 * URL built from the stored image name. Tapping the picture runs checkPermissions, then
 * onRequestPermissionsResult when permissions are missing, then selectImage, which starts the
 * camera or gallery. onActivityResult turns the result into a bitmap and a File and calls
 * saveFile, which posts them through Retrofit and stores the returned file name for later visits.
 * The notification switch saves its state locally and also posts it to the server.
 */
package com.brivolin.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.model.SimpleStatusModel;
import com.brivolin.model.UploadFileModel;
import com.brivolin.model.UploadFileResponseModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Set in onActivityResult just before saveFile; saveFile takes only the name, size and MIME
     * type from it, while the image content comes from bitmapImage.
     */
    private File uploadFile;
    private Uri uri;
    private ProgressBar progressBar;
    private TextView mName, mEmail, mGender, mParentName;
    private String mNameString, mMailString, mGenderString, mSalutation;
    private CircleImageView ivProfile;
    private String mSessionToken;
    private Bitmap bitmapImage;
    private String base64Image;
    private ActionBar actionBar;
    private Switch mNotificationSwitch;
    private String mSeesionToken;
    private String mParentId;
    /**
     * One instance is reused for every upload, and saveFile overwrites its fields each time.
     */
    private UploadFileModel uploadFileModel;
    private static final String TAG = "ProfileActivity";
    private String fileNAme;
    private String Uploadurl;
    private String parentId;
    private String profilePicName;
    private SharedPrefsHelper sharedPrefsHelper;
    /**
     * Configured in updateDetails to skip Glide's disk and memory caches, so every load of the
     * picture goes to the server.
     */
    private RequestOptions requestOptions;
    private String downloadUrl;
    private Switch swTotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latestprofile_fragment);

        // initializeUIControls must run first, because updateDetails reads profilePicName and
        // requestOptions and writes to views that are only looked up there.
        initializeUIControls();
        updateDetails();

    }

    private void initializeUIControls() {
        actionBar = getSupportActionBar();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        // An empty default means updateDetails loads no picture and the layout's own image stays
        // in place.
        profilePicName = sharedPrefsHelper.get(AppConstants.PROFILE_IMAGE_NAME,"");
        parentId = sharedPrefsHelper.get("parent_id","");
        // This token is sent with both the notification request and the upload; updateDetails
        // reads the same key into mSessionToken, which is the one handed to Helper.
        mSeesionToken = sharedPrefsHelper.get("session_token", "");
        uploadFileModel = new UploadFileModel();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.profile);
        }

        mName = (TextView) findViewById(R.id.mName);
        mParentName = (TextView) findViewById(R.id.tvParentName);
        mEmail = (TextView) findViewById(R.id.tvMail);
        mGender = (TextView) findViewById(R.id.tvGender);
        progressBar = (ProgressBar) findViewById(R.id.uploadImage);
        ivProfile = (CircleImageView) findViewById(R.id.ivProfile);
        requestOptions = new RequestOptions();
        // Tapping the picture starts the permission check, then the picker dialog, then the
        // upload.
        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });

        swTotifications = (Switch) findViewById(R.id.sw_notifications);
        // This is set from the stored opt-in before the listener is attached, so the initial state
        // does not save a preference or send a request.
        swTotifications.setChecked(sharedPrefsHelper.get("adminNotificationEnable", true));
        swTotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The preference is saved before the request, so it follows the switch even when
                // the request fails.
                sharedPrefsHelper.save("adminNotificationEnable",isChecked);
                 postNotificationOnOff(isChecked);
            }

        });
    }

    private void postNotificationOnOff(boolean enabled) {
        Call call = TalkativeParentApp.getRetrofit().create(DashBoardService.class)
                .enableAdminNotifications(mSeesionToken,enabled+"");
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.d(TAG, "postNotificationOnOff: "+call.request().url());
        call.enqueue(new Callback<SimpleStatusModel>() {
            @Override
            public void onResponse(Call<SimpleStatusModel> call, Response<SimpleStatusModel> response) {
                // The success body is read but not used further; on a non-success code or a
                // failure only the progress bar is hidden.
                if (response.isSuccessful()){
                    SimpleStatusModel simpleStatusModel = response.body();
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SimpleStatusModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    private void updateDetails() {
        mNameString = SharedPrefsHelper.getInstance().get("parent_name", "");
        mGenderString = SharedPrefsHelper.getInstance().get("parent_gender", "");
        mMailString = SharedPrefsHelper.getInstance().get("parent_email", "");
        mSalutation = SharedPrefsHelper.getInstance().get("parent_salutation", "");
        mSessionToken = SharedPrefsHelper.getInstance().get("session_token", "");
        Log.d(TAG, "profilePicName: " + profilePicName);
        // Because both caches are skipped, a new picture saved under the same name is not replaced
        // by an old cached copy.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        if (!profilePicName.isEmpty()) {
            // The stored name is the last path segment, so a name like "p1.jpg" is appended
            // straight to the fixed upload path.
            downloadUrl = "https://uploads.example/profile/"
                    + profilePicName;
            Log.d(TAG, "inside profile pic not empty: " + downloadUrl);
            Glide.with(this).load(downloadUrl).apply(requestOptions).into(ivProfile);
        }
        if (mNameString != null) {
            // Salutation and name are joined with one space, so "Mr" and "Sam" show as "Mr Sam";
            // an empty salutation leaves a leading space.
            mName.setText(mSalutation + " " + mNameString);
            mParentName.setText(mSalutation + " " + mNameString);
        }
        if (mGenderString != null) {
            mGender.setText(mGenderString);
        }
        if (mMailString != null) {
            mEmail.setText(mMailString);
        }

    }

    /**
     * Only on API 23 and above are permissions checked at runtime; below that the code goes
     * straight to the network check.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int camera = checkSelfPermission(Manifest.permission.CAMERA);
            List<String> permissions = new ArrayList<String>();
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (camera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // Only the missing permissions are requested, and the answer arrives in
            // onRequestPermissionsResult under request code 123.
            if(!permissions.isEmpty()){
                requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }else {
                if(Helper.checkNetworkConnection(this)) {
                    selectImage();
                } else {
                    // With every permission granted, the picker opens only when Helper reports a
                    // network connection; otherwise a snackbar is shown.
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                }
            }
        }else {
            if(Helper.checkNetworkConnection(this)) {
                selectImage();
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // This code must match the one passed to requestPermissions in checkPermissions.
            case 123:
                // This becomes true as soon as any one permission is granted; for example, camera
                // granted with both storage permissions denied still opens the picker.
                boolean ispermitGranted = false;
                // grantResults is indexed in step with permissions, one result per requested
                // permission.
                for (int i=0;i<permissions.length;i++){
                    // Checking whether user granted the permission or not.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ispermitGranted = true;
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    }
                    else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }

                // When nothing was granted nothing happens, and the user has to tap the picture
                // again to be asked.
                if(ispermitGranted){
                    if(Helper.checkNetworkConnection(this)) {
                        selectImage();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                // Other request codes go to the superclass so its own permission requests are
                // still handled.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery screen returns a code other than RESULT_OK and is ignored
        // here.
        if (resultCode == RESULT_OK) {
            try {
                // For the gallery, the picked content URI is turned into a file path by
                // Helper.getPath so the file's name and size can be read in saveFile.
                if (requestCode == AppConstants.SELECT_FILE && resultCode == RESULT_OK && null != data) {
                    uri = data.getData();
                    bitmapImage = Helper.
                            onSelectFromGalleryResult(this, data, mParentId, mSessionToken);
                    ivProfile.setImageBitmap(bitmapImage);
                    uploadFile = new File(Helper.getPath(this, uri));
                    saveFile();
                } else if (requestCode == AppConstants.REQUEST_CAMERA) {
                    // For the camera, Helper returns the captured bitmap and createImageFile
                    // supplies the File whose name and size describe the upload.
                    bitmapImage = Helper.onCaptureImageResult(this, data, mParentId, mSessionToken);
                    ivProfile.setImageBitmap(bitmapImage);
                    uploadFile = Helper.createImageFile(this);
                    saveFile();
                }
            } catch (Exception e) {
                // An exception in any step skips the steps after it, including the upload, and is
                // only logged.
                Log.d(TAG, "onActivityResult: " + e.getMessage());
            }
        }
    }

    /**
     * Each dialog choice is matched by its label text, so the strings in items and in the
     * comparisons below must stay identical.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // The network check is repeated here because the picked image is uploaded as
                    // soon as it returns.
                    if(Helper.checkNetworkConnection(ProfileActivity.this)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, AppConstants.REQUEST_CAMERA);
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    if(Helper.checkNetworkConnection(ProfileActivity.this)) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The type limits the pick to images, and the chooser lets the user pick
                        // which app handles it.
                        intent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "Select File"),
                                AppConstants.SELECT_FILE);
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the superclass handler, so the screen closes even if that handler
        // does not close it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow turned on in initializeUIControls acts like the back button; any other
        // item returns false and is left to other handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    private void saveFile() {
        // The upload sends the bitmap as Base64, so the image content comes from bitmapImage and
        // not from reading uploadFile.
        base64Image = Helper.bitmapToBase64(bitmapImage);
        if (uploadFile != null) {
            progressBar.setVisibility(View.VISIBLE);
            MimeTypeMap map = MimeTypeMap.getSingleton();
            String name = uploadFile.getName();
            // The text after the last dot is the extension, so "IMG_1.JPG" gives "JPG", lowered to
            // "jpg" and mapped to "image/jpeg"; a name with no dot gives the whole name.
            String extension = name.substring(name.lastIndexOf(".") + 1);
            String type;
            if (extension != null) {
                extension = extension.toLowerCase();
                type = map.getMimeTypeFromExtension(extension);
                uploadFileModel.setFileName(name);
                uploadFileModel.setFileSize(
                        String.valueOf(Integer.parseInt(String.valueOf(uploadFile.length() / 1024))));
                uploadFileModel.setFileType(type);
            }
            uploadFileModel.setBase64(base64Image);
            // These two fields mark the upload as this parent's profile picture, using the
            // parent_id read in initializeUIControls.
            uploadFileModel.setProfile(true);
            uploadFileModel.setProfileId(parentId);
            Log.d(TAG, "saveFile: "+uploadFileModel.toString());

            TalkativeParentApp.getRetrofit().create(DashBoardService.class)
                    .uploadFile(mSeesionToken, uploadFileModel)
                    .enqueue(new Callback<UploadFileResponseModel>() {
                                 @Override
                                 public void onResponse(Call<UploadFileResponseModel> call, Response<UploadFileResponseModel> response) {
                                     if(response.isSuccessful()) {
                                         UploadFileResponseModel uploadFileResponseModel = response.body();
                                         progressBar.setVisibility(View.GONE);
                                         Log.d(TAG, "onResponse: "+uploadFileResponseModel);
                                         // The returned name is saved under PROFILE_IMAGE_NAME,
                                         // and initializeUIControls reads it the next time this
                                         // screen opens to build the picture URL.
                                         fileNAme = uploadFileResponseModel.getFileName();
                                          // With a null name the progress bar is still hidden, but
                                          // nothing is saved and no snackbar is shown.
                                          if(fileNAme!=null){
                                              sharedPrefsHelper.save(AppConstants.PROFILE_IMAGE_NAME,fileNAme);
                                              Snackbar.make(findViewById(android.R.id.content),"Uploaded succssfully ", Snackbar.LENGTH_SHORT).show();
                                          }
                                     } else {
                                         // A non-success HTTP code gets the same server-error
                                         // snackbar as a network failure.
                                         Snackbar.make(findViewById(android.R.id.content),
                                                 getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                                         progressBar.setVisibility(View.GONE);
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<UploadFileResponseModel> call, Throwable t) {
                                     // onFailure runs when the request could not be sent or its
                                     // response could not be read, so the progress bar is hidden
                                     // here as well.
                                     progressBar.setVisibility(View.GONE);
                                     Snackbar.make(findViewById(android.R.id.content),
                                             getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                                 }
                             }
                    );
        }
    }
}
