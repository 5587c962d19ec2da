package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's FirebaseUser. A phone sign-in has no e-mail. */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
