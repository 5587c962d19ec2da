package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's DatabaseError. The in-memory tree has no access rules, so
 * no read is ever cancelled and none is made.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
