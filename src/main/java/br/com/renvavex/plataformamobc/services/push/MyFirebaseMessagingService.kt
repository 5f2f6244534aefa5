/*
 * Receives Firebase push messages and turns them into system notifications. onMessageReceived
 * writes the title, text and image URL into the shared fields of a_2, preferring the data payload
 * over the notification payload. It then posts work to the main looper that either calls
 * showNotification directly or loads the image with Picasso into mainThreadPoster.
 * showNotification reads the same a_2 fields, so they must be set before it runs, and a later
 * message overwrites them. onNewToken saves each refreshed registration token in the "mobc" shared
 * preferences.
 */
package br.com.renvavex.plataformamobc.services.push

import appcontext.PresenterFactory
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.controller.utils.a_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.squareup.picasso.Picasso
import app.image.BitmapTarget
import kotlin.random.Random
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService() : FirebaseMessagingService() {

    /**
     * Built with this service and 0; this is the target that Picasso loads the push image into.
     */
    val mainThreadPoster = BitmapTarget(this, 0)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Recupera os dados da mensagem push
        val data = remoteMessage.data
        // Each field uses the notification payload only when its data key is absent, and it
        // becomes null when both sources are missing.
        a_2.d = data["title"] ?: remoteMessage.notification?.title
        a_2.c = data["text"] ?: remoteMessage.notification?.body
        a_2.e = data["imageUrl"] ?: remoteMessage.notification?.imageUrl?.toString()
        val type = data["type"]
        val redirect = data["redirect"]
        val gameUrl = data["gameUrl"]

        // Carrega a imagem antes de mostrar a notificação
        Handler(Looper.getMainLooper()).post {
            // The notification itself is shown from the target once loading finishes; a null or
            // empty image URL falls back to a plain notification with no image.
            if (a_2.e.isNullOrEmpty()) showNotification(null, false)
            else Picasso.get().load(a_2.e).into(mainThreadPoster)
        }
        Log.d(TAG, "From: ${remoteMessage.from}")
        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    fun showNotification(bitmap: Bitmap?, showImage: Boolean) {

        // The channel id is fixed, so every notification goes to one channel; creating a channel
        // with an existing id on later calls does not add a second channel.
        val notificationId = "101"

        val alarmSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // FLAG_MUTABLE is added only on Android 12 (S) and later, where a PendingIntent must
        // declare its mutability; on older versions the flags are just FLAG_UPDATE_CURRENT.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. It opens the app's launch intent, or an empty Intent if there is none,
        // and SINGLE_TOP reuses an activity that is already on top.
        val notificationIntent = PendingIntent.getActivity(
            this,
            0,
            (packageManager.getLaunchIntentForPackage(packageName) ?: Intent()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            flags
        )

        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(
            notificationId,
            applicationContext.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_MAX
        )
        notificationChannel.description =
            applicationContext.getString(R.string.send_success)
        notificationChannel.enableLights(true)
        // The values are milliseconds, alternating between off and on: wait 0, vibrate 1000, pause
        // 500, vibrate 1000.
        notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
        notificationChannel.enableVibration(true)
        mNotificationManager.createNotificationChannel(notificationChannel)

        var mBuilder = NotificationCompat.Builder(this, notificationId)

        // The large icon is the same drawable as the small icon and is decoded again on every
        // call.
        mBuilder.setSmallIcon(R.drawable.logomobcnot)
            .setContentTitle(a_2.d)
            .setContentText(a_2.c)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(
                        a_2.c
                    )
            ).setContentIntent(notificationIntent)
            .setWhen(System.currentTimeMillis())
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.logomobcnot))

        // BigPictureStyle replaces the BigTextStyle set above, so a notification with an image
        // loses its expanded text.
        if (bitmap != null && showImage) {
            mBuilder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(bitmap)
            )
        }

        // A random id on each notify means every push adds a new notification instead of replacing
        // the previous one.
        mNotificationManager.notify(Random.nextInt(), mBuilder.build())

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }


    /**
     * Throws IllegalStateException when PresenterFactory gives no application context; otherwise
     * the token is written asynchronously with apply() under the key firebaseToken.
     */
    private fun sendRegistrationToServer(token: String) {
        // Guarda o token nas preferências do app
        val context = PresenterFactory.getAppContext()
            ?: throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
        val sharedPreferences =
            context.applicationContext.getSharedPreferences("mobc", Context.MODE_PRIVATE)
        sharedPreferences.edit().putString("firebaseToken", token).apply()
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
