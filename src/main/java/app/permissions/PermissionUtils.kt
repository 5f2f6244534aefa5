/*
 * Thin static wrappers over EasyPermissions, so both naming styles reach the same two library
 * calls and the granted check is done in one place.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import pub.devrel.easypermissions.EasyPermissions

/** The sign-up screens' camera and storage permission checks and requests (EasyPermissions). */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, perm: String): Boolean =
        EasyPermissions.hasPermissions(context, perm)

    /** Asks for [perms], with [rationale] shown first when the system wants it. */
    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String, requestCode: Int, perms: Array<String>) =
        EasyPermissions.requestPermissions(activity, rationale, requestCode, *perms)

    /** The account creation screen's names for the two calls above. */
    @JvmStatic
    fun checkPermission(context: Context, perm: String): Boolean = hasPermission(context, perm)

    /**
     * The vararg is collected into an array, which requestPermissions then spreads again for
     * EasyPermissions.
     */
    @JvmStatic
    fun requestPermissionsWithRationale(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) =
        requestPermissions(activity, rationale, requestCode, arrayOf(*perms))
}
