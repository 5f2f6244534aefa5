/*
 * Fixes the generic listener's element type to Any and routes its onItemSelected to onOptionClick.
 * Both option callbacks have empty defaults, so an implementer overrides only what it uses.
 */
package app.click

import android.os.Parcelable
import android.view.View

/**
 * The home menu's option grid (OptionAdapter): a tapped option reaches [onOptionClick]; a
 * selected one [onOptionSelected].
 */
interface ItemClickListener : listeners.ItemClickListener<Any> {
    fun onOptionSelected(view: View, element: Parcelable) {}

    fun onOptionClick(view: View, element: Any) {}

    /** The option row's tap (RowClickListener 3) is the menu's option click. */
    override fun onItemSelected(view: View, element: Any) = onOptionClick(view, element)
}
