package com.google.firebase.remoteconfig;

/**
 * Stands in for Firebase Remote Config's settings. The stand-in reads a local file on every fetch,
 * so the minimum fetch interval changes nothing and is not kept.
 */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
