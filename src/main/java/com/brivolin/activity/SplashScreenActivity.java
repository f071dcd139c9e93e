/*
 * Runs the launch sequence. onCreate reads a version record from the Firebase Realtime Database,
 * and handleVersionUpdate compares its version with the installed versionCode. A due update shows
 * a dialog; a declined forced update closes the screen, while a declined optional one, a current
 * version, a read error or a parse failure all reach checkPermissionsMethod. On API 23 and later
 * checkPermissions requests any listed permission not yet granted and loops through
 * onRequestPermissionsResult and the dialog; afterwards callingNextIntent subscribes to a
 * messaging topic and after four seconds opens the dashboard or the launcher screen according to
 * the "isFirstTimeUser" flag. Without a network only a dialog appears and the sequence stops.
 */
package com.brivolin.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSPermissionSubscriptionState;
import com.brivolin.R;
import com.brivolin.model.VersionControlModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Request code tying requestPermissions in checkPermissions to onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    private VersionControlModel mVersionControl;
    private String mDisplayVersion = "";
    private View divider;
    private TextView btn_skip,tv_welcome;
    private FirebaseDatabase mFireBaseDataBase;
    private DatabaseReference mFireBaseRef;
    private String[] permissions;
    private List<String> listPermissionsNeeded;
    private OSPermissionSubscriptionState status;
    private String userPlayerId;
    VersionControlModel versionControlModel;
    DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tplauncher1);
        mDisplayVersion = "4.0.0.38.0";

        // keepSynced keeps a local copy of this node current, so the single read in
        // checkAppVersion can be served from that cache.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("talktiveParents").child("platform").child("android");
        mDatabase.keepSynced(true);

        tv_welcome = (TextView) findViewById(R.id.tv_welcome);
        divider = findViewById(R.id.view8);
        btn_skip = (TextView)findViewById(R.id.btn_skip);

        // Welcome text, divider and skip button stay hidden on this screen.
        tv_welcome.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        btn_skip.setVisibility(View.GONE);




        // Checked one by one in checkPermissions, and only those not yet granted are requested;
        // INTERNET is a normal permission granted at install, so it never ends up in a request.
        permissions = new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_CALENDAR

        };

        checkAppVersion();
    }

    /**
     * Runtime permissions exist from API 23; below that everything is granted at install, so the
     * flow goes straight on.
     */
    public void checkPermissionsMethod() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();

        } else {
            callingNextIntent();
        }

    }

    private void callingNextIntent() {
        FirebaseMessaging.getInstance().subscribeToTopic("test");

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag defaults to false: true opens the dashboard with CLEAR_TOP, false opens
                // the launcher screen, and both branches finish the splash so Back cannot return
                // to it.
                boolean signedIn = SharedPrefsHelper.getInstance().get("isFirstTimeUser", false);
                if (signedIn) {

                    Log.d("isFirstTimeUser", true + ":");
                    Intent intent = new Intent(SplashScreenActivity.this, DashBoardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(SplashScreenActivity.this, LauncherActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 4000);

    }

    private void goToPlayStore()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appUrl))));
    }



    /**
     * Called again after a grant and after the dialog's OK, so request and dialog repeat until no
     * listed permission is missing or the first missing one is denied for good. Only then does
     * the flow continue.
     */
    private void checkPermissions() {
        int result;
        // this list will host the permissions not yet granted
        listPermissionsNeeded = new ArrayList<>();
        // in this loop, we scan through the permissions we need for the app and we check if each ones of them are granted. if they are not, we add them to the list above.
        for (String permission : permissions) {
            // check if the permission is granted
            result = ContextCompat.checkSelfPermission(SplashScreenActivity.this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(permission);// if it's not granted, add it to the list above
            }
        }
        Log.d(TAG, "checkPermissions: " + listPermissionsNeeded.toString());
        if (!listPermissionsNeeded.isEmpty()) {// after checking all permissions, if there is any which has not been granted, request it
            // Only the missing permissions are sent; the answer comes back to
            // onRequestPermissionsResult under MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(SplashScreenActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        } else {
            callingNextIntent();
        }
    }



    /**
     * Only the first result is checked: if it was granted, checkPermissions rescans and asks again
     * for whatever is still missing, so camera granted but calendar denied leads to a fresh
     * request for calendar; if it was denied, or the result is empty, the dialog shows.
     */
    @Override //overriden method onRequestPermissionsResult
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissions();

            } else {
                showDialogNotCancelable("Following permissions are required");
            }
        }
    }


    /**
     * Not cancelable, so OK is the only way out; its handler tests the first permission still
     * missing from the last scan.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showDialogNotCancelable(String message) {
        new AlertDialog.Builder(SplashScreenActivity.this)
                .setTitle(message)
                .setView(R.layout.display_permissions_layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // A permission denied for good can no longer be asked for, so the app goes
                        // on without it.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, listPermissionsNeeded.get(0))) {
                            checkPermissions();
                        } else {
                            callingNextIntent();
                        }
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Reads the record once; a parse error and a cancelled read both skip the version check and go
     * to permissions.
     */
    private void checkAppVersion()
    {
        if (Helper.checkNetworkConnection(this))
        {
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        versionControlModel = null;
                        versionControlModel = dataSnapshot.getValue(VersionControlModel.class);
                        handleVersionUpdate(versionControlModel);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        checkPermissionsMethod();
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    checkPermissionsMethod();
                }
            });
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Connectivity");
            builder.setMessage("You don't have Internet Connectivity, Please enable and try");
            builder.setCancelable(true);
            // The Ok button does nothing, so the launch stops on this screen until it is opened
            // again with a connection.
            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create();
            builder.show();
        }
    }

    private void handleVersionUpdate(final VersionControlModel versionControlModel) {
        // Read before the try, so the flag is fixed for the Cancel handler below.
        final boolean isForceUpdate = versionControlModel.getIs_force_update();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int code = packageInfo.versionCode;
            Log.d(TAG, "handleVersionUpdate: "+code);
            // A newer record triggers the dialog: installed versionCode 37 against record version
            // 38 shows it, while 38 against 38 goes on to permissions.
            if (code < versionControlModel.getVersion()) {
                AlertDialog.Builder versionBuilder = new AlertDialog.Builder(this);
                versionBuilder.setTitle("Update Alert");
                versionBuilder.setMessage(versionControlModel.getMessage()).setCancelable(false);
                // Update opens the store page and dismisses the dialog; the launch sequence does
                // not continue from here.
                versionBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface versionInterface, int i) {
                        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brivolin"));
                        startActivity(playStoreIntent);
                        versionInterface.dismiss();
                    }
                });
                versionBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isForceUpdate) {
                            finish();
                        } else {
                            checkPermissionsMethod();
                        }
                    }
                });
                versionBuilder.create();
                versionBuilder.show();
            } else {
                checkPermissionsMethod();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package info can't be read, the version check is skipped and the
            // flow continues.
            checkPermissionsMethod();
        }
    }

}
