package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount. The id is a stable number made from the
 * account name; the ID token, given when the options asked for one, is Base64 of a JSON object
 * holding the client id (aud), the id (sub) and the e-mail, which the FirebaseAuth stand-in reads.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String accountName, GoogleSignInOptions options) {
        Charset utf8 = Charset.forName("UTF-8");
        id = Long.toUnsignedString(UUID.nameUUIDFromBytes(accountName.getBytes(utf8)).getMostSignificantBits());
        email = options.requestEmail ? accountName : null;
        if (options.serverClientId == null) {
            idToken = null;
        } else {
            try {
                String json = new JSONObject().put("aud", options.serverClientId).put("sub", id)
                        .put("email", accountName).toString();
                idToken = Base64.encodeToString(json.getBytes(utf8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
