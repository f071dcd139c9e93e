/*
 * Shows one attachment on screen. onCreate finds all viewer widgets and then, only when Helper
 * reports a network connection, reads the intent. A "displayImage" extra leads to a decoded camera
 * or gallery bitmap, which is shown and enqueued for upload as Base64. An "atachId" or "fileNAme"
 * extra leads to a path built from the saved download prefix plus the name, or taken from the
 * stored attachment, and the extension decides between Glide into the PhotoView and the PDF
 * viewer. The share menu rebuilds that same path in sendFileToOtherApp, and any exception inside
 * the intent handling is logged, leaving the screen as far as it got.
 */
package com.brivolin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.chrisbanes.photoview.PhotoView;
import com.itsrts.pptviewer.PPTViewer;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.model.AttachmentModel;
import com.brivolin.model.UploadFileModel;
import com.brivolin.model.UploadFileResponseModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one attachment: a captured or picked image passed as "displayImage", or a stored
 * attachment found by "atachId" (or a server file named by "fileNAme") and shown in the PhotoView
 * (.png, .jpg) or PDFView (.pdf). It
 * implements the PDF listeners so displayFromUri can pass this.
 */
public class SbAttachmenyViewActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener{
    private Intent intent;
    private UploadFileModel uploadFileModel;
    private DBHelper dbHelper;
    private ActionBar actionBar;
    /**
     * True when the "file" extra marks a camera shot; selects the bundle decode over the gallery
     * URI decode.
     */
    private boolean isCamera;
    private String base64Image;
    ImageView iv_png;
    private ProgressBar progressBar;
    /**
     * Its name and its length in kilobytes describe the upload; a freshly created image file for
     * camera shots, the resolved real path for gallery picks.
     */
    private File uploadFile;
    private String mSeesionToken;
    private SharedPrefsHelper sharedPrefsHelper;
    private Bundle bundle;
    private Uri uri;
    String title;
    String imageUrl;
    String tpAdminDetail;
    private AttachmentModel attachmentModel;
    private boolean isDownload;
    /**
     * Static prefix reloaded from preferences on every onCreate; a server file's address is this
     * prefix with fileNAme appended, so prefix P and name "a.pdf" give P + "a.pdf".
     */
    private static  String DOWNLOAD_FILE;
    private String downloadUrl;
    private String filePath;
    private Bitmap bitmap;
    private Context mContext;
    private String webURL;

    private String filePathUri ;

    private int downloadStatus;

    private static String appDirectoryNonDOCFileName = " NonDocFile ";




