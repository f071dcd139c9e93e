/*
 * Runs a group chat for one section, backed by Firebase Realtime Database under school id, "chat",
 * "Section" and section id, with both ids read from shared preferences. getMessages attaches a
 * ChildEventListener that appends each message and its key to two parallel lists, and the adapter
 * renders the message list. sendMessage pushes a new ChatMessageModel under the same path, and the
 * listener delivers it back like any other message, so the sender's own message appears through
 * the listener rather than being added locally. sendMessage uses the ids that getMessages stores.
 * onDestroy detaches the listener.
 */
package com.brivolin.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brivolin.R;
import com.brivolin.adapter.GroupChatAdapter;
import com.brivolin.emoji.EmojiconEditText;
import com.brivolin.emoji.EmojiconsPopup;
import com.brivolin.model.ChatMessageModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends AppCompatActivity {
    private static final String TAG = "GCActivity";

    //firebase
    private List<ChatMessageModel> mChatList;
    private GroupChatAdapter mRecyclerAdapter;
    private String mSchoolId = "";
    private String mSectionId = "";
    private String mParentName = "";
    private String mParentId = "";
    private DatabaseReference mFireBaseRefGroup;
    private ChildEventListener mChatListener;
    /**
     * Parallel to mChatList: index i in both lists refers to the same database child. onChildAdded
     * appends to both together, and onChildChanged relies on this to find the slot to replace.
     */
    private List<String> mChatKeys = new ArrayList<>();

    private View rootView;
    private ImageView ivMsgSend;
    private EmojiconEditText emojiconEditText;
    private EmojiconsPopup popup;
    private RecyclerView mRecyclerView;
    private ActionBar actionBar;
    private String mAttachmentUrl;
    private int mAttachmentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_architecture_layout);

        if (Helper.checkNetworkConnection(this)) {
            initializeUIControls();

            // getMessages runs after the UI is set up because its callbacks use mRecyclerAdapter
            // and mChatList.
            getMessages();
        } else {
            Snackbar.make(findViewById(R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * To initialize ui content
     */
    private void initializeUIControls() {

        mChatList = new ArrayList<>();
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title joins the stored class and section names, so "5" and "A" give "5 A Group
            // Chat".
            actionBar.setTitle(SharedPrefsHelper.getInstance().get("std_name", "") + " " + SharedPrefsHelper.getInstance().get("section_name", "") + " Group Chat");
        }

        rootView = findViewById(R.id.root_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rvchatmessagelist);
        mRecyclerAdapter = new GroupChatAdapter(this, mChatList);

        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ivMsgSend = (ImageView) findViewById(R.id.ivsendmessagemsglyt);
        emojiconEditText = (EmojiconEditText) findViewById(R.id.etmessageboxMsgLyt);

        ivMsgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

    }

    private void getMessages() {
        mSectionId = SharedPrefsHelper.getInstance().get("section_id", "");
        mSchoolId = SharedPrefsHelper.getInstance().get("school_id", "");
        mParentName = SharedPrefsHelper.getInstance().get("parent_name", "");
        mParentId = SharedPrefsHelper.getInstance().get("parent_id", "");

        mFireBaseRefGroup = FirebaseDatabase.getInstance().getReference().child(mSchoolId).child("chat").child("Section").child(mSectionId);
        // keepSynced(true) asks the Firebase client to keep its local copy of this path up to date
        // even while no listener is attached, so cached messages are ready when the screen opens.
        mFireBaseRefGroup.keepSynced(true);
        // The returned listener is stored so onDestroy can detach it. Firebase first calls
        // onChildAdded once for each existing message in key order, then once for each new one.
        mChatListener = mFireBaseRefGroup.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ChatMessageModel chatMessage = dataSnapshot.getValue(ChatMessageModel.class);
                mChatList.add(chatMessage);
                // The key is added right after the message, so both lists keep the same length and
                // order.
                mChatKeys.add(dataSnapshot.getKey());
                mRecyclerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // A changed message replaces its own entry.
                ChatMessageModel chatMessage = dataSnapshot.getValue(ChatMessageModel.class);
                mChatList.set(mChatKeys.indexOf(dataSnapshot.getKey()), chatMessage);
                mRecyclerAdapter.notifyDataSetChanged();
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
    }

    /**
     * To sendMessage message in group chat : used firebase push feature
     */
    private void sendMessage() {

        // Describes the sender by their relation to the child, for example "Mother of Sam" from
        // the "relation" and "child_name" values.
        String relation = SharedPrefsHelper.getInstance().get("relation", "") + " of " + SharedPrefsHelper.getInstance().get("child_name", "");
        // The path is rebuilt from mSchoolId and mSectionId, which getMessages set. It is the same
        // path the listener watches.
        mFireBaseRefGroup = FirebaseDatabase.getInstance().getReference().child(mSchoolId).child("chat").child("Section").child(mSectionId);
        // push() creates a child with a unique, time-ordered key, so new messages sort after older
        // ones. The listener then receives the message through onChildAdded.
        mFireBaseRefGroup.push().setValue(new ChatMessageModel(emojiconEditText.getText().toString(), mParentName, mAttachmentUrl, mAttachmentCount, mParentId, relation));
        mFireBaseRefGroup.keepSynced(true);
        // setValue runs asynchronously, so the box is cleared as soon as the write is queued,
        // without waiting for the server.
        emojiconEditText.setText("");
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because getMessages, which sets both the listener and the
        // reference, only runs when onCreate found a network connection.
        if (mChatListener != null) {
            mFireBaseRefGroup.removeEventListener(mChatListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
