/*
 * Shows one notice-board message and lets the user open or download its attachments. onCreate
 * calls initializeUIControls first, then, when online, fetches the message by id through
 * getMessageDetails, whose callback stores the result in mNBMess and calls updateMessage; offline,
 * it shows fields of the message passed in the intent, with no attachments. Tapping an attachment
 * calls back into moveNextActivity, which checks the DBHelper record and the file on disk, then
 * either opens the viewer through nextActivity or downloads through downladFileAPI. The download
 * writes the body with writeResponseBodyToDisk, whose file creators set the path fields that the
 * callback then saves to the database.
 */
package com.brivolin.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.itsrts.pptviewer.PPTViewer;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.AttachmentAdapter;
import com.brivolin.adapter.TPNBListAdapter;
import com.brivolin.apiservice.NotificationService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.interfaces.DownloadListener;
import com.brivolin.model.AttachmentModel;
import com.brivolin.model.NBAdminMessageModel;
import com.brivolin.model.NoticeBoardModel;
import com.brivolin.services.AttachmentManagerService;
import com.brivolin.util.AppConstants;
import com.brivolin.util.HTMLTagValidator;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Implements AttachI so the attachment grid adapter can call moveNextActivity. Its
 * DownloadListener callback is empty here.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NBMessageDetailsActivity extends AppCompatActivity implements TPNBListAdapter.AttachI,DownloadListener {

    //NB Item
    private TextView tvMessageTitle, tvDate, tvMessageDescription, tvUserName, tvAttachmentLabel;

    /**
     * Each PREFIX/SUFFIX pair names a temp file made by the matching CreatFile method. The PDF,
     * JPG and PNG suffixes also form the set of types opened in the in-app viewer, and they are
     * compared with stored extensions in moveNextActivity and downladFileAPI.
     */
    private static final String DOCUMENT_FILE_PREFIX = "DOCUMENT";
    private static final String DOCUMENT_FILE_SUFFIX = ".docx";

    private static final String EXCEL_FILE_PREFIX = "EXCEL";
    private static final String EXCEL_FILE_SUFFIX = ".xlsx";

    private static final String PNG_FILE_PREFIX = "PNG";
    private static final String PNG_FILE_SUFFIX = ".png";

    private static final String JPG_FILE_PREFIX = "JPG";
    private static final String JPG_FILE_SUFFIX = ".jpg";

    private static final String PDF_FILE_PREFIX = "PDF";
    private static final String PDF_FILE_SUFFIX = ".pdf";

    private static final String PPT_FILE_PREFIX = "PPT";
    private static final String PPT_FILE_SUFFIX = ".pptx";

    private static final String MP4_FILE_PREFIX = "MP4";
    private static final String MP4_FILE_SUFFIX = ".mp4";

    /**
     * Lowercased extension of the attachment, set by typeOf in the download callback and used to
     * pick a file creator.
     */
    private String fileType;

    /**
     * Message passed in the launching intent under "Message". Its id drives the regular online
     * flow, and its fields are what is shown offline.
     */
    private NoticeBoardModel mNBMessage = null;
    /**
     * Read from shared preferences in initializeUIControls and sent with the details request.
     */
    private String mSessionToken = "";
    private GridView lv_nb;
    /**
     * Backing list shared with mAttachmentAdapter. updateMessage appends to this same instance and
     * then notifies the adapter, so the list must not be replaced.
     */
    private List<String> mAttachmentList;
    /**
     * URI string of the last file created, set by convertFileToUri and saved as the attachment's
     * path.
     */
    private String mCurrentPhotoPath;

    /**
     * Status read from the stored attachment record. Only 1, the value written after a download,
     * leads to any action in moveNextActivity.
     */
    private int downloadStatus;
    private String attchmentId;
    private File imageFileDownloaded;
    private String fileExtension;
    private String urlExtention;

    /**
     * Set to true when writeResponseBodyToDisk creates a PDF file.
     */
    public boolean pdffile = false;

    private ImageView attachemnt_img;
    private String filePathMsDoc;
    private String fileExtensionDb;
    private String dbMsDocFilePath;
    private AttachmentAdapter mAttachmentAdapter;
    /**
     * Server copy of the message, filled by getMessageDetails. The attachment methods read it
     * directly, so they can only run after that request has succeeded.
     */
    private NBAdminMessageModel mNBMess = null;
    private String type = "";
    private ProgressBar progressBar;
    private ImageView imgBack;
    private String attachmentUrl;
    private List<String> list;
    private List<String> mFileNames;
    private TPNBListAdapter adapter;
    private String mAttachment;
    private String filePath;
    PPTViewer pptViewer;
    /**
     * Folder name under the public Downloads directory, used for Office documents and video. The
     * spaces are part of the name.
     */
    private static String appDirectoryName = " Talkative Parents ";
    /**
     * Resolved once, when the class is loaded.
     */
    static final File imageRoot = new File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appDirectoryName);

    /**
     * Gains one URI string each time convertFileToUri runs. The server list below is only logged.
     */
    private List<String> localImageStringList = new ArrayList<>();
    private List<String> imageServerStringList = new ArrayList<>();
    private static final String TAG = "NBMsgDetailsActivity";

    private WebView wvMessageDetails;
    private TextView tvDirectoryPath;
    /**
     * Launching intent, cached in initializeUIControls. onCreate reads "messageId" from it, so it
     * must be set before that check.
     */
    private Intent intent;
    private int position;
    private AttachmentModel attachmentModel;

    /**
     * Stores one attachment record per message id, holding status, extension, URI path and file
     * name.
     */
    private DBHelper dbHelper;

    //Non DOC library
    private static String appDirectoryNonDOCFileName = " NonDocFile ";
    /**
     * Folder under the public Documents directory for PDF, JPG and PNG files, the types opened in
     * the viewer.
     */
    static final File NonMsDOCRoot = new File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), appDirectoryNonDOCFileName);
    /**
     * File name of the last file created. It is saved so moveNextActivity can rebuild the full
     * path as root + "/" + name.
     */
    private String displayMsDocPath;
    private ActionBar actionBar;
    private SharedPrefsHelper sharedPrefsHelper;
    TPContract tpContract;
    Spanned Text;
    /**
     * Base URL from shared preferences, set in initializeUIControls. Attachment names are appended
     * to it to form download URLs.
     */
    private static String  DOWNLOAD_FILE;
    private String downloadUrl;
    private String idMatch;
    private String sizeOfFile;

    /**
     * initializeUIControls must run first, because it sets intent, sharedPrefsHelper and every
     * view the rest of this method touches.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latestnotification_message_details);
        dbHelper = new DBHelper(this);
        attachmentManagerService = new AttachmentManagerService();

        initializeUIControls();

        // The regular online branch below calls getId on this without a null check, so a launch
        // without "messageId" needs this extra.
        mNBMessage = getIntent().getParcelableExtra("Message");
        // Online, the server copy is fetched and displayed by updateMessage. Offline, no request
        // is made and only the intent's message is shown.
        if (Helper.checkNetworkConnection(this)) {
            // A "messageId" extra, from a notification launch, takes priority over the parcelable
            // message.
            if (intent.hasExtra("messageId")) {
                Log.d(TAG, "onCreate: from notification" + intent.getStringExtra("messageId"));
                getMessageDetails(intent.getStringExtra("messageId"));
            } else {
                Log.d(TAG, "onCreate: regular flow" + mNBMessage.getId());
                if (Helper.checkNetworkConnection(this)) {
                    if (mNBMessage.getId() != null)
                        getMessageDetails(mNBMessage.getId());
                }
            }
        } else {
            // No request runs on this path, so the spinner is hidden here. The online path hides
            // it in the callback instead.
            progressBar.setVisibility(View.GONE);
            if (mNBMessage != null) {
                if (mNBMessage.getSubject() != null) {
                    tvMessageTitle.setText(mNBMessage.getSubject());
                }

                // Offline, the subject is also passed to callMessaage as the body text.
                if (mNBMessage.getSubject() != null) {
                    callMessaage(mNBMessage.getSubject());
                }

                if (mNBMessage.getDateTimeSent() != null) {
                    tvDate.setText(Helper.getDateFromServerToLocalTime(mNBMessage.getDateTimeSent()));
                }
                if (mNBMessage.getSchoolName() != null) {
                    tvUserName.setText(mNBMessage.getSchoolName());
                }

            }
        }

        imgBack = (ImageView) findViewById(R.id.backarrowImageView);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
        if(tvHeading != null) {
            // Header shows the stored child name, or "" when none is saved.
            tvHeading.setText(sharedPrefsHelper.get("child_name",""));
        }

        ImageView ivLogo = (ImageView) findViewById(R.id.imgSchoolLogo);
        if(ivLogo != null) {
            String url = sharedPrefsHelper.get("child_school_logo", "");
            // The logo URL is the download base followed directly by the stored logo path; no
            // separator is inserted between them.
            downloadUrl = (String) sharedPrefsHelper.get(AppConstants.DOWNLOAD_URL);
            Glide.with(getApplicationContext())
                    .load(downloadUrl + url)
                    .into(ivLogo);
        }
    }

    private void initializeUIControls() {
        // Holds the preferences used here and in onCreate for the token, download base, child name
        // and logo.
        sharedPrefsHelper = sharedPrefsHelper.getInstance();
        mSessionToken = sharedPrefsHelper.get("session_token", "");
        DOWNLOAD_FILE = (String) sharedPrefsHelper.get(AppConstants.DOWNLOAD_URL);
        intent = getIntent();
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        tvDirectoryPath = (TextView) findViewById(R.id.tvDirectoryPath);

        attachemnt_img = (ImageView) findViewById(R.id.attchment);
        mAttachmentList = new ArrayList<String>();

        tvMessageTitle = (TextView) findViewById(R.id.tvmessage_title);
        tvDate = (TextView) findViewById(R.id.tvdate);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMessageDescription = (TextView) findViewById(R.id.tvmessagedescription);
        lv_nb = (GridView) findViewById(R.id.lv_nb_list);
        tvMessageDescription.setMovementMethod(new ScrollingMovementMethod());
        tvAttachmentLabel = (TextView) findViewById(R.id.tvattachmentlabel);
        tvUserName = (TextView) findViewById(R.id.tvusername);
        tvAttachmentLabel.setVisibility(View.GONE);

        // The adapter gets the same list instance that updateMessage fills later.
        mAttachmentAdapter = new AttachmentAdapter(getApplicationContext(), mAttachmentList);
        RecyclerView rvAttachments = (RecyclerView) findViewById(R.id.rvattachments);
        rvAttachments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAttachments.setAdapter(mAttachmentAdapter);
        // Replaces the ScrollingMovementMethod set earlier. LinkMovementMethod extends it, so the
        // text still scrolls and links become tappable.
        tvMessageDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessageDescription.setText(Text);

        wvMessageDetails = (WebView) findViewById(R.id.wvmessageDescription);
        wvMessageDetails.setVerticalScrollBarEnabled(false);
        wvMessageDetails.setHorizontalScrollBarEnabled(false);
        // Stays hidden until callMessaage finds HTML in the message.
        wvMessageDetails.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow is routed to back handling. Returning false leaves any other item
        // unhandled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Requests one message by id with the session token. The trailing 1 is passed through
     * unchanged. On Android, Retrofit delivers enqueue callbacks on the main thread, so the
     * callbacks update views directly.
     */
    private void getMessageDetails(String strId) {
        progressBar.setVisibility(View.VISIBLE);

        Retrofit retrofit = TalkativeParentApp.getRetrofit();
        NotificationService service = retrofit.create(NotificationService.class);
        Call<NBAdminMessageModel> call = service.getSchoolNotificationApi_byId
                (mSessionToken, strId, 1);

        call.enqueue(new Callback<NBAdminMessageModel>() {
            @Override
            public void onResponse(Call<NBAdminMessageModel> call, Response<NBAdminMessageModel> response) {
                progressBar.setVisibility(View.GONE);
                // A non-2xx reply is only logged. The user sees the spinner disappear and nothing
                // else.
                if (response.isSuccessful()) {
                    mNBMess = response.body();
                    if (mNBMess != null) {
                        Log.d(TAG, "serverId: " + mNBMess.getId());
                        Log.d(TAG, "onResponse: " + mNBMess.toString());
                        updateMessage();
                    }
                } else {
                    Log.d(TAG, "onResponse: error body " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<NBAdminMessageModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network or parse failure shows a short snackbar.
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void updateMessage() {
        if (mNBMess.getSubject() != null) {
            tvMessageTitle.setText(mNBMess.getSubject());
        }

        if (mNBMess.getMessage() != null) {
            callMessaage(mNBMess.getMessage());
        }

        if (mNBMess.getDateTime() != null) {
            tvDate.setText(Helper.getDateFromServerToLocalTime(mNBMess.getDateTime()));
        }
        if (mNBMess.getName() != null) {
            tvUserName.setText(mNBMess.getName());
        }

        if ((mNBMess.getAttachments() != null) && (!mNBMess.getAttachments().isEmpty())) {
            // Base URL plus the single attachment name, handed to TPNBListAdapter as the URL it
            // reports back on a tap.
            attachmentUrl = DOWNLOAD_FILE + mNBMess.getAttachment();
            tvAttachmentLabel.setVisibility(View.VISIBLE);
            lv_nb.setVisibility(View.VISIBLE);
            // Splits the name string, for example "a.pdf;b.jpg" into ["a.pdf", "b.jpg"]. A string
            // with no ';' gives one entry.
            list = new ArrayList<String>(Arrays.asList(mNBMess.getAttachments().split(";")));
            mFileNames = new ArrayList<String>();
            mFileNames.addAll(list);
            // Appended rather than replaced, so a second call would show every name twice.
            mAttachmentList.addAll(list);
            mAttachmentAdapter.notifyDataSetChanged();
            if (mFileNames != null) {
                adapter = new TPNBListAdapter(this, mFileNames, attachmentUrl);
                lv_nb.setAdapter(adapter);
            }
        }
    }

    /**
     * Chooses how to render the text: if HTMLTagValidator accepts it, it goes to the WebView;
     * otherwise it goes to the plain TextView. Only one of the two is visible at a time.
     */
    private void callMessaage(String msg) {
        if (HTMLTagValidator.validate(msg)) {
            tvMessageDescription.setVisibility(View.GONE);
            wvMessageDetails.setVisibility(View.VISIBLE);
            // Alpha 0 makes the WebView transparent, so the layout background shows through.
            wvMessageDetails.setBackgroundColor(0x00000000);
            try {
                // A null base URL means relative links in the HTML are not resolved against any
                // site.
                wvMessageDetails.loadDataWithBaseURL(null, msg, "text/html; charset=utf-8", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvMessageDescription.setVisibility(View.VISIBLE);
            wvMessageDetails.setVisibility(View.GONE);
            tvMessageDescription.setText(msg);
        }
    }


    @Override
    public void moveNextActivity(int position, String url) {
        File fileLocation = null;
        String id = mNBMess.getId();
        attachmentModel = dbHelper.getAttachmentId1(id);
        if (attachmentModel != null) {
            String fileExtenstion = attachmentModel.getFileExtension();

            // PDF, JPG and PNG files live under NonMsDOCRoot, and every other non-empty extension
            // lives under imageRoot. An empty extension only shows a toast and leaves fileLocation
            // null, so the path below then starts with "null".
            if (fileExtenstion.contentEquals(PDF_FILE_SUFFIX) || fileExtenstion.contentEquals(JPG_FILE_SUFFIX) || fileExtenstion.contentEquals(PNG_FILE_SUFFIX)) {
                fileLocation = NonMsDOCRoot;
            } else if (fileExtenstion.contentEquals("")) {
                Toast.makeText(this,"File Not Supported",Toast.LENGTH_SHORT).show();
            } else {
                fileLocation = imageRoot;
            }

            filePathMsDoc = attachmentModel.getDisplayMsDocPath();
            File file = new File(fileLocation + "/" + filePathMsDoc);
            // With the file present, status 1 opens viewer types or shows the saved path of Office
            // types. Any other status does nothing.
            if (file.exists()) {
                downloadStatus = attachmentModel.getStatus();
                String atchEx = attachmentModel.getFileExtension();
                if (downloadStatus == 1) {
                    if (atchEx.contentEquals(PDF_FILE_SUFFIX) || atchEx.contentEquals(JPG_FILE_SUFFIX) || atchEx.contentEquals(PNG_FILE_SUFFIX)) {
                        nextActivity(url);
                    } else if (atchEx.contentEquals("")) {
                        fileNotSupporteed();
                    } else {
                        // Shows the user where the document was saved, as MSDOCPATH plus the
                        // stored file name.
                        dbMsDocFilePath = AppConstants.MSDOCPATH + filePathMsDoc;
                        tvDirectoryPath.setText(dbMsDocFilePath);
                        Toast.makeText(this, "File " + " is Already downloaded", Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                downladFileAPI(url);
            }
        } else {
            downladFileAPI(url);
        }
    }

    private void fileNotSupporteed() {
        Toast.makeText(this,"File Not Supported",Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the attachment viewer with the download URL and the message id. The id is sent under
     * "atachId", and "isDownload" is always true.
     */
    public void nextActivity(String strUrl) {
        String atchId = mNBMess.getId();
        Intent intent = new Intent(NBMessageDetailsActivity.this, SbAttachmenyViewActivity.class);
        intent.putExtra("isDownload", true);
        intent.putExtra("url", strUrl);
        intent.putExtra("atachId", atchId);
        startActivity(intent);

    }

    public interface FileDownloadService {

        @GET
        Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
    }

    /**
     * Downloads url and saves it under a local name chosen by extension, then records it in the
     * database. The adapter's buttons are switched on before the request and switched off again on
     * the outcomes below. A null url makes no request.
     */
    public void downladFileAPI(String strUrl) {
        adapter.activateButtons(true);
        FileDownloadService downloadService = TalkativeParentApp.getRetrofit().create(FileDownloadService.class);
        if (strUrl != null) {
            Call<ResponseBody> call = downloadService.downloadFileWithDynamicUrlAsync(strUrl);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The extension comes from the single getAttachment value, for example
                        // "notes.docx" gives ".docx".
                        fileExtension = mNBMess.getAttachment();
                        // The type is the text from the last dot, lowercased so it matches the
                        // lowercase switch cases in writeResponseBodyToDisk. For example,
                        // "Report.PDF" gives ".pdf", and a name without a dot gives "".
                        fileType = typeOf(fileExtension);

                        // The record below is saved with status 1 whatever this returns.
                        boolean isWritten = writeResponseBodyToDisk(response.body(), fileType);
                        AttachmentModel attachmentModel = new AttachmentModel();
                        attachmentModel.setId(mNBMess.getId());
                        attachmentModel.setStatus(1);
                        fileExtension = mNBMess.getAttachment();
                        fileType = typeOf(fileExtension);
                        attachmentModel.setFileExtension(fileType);
                        // These two fields are set by the file creator called inside
                        // writeResponseBodyToDisk, so they must be read after it.
                        attachmentModel.setPathFile(mCurrentPhotoPath);
                        attachmentModel.setDisplayMsDocPath(displayMsDocPath);

                        // Updates the message's existing record, or inserts one if none exists.
                        AttachmentModel attmdl = dbHelper.getAttachmentId1(mNBMess.getId());

                        if (attmdl != null) {
                            dbHelper.updateAttachmentData(attachmentModel);
                        } else {
                            dbHelper.insertAttachmentData(attachmentModel);
                        }

                        // Here the type comes from the whole ';'-separated list, so only the last
                        // name counts. For example, "x.pdf;y.docx" gives ".docx".
                        String fileType2 = typeOf(mNBMess.getAttachments());
                        if (fileType2.contentEquals(JPG_FILE_SUFFIX) || fileType2.contentEquals(PNG_FILE_SUFFIX)
                                || fileType2.contentEquals(PDF_FILE_SUFFIX)) {
                            adapter.activateButtons(false);
                            Log.d(TAG, "file download was a success? " + isWritten);
                            nextActivity(strUrl);
                        } else if (fileType2.contentEquals("")){
                            fileNotSupporteed();
                        }else{
                            // Office and video types are also handed to AttachmentManagerService
                            // to download into imageRoot.
                            downloadManager();
                            adapter.activateButtons(false);

                        }

                        // Closes the helper once the record is saved.
                        dbHelper.close();
                    } else {
                        // Non-2xx reply: nothing is written or recorded.
                        Log.d(TAG, "server contact failed");
                        adapter.activateButtons(false);
                        Toast.makeText(NBMessageDetailsActivity.this, "file downloaded failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "error");
                    Log.d(TAG, "onFailure: failure " + t.getMessage());
                    adapter.activateButtons(false);
                    Toast.makeText(NBMessageDetailsActivity.this, "file downloaded failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The text from the last dot, lowercased, or "" for a name without a dot.
     */
    private static String typeOf(String name) {
        // lastIndexOf keeps the dot, so "a.b.C" gives ".c". A null name throws
        // NullPointerException.
        return name.contains(".") ? name.substring(name.lastIndexOf(".")).toLowerCase() : "";
    }

    /**
     * Maps the extension to a file creator, then copies the body into the new file. It returns
     * true once the stream is fully copied, and false when no file was made or any IOException
     * occurs.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileTypeValue) {

        File file = null;

        try {
            int fileId = -1;
            // Two steps: the extension picks an id, then the id picks a creator. ".xls" and ".csv"
            // share the Excel creator and are saved with ".xlsx"; ".doc" is saved with ".docx" and
            // ".ppt" with ".pptx". Any extension not listed leaves fileId at -1, and no file is
            // created or written.
            switch (fileTypeValue) {
                case ".jpg":
                    fileId = 0;
                    break;
                case ".png":
                    fileId = 1;
                    break;
                case ".pdf":
                    fileId = 2;
                    break;
                case ".xlsx":
                    fileId = 3;
                    break;
                case ".xls":
                    fileId = 4;
                    break;
                case ".doc":
                    fileId = 5;
                    break;
                case ".docx":
                    fileId = 6;
                    break;
                case ".pptx":
                    fileId = 7;
                    break;
                case ".ppt":
                    fileId = 8;
                    break;
                case ".mp4":
                    fileId = 9;
                    break;
                case ".csv":
                    fileId = 10;
                    break;
                case "":
                    fileId = 11;
                    break;
            }
            OutputStream outputStream = null;
            switch (fileId) {
                case 0:
                    file = jpgCreatFile();
                    break;
                case 1:
                    file = pngCreatFile();
                    break;
                case 2:
                    file = pdfCreatFile();
                    pdffile = true;
                    break;
                case 3:
                    file = excelCreatFile();
                    break;
                case 4:
                    file = excelCreatFile();
                    break;
                case 5:
                    file = documentCreatFile();
                    break;
                case 6:
                    file = documentCreatFile();
                    break;
                case 7:
                    file = pptCreatFile();
                    break;
                case 8:
                    file = pptCreatFile();
                    break;
                case 9:
                    file = mp4CreatFile();
                    break;
                case 10:
                    file = excelCreatFile();
                    break;
                case 11:
                    fileNotSupporteed();
                    break;
            }
            if (file == null) {
                return false;
            }

            InputStream inputStream = null;
            try {
                // Copies in 4096-byte chunks. OkHttp reports contentLength as -1 when the size is
                // unknown, which only affects the log and sizeOfFile.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                // createTempFile has already made the empty file, so this check holds and the
                // output stream is opened.
                if (file.exists()) {
                    outputStream = new FileOutputStream(file);
                }
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                    sizeOfFile = String.valueOf(fileSize);
                }
                outputStream.flush();

                Log.d(TAG, "writeResponseBodyToDisk: " + file.length());
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private File jpgCreatFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = JPG_FILE_PREFIX + timeStamp + "_";  //prefix
        // When getNonDocFileDir returns null, createTempFile falls back to the system temp
        // directory.
        imageFileDownloaded = File.createTempFile(imageFileName, JPG_FILE_SUFFIX, getNonDocFileDir());

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /**
     * Same steps as jpgCreatFile, with the PNG prefix and suffix.
     */
    private File pngCreatFile() throws IOException {
// Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = PNG_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, PNG_FILE_SUFFIX, getNonDocFileDir());

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /**
     * Same steps as jpgCreatFile, with the PDF prefix and suffix, saved under NonMsDOCRoot.
     */
    private File pdfCreatFile() throws IOException {
        // Create a PDF file name
        File pdfNonDocFileDir = getNonDocFileDir();

        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = PDF_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, PDF_FILE_SUFFIX, pdfNonDocFileDir);
        Log.d(TAG, "pdfCreatFile: " + PDF_FILE_PREFIX + imageFileDownloaded);


        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }


    /**
     * Used for .xlsx, .xls and .csv, all saved with the .xlsx suffix under imageRoot. The toast
     * and the path text are shown when the empty file is created, before any bytes are written.
     */
    private File excelCreatFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = EXCEL_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, EXCEL_FILE_SUFFIX, getAlbumDir());
        Toast.makeText(this, " File is Downloaded Successfully ", Toast.LENGTH_SHORT).show();
        //convert abstract Path file name to String value
        filePathMsDoc = imageFileDownloaded.getName();
        dbMsDocFilePath = AppConstants.MSDOCPATH + filePathMsDoc;

        //Display at tvDirectoryPath msDoc File Location with name
        tvDirectoryPath.setText(dbMsDocFilePath);

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /**
     * Used for .doc and .docx, both saved with the .docx suffix. Apart from that it follows the
     * same steps as excelCreatFile.
     */
    private File documentCreatFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = DOCUMENT_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, DOCUMENT_FILE_SUFFIX, getAlbumDir());

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        Toast.makeText(this, " File is Downloaded Successfully ", Toast.LENGTH_SHORT).show();

        //convert abstract Path file name to String value
        filePathMsDoc = imageFileDownloaded.getName();
        dbMsDocFilePath = AppConstants.MSDOCPATH + filePathMsDoc;

        //Display at tvDirectoryPath msDoc File Location with name
        tvDirectoryPath.setText(dbMsDocFilePath);

        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /**
     * Used for .ppt and .pptx, both saved with the .pptx suffix, and shows the path like the other
     * Office creators.
     */
    private File pptCreatFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = PPT_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, PPT_FILE_SUFFIX, getAlbumDir());

        Toast.makeText(this, " File is Downloaded Successfully ", Toast.LENGTH_SHORT).show();

        //convert abstract Path file name to String value
        filePathMsDoc = imageFileDownloaded.getName();
        dbMsDocFilePath = AppConstants.MSDOCPATH + filePathMsDoc;

        //Display at tvDirectoryPath msDoc File Location with name
        tvDirectoryPath.setText(dbMsDocFilePath);

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /**
     * Saves video under imageRoot and shows no toast or path text.
     */
    private File mp4CreatFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String imageFileName = MP4_FILE_PREFIX + timeStamp + "_";  //prefix
        imageFileDownloaded = File.createTempFile(imageFileName, MP4_FILE_SUFFIX, getAlbumDir());

        Log.d(TAG, "createImageFile1: imageView " + imageFileDownloaded);
        //convert the file into a URI
        convertFileToUri(imageFileDownloaded);

        return imageFileDownloaded;
    }

    /*Directory path for MSDOC and video data*/
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = imageRoot;

            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Toast.makeText(this, " Please Download a file", Toast.LENGTH_SHORT).show();
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }

        } else {
            Log.d(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    /*Directory path for non-MSDOC data (pdf, jpg, png)*/
    private File getNonDocFileDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = NonMsDOCRoot;

            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Toast.makeText(this, " Please Download a file", Toast.LENGTH_SHORT).show();
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }

        } else {
            Log.d(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }


    //create the uri from the captured path
    private void convertFileToUri(File photoFile) {
        try {
            if (photoFile != null) {
                Uri photoURI = null;
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion <= Build.VERSION_CODES.M) {
                    photoURI = Uri.fromFile(photoFile);
                } else {
                    photoURI = FileProvider.getUriForFile(this, "com.brivolin", photoFile);
                }

                mCurrentPhotoPath = photoURI.toString();

                //convert abstract Path file name to String value
                displayMsDocPath = photoFile.getName();
                Log.d(TAG, " File Path " + displayMsDocPath);

                // toString does not return null, so each URI is added.
                if (photoURI.toString() != null) {
                    localImageStringList.add(photoURI.toString());
                }
                Log.d(TAG, "convertImageFileToUri: photoURI localImageStringList" + localImageStringList);
                Log.d(TAG, "convertImageFileToUri: photoURI imageServerStringList" + imageServerStringList);
            } else {
                Log.d(TAG, "onActivityResult: null path");
                Toast.makeText(this, "Image not selected! Try Again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate. downloadManager uses the class's static getDownloadService instead of
     * this instance.
     */
    public AttachmentManagerService attachmentManagerService;

    /**
     * Starts the background download of the single attachment into imageRoot. The local name is
     * taken from the last "_" onward, so "abc_report.docx" gives "_report.docx". A name with no
     * "_" makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    public void downloadManager() {
        String attachment = mNBMess.getAttachment();
        String fileName = attachment.substring(attachment.lastIndexOf("_"));
        Intent intentService = AttachmentManagerService.getDownloadService(this, DOWNLOAD_FILE + mNBMess.getAttachment(),
                String.valueOf(imageRoot), fileName);
        startService(intentService);
    }

    @Override
    public void onDownloadSuccess(boolean isSuccess) {

    }
}
