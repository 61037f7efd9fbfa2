/*
 * Each broadcast builds the tap intent first, then a notification builder suited to the platform
 * level, then posts under a fixed id, so a later delivery replaces the earlier notification
 * instead of adding another.
 */
package com.symetra.telugunewsss;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the repeating alarm of Util.setRepeatAlarm and posts a notification whose tap opens
 * the menu with the extra "source" = "notification".
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "news";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = context.getString(R.string.app_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent menuIntent = new Intent(context, MenuActivity.class);
        menuIntent.putExtra("source", "notification");
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP brings
        // an existing MenuActivity forward and closes the activities above it.
        menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0, every delivery asks for the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, menuIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        // Channels exist only from Android O; creating the same channel again on each delivery
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.notificationText))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
