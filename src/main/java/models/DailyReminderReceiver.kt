/*
 * Posts one auto-cancelling notification each time the broadcast arrives, first making sure its
 * channel exists on systems that need one.
 */
package models

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.renlario.bptrackerandroidapp.R

/**
 * Receives the daily alarm that MainActivity sets and posts the reminder to take a reading.
 */
class DailyReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android 8.0 (API 26). Creating a channel whose ID already exists
        // changes nothing, so repeating the call on each broadcast still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_reminder)
            .setContentTitle("BP Monitor")
            .setContentText("Time to take your blood pressure reading")
            .setAutoCancel(true)
            .build()
        // The fixed NOTIFICATION_ID replaces a reminder that is still shown instead of adding a
        // second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "daily_reminder"
        const val NOTIFICATION_ID = 9
    }
}
