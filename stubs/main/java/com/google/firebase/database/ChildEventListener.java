/*
 * Stand-in for the Firebase Realtime Database client's ChildEventListener: told about each existing
 * child when added, then about added, changed and removed children, on the main thread.
 * previousChildName is the key of the child before this one in key order, null for the first.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
