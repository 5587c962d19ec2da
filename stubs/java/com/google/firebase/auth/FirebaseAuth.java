package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.MainThreadTasks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Authentication. A Google credential signs in the account its ID token
 * names (the token GoogleSignInAccount makes: Base64 of a JSON object holding "email"). A phone
 * credential signs in only when its code is the one PhoneAuthProvider sent for its verification.
 */
public class FirebaseAuth {
    static final String INVALID_CODE = "The sms verification code used to create the phone auth credential is invalid."
            + " Please resend the verification code sms and be sure use the verification code provided by the user.";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Kept only in memory, so a restart signs the user out, unlike Firebase, which keeps the user
     * across restarts.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String sent = PhoneAuthProvider.sentCode(phone.verificationId);
            if (sent == null || !sent.equals(phone.getSmsCode())) {
                // A plain FirebaseException here, and also for a malformed Google token; Firebase
                // fails with FirebaseAuthInvalidCredentialsException, so instanceof checks on that
                // class do not match.
                return MainThreadTasks.failure(new FirebaseException(INVALID_CODE));
            }
            user = new FirebaseUser(null);
        } else {
            String email = emailOf(credential.idToken);
            if (email == null) {
                return MainThreadTasks.failure(new FirebaseException("The supplied auth credential is malformed or has expired."));
            }
            user = new FirebaseUser(email);
        }
        currentUser = user;
        return MainThreadTasks.<AuthResult>result(new AuthResult() {
        });
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String emailOf(String idToken) {
        if (idToken == null) return null;
        try {
            String json = new String(Base64.decode(idToken, Base64.URL_SAFE), "UTF-8");
            return new JSONObject(json).optString("email", null);
        } catch (IllegalArgumentException | JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
