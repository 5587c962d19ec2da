package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's AuthCredential: a Google ID token, or a phone code. */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
