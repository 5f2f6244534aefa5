/*
 * Receives broadcast intents and ignores them, since onReceive is empty.
 */
package app.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class IntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