    /**
     * Built once when the class is loaded: a folder named by appDirectoryNonDOCFileName under the
     * public Documents directory.
     */
    @SuppressLint("NewApi")
    static final File NonMsDOCRoot = new File(
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS), appDirectoryNonDOCFileName);

    String url;
    private WebView urlWebView;
    private PhotoView photoView;
    MenuItem mPlayMenuItem;
    /**
     * Server file name from the "fileNAme" extra; when present it wins over the stored attachment
     * both in onCreate and in sendFileToOtherApp.
     */
    private String fileNAme;
    PPTViewer pptViewer;
    private static final String TAG ="attchemntView";
    private String filePathMsDoc;

    /**
     * Required by OnLoadCompleteListener because displayFromUri passes this activity as the load
     * listener; nothing happens once the PDF has loaded.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    /**
     * Fetches a server PDF off the main thread and hands the stream to pdfView on the main thread;
     * it implements the PDF listeners itself so onPostExecute can pass this.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> implements OnPageChangeListener, OnLoadCompleteListener {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only an HTTP 200 yields the buffered body; any other status returns null, as
                // does an IOException.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the main thread after doInBackground; opens at pageNumber, which starts at
            // 0, the first page.
            pdfView.fromStream(inputStream)
            .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .load();
        }

        @Override
        public void onPageChanged(int page, int pageCount) {}

        @Override
        public void loadComplete(int nbPages) {}
    }
    TextView excelReader;

     @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.attchemt_view);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Attachment View");
		}
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new DBHelper(SbAttachmenyViewActivity.this);
        // Views are looked up before the network check, so they are bound even when the rest of
        // setup is skipped.
        pdfView = (PDFView) findViewById(R.id.pdfView);
        photoView =  (PhotoView) findViewById(R.id.photoView);
        pptViewer = (PPTViewer)findViewById(R.id.pptviewer);
        excelReader = (TextView)findViewById(R.id.excelReader);
        urlWebView =(WebView) findViewById(R.id.containWebView);
        videoView = (VideoView) findViewById(R.id.videoView);

        // Without a connection the intent is never read and only the no-internet Snackbar appears.
        if (Helper.checkNetworkConnection(SbAttachmenyViewActivity.this)) {
            try {
                iv_png = (ImageView) findViewById(R.id.iv_image);
                uploadFileModel = new UploadFileModel();
                sharedPrefsHelper = SharedPrefsHelper.getInstance();
                mSeesionToken = sharedPrefsHelper.get("session_token", "");
                // Must be read before the path building below, which appends fileNAme to it.
                DOWNLOAD_FILE = (String) sharedPrefsHelper.get(AppConstants.DOWNLOAD_URL);

                progressBar = (ProgressBar) findViewById(R.id.progressBar);

                intent = getIntent();
                // Read first because both the upload branch and the view branch below test it.
                fileNAme = intent.getStringExtra("fileNAme");
                // The two branches are separate ifs, so an intent carrying both an image and a
                // file reference runs both.
                if (intent.hasExtra("displayImage")) {
                    uri = intent.getParcelableExtra("displayImage");
                    isCamera = intent.getBooleanExtra("file", false);
                    bundle = intent.getExtras().getBundle("bundel");
                    if (isCamera) {
                        // Camera results arrive in the "bundel" bundle; the created file only
                        // supplies the name and size sent with the upload.
                        bitmap = Helper.onCaptureImageResult_byBundel(SbAttachmenyViewActivity.this, bundle);
                        uploadFile = Helper.createImageFile(SbAttachmenyViewActivity.this);
                        iv_png.setImageBitmap(bitmap);

                    } else
                    {
                        // Gallery picks are decoded from the URI; uploadFile is set only when
                        // Helper can resolve that URI to a filesystem path.
                        bitmap = Helper.onSelectFromGalleryResultByUri(SbAttachmenyViewActivity.this, uri);
                        iv_png.setImageBitmap(bitmap);
                        String realPath = Helper.getPath(SbAttachmenyViewActivity.this, uri);
                        if (realPath != null) {
                            uploadFile = new File(realPath);
                        }
                    }
                    base64Image = Helper.bitmapToBase64(bitmap);
                    // The picture is uploaded at once. The returned name is kept under "fileNAme",
                    // from which the public thread takes the attachment of its next comment.
                    uploadFileModel.setFileName(uploadFile.getName());
                    // Size goes out in whole kilobytes by integer division: a 250,000-byte file
                    // gives 244.
                    uploadFileModel.setFileSize(String.valueOf(uploadFile.length() / 1024));
                    // MIME type comes from the file's extension, lower-cased, looked up in
                    // Android's MIME map.
                    uploadFileModel.setFileType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(Helper.getFileExt(uploadFile.getName()).toLowerCase()));
                    uploadFileModel.setBase64(base64Image);
                    uploadFileModel.setProfileId(sharedPrefsHelper.get("parent_id", ""));
                    TalkativeParentApp.getRetrofit().create(DashBoardService.class).uploadFile(mSeesionToken, uploadFileModel).enqueue(new Callback<UploadFileResponseModel>() {
                        @Override
                        public void onResponse(Call<UploadFileResponseModel> call, Response<UploadFileResponseModel> response) {
                            // Only a successful response stores the returned name; onFailure just
                            // shows a Snackbar and nothing is saved.
                            if (response.isSuccessful()) {
                                sharedPrefsHelper.save(AppConstants.FILE_NAME, response.body().getFileName());
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadFileResponseModel> call, Throwable t) {
                            Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }



                // Entered for a stored attachment id or a server file name.
                if (intent.hasExtra("atachId") || fileNAme != null)
                {
                    Log.d(TAG, "inside file view");
                    String attachId = intent.getStringExtra("atachId");
                    attachmentModel = dbHelper.getAttachmentId1(attachId);
                    Log.d(TAG, "checking for attachment value" + attachmentModel);
                    // A server name wins: with fileNAme "a.pdf" the path is DOWNLOAD_FILE +
                    // "a.pdf"; otherwise the stored attachment's own path is used.
                    String filePath = fileNAme != null ? DOWNLOAD_FILE + fileNAme : attachmentModel.getPathFile();
                    Uri uri = Uri.parse(filePath);
                    Uri.parse(filePath.substring(1, filePath.length() - 1));
                    // The extension keeps its dot and is compared case-sensitively, so ".PNG" or
                    // ".jpeg" match neither branch and nothing is shown; a path without any dot
                    // throws here and ends in the catch below.
                    String extension = filePath.substring(filePath.lastIndexOf("."));
                    if (extension.contentEquals(".png") || extension.contentEquals(".jpg")) {
                        photoView.setVisibility(View.VISIBLE);
                        iv_png.setVisibility(View.GONE);
                        isDownload = intent.getBooleanExtra("isDownload",true);
                        Log.d(TAG, "onCreate: "+downloadUrl);
                        // Glide accepts the path string as is, whether it is a server address or a
                        // local path.
                        Glide.with(this).load(filePath).into(photoView);
                        progressBar.setVisibility(View.GONE);

                    }

                else
                    if (extension.contentEquals(".pdf")) {
                        pdfView.setVisibility(View.VISIBLE);
                        iv_png.setVisibility(View.GONE);
                        isDownload = intent.getBooleanExtra("isDownload",true);
                        // A server PDF is streamed through RetrievePdfStream; a stored attachment
                        // is opened by its URI in displayFromUri.
                        downloadUrl= DOWNLOAD_FILE+fileNAme;

                        if (fileNAme != null) new RetrievePdfStream().execute(downloadUrl);
                        else displayFromUri(uri);

                    }
                }


        }catch (Exception e)
        {
            // Any failure in setup, including a missing attachment record, ends here with only a
            // log line.
            Log.d(TAG, "error: "+e.getLocalizedMessage());
        }
        }
        else
        {
            Snackbar.make(findViewById(android.R.id.content),getString(R.string.no_internet) ,Snackbar.LENGTH_LONG).show();
        }

    }
    @Override
    public void onPageChanged(int page, int pageCount) {}
    /**
     * Page index that both PDF loaders open at; 0 is the first page.
     */
    Integer pageNumber = 0;
    String TAG_ROOT_FILE="Talkative Parents";
    private String pdfFileName;
    private PDFView pdfView;
    private VideoView videoView;

    /**
     * Opens a local PDF by URI with vertical swiping and a scroll handle, after recording its
     * display name in pdfFileName.
     */
    private void displayFromUri(Uri uri)
    {
        pdfFileName = getFileName(uri);
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }
    @Override public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.compose_menu_share, menu);


        return true;
    }
    /**
     * Home goes back and fileShare opens the share chooser; any other item is left to the
     * superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.fileShare:
                sendFileToOtherApp();
                return true;


        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Rebuilds the same path onCreate used, server name first, and offers it as EXTRA_STREAM with
     * a wildcard type so any receiving app can appear in the chooser.
     */
    private void sendFileToOtherApp() {

            String attachId = getIntent().getStringExtra("atachId");
            attachmentModel = dbHelper.getAttachmentId1(attachId);
            Log.d(TAG, "checking for attachment value" + attachmentModel);
            // A picture opened for upload has neither a server file nor a stored attachment.
            if (fileNAme == null && attachmentModel == null) return;
            String filePath = fileNAme != null ? DOWNLOAD_FILE + fileNAme : attachmentModel.getPathFile();
            Intent intentshareFile = new Intent(Intent.ACTION_SEND);

            Uri uri = Uri.parse(filePath);
            intentshareFile.setType("*/*");
            intentshareFile.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentshareFile, "Share image and pdf using"));
    }


    /**
     * Keeps link navigation inside the WebView: each URL is loaded in place, and returning true
     * stops the system from handing it to another app.
     */
    public class AppWebViewClients extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }



    }
