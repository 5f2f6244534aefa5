/*
 * Every member forwards to b_2. Both button names go to d, which sets clickable, enabled and alpha
 * together, and vehicleIcon goes to i, which maps a type code to a drawable id.
 */
package android.support.v4.media.session

import android.view.View

/** The map purchase screen's names for b_2's view helpers: the buy button's enabled look and the vehicle type's icon. */
object ViewExtensions {
    @JvmStatic
    fun setButtonEnabled(button: View, enabled: Boolean) = b_2.d(button, enabled)

    @JvmStatic
    fun setButtonActive(button: View, enabled: Boolean) = b_2.d(button, enabled)

    @JvmStatic
    fun vehicleIcon(type: String): Int = b_2.i(type)
}
