package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's AuthResult; the app reads the user from FirebaseAuth. */
public interface AuthResult {
}
