package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivolin.R;
import com.brivolin.adapter.TPSocialSharingAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the social networks, opened from the More tab with no extras. The rows follow the
 * adapter's icon order: Facebook, Twitter, LinkedIn.
 */
public class TPSocialSharingActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.social_network);

        ArrayList<ArrayList<String>> finalListArray = new ArrayList<>();
        finalListArray.add(new ArrayList<>(Arrays.asList("Facebook")));
        finalListArray.add(new ArrayList<>(Arrays.asList("Twitter")));
        finalListArray.add(new ArrayList<>(Arrays.asList("LinkedIn")));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TPSocialSharingAdapter(this, finalListArray));
        setContentView(recyclerView);
    }
}
