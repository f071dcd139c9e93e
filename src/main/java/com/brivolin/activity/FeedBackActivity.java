/*
 * Lets the user type feedback and posts it to the server with the stored session token. onCreate
 * wires the screen only when a network connection exists at start; otherwise it shows a snackbar
 * and the submit button gets no listener. A tap on submit checks the network again and, when the
 * text is not empty, calls sendFeedBack, which builds a FeedBackModel and enqueues a Retrofit
 * call. A successful reply opens a dialog whose OK clears the field and closes the screen, while
 * error statuses and failures show a snackbar.
 */
package com.brivolin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.model.FeedBackModel;
import com.brivolin.model.SimpleStatusModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity {
    private static final String TAG = "FeedBackActivity";
    private EditText mReportText;
    private String feedBackText;
    private String mSessionToken;

    private Button btnAppy, btnCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        if (Helper.checkNetworkConnection(this)) {
            initializeUIControls();
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }

    }

    private void initializeUIControls() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.submit_feedback);
        btnAppy = (Button) findViewById(R.id.bnsubmit);
        mReportText = (EditText) findViewById(R.id.etcomments);

        // The token is read once, when the screen is set up, and is an empty string when the key
        // is missing. Every submit from this screen sends that same value.
        mSessionToken = SharedPrefsHelper.getInstance().get("session_token", "");

        btnAppy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Helper.checkNetworkConnection(FeedBackActivity.this)) {

                    // The text is kept here only for the emptiness check; sendFeedBack reads the
                    // EditText again itself.
                    feedBackText = mReportText.getText().toString();
                    // Empty input does nothing and shows no message. Text made only of spaces
                    // counts as non-empty and is sent.
                    if (feedBackText != null && !feedBackText.isEmpty()) {
                        sendFeedBack();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void sendFeedBack() {

        FeedBackModel feedBackModel = new FeedBackModel();
        feedBackModel.setFeedBack(mReportText.getText().toString());

        DashBoardService service = TalkativeParentApp.getRetrofit().create(DashBoardService.class);

        Call<SimpleStatusModel> call = service.sendFeedback(mSessionToken, feedBackModel);

        // call.request() builds the request without running it, so the URL can be logged before
        // the call is enqueued.
        Log.d(TAG, "sendFeedBack: " + call.request().url());

        call.enqueue(new Callback<SimpleStatusModel>() {
            // Retrofit calls onResponse for any HTTP reply, error statuses included, so only a
            // success leads to the thank-you dialog. A reply after the screen was left is dropped.
            @Override
            public void onResponse(Call<SimpleStatusModel> call, Response<SimpleStatusModel> response) {

                Log.d(TAG, "onResponse: " + response.message());
                if (isFinishing()) return;
                if (response.isSuccessful()) {
                    alertDialog();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleStatusModel> call, Throwable t) {

                Log.d("feedback error", "onFailure: ");
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The dialog is cancelable by default, so the back key dismisses it without clearing the text
     * or closing the screen. Only OK does both.
     */
    private void alertDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.msg_ur_feedback);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mReportText.setText("");
                finish();
            }
        });
        dialog.show();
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
}
