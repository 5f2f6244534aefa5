/*
 * Turns an alarm broadcast into a notification: it reads a token, a title and a description from
 * the intent extras, passes them to NotificationHelper.show when a context is present, and then
 * logs the description.
 */
package br.com.renvavex.plataformamobc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlin.random.Random
import x.NotificationHelper

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing tokenPNI extra falls back to a random value from 0 until 100000.
        val token = intent!!.getIntExtra("tokenPNI", Random.nextInt(100000))
        val title = intent.getStringExtra("title")
        val description = intent.getStringExtra("description")
        if (context != null) {
            NotificationHelper.show(
                context,
                token,
                title ?: "",
                description ?: ""
            )
        }
        Log.d("Receiver", description ?: "")
    }

}
