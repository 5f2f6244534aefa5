package app.config

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Device helpers the screens share.
 */
object DeviceUtils {

    /** The device's id that the app sends as imei: Android's ANDROID_ID, "" when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The login screen's name for [getDeviceId]. */
    @JvmStatic
    fun uniqueID(context: Context): String = getDeviceId(context)
}
