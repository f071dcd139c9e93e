/*
 * Builds the chat reference from two stored preferences and copies each message added under it
 * into mChatList for the shared adapter. New messages from the input box are pushed to the same
 * reference. The listener added in onCreate is kept in mChatListener and removed in onDestroy, so
 * it lives only as long as the activity. Sending and showing are separate steps: a pushed message
 * reaches the screen only when Firebase reports it back through onChildAdded.
 */
package com.brivolin.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.brivolin.R;
import com.brivolin.adapter.GroupChatAdapter;
import com.brivolin.emoji.EmojiconEditText;
import com.brivolin.model.ChatMessageModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent-to-parent chat, opened from the More tab with no extras. It is the section chat's screen
 * (layout, GroupChatAdapter, ChatMessageModel) on the parent's own thread,
 * <school_id>/chat/Private/<parent_id>: with no other party handed over, the parent id is the one
 * key the screen has, and "Private" sits beside the section chat's "Section".
 */
public class PrivateChatActivity extends AppCompatActivity {

    /**
     * Backing list shared with the adapter; the code here only appends to it, one entry per child
     * the listener reports.
     */
    private final List<ChatMessageModel> mChatList = new ArrayList<>();
    private DatabaseReference mChatRef;
    private ChildEventListener mChatListener;
    private EmojiconEditText mMessageBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_architecture_layout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.private_chat);
        }
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The listener and the send button both use this one reference, so the sender's own
        // messages appear in the same list.
        mChatRef = FirebaseDatabase.getInstance().getReference().child(prefs.get("school_id", ""))
                .child("chat").child(AppConstants.PRIVATE).child(prefs.get("parent_id", ""));

        final GroupChatAdapter adapter = new GroupChatAdapter(this, mChatList);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvchatmessagelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Firebase calls onChildAdded once for each existing child in key order, then once for
        // each new child, so this one callback loads the history and appends live messages.
        mChatListener = mChatRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                mChatList.add(dataSnapshot.getValue(ChatMessageModel.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mMessageBox = (EmojiconEditText) findViewById(R.id.etmessageboxMsgLyt);
        findViewById(R.id.ivsendmessagemsglyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the sender label. For example, relation "Mother" and child_name "Sam"
                // give "Mother of Sam".
                String relation = prefs.get("relation", "") + " of " + prefs.get("child_name", "");
                // push() creates a new key that sorts by creation time, so each send adds a child
                // and never overwrites one.
                mChatRef.push().setValue(new ChatMessageModel(mMessageBox.getText().toString(),
                        prefs.get("parent_name", ""), null, 0, prefs.get("parent_id", ""), relation));
                mMessageBox.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops callbacks into the list and adapter of a destroyed activity; it has to
        // be called on the same reference the listener was added to.
        mChatRef.removeEventListener(mChatListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
