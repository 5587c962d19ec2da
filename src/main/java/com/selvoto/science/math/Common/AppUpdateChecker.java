package com.selvoto.science.math.Common;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;

/**
 * Asks Play's app-update service whether the store has a newer version.
 */
public class AppUpdateChecker {
    private Activity activity;
    private AppUpdateManager appUpdateManager;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    /**
     * The answer comes later, on the main thread: an available update sets
     * MathChapter.isUpdateAvailable to true; nothing here sets it back. With showUpToDate, an app
     * with no update also says so.
     */
    public void checkForUpdate(final boolean showUpToDate) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    MathChapter.isUpdateAvailable = true;
                } else if (showUpToDate) {
                    Toast.makeText(activity, "App is up to date", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
