package com.selvoto.science.math.NotificationDealer.Offline;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selvoto.science.math.LeadPages.OtherHelpers.SplashScreen;
import com.selvoto.science.math.R;

/**
 * Reached by the daily alarms ChapterWiseViewer sets once the free trial is over. Each alarm posts
 * the same notification again, replacing the last one; a tap opens SplashScreen with the
 * "openPurchase" extra, which goes on to PurchaseAppPage.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "TrialExpiry";
    private static final int NOTIFICATION_ID = 1199181;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later show nothing without a channel; creating it again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Free trial", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // SplashScreen reads the extra with getStringExtra, so it must be a String.
        Intent openPurchase = new Intent(context, SplashScreen.class);
        openPurchase.putExtra("openPurchase", "Yes");
        openPurchase.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openPurchase, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_app_icon)
                .setContentTitle("Your free trial is over")
                .setContentText("Go premium to keep reading every solution.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
