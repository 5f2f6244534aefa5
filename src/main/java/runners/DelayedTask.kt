/*
 * When run, it only writes a debug log line containing the kind number.
 */
package runners

import android.util.Log

/** The step EquipmentHandler schedules a second after the equipment connects (the kind number is the caller's). */
class DelayedTask(val kind: Int) : Runnable {
    override fun run() {
        Log.d("Connection", "Delayed task $kind")
    }
}
