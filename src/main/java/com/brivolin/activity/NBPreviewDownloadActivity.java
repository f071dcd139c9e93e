package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.services.AttachmentManagerService;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;

/**
 * Preview of an attachment, opened with the extras "attachment" (file name) and "title". The file
 * is loaded from the stored download URL; Download hands the same URL to AttachmentManagerService,
 * which saves it under the file's name in the folder the notice board downloads to.
 */
public class NBPreviewDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nb_preview_download);
        final String attachment = getIntent().getStringExtra("attachment");
        final String url = SharedPrefsHelper.getInstance().get(AppConstants.DOWNLOAD_URL, "") + attachment;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.photoView));
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(AttachmentManagerService.getDownloadService(NBPreviewDownloadActivity.this, url,
                        String.valueOf(NBMessageDetailsActivity.imageRoot), attachment));
                Toast.makeText(NBPreviewDownloadActivity.this, AppConstants.MSDOCPATH + attachment, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
