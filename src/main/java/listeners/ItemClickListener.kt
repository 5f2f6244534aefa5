/*
 * Every event has an empty default, so an adapter may call any of them and a screen overrides only
 * the ones its list sends.
 */
package listeners

import android.os.Parcelable
import android.view.View

/**
 * Item events of a list adapter. Each screen overrides the events its list sends (chat: click and
 * long click; problems: select and deselect; card brands: click and select); the others do nothing.
 */
interface ItemClickListener<T> {
    fun onItemClick(view: View, element: T) {}

    fun onItemLongClick(view: View, element: T) {}

    fun onItemSelected(view: View, element: T) {}

    /**
     * Unlike its siblings, this event takes any Parcelable rather than T.
     */
    fun onItemDeselected(view: View, element: Parcelable) {}

    fun onMessageClick(view: View, element: T) {}

    fun onRemoveClick(view: View, element: T) {}
}
