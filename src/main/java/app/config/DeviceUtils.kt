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

    /** The same id, as MainActivity names it. */
    @JvmStatic
    fun uniqueID(context: Context): String = getDeviceId(context)

    /** Google Maps navigation's travel mode for walking (the map screen's walking route). */
    const val TRAVEL_MODE_WALKING = "w"

    /** The kind of bike release this build drives: 0 and 1 release by QR code; others can't. */
    @JvmField
    var deviceType = 0
}
