package B8

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Closes [activity] when its broadcast arrives (the loading screen registers it for
 * "io.caf.sdk.CLOSE_LOADING_SCREEN"). [kind] is the caller's selector; 0 is the only one used.
 */
class ActivityRef(private val activity: Activity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        activity.finish()
    }
}
