package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brivolin.R;

/**
 * Parent-to-parent chat, opened from the More tab with no extras. For now it only sets its title.
 */
public class PrivateChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.private_chat);
    }
}
