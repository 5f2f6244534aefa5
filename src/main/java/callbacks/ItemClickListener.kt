/*
 * Both methods default to doing nothing; actions carry a Parcelable item, while taps carry any
 * object.
 */
package callbacks

import android.os.Parcelable
import android.view.View

/** A list screen told of a row tapped, or of a row action. */
interface ItemClickListener {
    fun onItemClick(view: View, item: Any) {}
    fun onItemAction(view: View, item: Parcelable) {}
}
