/*
 * Runs a two-step phone sign-in screen: the user enters a number behind a dial-code prefix, the
 * number is length-checked per country and posted as a login request, and a positive status hides
 * the number form and shows a code-entry panel. The entered code is then posted with the same
 * number, and a returned token is saved in shared preferences before the dashboard opens in a
 * fresh task. The fields mSelectedcountrycode, mPhonenumber and login are filled by the validate
 * button and read back by resend, verification and the alert's retry, so validation has to run
 * before any of those. Each network call builds a new Retrofit client from login_url, and failures
 * go through showAlert, whose code picks which request its OK button repeats.
 */
package com.brivolin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.LoginService;
import com.brivolin.data.network.response.LoginResponse;
import com.brivolin.data.network.response.OtpValidationResponse;
import com.brivolin.interfaces.CountryPickerListener;
import com.brivolin.model.Country;
import com.brivolin.model.Login;
import com.brivolin.util.AppConstants;
import com.brivolin.util.CountryPicker;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Keeps the number form and the OTP panel in one layout and switches between them by visibility,
 * not by separate screens.
 */
public class MobileAuthentication extends AppCompatActivity {

    private final String TAG = "MobileRegAPI";
    private EditText etPhoneNumber;
    private Button bnValidateNumber;
    private EditText otpView;
    private Button btn_Resend;
    private ImageView tryAgin_txt;
    private Button btn_Continue;
    private TextView srCountryCode;
    private TextView display_verfication;
    private TextView display_verfication_link;
    private TextView tvDescription;
    private ImageView phone_Image;
    private TextView display_message;
    private TextView tvNeedHelp;
    private ProgressBar progressBar;
    private CountryPicker mCountryPicker;
    private LinearLayout backgroundLayout;
    private View otp_Layout;
    /**
     * National part of the number with one leading zero removed by validatePhoneNumber, e.g. typed
     * "0771234567" is stored as "771234567".
     */
    private String mPhonenumber;
    /**
     * Dial code as shown in srCountryCode, including the "+", e.g. "+94"; appended before
     * mPhonenumber it gives the user name "+94771234567".
     */
    private String mSelectedcountrycode;
    /**
     * Last login request body sent; kept so the code-500 retry in showAlert can send it again.
     */
    private Login login;
    /**
     * Base URL read from shared preferences; getRetrofit_login puts a fallback into this field
     * when it is empty.
     */
    private String login_url;
    private SharedPrefsHelper sharedPrefsHelper;

    private String[] arra;

