package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

/** Stand-in for Google Sign-In's GoogleSignInClient. */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The system chooser for Google accounts. */
    public Intent getSignInIntent() {
        GoogleSignIn.pending = options;
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    /**
     * Clears nothing, unlike the real client, which forgets the signed-in account.
     */
    public Task<Void> signOut() {
        return MainThreadTasks.result(null);
    }
}
