// Stands in for com.google.android.play.core.appupdate.AppUpdateManager: compares the installed versionCode
// with the store's, which is store.versionCode in /stubs/settings.properties (missing: the same as installed).
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppUpdateManager {

    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a task that is already finished, where Play Core's completes later, after asking the
     * store.
     */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            long installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            long store = installed;
            Properties settings = new Properties();
            InputStream in = AppUpdateManager.class.getResourceAsStream("/stubs/settings.properties");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    settings.load(reader);
                }
                String code = settings.getProperty("store.versionCode");
                if (code != null) {
                    store = Long.parseLong(code.trim());
                }
            }
            return Tasks.forResult(new AppUpdateInfo(store > installed
                    ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
