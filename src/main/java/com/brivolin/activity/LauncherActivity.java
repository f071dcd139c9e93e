/*
 * Inflates the welcome layout and turns its Skip text into a button that takes the parent on to
 * phone-number sign-in.
 */
package com.brivolin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brivolin.R;

/**
 * Welcome screen for a parent who has not signed in. Skip leads to phone-number sign-in.
 */
public class LauncherActivity extends AppCompatActivity {

    private TextView btn_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tplauncher1);

        btn_skip = (TextView) findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LauncherActivity.this, MobileAuthentication.class));
                // Finishing removes this screen from the back stack, so pressing Back in
                // MobileAuthentication leaves the app instead of coming back here.
                finish();
            }
        });
    }
}
