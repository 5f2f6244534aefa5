/*
 * Supplies a system object chosen by kind: the content resolver for 0 and 2, the activity manager
 * for 1 and 4, the input manager for 3, StatFs over the external files directory for 5, and the
 * sensor manager otherwise. Because the service casts are nullable, an unavailable service yields
 * null.
 */
package app.databinding

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.input.InputManager
import android.os.StatFs
import kotlin.jvm.internal.Lambda

class SystemServiceProvider(private val context: Context, private val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0-> context.contentResolver
            1 -> context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            2 -> context.contentResolver
            3 -> context.getSystemService(Context.INPUT_SERVICE) as InputManager?
            4 -> context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            5 -> {
                // When the directory is missing or unreadable, the !! throws NullPointerException
                // instead of returning null.
                val extDir = context.getExternalFilesDir(null)
                (extDir?.takeIf { it.canRead() })?.absolutePath?.let { StatFs(it) }!!
            }
            else -> context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        }
    }
}
