package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInOptions: whether an ID token and the e-mail are asked for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean requestEmail;

    GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    /**
     * Only the ID token and e-mail requests are kept; the real builder also takes scopes, profile
     * and other requests.
     */
    public static final class Builder {
        private String serverClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
