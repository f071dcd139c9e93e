package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Preview of an attachment, opened with the extras "attachment" (file name) and "title". For now
 * it shows the title only.
 */
public class NBPreviewDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        setContentView(tvTitle);
    }
}
