/*
 * Each show registers the channel, then builds and posts the notification. It has high importance
 * and a system reminder icon, shows the description again as expanded big text, and is removed
 * when tapped. showNotification is the same call under another name.
 */
package x

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import br.com.renvavex.plataformamobc.R

/**
 * Shows the parking alarm's notification (from AlarmReceiver and AlarmWorker): one channel,
 * the id the alarm was scheduled with, its title and text.
 */
object NotificationHelper {
    private const val CHANNEL_ID = "parking_alarm"

    @JvmStatic
    fun show(context: Context, id: Int, title: String, description: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering a channel whose id already exists does not add a second one, so repeating
        // this on every show keeps a single channel.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setAutoCancel(true)
            .build()
        // Posting with an id that is already on screen replaces that notification instead of
        // adding another.
        manager.notify(id, notification)
    }

    @JvmStatic
    fun showNotification(context: Context, id: Int, title: String, description: String) =
        show(context, id, title, description)
}