    private ActionBar actionBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before intializeUiControls, because every findViewById there
        // needs the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testregisteration);
        intializeUiControls();
        // The retry icon repeats the same connectivity check, so country setup runs once a
        // connection is back.
        tryAgin_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwrok();
            }
        });

        // An exception from the first setup pass is only logged, so the screen still opens.
        try {
            checkNetwrok();

        } catch (Exception e) {
            Log.d(TAG, "onCreate: " + e.getMessage());
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


    /**
     * Country setup runs only with a connection; otherwise the retry icon and a snackbar are
     * shown. Each successful call registers the picker listener again and re-reads the SIM
     * country.
     */
    public void checkNetwrok() {

        if (Helper.checkNetworkConnection(this)) {
            tryAgin_txt.setVisibility(View.GONE);
            setCountryPickerListener();
            getCountryDialCode();
        } else {
            tryAgin_txt.setVisibility(View.VISIBLE);
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    private void setCountryPickerListener() {
        // A picked country writes its dial code into srCountryCode, which validatePhoneNumber
        // later reads back as the country code.
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {

                srCountryCode.setText(dialCode);

                mCountryPicker.dismiss();
            }
        });

        srCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryPicker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });
        // Find user's country automatically
        getUserCountryInfo();

    }


    /**
     * When the SIM gives no country, both the dial-code text and mSelectedcountrycode stay as they
     * were.
     */
    private void getUserCountryInfo() {

        Country country = Country.getCountryFromSIM(getApplicationContext());
        if (country != null) {
            srCountryCode.setText(country.getDialCode());
            mSelectedcountrycode = country.getDialCode();
        }

    }

    /**
     * Runs after getUserCountryInfo inside checkNetwrok, so the text it sets replaces whatever
     * that method wrote.
     */
    public void getCountryDialCode() {

        String countryId = null;
        String countryDialCode = null;

        TelephonyManager telephonyMngr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Uses the SIM's ISO country when a SIM is present, else the default locale's country;
        // both are upper-cased to match the resource entries.
        if (telephonyMngr.getSimState() != TelephonyManager.SIM_STATE_ABSENT)
            countryId = telephonyMngr.getSimCountryIso().toUpperCase();
        else {

            countryId = Locale.getDefault().getCountry().toUpperCase();
            Log.d(TAG, "getCountryDialCode: " + countryId);
        }


        // Each entry is split on commas, field 1 compared with the ISO country and field 0 taken
        // as the dial code; for an entry "91,IN" and countryId "IN", countryDialCode becomes "91".
        String[] arrContryCode = this.getResources().getStringArray(R.array.DialingCountryCode);
        for (int i = 0; i < arrContryCode.length; i++) {
            String[] arrDial = arrContryCode[i].split(",");

            if (arrDial[1].trim().equals(countryId.trim())) {
                countryDialCode = arrDial[0];
                break;
            }
        }

        // The dial code shown is always +94, whatever was looked up
        countryDialCode = "94";
        // The format adds the "+", giving "+94", which matches the "+94" branch in
        // validatePhoneNumber.
        srCountryCode.setText(String.format(Locale.getDefault(), "+%s", countryDialCode));

    }

    @SuppressLint("ResourceAsColor")
    private void intializeUiControls() {

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow enabled here reaches onBackPressed through onOptionsItemSelected.
            actionBar.setTitle("      " + getString(R.string.mobileverification));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressForverfication);

        phone_Image = (ImageView) findViewById(R.id.ivSmartPhone);
        display_message = (TextView) findViewById(R.id.tv_enter_nmbr);
        display_verfication = (TextView) findViewById(R.id.tvNeedTo);
        display_verfication_link = (TextView) findViewById(R.id.tvTermsLink);
        tvNeedHelp = (TextView) findViewById(R.id.tvNeedHelp);
        tryAgin_txt = (ImageView) findViewById(R.id.tryAgin);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        srCountryCode = (TextView) findViewById(R.id.tv_country_code);
        bnValidateNumber = (Button) findViewById(R.id.btn_MobileValidate);
        otp_Layout = findViewById(R.id.otp_layout);
        // The OTP widgets are looked up inside otp_Layout, not the whole window.
        otpView = (EditText) otp_Layout.findViewById(R.id.otpView);
        btn_Resend = (Button) otp_Layout.findViewById(R.id.btn_resend);
        btn_Continue = (Button) otp_Layout.findViewById(R.id.btn_continue);
        tvDescription = (TextView) otp_Layout.findViewById(R.id.tv_descrption);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        // Read once here; getRetrofit_login may later overwrite this field with its fallback.
        login_url = (String) sharedPrefsHelper.get(AppConstants.LOGIN_BASE_URL);
        // Resend rebuilds the request from the current dial-code text and the stored mPhonenumber
        // without validating again, and clears any code already typed.
        btn_Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedcountrycode = srCountryCode.getText().toString().trim();
                otpView.setText("");
                progressBar.setVisibility(View.VISIBLE);
                login = new Login();
                login.setUserName(mSelectedcountrycode + mPhonenumber);
                Log.d(TAG, "onClick: " + login.toString());
                callApiService(login);
            }
        });

        // Only emptiness is checked here; verifyCode does the connectivity check and hides the
        // progress bar on every outcome.
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mOtp = String.valueOf(otpView.getText());

                if (TextUtils.isEmpty(mOtp)) {

                    Snackbar.make(findViewById(android.R.id.content),
                            "Otp cannot be empty.",
                            Snackbar.LENGTH_SHORT).show();

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    verifyCode(mOtp);
                }
            }
        });

        backgroundLayout = (LinearLayout) findViewById(R.id.number_layout);

        // Created here; its country list is filled below, and its listener is attached only once a
        // connection is found.
        mCountryPicker = CountryPicker.newInstance("Select Country");

        bnValidateNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // validatePhoneNumber reads the field again and strips a leading zero, so the
                // number sent is the stripped value, not this one.
                mPhonenumber = etPhoneNumber.getText().toString().trim();
                hideKeyboard();
                if (!validatePhoneNumber()) {
                    return;

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    login = new Login();
                    Log.d(TAG, "onClick: " + mSelectedcountrycode + mPhonenumber);
                    login.setUserName(mSelectedcountrycode + mPhonenumber);
                    Log.d(TAG, "onClick: " + login.toString());
                    callApiService(login);
                    // The description is set now, before any response, with the same number sent,
                    // so it is ready when the OTP panel appears.
                    tvDescription.setText(getString(R.string.verficationmessage) + " " + mSelectedcountrycode + mPhonenumber + " " + getString(R.string.verficationmessage_cont));
                }


            }
        });


        // Copies every country into a new list for the picker.
        ArrayList<Country> mCountries = new ArrayList<>();
        for (Country country : Country.getAllCountries()) {
            mCountries.add(country);
        }

        mCountryPicker.setCountriesList(mCountries);


        // The string is parsed as HTML, and LinkMovementMethod makes its anchors clickable.
        Spanned Link = Html.fromHtml(getString(R.string.verify_number_link));
        display_verfication_link.setText(Link);
        display_verfication_link.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone field's window token identifies which window's keyboard to hide.
        IBinder binder = etPhoneNumber.getWindowToken();
        inputManager.hideSoftInputFromWindow(binder, 0);
    }


    /**
     * Check whether the phone number entered is valid for the selected country code
     *
     * @return Boolean returns whether phone number is valid or not
     */
    private boolean validatePhoneNumber() {


        mPhonenumber = etPhoneNumber.getText().toString().trim();

        // Only one zero is removed: "0771234567" becomes "771234567", nine digits, which passes
        // the "+94" check; "00…" keeps one zero.
        if (!mPhonenumber.isEmpty() && mPhonenumber.charAt(0) == '0') {
            mPhonenumber = mPhonenumber.substring(1);
        }
        // The code is matched against four known prefixes; any other prefix accepts any non-empty
        // number.
        mSelectedcountrycode = srCountryCode.getText().toString().trim();

        if (TextUtils.isEmpty(mPhonenumber)) {

            Snackbar.make(findViewById(android.R.id.content),
                    "phone number cannot be empty.",
                    Snackbar.LENGTH_SHORT).show();

            return false;
        } else if (mSelectedcountrycode.equalsIgnoreCase("+91")) {

            /**
             * India(+91) 10 digit mobile number
             */
            if (mPhonenumber.length() != 10) {

                Snackbar.make(findViewById(android.R.id.content),
                        "Enter the Valid phonenumber",
                        Snackbar.LENGTH_SHORT).show();

                return false;
            }
        } else if (mSelectedcountrycode.equalsIgnoreCase("+94")) {

            /**
             * Sri Lanka(+94) 9 digit mobile number
             */
            if (mPhonenumber.length() != 9) {

                Snackbar.make(findViewById(android.R.id.content),
                        "Enter the Valid phonenumber",
                        Snackbar.LENGTH_SHORT).show();

                return false;
            }

        } else if (mSelectedcountrycode.equalsIgnoreCase("+254")) {
            /**
             * Kenya(+254) 9 digit mobile number
             */

            if (mPhonenumber.length() != 9) {

                Snackbar.make(findViewById(android.R.id.content),
                        "Enter the Valid phonenumber",
                        Snackbar.LENGTH_SHORT).show();

                return false;
            }
        } else if (mSelectedcountrycode.equalsIgnoreCase("+34")) {
            /**
             * Spain(+34)  9 digit mobile number
             */
            if (mPhonenumber.length() != 9) {

                Snackbar.make(findViewById(android.R.id.content),
                        "Enter the Valid phonenumber",
                        Snackbar.LENGTH_SHORT).show();

                return false;
            }
        }


        // Reached for unknown prefixes or when the length fits the matched prefix.
        return true;
    }


    /**
     * GONE hides the number form and shows the OTP panel; any other value shows the form and hides
     * the panel. In the code shown, callApiService calls it only with GONE.
     */
    private void visibleOtpScreen(int visibility) {

        phone_Image.setVisibility(visibility);
        display_message.setVisibility(visibility);
        display_verfication.setVisibility(visibility);
        display_verfication_link.setVisibility(visibility);
        etPhoneNumber.setVisibility(visibility);
        srCountryCode.setVisibility(visibility);
        bnValidateNumber.setVisibility(visibility);
        backgroundLayout.setVisibility(visibility);

        if (visibility == View.GONE) {
            otp_Layout.setVisibility(View.VISIBLE);
        } else {
            otp_Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {


        // From the OTP panel, back returns to the number form (the same views visibleOtpScreen
        // restores) and keeps the typed code; from the form it closes the activity.
        if (otp_Layout.getVisibility() == View.VISIBLE) {
            otp_Layout.setVisibility(View.GONE);
            phone_Image.setVisibility(View.VISIBLE);
            display_message.setVisibility(View.VISIBLE);
            display_verfication.setVisibility(View.VISIBLE);
            display_verfication_link.setVisibility(View.VISIBLE);
            etPhoneNumber.setVisibility(View.VISIBLE);
            srCountryCode.setVisibility(View.VISIBLE);
            bnValidateNumber.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow follows the same back logic; all other items return false so
        // the menu system handles them.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return false;
    }


    /**
     * Static, so shared by every instance; it starts true before the first resume and is updated
     * from onResume and onPause.
     */
    private static boolean activityVisible = true; // Variable that will

    // check the visibility
    // of the activity

    public static boolean isActivityVisible() {
        return activityVisible; // return true or false
    }

    public static void activityResumed() {
        activityVisible = true;// this will set true when activity resumed

    }

    public static void activityPaused() {
        activityVisible = false;// this will set false when activity paused

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled, and only a denial does anything, a toast; other codes
        // are ignored.
        switch (requestCode) {

            case 1:

                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission denied ", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAuthentication.activityResumed(); // On Resume mark the activity as visible
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAuthentication.activityPaused(); // On Pause mark the
        // activity as not visible
    }

    /**
     * Each call builds a new client and sends the request asynchronously; Retrofit on Android
     * delivers the callbacks on the main thread, so they can touch the views directly. Every
     * branch hides the progress bar first.
     */
    private void callApiService(Login login) {
        LoginService apiService = getRetrofit_login().create(LoginService.class);
        Call<LoginResponse> loginCall = apiService.login(login);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    LoginResponse loginResonse = response.body();
                    if (loginResonse != null) {
                        Log.d(TAG, "onResponse: " + loginResonse.toString());
                        // A true status switches to the OTP panel and a false one shows a toast; a
                        // null body only hides the progress bar.
                        if (loginResonse.isStatus()) {
                            visibleOtpScreen(View.GONE);
                        } else {
                            Toast.makeText(MobileAuthentication.this, "Status ", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (response.code() == 400) {
                    Log.d(TAG, "onResponse: Code 400");
                    showAlert(400, "Failure", "Invalid Mobile Number");

                } else {
                    Log.d(TAG, "Response Code : " + response.code());
                    showAlert(500, "Failure", "Please Try Again");

                }

            }


            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures, including the 120-second timeouts, are also treated as code
                // 500.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
                showAlert(500, "Failure", "Please Try Again");
            }
        });
    }

    /**
     * Connectivity is checked first; the request carries the same user name as the login, with the
     * typed code as its password.
     */
    private void verifyCode(String code) {
        if (Helper.checkNetworkConnection(this)) {
            Login login = new Login();
            login.setUserName(mSelectedcountrycode + mPhonenumber);
            login.setPassword(code);
            LoginService apiService = getRetrofit_login().create(LoginService.class);
            Call<OtpValidationResponse> loginCall = apiService.verifyCode(login);
            loginCall.enqueue(new Callback<OtpValidationResponse>() {
                @Override
                public void onResponse(Call<OtpValidationResponse> call, Response<OtpValidationResponse> response) {

                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        OtpValidationResponse otpValidationResponse = response.body();
                        Log.d(TAG, "validateResponse: status " + otpValidationResponse.getStatus());
                        // A non-zero status counts as success, but only a present token moves on;
                        // a non-zero status without a token just leaves the progress bar hidden.
                        if (otpValidationResponse.getStatus() != 0) {
                            if (otpValidationResponse.getToken() != null) {
                                TalkativeParentApp talkativeParentApp = TalkativeParentApp.getInstance();
                                // The app instance is initialized before the token and first-time
                                // flag are saved and the dashboard starts.
                                talkativeParentApp.initializOneSignal();
                                sharedPrefsHelper.save("session_token", otpValidationResponse.getToken()); // saved token
                                sharedPrefsHelper.save("isFirstTimeUser", true); // saved first-time user

                                Intent intent = new Intent(MobileAuthentication.this, DashBoardActivity.class);
                                // Clearing the task means back from the dashboard cannot return to
                                // this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }

                        } else {
                            Log.d(TAG, otpValidationResponse.getStatus() + " ..status");
                            // Status 0 means the code was refused; the 400 alert offers no retry.
                            showAlert(400, "Failure", "Invalid Otp");

                        }

                    } else {
                        Log.d(TAG, "Response Code : " + response.code());
                        // Code 501 makes OK verify again with whatever code is then in the field.
                        showAlert(501, "Failure", "Please Try Again");

                    }

                }

                @Override
                public void onFailure(Call<OtpValidationResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.d(TAG, "onFailure: " + t.getMessage());
                    showAlert(501, "Failure", "Please Try Again");
                }
            });
        } else {
            // Offline, the progress bar shown by the continue button is hidden here, since no
            // callback will run.
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A new client and Retrofit instance are built on every call, with 120-second connect, read
     * and write timeouts. Retrofit requires the base URL to end with "/".
     */
    private Retrofit getRetrofit_login() {
        if (TextUtils.isEmpty(login_url)) {
            login_url = "https://login-api.example/";
        }
        // The scalars converter is added before LoganSquare, so Retrofit tries it first and
        // plain-string bodies are handled by it, while model types such as LoginResponse fall
        // through to the LoganSquare JSON converter.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().client(okHttpClient)
                .baseUrl(login_url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(LoganSquareConverterFactory.create())
                .build();
    }

    private void showAlert(final int code, String title, String message) {
        // Building or showing the dialog can throw, for example once the activity is finishing;
        // the exception is only printed, so a response callback cannot crash the screen.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MobileAuthentication.this);
            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Code 500 re-sends the login request when OK is tapped, code 501 the
                            // code's verification; code 400 only closes the dialog.
                            if (code == 500) {
                                callApiService(login);
                            } else if (code == 501) {
                                // The progress bar is shown again because verifyCode hides it only
                                // in its callbacks or its offline branch.
                                progressBar.setVisibility(View.VISIBLE);
                                verifyCode(String.valueOf(otpView.getText()));
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
