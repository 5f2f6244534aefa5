/*
 * One callback that takes the chosen row's view and its untyped item.
 */
package app.listener

import android.view.View

/** A rate row was chosen (RowClickListener's last kind). */
interface OnItemSelectedListener {
    fun onItemSelected(view: View, item: Any)
}
