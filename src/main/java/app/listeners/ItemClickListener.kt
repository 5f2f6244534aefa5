package app.listeners

import android.view.View

/**
 * A list's item taps: a click on an item, and its selection. Screens that only use the selection
 * keep the click's empty body.
 */
interface ItemClickListener<T> {
    fun onItemClick(view: View, element: T) {}

    fun onItemSelected(view: View, element: T)
}
