package bluetooth

import android.os.Build

/** The media player's platform helpers, under the short names its callers use. */
object C_2 {
    /** The platform's SDK level. */
    @JvmField
    val a: Int = Build.VERSION.SDK_INT

    /** Device, model, manufacturer and SDK level, for log lines. */
    @JvmField
    val e: String = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT

    /** [value] limited to [min]..[max]. */
    @JvmStatic
    fun k(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
