/*
 * Stand-in for the Firebase Realtime Database client's ValueEventListener: told the whole node once
 * when added and again after each change under it, on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
