package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.MainThreadTasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stands in for Firebase Remote Config. The server's values are /stubs/settings.properties on the
 * class path: fetchAndActivate reads them and makes them the active values, which getString
 * returns ("" for a key that has none, as before the first activation).
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return MainThreadTasks.result(null);
    }

    /** Completes with true on the main thread once the fetched values are active. */
    public Task<Boolean> fetchAndActivate() {
        final Properties fetched = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/stubs/settings.properties")) {
            if (in == null) {
                throw new IOException("/stubs/settings.properties is not on the class path");
            }
            fetched.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return MainThreadTasks.failure(e);
        }
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                synchronized (active) {
                    active.clear();
                    active.putAll(fetched);
                }
                source.setResult(true);
            }
        });
        return source.getTask();
    }

    public String getString(String key) {
        synchronized (active) {
            return active.getProperty(key, "");
        }
    }
}
