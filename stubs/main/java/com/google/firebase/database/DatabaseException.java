/*
 * Stand-in for the Firebase Realtime Database client's DatabaseException: thrown when a class cannot
 * be mapped to or from the tree.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
