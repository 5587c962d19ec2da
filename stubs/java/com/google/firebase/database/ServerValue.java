package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's ServerValue. FirebaseDatabase stores this placeholder as
 * the write time in milliseconds since the epoch.
 */
public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
