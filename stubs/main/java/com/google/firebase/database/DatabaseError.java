/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError. The in-process stand-in never
 * fails a read, so no instance is ever made; the type is here for the listeners' onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
