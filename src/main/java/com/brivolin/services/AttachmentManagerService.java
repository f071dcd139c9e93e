package com.brivolin.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Service for notice board attachment downloads, started with the Intent from getDownloadService.
 * It downloads the url into targetDir/fileName on its worker thread, creating the folder when
 * missing; a failed download leaves no file behind and is only logged.
 */
public class AttachmentManagerService extends IntentService {

    private static final String TAG = "AttachmentManager";
    private static final String URL = "url";
    private static final String TARGET_DIR = "targetDir";
    private static final String FILE_NAME = "fileName";

    public AttachmentManagerService() {
        super("AttachmentManagerService");
    }

    /**
     * Returns the Intent that downloads url into targetDirPath/fileName.
     */
    public static Intent getDownloadService(Context ctx, String url, String targetDirPath, String fileName) {
        Intent intent = new Intent(ctx, AttachmentManagerService.class);
        intent.putExtra(URL, url);
        intent.putExtra(TARGET_DIR, targetDirPath);
        intent.putExtra(FILE_NAME, fileName);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = new File(intent.getStringExtra(TARGET_DIR));
        File file = new File(dir, intent.getStringExtra(FILE_NAME));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra(URL)).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "download failed: " + connection.getResponseCode());
                return;
            }
            dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            Log.d(TAG, "downloaded " + file);
        } catch (IOException e) {
            file.delete();
            Log.d(TAG, "download failed: " + e.getMessage());
        }
    }
}
