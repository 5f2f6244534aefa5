/*
 * Wraps EasyPermissions' permanently-denied check for one activity. A new PermissionHelper is made
 * on every call, and getInstance returns a new checker each time instead of a cached one.
 */
package permissioncheck

import android.app.Activity
import pub.devrel.easypermissions.helper.PermissionHelper

/**
 * Whether a denied permission may still be asked for: [isGranted] is false only for a permission
 * the user denied for good ("don't ask again"), for which the settings dialog is shown instead.
 */
class PermissionChecker private constructor(private val activity: Activity) {
    fun isGranted(perm: String): Boolean =
        !PermissionHelper.newInstance(activity).permissionPermanentlyDenied(perm)

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = PermissionChecker(activity)
    }
}
