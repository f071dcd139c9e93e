package com.brivolin.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Service for notice board attachment downloads, started with the Intent from getDownloadService.
 * onHandleIntent does not download anything yet.
 */
public class AttachmentManagerService extends IntentService {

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
    }
}
