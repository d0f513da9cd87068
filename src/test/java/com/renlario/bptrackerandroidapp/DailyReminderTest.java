/*
 * Checks the daily reminder alarm that MainActivity schedules when it starts, forcing the local
 * wall clock to a chosen time by setting a fixed-offset default time zone. The first test expects
 * a single RTC_WAKEUP alarm that repeats every INTERVAL_DAY and first fires at 09:00 today. It
 * then sends the alarm's PendingIntent and expects exactly one notification with the reminder
 * text. The second test starts after nine and expects the first trigger tomorrow. The default zone
 * is JVM-wide state, so the @After method restores the zone captured when the test instance was
 * built.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    private final TimeZone original = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(original);
    }

    /** Makes the local clock read hour:minute now, by choosing the time zone. */
    private static void localTimeIs(int hour, int minute) {
        long dayMs = 24 * 60 * 60 * 1000L;
        // Offset is the wanted local time of day minus the current UTC time, taken modulo a day:
        // with UTC at 10:00 and a wanted 07:30 this is 7.5 h − 10 h = −2.5 h, which floorMod turns
        // into 21.5 h.
        long offset = Math.floorMod(hour * 3_600_000L + minute * 60_000L - System.currentTimeMillis(), dayMs);
        // Folding values above 12 h back by a day keeps the offset within ±12 h; 21.5 h becomes
        // −2.5 h.
        if (offset > dayMs / 2) {
            offset -= dayMs;
        }
        // A SimpleTimeZone built from just an offset has no daylight saving rules, so the forced
        // clock is not shifted by a DST change.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /**
     * Calendar.getInstance uses the default zone that localTimeIs installed, so this is 09:00 on
     * the forced local day.
     */
    private static long nineToday() {
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        return nine.getTimeInMillis();
    }

    private static ShadowAlarmManager.ScheduledAlarm scheduledAlarm(MainActivity activity) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Requiring exactly one alarm makes a duplicate schedule at start a failure.
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void startSetsTheDailyAlarmWhoseDeliveryPostsTheReminder() throws Exception {
        localTimeIs(7, 30);
        MainActivity activity = AppTestSupport.start();
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledAlarm(activity);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(nineToday(), alarm.getTriggerAtMs());

        // send delivers the alarm's PendingIntent the way the system would at trigger time; settle
        // then lets the receiver's work finish before notifications are read.
        alarm.operation.send();
        AppTestSupport.settle();
        NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Time to take your blood pressure reading",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void startAfterNineSetsTheAlarmForTomorrow() {
        localTimeIs(14, 30);
        MainActivity activity = AppTestSupport.start();
        // At 14:30 today's nine has passed, so the trigger is expected one INTERVAL_DAY after it.
        assertEquals(nineToday() + AlarmManager.INTERVAL_DAY, scheduledAlarm(activity).getTriggerAtMs());
    }
}
