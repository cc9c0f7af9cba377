/*
 * Builds and posts notifications and schedules reminder alarms. makeBuilder sets the shared title,
 * text and icon. showNotification adds the tap intent and priority, then posts only if
 * notification permission is granted. scheduleReminder sets a wake-up alarm that starts
 * ReminderNotificationService with the commitment's id.
 */
package app.auth

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import io.discipline.app.R
import io.discipline.app.data.model.Commitment
import io.discipline.app.service.ReminderNotificationService

class NotificationHelper(val context: Context) {
    fun makeBuilder(channel: String, content: String, title: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channel).apply {
            setContentTitle(title)
            setContentText(content)
            setSmallIcon(
                R.drawable.ic_stat_name
            )
        }

    /**
     * Defaults to "channel_2" at high priority; the channel itself must already exist for the
     * notification to appear on newer Android versions.
     */
    fun showNotification(
        title: String,
        content: String,
        pendingIntent: PendingIntent,
        channel: String = "channel_2",
        priority: Int = NotificationCompat.PRIORITY_HIGH
    ) {
        val builder: NotificationCompat.Builder = makeBuilder(channel, content, title)
        builder.setContentIntent(pendingIntent)
        builder.setPriority(priority)

        val notification = builder.build()
        // Assignment replaces every flag set by the builder with only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL

        // Without POST_NOTIFICATIONS granted, the method returns silently and nothing is shown.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {

            // Every call posts under the same id, 3, so each new notification replaces the one
            // shown before it.
            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

            // notificationId is a unique int for each notification that you must define
            notificationManager.notify(3, notification)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun scheduleReminder(triggerAtMillis: Long, commitment: Commitment) {

        // The service reads the commitment through the "commitmentId" extra.
        val intent = Intent(context, ReminderNotificationService::class.java)
        intent.putExtra("commitmentId", commitment.id)
        // Using idAsInt as the request code gives each commitment its own PendingIntent.
        // Scheduling the same commitment again matches the existing one, and AlarmManager then
        // replaces the earlier alarm.
        val pendingIntent: PendingIntent =
            PendingIntent.getService(
                context,
                commitment.idAsInt,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // triggerAtMillis is wall-clock milliseconds since the epoch; RTC_WAKEUP wakes the device,
        // and set() is inexact, so delivery may come later than triggerAtMillis.
        alarmManager[AlarmManager.RTC_WAKEUP, triggerAtMillis] = pendingIntent
    }

}
