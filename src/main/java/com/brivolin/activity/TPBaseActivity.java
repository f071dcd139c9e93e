package com.brivolin.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the TP* screens.
 */
public class TPBaseActivity extends AppCompatActivity {
}
