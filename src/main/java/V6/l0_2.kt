/*
 * Forwards each call unchanged to a library helper. r returns the matching descendant or null, u
 * is true only when every listed permission is already granted, and N's request code comes back
 * with the permission result.
 */
package V6

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import pub.devrel.easypermissions.EasyPermissions
import utils.ViewUtils

/**
 * Helpers the video and main screens call under this short name: a child view by id (r), the
 * phone permission check and request (u, N, through EasyPermissions) and showing a fragment (f).
 */
object l0_2 {
    @JvmStatic
    fun r(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun u(activity: Activity, vararg perms: String): Boolean =
        EasyPermissions.hasPermissions(activity, *perms)

    @JvmStatic
    fun N(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) =
        EasyPermissions.requestPermissions(activity, rationale, requestCode, *perms)

    @JvmStatic
    fun f(activity: BaseActivity, fragment: Fragment) = ViewUtils.showFragment(activity, fragment)
}
