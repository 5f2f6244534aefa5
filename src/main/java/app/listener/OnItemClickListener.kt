package app.listener

import android.view.View

/** A list row was clicked (usage history and option rows, RowClickListener kinds 0 and 2). */
interface OnItemClickListener {
    fun onItemClick(view: View, item: Any)
}
