/*
 * Checks the repeating alarm that MenuActivity schedules. Firing it posts the notification, and
 * the notification's tap intent opens the menu with the source reported as Ntfn. Starting the menu
 * twice still leaves one alarm, repeating every twelve hours.
 */
package com.symetra.telugunewsss;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds these fields again for each test, against the application that Robolectric
     * creates for that test.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void theAlarmPostsANotificationWhoseTapOpensTheMenuAsNtfn() {
        // Starting the menu is what schedules the alarm.
        Robolectric.buildActivity(MenuActivity.class).setup();

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The broadcast goes through the main looper, which must idle before the receiver has
        // posted anything.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), tap.getComponent().getClassName());
        // Launching with the notification's saved intent is what makes the source Ntfn.
        Robolectric.buildActivity(MenuActivity.class, tap).setup();
        assertTrue(MenuActivityTest.events().contains("AppOpenSource item_name=Ntfn screenname=MenuActivity"));
    }

    @Test
    public void theAlarmIsScheduledOnceToRepeatEveryTwelveHours() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        Robolectric.buildActivity(MenuActivity.class).setup();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Two starts still leave one alarm scheduled; 12 * 60 * 60 * 1000 = 43,200,000 ms.
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        assertEquals(12 * 60 * 60 * 1000L, scheduled.get(0).getIntervalMs());
    }
}
